/*
 * Tests the two premium screens, the paged PremiumActivityNew_ with one page and one dot per plan
 * and the tiled PremiumActivity_, together with the billing flow run through FireswordApp's
 * BillingManager. Each screen is built with setup(), and AppState.settle is then given its ready
 * condition: dots drawn and billing ready for the pager, an enabled subscribe button for the
 * tiles. In these tests a purchase flow not preceded by BillingClient.approveNextFlow() ends with
 * the cancel hint. Outcomes are read from the latest toast and from the PremiumPurchase objects in
 * the default Realm.
 */
package com.fennonor.firesword.activity;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.fennonor.firesword.AppState;
import com.fennonor.firesword.FireswordApp;
import com.fennonor.firesword.R;
import com.fennonor.firesword.model.PremiumPurchase;
import com.fennonor.firesword.model.PremiumViewPager;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    private final Realm realm = Realm.getDefaultInstance();

    @Before
    public void setUp() {
        AppState.reset();
    }

    private ActivityController<PremiumActivityNew_> pagerController() throws Exception {
        ActivityController<PremiumActivityNew_> controller =
                Robolectric.buildActivity(PremiumActivityNew_.class).setup();
        // The dots and the billing connection both arrive after setup, so tests read the screen
        // only once both are present.
        AppState.settle(() -> controller.get().dotsLayout.getChildCount() > 0
                && FireswordApp.getAppModel().isBillingReady());
        return controller;
    }

    private PremiumActivityNew_ pager() throws Exception {
        return pagerController().get();
    }

    private ActivityController<PremiumActivity_> tilesController() throws Exception {
        ActivityController<PremiumActivity_> controller =
                Robolectric.buildActivity(PremiumActivity_.class).setup();
        AppState.settle(() -> controller.get().subscribeButton.isEnabled());
        return controller;
    }

    private PremiumActivity_ tiles() throws Exception {
        return tilesController().get();
    }


    private static View page(PremiumActivityNew_ activity, int i) {
        return (View) activity.planViews.get(i);
    }

    private static int resOf(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static int dot(PremiumActivityNew_ activity, int i) {
        return resOf(((ImageView) activity.dotsLayout.getChildAt(i)).getDrawable());
    }

    private static boolean swipes(PremiumViewPager pager) {
        // Sends a single down event at 10,10; the pager returns whether it takes the touch, which
        // is false while a purchase is running.
        return pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void pagerShowsOnePageAndDotPerPlanAndMarksTheCurrentOne() throws Exception {
        AppState.signIn("ann@example.com");
        AppState.buyMonthlyPlan();

        PremiumActivityNew_ activity = pager();

        assertEquals(3, activity.planPager.getAdapter().getCount());
        assertEquals(3, activity.dotsLayout.getChildCount());
        TextView name = page(activity, 2).findViewById(R.id.plan_name);
        assertEquals("Annually Plan", name.getText().toString());
        TextView price = page(activity, 1).findViewById(R.id.plan_month_price);
        assertEquals("7.99", price.getText().toString());
        // With the monthly plan bought, the first dot is current on opening, and paging to 2 moves
        // the current dot there.
        assertEquals(R.drawable.dot_now, dot(activity, 0));

        activity.planPager.setCurrentItem(2);
        assertEquals(R.drawable.dot, dot(activity, 0));
        assertEquals(R.drawable.dot_now, dot(activity, 2));

        View monthly = page(activity, 1).findViewById(R.id.plan_subscribe);
        // The monthly page, for the plan already held, shows the selected button background and
        // has no click listener, while other plans stay clickable.
        assertEquals(R.drawable.subscribe_button_select, resOf(monthly.getBackground()));
        assertFalse(monthly.hasOnClickListeners());
        assertTrue(page(activity, 0).findViewById(R.id.plan_subscribe).hasOnClickListeners());
    }

    @Test
    public void subscribeSignedOutOpensSignIn() throws Exception {
        PremiumActivityNew_ activity = pager();

        page(activity, 0).findViewById(R.id.plan_subscribe).performClick();

        assertEquals(SigninActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnpaidPurchaseEndsWithTheCancelHintAndPagingBack() throws Exception {
        AppState.signIn("ann@example.com");
        PremiumActivityNew_ activity = pager();
        activity.planPager.setCurrentItem(1);

        page(activity, 1).findViewById(R.id.plan_subscribe).performClick();
        // While the purchase runs, the page is disabled and swiping is refused; both come back
        // once the cancel hint shows, and the loading view is then gone.
        assertFalse(page(activity, 1).isEnabled());
        assertFalse(swipes(activity.planPager));

        AppState.settle(() -> text(R.string.premium_subscription_cancel_hint).equals(toast()));
        assertTrue(page(activity, 1).isEnabled());
        assertTrue(swipes(activity.planPager));
        assertEquals(View.GONE, activity.loadingView.getVisibility());
    }

    @Test
    public void anApprovedPurchaseIsSavedConfirmedAndRemoved() throws Exception {
        AppState.signIn("ann@example.com");
        PremiumActivityNew_ activity = pager();
        // An older purchase of the same plan, still waiting for confirmation, must stay.
        AppState.transact(r -> {
            PremiumPurchase older = r.createObject(PremiumPurchase.class);
            older.setProductId("firesword_annual");
            older.setPurchaseToken("older");
        });
        // Lets the next purchase flow succeed instead of ending unpaid.
        BillingClient.approveNextFlow();

        page(activity, 2).findViewById(R.id.plan_subscribe).performClick();

        AppState.settle(() -> text(R.string.premium_billing_succeed_hint).equals(toast()));
        // After the success hint only the new purchase has been removed: one row remains, and its
        // token is the older one.
        assertEquals(1, realm.where(PremiumPurchase.class).findAll().size());
        assertEquals("older", realm.where(PremiumPurchase.class).findFirst().getPurchaseToken());
    }

    @Test
    public void aPurchaseTheServerDoesNotVerifyShowsTheCheckError() throws Exception {
        AppState.signIn("ann@example.com");
        pager();
        BillingClient.approveNextFlow();

        // The token "null" is passed straight to queryPurchase; the server does not verify it,
        // which ends in the check error toast.
        FireswordApp.getAppModel().queryPurchase("firesword_lifetime", "null");

        AppState.settle(() -> text(R.string.premium_purchase_check_erro_hint).equals(toast()));
    }

    @Test
    public void aScreenBackFromTheBackgroundGetsThePurchaseResultsAgain() throws Exception {
        AppState.signIn("ann@example.com");
        ActivityController<PremiumActivityNew_> controller = pagerController();
        // A full round trip through the background comes before the purchase; the cancel hint
        // still reaching the screen and the loading view hiding show that the result handling
        // still works afterwards.
        controller.pause().stop().restart().start().resume();

        page(controller.get(), 0).findViewById(R.id.plan_subscribe).performClick();

        AppState.settle(() -> text(R.string.premium_subscription_cancel_hint).equals(toast()));
        assertEquals(View.GONE, controller.get().loadingView.getVisibility());
    }

    @Test
    public void tileScreenShowsThePricesAndSelectsOneTile() throws Exception {
        PremiumActivity_ activity = tiles();

        assertEquals("$2.99", activity.weeklyPriceText.getText().toString());
        assertEquals("$7.99", activity.monthlyPriceText.getText().toString());
        assertEquals("$59.99", activity.annualPriceText.getText().toString());

        activity.findViewById(R.id.planTwo).performClick();
        // Selecting a tile clears the previous choice: after tapping plans two and three, only the
        // annual tile has the selected background.
        activity.findViewById(R.id.planThree).performClick();

        assertEquals(R.drawable.premium_plan_bg, resOf(activity.weeklyPlanLayout.getBackground()));
        assertEquals(R.drawable.premium_plan_bg, resOf(activity.monthlyPlanLayout.getBackground()));
        assertEquals(R.drawable.premium_plan_select_bg, resOf(activity.annualPlanLayout.getBackground()));
    }

    @Test
    public void tileSubscribeSignedOutOpensSignIn() throws Exception {
        PremiumActivity_ activity = tiles();

        activity.subscribeButton.performClick();

        assertEquals(SigninActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesBothScreensAndTheAppLetsThemGo() throws Exception {
        // The Application's list of lifecycle callbacks, read by reflection, shows that each
        // screen is registered while it lives and is gone after destroy.
        List<?> callbacks = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(),
                "mActivityLifecycleCallbacks");
        for (ActivityController<?> controller : Arrays.asList(pagerController(), tilesController())) {
            Activity activity = controller.get();
            activity.findViewById(R.id.backBtn).performClick();
            assertTrue(activity.isFinishing());
            assertTrue(callbacks.contains(activity));
            // The list still holds the screen after back, while it is finishing; only destroy
            // removes it.
            controller.pause().stop().destroy();
            assertFalse(callbacks.contains(activity));
        }
    }
}
