/*
 * Holds the desktop screen's views, which its generated subclass binds, and closes the screen when
 * its button handler runs.
 */
package com.fennonor.firesword.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Asks for an e-mail to send the desktop option to. DesktopActivity_ binds the views.
 */
public class DesktopActivity extends AppCompatActivity {
    ImageView backButton;
    EditText emailInput;
    View separator;
    Button sendButton;

    /**
     * Only finishes the activity, returning to the screen below.
     */
    void onButtonClick() {
        finish();
    }
}
