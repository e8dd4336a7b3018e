/*
 * Gives the Robolectric tests a shared setup. reset returns the core, Realm and billing to a
 * fresh-process state, and signIn and buyMonthlyPlan put the app into the states a user would
 * reach. settle runs the main looper until a condition holds, which is how every helper here waits
 * for background work; transact uses it to order a test's Realm write after the app's own.
 */
package com.fennonor.firesword;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.fennonor.firesword.activity.PremiumActivityNew_;
import com.fennonor.firesword.model.FiresswordUtils;

import go.firesword.Firesword;
import io.realm.Realm;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
        // Resets all three before each test so no account, database row or purchase leaks between
        // tests.
        Firesword.reset();
        Realm.reset();
        BillingClient.reset();
    }

    /**
     * A free account signed in with the core and its e-mail saved, as a sign-in leaves them.
     */
    public static void signIn(String email) {
        // Registers before logging in, so the login succeeds, then saves the e-mail as a sign-in
        // screen would.
        FiresswordUtils.register(email, "secret");
        FiresswordUtils.login(email, "secret");
        FiresswordUtils.saveEmail(RuntimeEnvironment.getApplication(), email);
    }

    /**
     * Makes the signed-in account Premium as a user does: the test approves the next billing flow,
     * then the monthly plan is subscribed on the plan pager. Returns the purchase's token.
     */
    public static String buyMonthlyPlan() throws Exception {
        PremiumActivityNew_ pager = Robolectric.buildActivity(PremiumActivityNew_.class).setup().get();
        ViewGroup pages = (ViewGroup) pager.findViewById(R.id.plan_viewPager);
        // Waits until the pager has more than one plan page and billing is ready, since clicking
        // earlier would find no plan or no billing client.
        settle(() -> pages.getChildCount() > 1 && FireswordApp.getAppModel().isBillingReady());
        // Approved before the click, so the flow that the click starts completes as a purchase.
        BillingClient.approveNextFlow();
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            // Pages are matched by the text shown in plan_name, and every matching page is
            // clicked.
            if ("Monthly Plan".equals(((TextView) page.findViewById(R.id.plan_name)).getText().toString())) {
                page.findViewById(R.id.plan_subscribe).performClick();
            }
        }
        String done = pager.getString(R.string.premium_billing_succeed_hint);
        // The success toast appears only after the purchase's Realm write commits, so waiting for
        // it means the purchase is stored.
        settle(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        // Reads the first subscription purchase, which is the one just made because reset cleared
        // the others.
        return BillingClient.newBuilder(pager).build().queryPurchases(BillingClient.SkuType.SUBS)
                .getPurchasesList().get(0).getPurchaseToken();
    }

    /**
     * Runs the transaction after those the app queued, and waits for it.
     */
    public static void transact(Realm.Transaction transaction) throws Exception {
        // One idle pass runs whatever the app has queued on the main looper before this
        // transaction is submitted.
        settle(() -> true);
        final boolean[] done = {false};
        // The success callback flips the flag; no error callback is given.
        Realm.getDefaultInstance().executeTransactionAsync(transaction, () -> done[0] = true, null);
        settle(() -> done[0]);
    }

    /**
     * Runs the main looper until done holds; fails after ten seconds.
     */
    public static void settle(Callable<Boolean> done) throws Exception {
        // 1000 rounds with a 10 ms sleep each give the ten-second limit, plus the time spent
        // idling.
        for (int i = 0; i < 1000; i++) {
            // Each round first runs all due main-looper work, so callbacks posted by background
            // threads get delivered.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        // One last check after the loop turns a timeout into a test failure with this message.
        assertTrue("the app did not settle", done.call());
    }
}
