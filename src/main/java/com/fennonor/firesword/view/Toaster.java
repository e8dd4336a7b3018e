/*
 * Shows a message as a short toast through one shared helper.
 */
package com.fennonor.firesword.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a message in a short toast.
 */
public class Toaster {
    public static void show(Context context, String message) {
        // Must run on a thread with a looper, normally the main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
