package com.fennonor.firesword;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.fennonor.firesword.model.FiresswordUtils;

import go.firesword.Firesword;
import io.realm.Realm;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the stand-ins' state of a new process, a signed-in account, and waiting
 * for the app's background work (AsyncTask, Realm transactions) to come back to the main looper.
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
     * A free account signed in with the core and its e-mail saved, as a sign-in leaves them.
     */
    public static void signIn(String email) {
        FiresswordUtils.register(email, "secret");
        FiresswordUtils.login(email, "secret");
        FiresswordUtils.saveEmail(RuntimeEnvironment.getApplication(), email);
    }

    /**
     * Runs the transaction after those the app queued, and waits for it.
     */
    public static void transact(Realm.Transaction transaction) throws Exception {
        settle(() -> true);
        final boolean[] done = {false};
        Realm.getDefaultInstance().executeTransactionAsync(transaction, () -> done[0] = true, null);
        settle(() -> done[0]);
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
