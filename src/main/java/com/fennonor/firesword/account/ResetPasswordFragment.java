/*
 * Builds the change-password form: email, old password, new password and confirmation fields, each
 * in a TextInputLayout, plus submit, sign-in link, logo, title and back controls. The email field
 * is prefilled from the saved email. Title, logo and typeface from the setters are copied onto the
 * views once, in onCreateView. ResetSubmitListener reads the package-visible email, old and new
 * password fields after isSignupValid passes. setFormEnabled lets the host lock every field and
 * the button.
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
import com.fennonor.firesword.model.FiresswordUtils;

public class ResetPasswordFragment extends Fragment {
    private TextView titleView;
    private String title;
    private ImageView logoView;
    private Drawable logoDrawable;
    private Bitmap logoBitmap;
    private Typeface typeface;
    private TextView loginLink;
    /**
     * These three fields are package-visible for ResetSubmitListener; the confirmation field is
     * read only by isSignupValid.
     */
    EditText emailField;
    EditText oldPasswordField;
    EditText newPasswordField;
    private EditText confirmPasswordField;
    private TextInputLayout emailWrapper;
    private TextInputLayout oldPasswordWrapper;
    private TextInputLayout newPasswordWrapper;
    private TextInputLayout confirmPasswordWrapper;
    private Button submitButton;
    private View backButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_reset_password, container, false);
		
		titleView = (TextView)view.findViewById(R.id.reset_pwd_title);
		loginLink = (TextView)view.findViewById(R.id.signup_login);
		logoView = (ImageView)view.findViewById(R.id.reset_pwd_logo);
        emailField = (EditText)view.findViewById(R.id.signup_email);
        oldPasswordField = (EditText)view.findViewById(R.id.signup_old_password);
        newPasswordField = (EditText)view.findViewById(R.id.signup_new_password);
        confirmPasswordField = (EditText)view.findViewById(R.id.signup_confirm_new_password);
        emailWrapper = (TextInputLayout)view.findViewById(R.id.wrapper_email);
        oldPasswordWrapper = (TextInputLayout)view.findViewById(R.id.wrapper_old_password);
        newPasswordWrapper = (TextInputLayout)view.findViewById(R.id.wrapper_new_password);
        confirmPasswordWrapper = (TextInputLayout)view.findViewById(R.id.wrapper_confirm_new_password);
        submitButton = (Button)view.findViewById(R.id.submit);
        backButton = view.findViewById(R.id.backBtn);
		
        // Prefilled from FiresswordUtils.getSavedEmail; the field stays editable unless
        // setFormEnabled(false) is called.
        emailField.setText(FiresswordUtils.getSavedEmail(getActivity()));

		loginLink.setOnClickListener(new ResetLoginListener(this));
		
		submitButton.setOnClickListener(new ResetSubmitListener(this));
		
		logoView.setOnClickListener(new HideKeyboardOnLogoListener(this));
		titleView.setOnClickListener(new HideKeyboardOnTitleListener(this));
		
		backButton.setOnClickListener(new BackClickListener(this));
		
		// Setters called after this point are not applied to the views.
		applyViews();
		return view;
	}
	
	/**
	 * Only stores the title; it reaches the view when applyViews runs in onCreateView.
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	private void applyTitle() {
		titleView.setText(title);
	}
	
	public void setLogoDrawable(Drawable logoDrawable) {
		this.logoDrawable = logoDrawable;
	}
	
	/**
	 * A drawable takes precedence over a bitmap; with neither, the image from the layout stays.
	 */
	private void applyLogo() {
		if(logoDrawable != null) {
			logoView.setImageDrawable(logoDrawable);
		} else if(logoBitmap != null) {
			logoView.setImageBitmap(logoBitmap);
		}
	}
	
	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}
	
	/**
	 * Each text field and its TextInputLayout wrapper get the same typeface, so floating hints
	 * match the entered text.
	 */
	private void applyTypeface() {
		titleView.setTypeface(typeface);
		loginLink.setTypeface(typeface);
        emailField.setTypeface(typeface);
        oldPasswordField.setTypeface(typeface);
        newPasswordField.setTypeface(typeface);
        confirmPasswordField.setTypeface(typeface);
        emailWrapper.setTypeface(typeface);
        oldPasswordWrapper.setTypeface(typeface);
        newPasswordWrapper.setTypeface(typeface);
        confirmPasswordWrapper.setTypeface(typeface);
        submitButton.setTypeface(typeface);
	}
	
	/**
	 * Requires non-empty old and new passwords and an exact, case-sensitive match with the
	 * confirmation; the email is not checked. Old "a", new "b", confirm "b" passes; confirm "B" or
	 * an empty new password fails.
	 */
	final boolean isSignupValid() {
		return !oldPasswordField.getText().toString().isEmpty()
				&& !newPasswordField.getText().toString().isEmpty()
                && newPasswordField.getText().toString().equals(confirmPasswordField.getText().toString());
	}
	
	/**
	 * Each step touches different views, so this order has no effect on the result.
	 */
	private void applyViews() {
		applyTitle();
		applyTypeface();
		applyLogo();
	}

	/**
	 * Enables or disables the button and the focusability of all four fields together; a null
	 * argument throws on unboxing.
	 */
	public void setFormEnabled(Boolean enabled) {
        if(enabled) {
            submitButton.setEnabled(true);
            emailField.setFocusable(true);
            emailField.setFocusableInTouchMode(true);
            oldPasswordField.setFocusable(true);
            oldPasswordField.setFocusableInTouchMode(true);
            newPasswordField.setFocusable(true);
            newPasswordField.setFocusableInTouchMode(true);
            confirmPasswordField.setFocusable(true);
            confirmPasswordField.setFocusableInTouchMode(true);
        } else {
            submitButton.setEnabled(false);
            emailField.setFocusable(false);
            emailField.setFocusableInTouchMode(false);
            oldPasswordField.setFocusable(false);
            oldPasswordField.setFocusableInTouchMode(false);
            newPasswordField.setFocusable(false);
            newPasswordField.setFocusableInTouchMode(false);
            confirmPasswordField.setFocusable(false);
            confirmPasswordField.setFocusableInTouchMode(false);
        }
	}

}
