/*
 * Builds the sign-in screen: email and password fields, a submit button, Google and Facebook
 * buttons, and links to sign up, reset the password or go back. onCreateView finds the views and
 * attaches one listener per control, each of which calls into the host activity. It then hides the
 * social buttons unless socialEnabled is true and applies the stored title, typeface and logo.
 * LoginSubmitListener reads emailField and passwordField directly and checks canSubmit before
 * signing in. setInputsEnabled locks or unlocks the form.
 */
package com.fennonor.firesword.account;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennonor.firesword.R;

/**
 * Login screen. Every listener casts the result of getActivity() to SigninActivity, so the fragment must be
 * hosted there.
 */
public class LoginFragment extends Fragment {

  private String title;
  private Drawable logo;
  private Bitmap logoBitmap;
  private Typeface typeface;
  private TextView titleView;
  private ImageView logoView;
  private TextView signUpView;
  private TextView forgotPwdView;
  private Button submitButton;
  /**
   * These fields are package-private so that LoginSubmitListener can read the typed email and
   * password.
   */
  EditText emailField;
  EditText passwordField;
  private View backButton;
  private TextInputLayout emailWrapper;
  private TextInputLayout passwordWrapper;
  /**
   * When this is false, onCreateView hides the Google and Facebook buttons.
   */
  private boolean socialEnabled;
    private ImageButton googleButton;
    private ImageButton facebookButton;


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Retrieve this fragment's layout reference
    View selfView = inflater.inflate(R.layout.fragment_login,
      container, false);
    // Initialize view references
    titleView = (TextView) selfView.findViewById(R.id.title);
    signUpView = (TextView) selfView.findViewById(R.id.signup);
    forgotPwdView = (TextView) selfView.findViewById(R.id.forgotPassword);
    logoView = (ImageView) selfView.findViewById(R.id.logo);

    emailField = (EditText) selfView.findViewById(R.id.email);
      passwordField = (EditText) selfView.findViewById(R.id.password);

    emailWrapper = (TextInputLayout) selfView.findViewById(R.id.wrapper_email);
      passwordWrapper = (TextInputLayout) selfView.findViewById(R.id.wrapper_password);

    submitButton = (Button) selfView.findViewById(R.id.submit);
      googleButton = (ImageButton) selfView.findViewById(R.id.google_login);
      facebookButton = (ImageButton) selfView.findViewById(R.id.facebook_login);
      backButton=selfView.findViewById(R.id.backBtn);
    // Set up button/link listeners
    submitButton.setOnClickListener(new LoginSubmitListener(this));
    googleButton.setOnClickListener(new GoogleLoginListener(this));
    facebookButton.setOnClickListener(new FacebookLoginListener(this));
    forgotPwdView.setOnClickListener(new ForgotPasswordListener(this));
    signUpView.setOnClickListener(new SignUpLinkListener(this));
      // Tapping the logo or the title hides the soft keyboard.
      logoView.setOnClickListener(new LoginLogoKeyboardListener(this));
      titleView.setOnClickListener(new LoginTitleKeyboardListener(this));
      backButton.setOnClickListener(new LoginBackListener(this));

      // INVISIBLE rather than GONE keeps the space of both buttons in the layout.
      if(socialEnabled==false){
          googleButton.setVisibility(View.INVISIBLE);
          facebookButton.setVisibility(View.INVISIBLE);
      }

    applyAllStyles();
    return selfView;
  }

  public void setTitle(final String aTitle) {
    title = aTitle;
  }
  private void applyTitle() {
    titleView.setText(title);
  }

  public void setLogo(final Drawable aDraw) {
    logo = aDraw;
  }
  /**
   * A drawable from setLogo takes priority over logoBitmap. If neither is set, the layout's own
   * image stays.
   */
  private void applyLogo() {
    if (logo != null) {
      logoView.setImageDrawable(logo);
    } else if (logoBitmap != null) {
      logoView.setImageBitmap(logoBitmap);
    }
  }

  public void setTypeface(final Typeface aTypeface) {
    typeface = aTypeface;
  }

    /**
     * Returns true only when both fields hold at least one character. Whitespace counts, so a
     * password of "  " passes. LoginSubmitListener calls this before signIn.
     */
    final boolean canSubmit(){
        return !emailField.getText().toString().isEmpty()&&
                !passwordField.getText().toString().isEmpty();

    }
  /**
   * The Google, Facebook and back buttons do not get the typeface.
   */
  private void applyTypeface() {
    titleView.setTypeface(typeface);
    signUpView.setTypeface(typeface);
    forgotPwdView.setTypeface(typeface);
    emailField.setTypeface(typeface);
      passwordField.setTypeface(typeface);
    emailWrapper.setTypeface(typeface);
      passwordWrapper.setTypeface(typeface);
    submitButton.setTypeface(typeface);
  }
  /**
   * All three steps need the view references from onCreateView, so this runs only after they are
   * found.
   */
  private void applyAllStyles() {
    applyTitle();
    applyTypeface();
    applyLogo();
  }

    /**
     * enabled is a boxed Boolean, so passing null throws when the if unboxes it. Disabling turns
     * off submit and makes both fields unfocusable by key and by touch. The social buttons and the
     * links stay clickable.
     */
    public void setInputsEnabled(Boolean enabled){
        if(enabled){
            submitButton.setEnabled(true);
            emailField.setFocusable(true);
            emailField.setFocusableInTouchMode(true);
            passwordField.setFocusable(true);
            passwordField.setFocusableInTouchMode(true);
        }else{
            submitButton.setEnabled(false);
            emailField.setFocusable(false);
            emailField.setFocusableInTouchMode(false);
            passwordField.setFocusable(false);
            passwordField.setFocusableInTouchMode(false);
        }
    }





}
