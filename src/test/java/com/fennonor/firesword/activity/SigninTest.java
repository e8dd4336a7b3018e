/*
 * Robolectric tests that walk SigninActivity through sign-up, sign-in, the forgotten-password
 * reminder, a password change, the free and premium account screens and sign-out. Each test starts
 * from AppState.reset. It may then register an account or sign in through FiresswordUtils or
 * AppState, and only after that calls start, so the activity reads that state when it is built.
 * The helpers type into fields and click, and every click waits through AppState.settle until the
 * activity's loading view is gone, so assertions see the finished reply. Results are read from the
 * fragment in fragment_container, the e-mail FiresswordUtils saved, the latest toast and the next
 * started activity.
 */
package com.fennonor.firesword.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennonor.firesword.AppState;
import com.fennonor.firesword.R;
import com.fennonor.firesword.account.AccountFragment;
import com.fennonor.firesword.account.LoginFragment;
import com.fennonor.firesword.account.SignupFragment;
import com.fennonor.firesword.model.FiresswordUtils;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SigninTest {
    /**
     * The one address every test signs up, registers or signs in with; the refusal tests rely on
     * it naming the same account an earlier step created.
     */
    private static final String EMAIL = "ann@example.com";
    /**
     * Set by start, not by setUp, so each test can prepare accounts and sign-in before the
     * activity exists; every helper below needs start to have run first.
     */
    private SigninActivity activity;

    @Before
    public void setUp() {
        // Runs before each test, so every test begins from whatever AppState.reset restores rather
        // than from what the test before it left.
        AppState.reset();
    }

    private void start() {
        // setup() takes the activity through create, start and resume, so its first fragment is
        // attached before the test looks at it.
        activity = Robolectric.buildActivity(SigninActivity.class).setup().get();
    }

    private Fragment shown() {
        // Which screen is showing is judged by the fragment now in fragment_container; tests check
        // it with instanceof, so a subclass of the expected fragment would also pass.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Casts to EditText, so the id must name an editable field of the screen now shown;
     * findViewById gives null for an id outside the current view tree, and setText then throws a
     * NullPointerException.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        // EditText extends TextView, so this reads input fields as well as labels.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view and lets the request, if one was sent, come back. */
    private void click(int id) throws Exception {
        activity.findViewById(id).performClick();
        // loadingView is read straight from the activity's field, so that field must stay visible
        // to this package; the wait ends once the view is GONE, which is how a request counts as
        // answered.
        AppState.settle(() -> activity.loadingView.getVisibility() == View.GONE);
    }

    /**
     * Starts from the login screen: the signup link swaps in the sign-up form, whose three fields
     * are filled before submit; confirm is a separate argument so a test can make it differ from
     * the password.
     */
    private void signUp(String email, String password, String confirm) throws Exception {
        click(R.id.signup);
        type(R.id.signup_email, email);
        type(R.id.signup_password, password);
        type(R.id.signup_confirm_password, confirm);
        click(R.id.submit);
    }

    /**
     * Fills the login fields of the screen now shown, so callers must be on LoginFragment, for
     * example after signUp or after the signup_login link.
     */
    private void signIn(String email, String password) throws Exception {
        type(R.id.email, email);
        type(R.id.password, password);
        click(R.id.submit);
    }

    /** From the account screen's change link. */
    private void changePassword(String old, String password) throws Exception {
        click(R.id.change_pwd);
        // The form is expected to open with the saved address already filled in, so the caller
        // must be signed in before calling this.
        assertEquals(saved(), text(R.id.signup_email));
        type(R.id.signup_old_password, old);
        type(R.id.signup_new_password, password);
        // The new password goes into both the new and the confirm fields, so they always match and
        // only the old password can make the request fail.
        type(R.id.signup_confirm_new_password, password);
        click(R.id.submit);
    }

    private String saved() {
        // The address FiresswordUtils keeps for the application; the tests read "" as signed out
        // and EMAIL as signed in.
        return FiresswordUtils.getSavedEmail(RuntimeEnvironment.getApplication());
    }

    private String string(int id) {
        return activity.getString(id);
    }

    @Test
    public void signUpThenSignInShowsTheFreeAccount() throws Exception {
        start();
        // Signing up does not sign in: the test expects the login form back, not the account
        // screen.
        signUp(EMAIL, "secret", "secret");
        assertTrue(shown() instanceof LoginFragment);

        signIn(EMAIL, "secret");

        assertTrue(shown() instanceof AccountFragment);
        // The address is saved only after the sign-in succeeds.
        assertEquals(EMAIL, saved());
        // The account screen shows the address as the field's hint, not as its text, so getHint is
        // read.
        assertEquals(EMAIL, ((EditText) activity.findViewById(R.id.account_email)).getHint().toString());
        assertEquals(string(R.string.premium_free_plan), text(R.id.plan_type_title));
        // The label, one space, then "500 MB", the same text as Firesword's FREE_ALLOWANCE for an
        // account that is not premium.
        assertEquals(string(R.string.premium_remain_data) + " 500 MB", text(R.id.plan_limit));
        click(R.id.account_upgrade);
        // Upgrade must start PremiumActivityNew_, trailing underscore included;
        // getNextStartedActivity also takes that intent off the shadow's queue.
        assertEquals(PremiumActivityNew_.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndSavesNothing() throws Exception {
        // Registered before start, so only the sign-in request is under test.
        FiresswordUtils.register(EMAIL, "secret");
        start();

        signIn(EMAIL, "guess");

        // The toast carries the exact text Firesword.login returns when the password does not
        // match, not a string resource.
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        // A refused sign-in saves nothing and leaves the login form in place.
        assertEquals("", saved());
        assertTrue(shown() instanceof LoginFragment);
    }

    @Test
    public void forgottenPasswordRemindsAKnownEmailAndRejectsOneWithoutAt() throws Exception {
        FiresswordUtils.register(EMAIL, "secret");
        start();

        // Each round on the reminder form begins with the forgotPassword link; after a sent
        // reminder the login form is back, so the second round clicks it again.
        click(R.id.forgotPassword);
        type(R.id.email, EMAIL);
        click(R.id.submit);
        assertEquals(string(R.string.remind_email), ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof LoginFragment);

        click(R.id.forgotPassword);
        // Without an '@' the address is refused with the wrong_email_hint resource text.
        type(R.id.email, "ann.example.com");
        click(R.id.submit);
        assertEquals(string(R.string.wrong_email_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changingThePasswordSignsOutAndTheNewOneWorks() throws Exception {
        // Signed in before start, so the activity opens on the account screen that holds the
        // change_pwd link; the test expects "secret" to be this account's password.
        AppState.signIn(EMAIL);
        start();

        changePassword("secret", "better");

        // A successful change signs out: the saved address is cleared and the login form shown,
        // matching Firesword.changePassword setting signedIn to null.
        assertEquals("", saved());
        assertTrue(shown() instanceof LoginFragment);
        // Only the new password is tried after the change.
        signIn(EMAIL, "better");
        assertTrue(shown() instanceof AccountFragment);
    }

    @Test
    public void aPremiumAccountShowsItsExpiryUpgradesAndSignsOut() throws Exception {
        AppState.signIn(EMAIL);
        // Taken before the purchase so the expected expiry day, now plus the 30 days of the
        // monthly plan in Firesword's catalogue, can be worked out here.
        long now = System.currentTimeMillis();
        AppState.buyMonthlyPlan();
        start();

        assertEquals(string(R.string.premium_premium_plan), text(R.id.plan_type_title));
        String expiry = new SimpleDateFormat("yyyy-MM-dd").format(now + TimeUnit.DAYS.toMillis(30));
        // Label and date are joined by two spaces, unlike the one space before the free allowance.
        assertEquals(string(R.string.premium_expire_date) + "  " + expiry, text(R.id.plan_limit));
        click(R.id.account_upgrade);
        assertEquals(PremiumActivityNew_.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Sign-out clears the saved address and returns to the login form.
        click(R.id.account_signout);
        assertEquals("", saved());
        assertTrue(shown() instanceof LoginFragment);
    }

    @Test
    public void anEmptyFieldOrADifferingConfirmationSendsNothing() throws Exception {
        start();

        // An empty password is refused with the signin_wrong resource text rather than a message
        // from the server.
        signIn(EMAIL, "");
        assertEquals(string(R.string.signin_wrong), ShadowToast.getTextOfLatestToast());

        // The confirmation differs from the password only in case, and still counts as differing:
        // signup_wrong is shown and the sign-up form stays.
        signUp(EMAIL, "secret", "Secret");
        assertEquals(string(R.string.signup_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof SignupFragment);
    }

    @Test
    public void refusalsShowTheServersMessageOrElseTheDefaultHint() throws Exception {
        // Registered before start, so the sign-up below collides with the existing account.
        FiresswordUtils.register(EMAIL, "secret");
        start();

        signUp(EMAIL, "other", "other");
        // Firesword.register's refusal text for an address already taken, shown as it came.
        assertEquals("This e-mail is already registered", ShadowToast.getTextOfLatestToast());

        // signup_login leads from the sign-up form back to the login form.
        click(R.id.signup_login);
        signIn(EMAIL, "secret");
        // Firesword.changePassword refuses with "Wrong old password", yet the screen is expected
        // to show account_error_default_hint; the address stays saved because nothing signed out.
        changePassword("guess", "better");
        assertEquals(string(R.string.account_error_default_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(EMAIL, saved());
    }
}
