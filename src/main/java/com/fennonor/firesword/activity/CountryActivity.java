/*
 * Drives the app's main screen. loadContent must run after the view fields are bound; it fills the
 * plan line, the current country, the drawer and the power toggle, and it registers a network
 * receiver that onDestroy releases. Country state lives in two ids: selectedCountryId is what the
 * user picked, and connectedCountryId is what connectToCountry last pointed the core at and saved.
 * switchFiresword turns a toggle tap into a connect or a disconnect. Drawer rows reach the open
 * methods through callbacks looked up by row title, and helpers read and change state through the
 * public getters and setters.
 */
package com.fennonor.firesword.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fennonor.firesword.R;
import com.fennonor.firesword.account.CountryWrapperFragment;
import com.fennonor.firesword.model.Country;
import com.fennonor.firesword.model.FiresswordUtils;
import com.fennonor.firesword.model.MenuItem;
import com.fennonor.firesword.model.PlanInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The main screen: the country in use with its flag, the power toggle, the plan's data left, the
 * country picker and the drawer. FireswordMainActivity_ binds its views and then calls
 * loadContent.
 */
public class CountryActivity extends AppCompatActivity {
    ImageView locationView;
    TextView locationText;
    ImageView countryIcon;
    ToggleButton powerFiresword;
    TextView dataText;
    TextView nameView;
    TextView versionNum;
    View feedView;
    View feedError;
    ImageView menuIcon;
    DrawerLayout drawerLayout;
    RelativeLayout drawerPane;
    ListView drawerList;

    /**
     * Stays as initialised until loadContent finds a known country or a helper calls
     * setSelectedCountryId.
     */
    private String selectedCountryId = "";
    /**
     * Set by connectToCountry and loadConnectedCountry, and cleared when the toggle is switched
     * off.
     */
    private String connectedCountryId = "";
    /**
     * getPendingSelection reports a selection only while this is non-null.
     */
    private ImageView rotateView;
    private NetworkReceiver networkReceiver;
    /**
     * One instance is reused: refreshPlanStatus writes into it on each loadContent and each
     * hasPremium call.
     */
    private final PlanInfo planInfo = new PlanInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void loadContent() {
        FiresswordUtils.initAnalytics(this);
        try {
            // Shows the installed version name; a missing package only logs and leaves the label
            // as the layout set it.
            versionNum.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        nameView.setText(FiresswordUtils.getSavedEmail(this));
        FiresswordUtils.refreshPlanStatus(this, planInfo);
        // Plan "1" shows the premium label. Any other plan shows the remaining-data label, a space
        // and the data value; for example, data "500" appends " 500".
        dataText.setText(planInfo.getPlan().equals("1") ? getString(R.string.premium_premium_plan)
                : getString(R.string.premium_remain_data) + " " + planInfo.getData());

        // The country in use is the saved one, else the one the status map selects.
        String countryId = FiresswordUtils.getSavedCountry(this);
        if (countryId.equals("")) {
            // Its returned map is not kept; only getSelectedCountry is read after it.
            FiresswordUtils.getCountryStatusMap(false);
            countryId = FiresswordUtils.getSelectedCountry();
        }
        // A null id, or one that neither server list contains, swaps the feed for the error view,
        // and selectedCountryId keeps its previous value.
        if (countryId == null || !showCountry(countryId)) {
            feedView.setVisibility(View.GONE);
            feedError.setVisibility(View.VISIBLE);
        } else {
            setSelectedCountryId(countryId);
        }

        NavigationMenuItems menuItems = new NavigationMenuItems(this, getResources());
        // Each row map holds an icon and a title under the two keys that the adapter below maps,
        // position for position, onto drawer_icon and drawer_title.
        List rows = new ArrayList();
        for (MenuItem item : menuItems) {
            Map row = new HashMap();
            row.put("icon", item.getIcon());
            row.put("title", item.getTitle());
            rows.add(row);
        }
        drawerList.setAdapter(new SimpleAdapter(this, rows, R.layout.drawer_item,
                new String[]{"icon", "title"}, new int[]{R.id.drawer_icon, R.id.drawer_title}));
        // Keys must equal the menu titles, because handleItemClick looks the action up by the
        // tapped row's title; a title with no entry yields null, and the cast-then-execute throws
        // a NullPointerException.
        Map actions = new HashMap();
        actions.put(getString(R.string.premium_option), new OpenPremiumCallback(this));
        actions.put(getString(R.string.signin_option), new OpenSignInCallback(this));
        actions.put(getString(R.string.account_option), new CallbackActionHandler(this, this));
        actions.put(getString(R.string.feedback_option), new OpenFeedbackCallback(this));
        actions.put(getString(R.string.share_option), new OpenShareCallback(this));
        actions.put(getString(R.string.contact_option), new OpenContactCallback(this));
        drawerList.setOnItemClickListener(new ItemClickListener(this, actions, menuItems));
        drawerLayout.addDrawerListener(new DrawerToggle(this, this, drawerLayout,
                R.string.drawer_open, R.string.drawer_close));

        // Listens for connectivity changes and device shutdown; the receiver is kept in a field so
        // onDestroy can unregister it.
        networkReceiver = new NetworkReceiver(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_SHUTDOWN);
        registerReceiver(networkReceiver, filter);

        // Restores the toggle from pref_vpn, which switchFiresword sets on connect and
        // clearVpnPref resets; it is off when the pref was never written.
        powerFiresword.setChecked(FiresswordUtils.getPrefs(this).getBoolean("pref_vpn", false));
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before loadContent registered the receiver.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        super.onDestroy();
    }

    /**
     * Shows the country's name and flag; false when no server has that id.
     */
    private boolean showCountry(String countryId) {
        // Searches the list fetched with false first, then the one fetched with true, and stops at
        // the first id match.
        List countries = FiresswordUtils.getCountryList(false);
        countries.addAll(FiresswordUtils.getCountryList(true));
        for (Object c : countries) {
            Country country = (Country) c;
            if (country.getId().equals(countryId)) {
                // Shows the country code's name in the device's language; for example, language
                // "de" with code "US" gives "Vereinigte Staaten".
                locationText.setText(new Locale(getResources().getConfiguration().locale.getLanguage(),
                        country.getCountryCode()).getDisplayCountry());
                // Lower-casing under Locale.ENGLISH keeps the drawable name the same on every
                // device locale, so "US" always becomes "us_flag", even under a Turkish locale.
                countryIcon.setImageResource(FiresswordUtils.getDrawableId(this,
                        country.getCountryCode().toLowerCase(Locale.ENGLISH) + "_flag"));
                return true;
            }
        }
        return false;
    }

    void onFinishClicked() {
        finish();
    }

    /**
     * Shows the picker once; a second tap leaves the one already shown.
     */
    void onPrimaryButtonClicked() {
        // Any fragment already in the feedView container counts as the picker, so a second tap
        // adds nothing.
        if (getSupportFragmentManager().findFragmentById(R.id.feedView) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.feedView, new CountryWrapperFragment(this, new CountryChangeListener(this)))
                    .commit();
        }
    }

