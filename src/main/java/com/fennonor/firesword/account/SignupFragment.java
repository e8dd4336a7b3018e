/*
 * Builds the registration screen: email, password and confirm-password fields, a submit button, a
 * link back to sign-in, and a back button. onCreateView finds the views and gives each control its
 * listener; the logo and the title both hide the keyboard. It then applies the title, typeface and
 * logo stored by the setters, which show only if set before the view exists. SignupSubmitListener
 * checks canSubmit and reads emailField and passwordField directly. setInputsEnabled locks or
 * unlocks the three fields and submit together.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.fennonor.firesword.R;

/**
 * Sign-up screen. Its listeners cast the result of getActivity() to SigninActivity, so the fragment must be
 * hosted there.
 */
public class SignupFragment extends Fragment {

  private String title;
  private Drawable logo;
  private Bitmap logoBitmap;
  private Typeface typeface;
  private TextView titleView;
  private ImageView logoView;
  private TextView loginLinkView;
    private View backButton;
  private Button submitButton;
  /**
   * These fields are package-private so that SignupSubmitListener can read the entered email and
   * password. confirmPasswordField stays private and is read only by canSubmit.
   */
  EditText emailField;
    EditText passwordField;
    private EditText confirmPasswordField;
    private TextInputLayout emailWrapper;
    private TextInputLayout passwordWrapper;
    private TextInputLayout confirmWrapper;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
    // Retrieve this fragment's layout reference
    View selfView = inflater.inflate(R.layout.fragment_signup, container,
      false);
    // Initialize view references
    titleView = (TextView) selfView.findViewById(R.id.signup_title);
    loginLinkView = (TextView) selfView.findViewById(R.id.signup_login);
    logoView = (ImageView) selfView.findViewById(R.id.signup_logo);
    emailField = (EditText) selfView.findViewById(R.id.signup_email);
      passwordField = (EditText) selfView.findViewById(R.id.signup_password);
      confirmPasswordField = (EditText) selfView.findViewById(R.id.signup_confirm_password);
    // findViewById searches only selfView, so these ids can share names with the login layout
    // without clashing.
    emailWrapper = (TextInputLayout) selfView.findViewById(R.id.wrapper_email);
      passwordWrapper = (TextInputLayout) selfView.findViewById(R.id.wrapper_password);
      confirmWrapper = (TextInputLayout) selfView.findViewById(R.id.wrapper_confirm_password);
      submitButton = (Button) selfView.findViewById(R.id.submit);
      backButton=selfView.findViewById(R.id.backBtn);
    // Set up button/link listeners
    loginLinkView.setOnClickListener(new SignupLoginLinkListener(this));
    submitButton.setOnClickListener(new SignupSubmitListener(this));
      logoView.setOnClickListener(new SignupLogoKeyboardListener(this));
      titleView.setOnClickListener(new SignupTitleKeyboardListener(this));
      backButton.setOnClickListener(new SignupBackListener(this));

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
   * A drawable from setLogo takes priority over logoBitmap. If neither is set, the layout's image
   * is kept.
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
  private void applyTypeface() {
    titleView.setTypeface(typeface);
      loginLinkView.setTypeface(typeface);
    emailField.setTypeface(typeface);
      passwordField.setTypeface(typeface);
      confirmPasswordField.setTypeface(typeface);
    emailWrapper.setTypeface(typeface);
      passwordWrapper.setTypeface(typeface);
      confirmWrapper.setTypeface(typeface);
    submitButton.setTypeface(typeface);
  }
  /**
   * All three steps use view references found in onCreateView, so this must run after them.
   */
  private void applyAllStyles() {
    applyTitle();
    applyTypeface();
    applyLogo();
  }

    /**
     * A null Boolean throws when the if unboxes it. Disabling stops submit and makes all three
     * fields unfocusable. The login link and the back button still respond.
     */
    public void setInputsEnabled(Boolean enabled){
        if(enabled){
            submitButton.setEnabled(true);
            emailField.setFocusable(true);
            emailField.setFocusableInTouchMode(true);
            passwordField.setFocusable(true);
            passwordField.setFocusableInTouchMode(true);
            confirmPasswordField.setFocusable(true);
                confirmPasswordField.setFocusableInTouchMode(true);
        }else{
            submitButton.setEnabled(false);
            emailField.setFocusable(false);
            emailField.setFocusableInTouchMode(false);
            passwordField.setFocusable(false);
            passwordField.setFocusableInTouchMode(false);
            confirmPasswordField.setFocusable(false);
            confirmPasswordField.setFocusableInTouchMode(false);
        }
    }

    /**
     * Requires a non-empty email, a non-empty password and an exact, case-sensitive match with the
     * confirmation. For example, "abc" against "abc " fails because the trailing space counts.
     * Values made only of whitespace pass the emptiness checks.
     */
    final boolean canSubmit(){
        return !emailField.getText().toString().isEmpty()&&
                !passwordField.getText().toString().isEmpty()&&
                passwordField.getText().toString().equals(confirmPasswordField.getText().toString());

    }






}
