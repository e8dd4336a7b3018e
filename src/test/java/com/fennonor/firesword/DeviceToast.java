/*
 * Gives Robolectric text toasts the view a device provides, so code that reads the toast's
 * TextView works in tests.
 */
package com.fennonor.firesword;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * A text toast as a device gives it to an app that targets API 29 or lower: its view is a
 * LinearLayout whose first child is the TextView. Robolectric's own text toast has no view.
 */
@Implements(Toast.class)
public class DeviceToast extends ShadowToast {
    @Override
    @Implementation
    protected View getView() {
        // Built only when there is no view, so a toast set up with a custom view keeps it.
        if (super.getView() == null) {
            LinearLayout layout = new LinearLayout(RuntimeEnvironment.getApplication());
            layout.addView(new TextView(RuntimeEnvironment.getApplication()));
            // Stored on the toast, so later calls return the same layout and any text set on it
            // persists.
            setView(layout);
        }
        return super.getView();
    }
}
