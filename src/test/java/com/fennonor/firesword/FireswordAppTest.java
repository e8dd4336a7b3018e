/*
 * Tests that restarting the application object replaces the billing model, and that stored premium
 * purchases are either reconfirmed and removed or, when the server does not confirm them, kept.
 * Purchases are written through AppState.transact and counted through a Realm instance opened with
 * each test instance, and setUp resets AppState before every test.
 */
package com.fennonor.firesword;

import com.fennonor.firesword.model.BillingManager;
import com.fennonor.firesword.model.PremiumPurchase;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

@RunWith(RobolectricTestRunner.class)
public class FireswordAppTest {
    private final Realm realm = Realm.getDefaultInstance();

    @Before
    public void setUp() {
        AppState.reset();
    }

    /** A stored purchase, as the purchase flow leaves it. */
    private void storePurchase(String productId, String token) throws Exception {
        AppState.transact(r -> {
            PremiumPurchase purchase = r.createObject(PremiumPurchase.class);
            purchase.setProductId(productId);
            purchase.setPurchaseToken(token);
        });
    }

    private int storedPurchases() {
        return realm.where(PremiumPurchase.class).findAll().size();
    }

    @Test
    public void startConnectsBillingAndReconfirmsStoredPurchases() throws Exception {
        AppState.signIn("ann@example.com");
        storePurchase("firesword_monthly", AppState.buyMonthlyPlan());
        BillingManager before = FireswordApp.getAppModel();

        RuntimeEnvironment.getApplication().onCreate();

        BillingManager model = FireswordApp.getAppModel();
        assertNotSame(before, model);
        // The test ends only when the new model reports billing ready and the purchase stored
        // before the restart is gone from the store.
        AppState.settle(() -> model.isBillingReady() && storedPurchases() == 0);
    }

    @Test
    public void aPurchaseTheServerDoesNotConfirmStaysStored() throws Exception {
        storePurchase("firesword_monthly", "never-verified");

        FireswordApp.getAppModel().refreshData();

        // The empty transaction sits between refreshData and the count, so the count is read only
        // after one more call through AppState's write path.
        AppState.transact(r -> { });
        assertEquals(1, storedPurchases());
    }
}
