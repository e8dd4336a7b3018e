/*
 * Handles submit on the login form. When canSubmit reports both fields filled, it passes the raw,
 * untrimmed email and password strings to SigninActivity.signIn. Otherwise it hides the soft
 * keyboard and shows the signin_wrong message through Toaster, using the application context. The
 * fragment must be attached to a SigninActivity, or the getActivity() calls or the cast fail.
 */
package com.fennonor.firesword.account;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fennonor.firesword.R;
import com.fennonor.firesword.activity.SigninActivity;
import com.fennonor.firesword.view.Toaster;

class LoginSubmitListener implements View.OnClickListener {

    final LoginFragment fragment;

    LoginSubmitListener(LoginFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if(fragment.canSubmit()){
            ((SigninActivity)fragment.getActivity()).signIn(fragment.emailField.getText().toString(),fragment.passwordField.getText().toString());
        }else{
            InputMethodManager inputManager = (InputMethodManager)fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(fragment.getActivity().getWindow().getDecorView().getWindowToken(), 0);
            Toaster.show(fragment.getActivity().getApplicationContext(),fragment.getActivity().getResources().getString(R.string.signin_wrong));

        }
    }
}
