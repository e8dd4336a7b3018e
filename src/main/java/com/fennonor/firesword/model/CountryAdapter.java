package com.fennonor.firesword.model;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennonor.firesword.R;
import com.fennonor.firesword.activity.CountryActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CountryAdapter extends BaseAdapter {

    private static final String TAG = CountryAdapter.class.getSimpleName();

    final Context mContext;

    private List countries;

    private boolean selectable;

    private LayoutInflater inflater;

    // signal status of each server, keyed by country id
    private HashMap signalMap;

    // server signal icon prefix
    private String signalPrefix = "server_signal_";

    // default signal status, displayed when no valid signal value can be shown
    private String defaultSignal = "3";

    // when showAllSignals is true, only signals higher than or equal to the threshold display their actual value,
    // lower ones display the default signal
    private int signalThreshold = 3;

    // valid signal range 1:weakest  4:strongest
    private int minSignal = 1;
    private int maxSignal = 4;

    // true: only signal status higher than or equal to signalThreshold displays the server's actual value
    // false: every valid signal status displays the server's actual value, invalid ones display the weakest status
    private boolean showAllSignals = false;

    /**
     * context must be a CountryActivity, since it is cast unchecked here and in getView;
     * loadConnectedCountry runs before any row is drawn.
     */
    public CountryAdapter(Context context, List countries, boolean selectable, boolean showAllSignals) {
        this.mContext = context;
        this.countries = countries;
        this.selectable = selectable;

        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        signalMap = FiresswordUtils.getCountryStatusMap(false);

        // get current connected country
        ((CountryActivity) mContext).loadConnectedCountry();

        this.showAllSignals = showAllSignals;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * display country name, country flag, country signal on local country list
     * @param position arr index
     * @param convertView item view
     * @param parent parent view
     * @return item view in convertView
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Country country = (Country) countries.get(position);
        CountryViewHolder holder = null;

        // Rows are recycled: a fresh row stores its holder as the tag, and a reused row reads it
        // back.
        if (convertView == null){
            holder = new CountryViewHolder();
            convertView = inflater.inflate(R.layout.item_country, parent, false);

            holder.setFlagView((ImageView) convertView.findViewById(R.id.country_icon));
            holder.setNameView((TextView) convertView.findViewById(R.id.country_name));
            holder.setSignalView((ImageView) convertView.findViewById(R.id.signal_icon));
            convertView.setTag(holder);
        } else {
            holder = (CountryViewHolder) convertView.getTag();
        }

        // Country name in the device language, e.g. code "DE" shows as "Germany" in English and
        // "Deutschland" in German.
        String name = new Locale(mContext.getResources().getConfiguration().locale.getLanguage(), country.getCountryCode()).getDisplayCountry();
        holder.getNameView().setText(name);

        // flag drawable name, e.g. "US" -> "us_flag"
        String countryFlag = country.getCountryCode().toLowerCase(Locale.ENGLISH) + "_flag";
        holder.getFlagView().setImageResource(FiresswordUtils.getDrawableId(mContext, countryFlag));


        // With threshold 3 and showAllSignals true, signal 2 gives server_signal_3 and 4 gives
        // server_signal_4; with it false, 2 gives server_signal_2 and 7 gives server_signal_1.
        String countrySignal;
        if (signalMap != null && true == isValidSignal((ServerStatus) signalMap.get(country.getId())) ){
            // valid server status, show actual value between minSignal and maxSignal
            countrySignal = signalPrefix + ((ServerStatus) signalMap.get(country.getId())).getSignal();

        // no valid status for this server while showAllSignals is false, display weakest signal
        } else if (signalMap != null && (signalMap.size() != 0 && false == showAllSignals) ){
            countrySignal = signalPrefix + String.valueOf(minSignal);

        // signalMap null or empty (server error), or signal below the threshold, display default signal icon
        } else {
            countrySignal = signalPrefix + defaultSignal;
        }

        holder.getSignalView().setImageResource(FiresswordUtils.getDrawableId(mContext, countrySignal));

        // getSelectedCountryId and getConnectedCountryId must be non-null because equals is called
        // on them; only the selected row gets the highlight background.
        if (mContext != null && ((CountryActivity) mContext).getSelectedCountryId().equals(country.getId())){
            convertView.setBackgroundResource(R.drawable.country_item_bg);

            // if connected, don't show refresh rotate view
            if (((CountryActivity) mContext).getConnectedCountryId().equals(country.getId())){

            // not connected, show refresh rotate view, then call connect api
            } else {
                ((CountryActivity) mContext).setRotateView((ImageView) convertView.findViewById(R.id.rotateView));
                // getView can run several times for the same row, so each redraw of a selected,
                // unconnected row restarts the animation and calls connectToCountry again.
                Animation animationSet = AnimationUtils.loadAnimation(mContext, R.anim.anim_circle_rotate);
                animationSet.setInterpolator(new LinearInterpolator());

                ((CountryActivity) mContext).getRotateView().setVisibility(View.VISIBLE);
                ((CountryActivity) mContext).getRotateView().clearAnimation();
                ((CountryActivity) mContext).getRotateView().startAnimation(animationSet);

                // Handler binds to this thread's looper, so the hide runs 3000 ms later on the
                // thread that called getView.
                new Handler().postDelayed(new HideRotateRunnable(this), 3000);

                ((CountryActivity) mContext).connectToCountry(country.getId());
            }
        } else {
            // Clears any highlight a recycled row kept from its previous country.
            convertView.setBackgroundResource(android.R.color.transparent);
        }
        return convertView;
    }

    /**
     * check ServerStatus signal value valid or not. or status is null.
     * @param status server status, may be null
     * @return true if the signal value lies in the valid range and passes the threshold check
     */
    private boolean isValidSignal(ServerStatus status){
        boolean ifValid = false;

        if (status != null){
            // getSignal must hold an integer string; anything else makes parseInt throw
            // NumberFormatException.
            int actualSignal = Integer.parseInt(status.getSignal());

            // With showAllSignals false only the 1..4 range matters; with it true the value must
            // also reach signalThreshold, e.g. 2 fails and 3 passes.
            if ((actualSignal >= signalThreshold || false == showAllSignals)
                    && actualSignal >= minSignal && actualSignal <= maxSignal){
                ifValid = true;
            } else {
                ifValid = false;
            }
        }
        return ifValid;
    }
}
