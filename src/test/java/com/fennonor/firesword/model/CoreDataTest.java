/*
 * Robolectric tests of FiresswordUtils against the core's data: the plan status read while nobody
 * is signed in, and verification of a purchase that no billing flow sold. Each test starts from
 * AppState.reset.
 */
package com.fennonor.firesword.model;

import android.content.Context;

import com.fennonor.firesword.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The Firesword core's data as the app's own helpers read it.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreDataTest {
    /**
     * The Robolectric application, passed wherever FiresswordUtils needs a Context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppState.reset();
    }

    @Test
    public void withNobodySignedInTheSavedPlanStatusIsRead() {
        AppState.signIn("ann@example.com");
        // This refresh, made while signed in, is only there to leave a saved status behind; its
        // PlanInfo is thrown away.
        FiresswordUtils.refreshPlanStatus(context, new PlanInfo());

        // A new process: nobody is signed in with the core, so the saved status is read.
        AppState.reset();
        PlanInfo saved = new PlanInfo();
        FiresswordUtils.refreshPlanStatus(context, saved);
        // Firesword.GetPlanStatus answers "" for plan and data while nobody is signed in, so "0"
        // and "500 MB" can only come from the status the first refresh saved.
        assertEquals("0", saved.getPlan());
        assertEquals("500 MB", saved.getData());
    }

    @Test
    public void aMadeUpPurchaseIsNotVerified() {
        AppState.signIn("ann@example.com");
        // Firesword.verifyPurchase refuses any pair BillingClient.sold does not know, and the
        // token "made-up" came from no billing flow.
        assertFalse(FiresswordUtils.verifyPurchase("firesword_monthly", "made-up"));
    }
}
