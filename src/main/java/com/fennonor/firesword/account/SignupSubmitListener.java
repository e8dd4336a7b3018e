/*
 * Handles submit on the sign-up form. If canSubmit finds a filled email and matching passwords, it
 * calls SigninActivity.signUp with the raw email and password text; the confirmation value is
 * checked but not sent. Otherwise it hides the soft keyboard and shows the signup_wrong message
 * via Toaster on the application context.
 */
package com.fennonor.firesword.account;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fennonor.firesword.R;
import com.fennonor.firesword.activity.SigninActivity;
import com.fennonor.firesword.view.Toaster;

class SignupSubmitListener implements View.OnClickListener {

    final SignupFragment fragment;

    SignupSubmitListener(SignupFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    if(fragment.canSubmit()){
        ((SigninActivity)fragment.getActivity()).signUp(fragment.emailField.getText().toString(),fragment.passwordField.getText().toString());
    }else{
        InputMethodManager inputManager = (InputMethodManager)fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(fragment.getActivity().getWindow().getDecorView().getWindowToken(), 0);
        Toaster.show(fragment.getActivity().getApplicationContext(),fragment.getActivity().getResources().getString(R.string.signup_wrong));

    }
    }
}
