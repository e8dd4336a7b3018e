/*
 * Checks on DesktopActivity_ that the send button follows the e-mail field and that back finishes
 * the screen.
 */
package com.fennonor.firesword.activity;

import com.fennonor.firesword.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DesktopTest {
    @Before
    public void setUp() {
        AppState.reset();
    }

    @Test
    public void sendIsEnabledOnlyForAValidEmailAndBackCloses() {
        DesktopActivity_ activity = Robolectric.buildActivity(DesktopActivity_.class).setup().get();
        // An empty field, a domain without a dot and a trailing space all leave send disabled, and
        // only the full address enables it, so the text is checked as typed, without trimming.
        assertFalse(activity.sendButton.isEnabled());
        activity.emailInput.setText("me@example");
        assertFalse(activity.sendButton.isEnabled());
        activity.emailInput.setText("me.too@mail.example.com");
        assertTrue(activity.sendButton.isEnabled());
        activity.emailInput.setText("me.too@mail.example.com ");
        assertFalse(activity.sendButton.isEnabled());

        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
