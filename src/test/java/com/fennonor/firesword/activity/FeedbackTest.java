/*
 * Drives FeedbackActivity: rows of the recycler list are ticked through their check boxes, message
 * and e-mail are typed, and each submit is judged by the toast it shows and by what the Go core's
 * Firesword class last stored. That store is read by reflection from a static feedback list, so
 * received() depends on its field names. Pull-to-refresh is tested by calling the layout's
 * listener directly and advancing the main looper's clock.
 */
package com.fennonor.firesword.activity;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.fennonor.firesword.AppState;
import com.fennonor.firesword.R;

import go.firesword.Firesword;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private FeedbackActivity activity;

    @Before
    public void setUp() {
        AppState.reset();
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    private CheckBox box(int row) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only rows
        // currently on screen can be used here.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.feedback_check);
    }

    private void submit() throws Exception {
        ShadowToast.reset();
        activity.submitButton.performClick();
        // The toast is reset first, so settle waits for this submit's toast and not for one left
        // by an earlier call.
        AppState.settle(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** What the Go core stored from the last feedback it accepted: titles, message, e-mail. */
    private static String received() throws Exception {
        Field field = Firesword.class.getDeclaredField("feedback");
        field.setAccessible(true);
        List<?> all = (List<?>) field.get(null);
        // Null when the core has accepted nothing yet; otherwise each field is followed by '|', so
        // titles [a, b], message m and e-mail e give "[a, b]|m|e|".
        if (all.isEmpty()) return null;
        Object last = all.get(all.size() - 1);
        StringBuilder out = new StringBuilder();
        for (String name : new String[] {"titles", "message", "email"}) {
            Field f = last.getClass().getDeclaredField(name);
            f.setAccessible(true);
            out.append(f.get(last)).append('|');
        }
        return out.toString();
    }

    @Test
    public void checkedTitlesTextAndEmailAreSentAndTheScreenCloses() throws Exception {
        // With nothing ticked or typed, submit is refused: the fail toast shows, the screen stays
        // open and the button is enabled again.
        submit();
        assertEquals(activity.getString(R.string.feedback_submit_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(activity.submitButton.isEnabled());

        box(0).performClick();
        box(1).performClick();
        activity.feedbackText.setText("Slow + 50% & more");
        activity.feedbackEmail.setText("me@example.com");
        submit();

        assertEquals(activity.getString(R.string.feedback_submit_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals("[" + activity.getString(R.string.feedback_slow) + ", "
                + activity.getString(R.string.feedback_connect) + "]|Slow + 50% & more|me@example.com|", received());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowsKeepTheirOwnCheckWhenTheListReusesThem() throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        box(0).performClick();
        box(1).performClick();
        box(1).performClick();
        // With no view cache, scrolling to row 4 rebinds the rows that left the screen, so a check
        // state kept in the view rather than per row would turn up on the wrong row.
        list.setItemViewCacheSize(0); // rows scrolled away are rebound for others, as in a longer list
        list.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        box(4).performClick();
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(box(0).isChecked());

        submit();
        assertEquals("[" + activity.getString(R.string.feedback_slow) + ", "
                + activity.getString(R.string.feedback_more_country) + "]|||", received());
    }

    /**
     * A pull shows the spinner and calls the screen's listener when its animation ends;
     * Robolectric draws no frames, so the test does both.
     */
    @Test
    public void pullToRefreshStopsByItself() throws Exception {
        SwipeRefreshLayout swipe = activity.swipeRefresh;
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();

        // The spinner is still on at 4900 ms and off by 5000 ms, so the screen ends the refresh
        // about five seconds after the pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(swipe.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(swipe.isRefreshing());
    }
}
