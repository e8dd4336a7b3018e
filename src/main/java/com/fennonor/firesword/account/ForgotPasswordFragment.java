/*
 * Builds the forgot-password form: an email field, a submit button, a link back to sign-in, a
 * logo, a title and a back control, each wired to a click handler. Title, logo and typeface are
 * stored by setters and copied onto the views only once, by applyViews in onCreateView, so they
 * must be set before the view is created. The submit handler calls isEmailValid and reads
 * emailField. setFormEnabled lets the host lock the form.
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

public class ForgotPasswordFragment extends Fragment {
    private TextView titleView;
    private String title;
    private ImageView logoView;
    private Drawable logoDrawable;
    private Bitmap logoBitmap;
    private Typeface typeface;
    private TextView loginLink;
    /**
     * Package-visible so the submit handler can read the entered address.
     */
    EditText emailField;
    private TextInputLayout emailWrapper;
    private Button submitButton;
    private View backButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
		
		titleView = (TextView)view.findViewById(R.id.title);
		loginLink = (TextView)view.findViewById(R.id.login);
		logoView = (ImageView)view.findViewById(R.id.logo);
        emailField = (EditText)view.findViewById(R.id.email);
        emailWrapper = (TextInputLayout)view.findViewById(R.id.wrapper_email);
        submitButton = (Button)view.findViewById(R.id.submit);
        backButton = view.findViewById(R.id.backBtn);
		
		submitButton.setOnClickListener(new ForgotSubmitListener(this));

		loginLink.setOnClickListener(new ForgotLoginListener(this));
		
		logoView.setOnClickListener(new HostKeyboardListener(this));
		titleView.setOnClickListener(new HostKeyboardDismissListener(this));
		
		backButton.setOnClickListener(new HostCloseListener(this));
		
		// Applies the values stored by the setters; setters called after this point do not reach
		// the views.
		applyViews();
		return view;
	}
	
	/**
	 * Only stores the value; it reaches the view when applyViews runs in onCreateView.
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
	
	private void applyTypeface() {
		titleView.setTypeface(typeface);
		loginLink.setTypeface(typeface);
        emailField.setTypeface(typeface);
        emailWrapper.setTypeface(typeface);
        submitButton.setTypeface(typeface);
	}
	
	private void applyViews() {
		applyTitle();
		applyLogo();
		applyTypeface();
	}

	/**
	 * Toggles the submit button and whether the email field can take focus; a null argument throws
	 * NullPointerException on unboxing.
	 */
	public void setFormEnabled(Boolean enabled) {
        if(enabled) {
            submitButton.setEnabled(true);
            emailField.setFocusable(true);
            emailField.setFocusableInTouchMode(true);
        } else {
            submitButton.setEnabled(false);
            emailField.setFocusable(false);
            emailField.setFocusableInTouchMode(false);
        }
	}
	
	/**
	 * Checks only for non-empty text containing "@": "a@" passes, while "abc" and "" fail.
	 */
	final boolean isEmailValid() {
	    return !emailField.getText().toString().isEmpty() && -1 != emailField.getText().toString().indexOf("@");
	}
	
}
