/*
 * Tests the four-box invite code row of InviteCodeInputActivity: a typed digit moves the focus to
 * the next box, delete moves it back, and inputCode is set only once all four boxes are filled.
 * Confirm disables the boxes until the core answers; a refused code shows a toast and frees the
 * boxes, and an accepted one starts the main screen.
 */
package com.fennonor.firesword.activity;

import android.text.InputType;
import android.view.KeyEvent;
import android.widget.EditText;

import com.fennonor.firesword.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteCodeTest {
    private InviteCodeInputActivity activity;

    @Before
    public void setUp() {
        AppState.reset();
        activity = Robolectric.buildActivity(InviteCodeInputActivity.class).setup().get();
    }

    private EditText box(int i) {
        return (EditText) activity.codeInput.getChildAt(i);
    }

    /** One press of delete, down and up, on the box that has the focus. */
    private void delete() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    @Test
    public void anAcceptedCodeOpensTheMainScreenAndARefusedOneCanBeCorrected() throws Exception {
        box(0).setText("1");
        assertTrue(box(1).hasFocus());
        delete();
        // Delete on the empty second box returns the focus to the first box and clears the digit
        // there.
        assertTrue(box(0).hasFocus());
        assertEquals("", box(0).getText().toString());
        for (int i = 0; i < 4; i++) {
            box(i).setText(String.valueOf("2461".charAt(i)));
        }

        activity.confirmButton.performClick();
        assertFalse(box(3).isEnabled());
        // 2461 is refused: once the refusal toast shows, no activity has been started and the last
        // box is usable again.
        AppState.settle(() -> "Invalid invite code".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(box(3).isEnabled());

        // Only the last digit changes, giving 2468, which is accepted and starts
        // FireswordMainActivity_.
        box(3).setText("8");
        activity.confirmButton.performClick();
        AppState.settle(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(FireswordMainActivity_.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.backButton.performClick();
        // Back on this screen also starts the main screen.
        assertEquals(FireswordMainActivity_.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyAFullRowCompletesTheCode() {
        assertEquals(4, activity.codeInput.getChildCount());
        assertEquals(InputType.TYPE_CLASS_NUMBER, box(0).getInputType());
        box(0).setText("7");
        box(1).setText("8");
        // Once box 1 has the focus, the filled box 0 is disabled, so the delete below clears only
        // box 1 and leaves 7 in box 0.
        assertFalse(box(0).isEnabled());
        delete();
        assertEquals("7", box(0).getText().toString());
        assertEquals("", box(1).getText().toString());
        box(1).setText("5");
        box(2).setText("5");
        // The digits 7, 5 and 5 fill three boxes and inputCode is still empty; the fourth digit,
        // 9, completes it as 7559.
        assertEquals("", activity.inputCode);
        box(3).setText("9");
        assertEquals("7559", activity.inputCode);
    }
}
