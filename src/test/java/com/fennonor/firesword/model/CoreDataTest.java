package com.fennonor.firesword.model;

import android.content.Context;

import com.fennonor.firesword.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The Firesword core's data as the app's own helpers read it.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppState.reset();
    }

    private static String ids(List countries) {
        StringBuilder ids = new StringBuilder();
        for (Object country : countries) {
            ids.append(((Country) country).getCountryCode()).append(((Country) country).getId()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void countryListsAreTheFreeOrThePremiumServers() {
        assertEquals("US1 DE2 NL3", ids(FiresswordUtils.getCountryList(false)));
        assertEquals("GB4 JP5 SG6", ids(FiresswordUtils.getCountryList(true)));
    }

    @Test
    public void statusMapSelectsTheHighestLevelAndTheFirstOnATie() {
        HashMap status = FiresswordUtils.getCountryStatusMap(false);
        assertEquals(6, status.size());
        // NL (3) and SG (6) both have level 4: the first wins.
        assertEquals("4", ((ServerStatus) status.get("3")).getSignal());
        assertEquals("4", ((ServerStatus) status.get("6")).getSignal());
        assertEquals("3", FiresswordUtils.getSelectedCountry());
    }

    @Test
    public void planStatusIsFreshWhenSignedInAndTheSavedOneOtherwise() {
        FiresswordUtils.register("ann@example.com", "secret");
        FiresswordUtils.login("ann@example.com", "secret");
        PlanInfo fresh = new PlanInfo();
        FiresswordUtils.refreshPlanStatus(context, fresh);
        assertEquals("0", fresh.getPlan());
        assertEquals("500 MB", fresh.getData());
        assertEquals("1", fresh.getIsLogin());

        // A new process: nobody is signed in with the core, so the saved status is read.
        AppState.reset();
        PlanInfo saved = new PlanInfo();
        FiresswordUtils.refreshPlanStatus(context, saved);
        assertEquals("0", saved.getPlan());
        assertEquals("500 MB", saved.getData());
    }

    @Test
    public void purchasesAreVerifiedOnlyForPlansAndConfirmedOnlyOnceVerified() {
        assertFalse(FiresswordUtils.verifyPurchase("not_a_plan", "token"));
        assertFalse(FiresswordUtils.verifyPurchase("firesword_annual", null));
        assertFalse(FiresswordUtils.confirmPremium("firesword_annual", "token"));

        assertTrue(FiresswordUtils.verifyPurchase("firesword_annual", "token"));
        assertTrue(FiresswordUtils.confirmPremium("firesword_annual", "token"));
        assertFalse(FiresswordUtils.confirmPremium("firesword_annual", "other token"));
    }
}
