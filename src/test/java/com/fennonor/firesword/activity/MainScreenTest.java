/*
 * Tests FireswordMainActivity_ as started from the launch intent: the country and flag shown, data
 * left, account e-mail and version, the power toggle that connects and saves a server, the
 * two-page country picker of free and premium servers, the drawer entries and the shutdown
 * broadcast. Country state is checked three ways: the location text with its flag,
 * getConnectedCountryId, and the country FiresswordUtils has saved. Time runs on the paused main
 * looper, so idle(n) moves the clock n ms and runs whatever falls due, and idle(0) runs only what
 * is already due.
 */
package com.fennonor.firesword.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennonor.firesword.AppState;
import com.fennonor.firesword.R;
import com.fennonor.firesword.account.CountryWrapperFragment;
import com.fennonor.firesword.model.Country;
import com.fennonor.firesword.model.CountryAdapter;
import com.fennonor.firesword.model.FiresswordUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static final String EMAIL = "ann@example.com";
    private final Context app = RuntimeEnvironment.getApplication();
    private FireswordMainActivity_ main;

    @Before
    public void setUp() {
        AppState.reset();
    }

    /** Starts the LAUNCHER activity as the host does. */
    private FireswordMainActivity_ start() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(FireswordMainActivity_.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so each call gives a fresh
        // screen and replaces main; a test that calls start twice then reads the second screen.
        main = Robolectric.buildActivity(FireswordMainActivity_.class, launch).setup().get();
        return main;
    }

    private void signIn(boolean premium) throws Exception {
        AppState.signIn(EMAIL);
        if (premium) {
            AppState.buyMonthlyPlan();
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String drawable(ImageView view) {
        // Gives the name of the resource the drawable was built from, such as nl_flag, so
        // assertions compare names rather than ids.
        return app.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    private String location() {
        return main.locationText.getText() + " " + drawable(main.countryIcon);
    }

    /** Opens the country picker; the selected row connects first, its rotate view shows 3 s. */
    private void openPicker() {
        main.countryIcon.performClick();
        idle(0);
    }

    /** The picker page at that index, where the pager lays it out. */
    private ListView page(int index) {
        ViewGroup pager = (ViewGroup) main.findViewById(R.id.country_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager's children need not be in page order, so a page is found by its left edge:
            // page 1 starts one pager width to the right of page 0.
            if (pager.getChildAt(i).getLeft() == index * pager.getWidth()) {
                return (ListView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + index);
    }

    private String rows(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            s.append(((TextView) row.findViewById(R.id.country_name)).getText()).append(' ')
                    .append(drawable((ImageView) row.findViewById(R.id.signal_icon))).append("; ");
        }
        return s.toString();
    }

    private void choose(int page, int position) {
        ListView list = page(page);
        // The row is taken by child index, so position counts from the first row laid out, which
        // is the page's first row while the list is not scrolled.
        list.performItemClick(list.getChildAt(position), position, 0);
        idle(0);
    }

    private Intent clickDrawerEntry(int position) {
        main.drawerList.performItemClick(main.drawerList.getChildAt(position), position, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Lets the drawer slide to its end, as the frames drawn meanwhile would. */
    private boolean drawerOpen() {
        // idle(1000) lets the slide's time pass, then one computeScroll by hand settles the drawer
        // before isDrawerOpen is read.
        idle(1000);
        main.drawerLayout.computeScroll();
        idle(0);
        return main.drawerLayout.isDrawerOpen(main.drawerPane);
    }

    private boolean vpnPrefKept() {
        return FiresswordUtils.getPrefs(app).contains("pref_vpn");
    }

    @Test
    public void showsTheCountryInUseTheDataLeftAndTheVersion() throws Exception {
        signIn(false);
        start();

        // No country saved: NL and SG both have level 4, the first of them is used.
        assertEquals("Netherlands nl_flag", location());
        assertEquals("Data left: 500 MB", main.dataText.getText().toString());
        assertEquals(EMAIL, main.nameView.getText().toString());
        assertEquals("1.0", main.versionNum.getText().toString());
        assertFalse(main.powerFiresword.isChecked());
    }

    @Test
    public void thePowerToggleConnectsAndDisconnects() {
        start().powerFiresword.performClick();

        // With nothing saved, the toggle connects the country shown, Netherlands, which the
        // assertions give as id 3, and saves both that id and the pref_vpn flag.
        assertEquals("3", main.getConnectedCountryId());
        assertEquals("3", FiresswordUtils.getSavedCountry(app));
        assertTrue(FiresswordUtils.getPrefs(app).getBoolean("pref_vpn", false));
        // The toggle is disabled right after a tap and enabled again within 1000 ms.
        assertFalse(main.powerFiresword.isEnabled());
        idle(1000);
        assertTrue(main.powerFiresword.isEnabled());

        main.powerFiresword.performClick();
        // Turning it off clears the connected id and removes pref_vpn instead of setting it false.
        assertEquals("", main.getConnectedCountryId());
        assertFalse(vpnPrefKept());
    }

    @Test
    public void thePickerListsTheCountriesByNameAndConnectsTheChosenOne() {
        start();
        openPicker();

        // Each page is sorted by name: page 0 holds the free servers, page 1 the premium ones.
        assertEquals("Germany server_signal_3; Netherlands server_signal_4; United States server_signal_2; ",
                rows(page(0)));
        // Premium servers below level 3 show level 3: United Kingdom has level 2.
        assertEquals("Japan server_signal_3; Singapore server_signal_4; United Kingdom server_signal_3; ",
                rows(page(1)));

        // The wait runs out the selected row's first connection;
        // aTapWhileTheSelectionConnectsIsIgnored shows that a tap made before then is ignored.
        idle(3000);
        choose(0, 0);
        assertEquals("Germany de_flag", location());
        assertEquals("2", main.getConnectedCountryId());
        assertEquals("2", FiresswordUtils.getSavedCountry(app));
        // After the choice, the rotate view shows on the newly chosen row.
        assertEquals(View.VISIBLE, page(0).getChildAt(0).findViewById(R.id.rotateView).getVisibility());
    }

    @Test
    public void aPremiumCountryNeedsAPremiumAccount() throws Exception {
        start();
        openPicker();
        idle(3000);

        choose(1, 1);
        // Without a premium account the tap shows the subscription hint, and the country shown
        // stays Netherlands.
        assertEquals(app.getString(R.string.premium_subscription_start_hint), ShadowToast.getTextOfLatestToast());
        assertEquals("Netherlands nl_flag", location());

        signIn(true);
        choose(1, 1);
        assertEquals("Singapore sg_flag", location());
        assertEquals("6", main.getConnectedCountryId());
        assertEquals("6", FiresswordUtils.getSavedCountry(app));
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() {
        start().menuIcon.performClick();
        assertTrue(drawerOpen());

        assertEquals(PremiumActivityNew_.class.getName(), clickDrawerEntry(0).getComponent().getClassName());
        assertEquals(SigninActivity.class.getName(), clickDrawerEntry(1).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), clickDrawerEntry(2).getComponent().getClassName());
        Intent chooser = clickDrawerEntry(3);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.share_text),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        Intent contact = clickDrawerEntry(4);
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals("mailto:support@firesword.example", contact.getDataString());
        // Once the entries have been used, the drawer is closed again.
        assertFalse(drawerOpen());
    }

    @Test
    public void backClosesTheScreen() {
        start().findViewById(R.id.backBtn).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aShutdownClearsTheSavedVpnState() {
        start().powerFiresword.performClick();
        assertTrue(vpnPrefKept());

        // After the shutdown broadcast is delivered, which idle(0) allows, pref_vpn is gone.
        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        idle(0);
        assertFalse(vpnPrefKept());
    }

    @Test
    public void withASavedEmailTheSecondDrawerEntryIsTheAccount() {
        FiresswordUtils.saveEmail(app, EMAIL);
        start();

        // With an e-mail saved before start, entry 1 is titled Account and still opens
        // SigninActivity.
        assertEquals("Account", ((Map) main.drawerList.getAdapter().getItem(1)).get("title"));
        assertEquals(SigninActivity.class.getName(), clickDrawerEntry(1).getComponent().getClassName());
    }

    @Test
    public void aSavedCountryComesFirstAndAnUnknownOneShowsTheFeedError() {
        FiresswordUtils.saveCountry(app, "5");
        start();
        assertEquals("Japan jp_flag", location());
        assertEquals(View.GONE, main.feedError.getVisibility());

        // A saved server the core no longer lists.
        FiresswordUtils.saveCountry(app, "99");
        start();
        // Id 99 matches no listed server, so the feed error shows in place of the feed view.
        assertEquals(View.VISIBLE, main.feedError.getVisibility());
        assertEquals(View.GONE, main.feedView.getVisibility());
    }

    @Test
    public void aTapWhileTheSelectionConnectsIsIgnored() {
        start();
        openPicker();
        // Row 1 of page 0 is Netherlands, the selected country, and its rotate view shows while it
        // connects.
        assertEquals(View.VISIBLE, page(0).getChildAt(1).findViewById(R.id.rotateView).getVisibility());

        choose(0, 0);
        assertEquals("Netherlands nl_flag", location());
        // The saved country is still 3, the selected row, and not Germany's 2.
        assertEquals("3", FiresswordUtils.getSavedCountry(app));
    }

    @Test
    public void openingThePickerAgainListsTheCountriesAgain() {
        start();
        openPicker();
        openPicker();

        // Opening the picker twice does not add a second set of rows: each page still has three.
        assertEquals(3, page(0).getChildCount());
        assertEquals(3, page(1).getChildCount());
    }

    @Test
    public void aPickerGivenACountrySelectsItAndStillConnectsOnceItsViewIsRebuilt() {
        start();
        FragmentManager fragments = main.getSupportFragmentManager();
        // A picker built with "us" is added over the feed, and it selects United States, position
        // 2 of page 0.
        Fragment picker = new CountryWrapperFragment(main, new CountryChangeListener(main), "us", true);
        fragments.beginTransaction().add(R.id.feedView, picker).commitNow();
        idle(0);
        assertEquals(2, page(0).getSelectedItemPosition());

        // Detach and attach destroy and recreate the fragment's view; both the selection and
        // connecting on a choice must survive this.
        fragments.beginTransaction().detach(picker).commitNow();
        fragments.beginTransaction().attach(picker).commitNow();
        idle(3000);
        assertEquals(2, page(0).getSelectedItemPosition());
        choose(0, 0);
        assertEquals("Germany de_flag", location());
    }

    @Test
    public void aServerWithoutStatusShowsTheWeakestSignalOnlyInTheFreeList() {
        start();
        Country unrated = new Country("FR", "9");
        for (boolean premium : new boolean[]{false, true}) {
            // The adapter is used directly on a server built without a status: its row shows
            // server_signal_1 in the free list and server_signal_3 in the premium list, the level
            // that premium rows are raised to.
            View row = new CountryAdapter(main, Arrays.asList(unrated), false, premium)
                    .getView(0, null, new FrameLayout(main));
            assertEquals(premium ? "server_signal_3" : "server_signal_1",
                    drawable((ImageView) row.findViewById(R.id.signal_icon)));
        }
    }
}