    void onSecondaryButtonClicked() {
        drawerLayout.openDrawer(drawerPane);
    }

    /**
     * On connects to the selected country and keeps the VPN state; off disconnects. The toggle
     * stays disabled while it switches.
     */
    void switchFiresword(View view) {
        // Disabled first, so repeated taps cannot start overlapping switches.
        powerFiresword.setEnabled(false);
        if (powerFiresword.isChecked()) {
            // Connects to the selected id, then records that the VPN is on.
            connectToCountry(getSelectedCountryId());
            FiresswordUtils.getPrefs(this).edit().putBoolean("pref_vpn", true).apply();
        } else {
            // Turning off clears only the local id and the saved VPN pref; no server call is made
            // here.
            connectedCountryId = "";
            FiresswordUtils.clearVpnPref(this);
        }
        // Queues EnableButtonTask on this thread's looper to run 1000 ms later, whichever branch
        // ran.
        new Handler().postDelayed(new EnableButtonTask(this), 1000);
    }

    public String getSelectedCountryId() {
        return selectedCountryId;
    }

    public void setSelectedCountryId(String countryId) {
        selectedCountryId = countryId;
    }

    public String getConnectedCountryId() {
        return connectedCountryId;
    }

    /**
     * The connected country is the saved one.
     */
    public void loadConnectedCountry() {
        connectedCountryId = FiresswordUtils.getSavedCountry(this);
    }

    /**
     * A selection is being connected while its row shows the rotating view.
     */
    public String getPendingSelection() {
        // Returns null while no rotating view is set, so callers can tell a selection still
        // connecting from a settled one.
        return rotateView == null ? null : selectedCountryId;
    }

    public ImageView getRotateView() {
        return rotateView;
    }

    public void setRotateView(ImageView rotateView) {
        this.rotateView = rotateView;
    }

    public void connectToCountry(String countryId) {
        // The order is: point the core at the server, record and save the id so the next
        // loadContent reads it back, then refresh the name and flag. selectedCountryId is left
        // untouched.
        FiresswordUtils.setCountryServer(countryId);
        connectedCountryId = countryId;
        FiresswordUtils.saveCountry(this, countryId);
        showCountry(countryId);
    }

    public boolean hasPremium() {
        // Refreshes the plan on every call instead of reusing the value read in loadContent.
        FiresswordUtils.refreshPlanStatus(this, planInfo);
        return planInfo.getPlan().equals("1");
    }

    void handleItemClick(Map map, ArrayList list, int position) {
        ((ActionCallback) map.get(((MenuItem) list.get(position)).getTitle())).execute();
        // Closed after the action runs, so an action that starts an activity does so with the
        // drawer still open.
        drawerLayout.closeDrawer(drawerPane);
    }

    void openPremium() {
        // Logs the offer before the premium screen opens.
        FiresswordUtils.logPresentOffer();
        startActivity(new Intent(this, PremiumActivityNew_.class));
    }

    void openSignIn() {
        startActivity(new Intent(this, SigninActivity.class));
    }

    void openFeedback() {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    void openShare() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
        // The chooser is titled with the drawer's share label.
        startActivity(Intent.createChooser(share, getString(R.string.share_option)));
    }

    void openContact() {
        // A mailto URI with ACTION_SENDTO narrows the choice to e-mail apps.
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_email))));
    }
}
