package com.fennonor.firesword;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import go.firesword.Firesword;
import io.realm.Realm;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the stand-ins' state of a new process, and waiting for the app's
 * background work (AsyncTask, Realm transactions) to come back to the main looper.
 */
public final class AppState {
    private AppState() {
    }

    public static void reset() {
        Firesword.reset();
        Realm.reset();
        BillingClient.reset();
    }

    /**
     * Runs the main looper until done holds; fails after ten seconds.
     */
    public static void settle(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("the app did not settle", done.call());
    }
}
