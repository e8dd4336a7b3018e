/*
 * Hosts the account screens in one container, switching among sign-in, sign-up, forgot-password,
 * change-password and account fragments, and sends account requests. onCreate builds all five
 * fragments once, caches the loading view and calls initScreens. initScreens shows the sign-in
 * screen when no email is saved and the account screen otherwise, then pushes titles, the logo and
 * a typeface to every fragment. Each request method builds a fresh params map and starts a new
 * AccountRequestTask with a mode number naming the request. The latest task and map replace
 * earlier ones in authTask and params.
 */
package com.fennonor.firesword.activity;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fennonor.firesword.R;
import com.fennonor.firesword.account.AccountFragment;
import com.fennonor.firesword.account.ForgotPasswordFragment;
import com.fennonor.firesword.account.LoginFragment;
import com.fennonor.firesword.account.ResetPasswordFragment;
import com.fennonor.firesword.account.SignupFragment;
import com.fennonor.firesword.model.FiresswordUtils;
import com.fennonor.firesword.model.Theme;
import com.fennonor.firesword.view.LoadingView;
import com.fennonor.firesword.view.Toaster;

import java.util.HashMap;
import java.util.Map;

public class SigninActivity extends AppCompatActivity {
	/**
	 * Records which of the two start screens was chosen last. It is set by showSigninScreen and
	 * showAccountScreen.
	 */
	private boolean showSigninScreen = true;
	private boolean loginEnabled = true;

	LoginFragment signinFragment;
	SignupFragment signupFragment;
	ForgotPasswordFragment forgotPasswordFragment;
	ResetPasswordFragment changePasswordFragment;
	private AccountFragment accountFragment;

	private String signinTitle;
	private String signupTitle;
	private String forgotPasswordTitle;
	private String changePasswordTitle;
	private String accountTitle;

	private Drawable logoDrawable;
	private Typeface typeface;
	private Theme theme;
	private Map params;
	private AccountRequestTask authTask;

	/**
	 * These are the mode numbers passed to AccountRequestTask: 0 for sign-up, 1 for login, 2 for
	 * password change and 3 for forgot password.
	 */
	private final int modeLogin = 1, modeSignup = 0, modePasswordChange = 2, modeForgotPassword = 3;

