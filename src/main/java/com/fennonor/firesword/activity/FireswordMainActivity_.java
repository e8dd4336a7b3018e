/*
 * Binds the main screen's views for CountryActivity, runs it full screen and wires its buttons.
 * onCreate makes this instance's notifier current, then init_ registers the activity and sets the
 * fullscreen flag. The parent's onCreate then runs, the previous notifier is restored and the
 * layout is inflated. Inflating fires onViewChanged, which copies the drawer, country, location,
 * data and power views into inherited fields. It then attaches click listeners holding this
 * activity and finally calls loadContent. Since binding happens after super.onCreate, those fields
 * are still null during the parent's onCreate.
 */
package com.fennonor.firesword.activity;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fennonor.firesword.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FireswordMainActivity_
    extends CountryActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier sends the registration inside init_ to
        // onViewChangedNotifier_. The old notifier is put back after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_firesword_main);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // This is set before any content view is inflated. FULLSCREEN is passed as both the flags
        // and the mask, so only that one window flag changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content changes, so onViewChanged rebinds all fields to
        // the new hierarchy.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK levels below 5, a first back press (repeat count 0) is sent to onBackPressed by
        // hand. The key still reaches super on every level.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && (event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        locationView = ((ImageView) hasViews.findViewById(R.id.locationView));
        feedError = hasViews.findViewById(R.id.feedError);
        drawerLayout = ((DrawerLayout) hasViews.findViewById(R.id.drawerLayout));
        versionNum = ((TextView) hasViews.findViewById(R.id.versionNum));
        locationText = ((TextView) hasViews.findViewById(R.id.locationText));
        drawerPane = ((RelativeLayout) hasViews.findViewById(R.id.drawerPane));
        menuIcon = ((ImageView) hasViews.findViewById(R.id.menuIcon));
        feedView = hasViews.findViewById(R.id.feedView);
        countryIcon = ((ImageView) hasViews.findViewById(R.id.countryIcon));
        drawerList = ((ListView) hasViews.findViewById(R.id.drawerList));
        nameView = ((TextView) hasViews.findViewById(R.id.nameView));
        dataText = ((TextView) hasViews.findViewById(R.id.dataText));
        powerFiresword = ((ToggleButton) hasViews.findViewById(R.id.powerFiresword));
        {
            // The back button is not kept in a field, and it only gets a listener that holds this
            // activity.
            View view = hasViews.findViewById(R.id.backBtn);
            if (view!= null) {
                view.setOnClickListener(new FinishClickListener(this));
            }
        }
        // A view absent from the layout stays null and gets no listener instead of failing.
        if (countryIcon!= null) {
            countryIcon.setOnClickListener(new PrimaryButtonClickListener(this));
        }
        if (menuIcon!= null) {
            menuIcon.setOnClickListener(new SecondaryButtonClickListener(this));
        }
        if (powerFiresword!= null) {
            powerFiresword.setOnClickListener(new SwitchFiresswordClickListener(this));
        }
        // This runs last, after every field is bound and every listener attached, and again on
        // each later setContentView.
        loadContent();
    }

}
