/*
 * Binds the desktop option screen's views for DesktopActivity and wires their listeners. onCreate
 * makes this instance's notifier current while init_ registers the activity, lets the parent's
 * onCreate run, restores the previous notifier and then inflates the layout. Each setContentView
 * overload then fires onViewChanged, which copies the back button, email field, separator and send
 * button into inherited fields. Because the layout is set after super.onCreate, those fields are
 * still null while the parent's onCreate runs.
 */
package com.fennonor.firesword.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennonor.firesword.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DesktopActivity_
    extends DesktopActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static swap makes registerOnViewChangedListener in init_ attach to
        // onViewChangedNotifier_ rather than to whatever notifier was current. Restoring it
        // afterwards leaves the previous notifier in place.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.desktop_option);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every content change is what rebinds the fields, so a later layout
        // change rebinds them to the new views.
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
        // Below SDK 5 a first, non-repeated back press (repeat count 0) is routed to onBackPressed
        // here. The event still goes on to super in every case.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && (event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View findViewById(int id) {
        // Present to satisfy HasViews, and it only delegates.
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        backButton = ((ImageView) hasViews.findViewById(R.id.backBtn));
        emailInput = ((EditText) hasViews.findViewById(R.id.emailInput));
        separator = hasViews.findViewById(R.id.separator);
        sendButton = ((Button) hasViews.findViewById(R.id.sendBtn));
        // A view missing from the layout stays null and simply gets no listener.
        if (backButton != null) {
            backButton.setOnClickListener(new DesktopClickListener(this));
        }
        {
            // The email field is looked up again as a TextView only to attach the watcher. It is
            // the same id stored in emailInput.
            TextView view = ((TextView) hasViews.findViewById(R.id.emailInput));
            if (view!= null) {
                view.addTextChangedListener(new DesktopEmailTextWatcher(this));
            }
        }
    }

}
