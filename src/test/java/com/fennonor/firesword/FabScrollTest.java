/*
 * Checks that the floating button's scroll behaviour hides the button on a downward scroll and
 * shows it again on an upward one. The test builds a coordinator with a tall scrolling list and a
 * button that carries the behaviour, then drives real touch drags through the list.
 */
package com.fennonor.firesword;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric supplies the Android classes and the main looper used here.
 */
@RunWith(RobolectricTestRunner.class)
public class FabScrollTest {
    @Before
    public void setUp() {
        // Reset first, like the other tests, so no app state carries over.
        AppState.reset();
    }

    /** A finger drag on the list from y to y + dy, then the looper run past the FAB's animation. */
    private static void drag(View list, int y, int dy) {
        // All events share one timestamp; only their positions change.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of one tenth each; for example, y 300 with dy -200 steps through 280, 260
            // and so on down to 100.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y + dy * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, y + dy, 0));
        // Idling for one second lets the button's show or hide animation finish before the test
        // checks visibility.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void scrollingDownHidesTheFabAndScrollingUpShowsIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CoordinatorLayout coordinator = new CoordinatorLayout(activity);
        NestedScrollView list = new NestedScrollView(activity);
        View content = new View(activity);
        // A 5000-pixel child makes the list tall enough to scroll.
        content.setMinimumHeight(5000);
        list.addView(content);
        // -1 is MATCH_PARENT, so the list fills the coordinator; the button below uses -2,
        // WRAP_CONTENT.
        coordinator.addView(list, new CoordinatorLayout.LayoutParams(-1, -1));
        FloatingActionButton fab = new FloatingActionButton(activity);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(-2, -2);
        // The behaviour goes on the layout params, which is where CoordinatorLayout reads it.
        params.setBehavior(new FABScrollBehaviour(activity, null));
        coordinator.addView(fab, params);
        activity.setContentView(coordinator);
        // Runs the first layout so that the drags land on measured views.
        shadowOf(Looper.getMainLooper()).idle();

        // The finger moves up 200 pixels, which scrolls the content down; the button may end up
        // INVISIBLE or GONE.
        drag(list, 300, -200);
        assertNotEquals(View.VISIBLE, fab.getVisibility());
        // Dragging back down scrolls up and must make the button VISIBLE again.
        drag(list, 100, 200);
        assertEquals(View.VISIBLE, fab.getVisibility());
    }
}