	LoadingView loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin);

		// The fragments are created once and reused, so each show method swaps in the same
		// instance and settings pushed to it later persist.
		signinFragment = new LoginFragment();
		signupFragment = new SignupFragment();
		forgotPasswordFragment = new ForgotPasswordFragment();
		changePasswordFragment = new ResetPasswordFragment();
		accountFragment = new AccountFragment();

		loadingView = (LoadingView) findViewById(R.id.loadingView);
		loadingView.setText(R.string.loding);

		// This runs after the fragments exist, since it sets their titles, logo and typeface.
		initScreens();
	}

        /**
         * Starts a sign up request
         */
    public void signUp(String username, String password) {
    	// Both values must be non-null or no task is started, while an empty string still passes.
    	if (username != null && password != null) {
            params = new HashMap();
            params.put("email", username);
            params.put("password", password);
            authTask = new AccountRequestTask(this, this, modeSignup);
            authTask.execute(params);
    	}
    }

    public void signIn(String username, String password) {
        // Only the username is checked for null here, and the password is stored as given.
        if (username != null ) {
            params = new HashMap();
            params.put("email", username);
            params.put("password", password);
            authTask = new AccountRequestTask(this, this, modeLogin);
            authTask.execute(params);
        }
    }

    public void forgotPassword(String email) {
        // A null email starts no request.
        if (email != null ) {
            params = new HashMap();
            params.put("email", email);
            authTask = new AccountRequestTask(this, this, modeForgotPassword);
            authTask.execute(params);
        }
    }

    public void changePassword(String token, String oldPass, String newPass) {
        // The request starts only if token is non-null, and the map carries the old and new
        // passwords.
        if (token != null) {
            params = new HashMap();
            params.put("old_pwd", oldPass);
            params.put("new_pwd", newPass);
            authTask = new AccountRequestTask(this, this, modePasswordChange);
            authTask.execute(params);
        }
    }

    /**
     * Google sign-in is a service that cannot be had here: it answers as a service that refuses.
     */
    public void signInWithGoogle() {
        Toaster.show(getApplicationContext(), getResources().getString(R.string.account_error_default_hint));
    }

    /**
     * Facebook sign-in is a service that cannot be had here: it answers as a service that refuses.
     */
    public void signInWithFacebook() {
        Toaster.show(getApplicationContext(), getResources().getString(R.string.account_error_default_hint));
    }

	public void onSignInStarted() {
    }

    public void onSignInFinished() {
    }

    protected void showSigninScreen() {
        showSigninScreen = true;
        // The fragment is swapped in only when the layout has the container, while the flag is
        // updated either way.
        if (findViewById(R.id.fragment_container) != null) {
            showSigninFragment();
        }
    }

    protected void showAccountScreen() {
        showSigninScreen = false;
        if (findViewById(R.id.fragment_container) != null) {
            showAccountFragment();
        }
    }

    /**
     * Replaces the current fragment with signin fragment
     */
    public void showSigninFragment() {
        // replace removes whatever fragment the container holds. commit only schedules the change
        // on the main thread rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, signinFragment).commit();
    }

    /**
     * Replaces the current fragment with forgot password fragment
     */
    public void showForgotPasswordFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, forgotPasswordFragment).commit();
    }

    /**
     * Replaces the current fragment with signup fragment
     */
    public void showSignupFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, signupFragment).commit();
    }

    /**
     * Replaces the current fragment with change password fragment
     */
    public void showChangePasswordFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, changePasswordFragment).commit();
    }

    /**
     * Replaces the current fragment with account fragment
     */
    public void showAccountFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, accountFragment).commit();
    }

    /**
     * Sets the title of the signin option
     */
    protected void setSigninTitle(String title) {
        signinTitle = title;
        // The title is kept in a field and also passed straight to the fragment.
        signinFragment.setTitle(signinTitle);
    }

    /**
     * Sets the title of the signup option
     */
    protected void setSignupTitle(String title) {
        signupTitle = title;
        signupFragment.setTitle(signupTitle);
    }

    /**
     * Sets the title of the forgot password option
     */
    protected void setForgotPasswordTitle(String title) {
        forgotPasswordTitle = title;
        forgotPasswordFragment.setTitle(forgotPasswordTitle);
    }

    /**
     * Sets the title of the change password option
     */
    protected void setChangePasswordTitle(String title) {
        changePasswordTitle = title;
        changePasswordFragment.setTitle(changePasswordTitle);
    }

    /**
     * Sets the title of the account option
     */
    protected void setAccountTitle(String title) {
        accountTitle = title;
        accountFragment.setTitle(accountTitle);
    }

    /**
     * Sets the icon drawable
     */
    protected void setIcon(Drawable drawable) {
        // One drawable goes to all five fragments. The forgot-password and change-password
        // fragments take it through setLogoDrawable instead of setLogo.
        logoDrawable = drawable;
        signinFragment.setLogo(logoDrawable);
        signupFragment.setLogo(logoDrawable);
        forgotPasswordFragment.setLogoDrawable(logoDrawable);
        changePasswordFragment.setLogoDrawable(logoDrawable);
        accountFragment.setLogo(logoDrawable);
    }

    /**
     * Sets the typeface style
     */
    protected void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        signinFragment.setTypeface(typeface);
        signupFragment.setTypeface(typeface);
        forgotPasswordFragment.setTypeface(typeface);
        changePasswordFragment.setTypeface(typeface);
        accountFragment.setTypeface(typeface);
    }

    private void initScreens() {
    	Resources resources = getResources();

    	// An empty saved email selects the sign-in screen, and any other value selects the account
    	// screen.
    	if (FiresswordUtils.getSavedEmail(SigninActivity.this).equals("")) {
            showSigninScreen();
        } else {
            showAccountScreen();
        }

        // Because the commit above is only scheduled, the title, logo and typeface calls below
        // reach the fragment instances before the chosen one is attached.
        theme = Theme.LIGHT;
        setSigninTitle(resources.getString(R.string.signin_hint));
        setSignupTitle(resources.getString(R.string.signup_hint));
        setForgotPasswordTitle(resources.getString(R.string.forgot_pwd_hint));
        setChangePasswordTitle(resources.getString(R.string.change_pwd_hint));
        setAccountTitle(resources.getString(R.string.account_hint));
        setIcon(getResources().getDrawable(R.drawable.firesword_icon));
        // The font is loaded from the app's assets by file name, and createFromAsset throws if the
        // file is missing.
        setTypeface(Typeface.createFromAsset(this.getAssets(), "Montserrat-Medium.ttf"));
    }
}
