/*
 * Submits the forgot-password form. An address without "@" gets a hint toast; otherwise the
 * address goes to SigninActivity.forgotPassword and a reminder toast follows.
 */
package com.fennonor.firesword.account;

import android.view.View;

import com.fennonor.firesword.R;
import com.fennonor.firesword.activity.SigninActivity;
import com.fennonor.firesword.view.Toaster;

class ForgotSubmitListener implements View.OnClickListener {

    final ForgotPasswordFragment fragment;

    ForgotSubmitListener(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Validity comes from isEmailValid, which accepts any non-empty text containing "@".
        if (!fragment.isEmailValid()) {
            Toaster.show(fragment.getActivity().getApplicationContext(), fragment.getActivity().getResources().getString(R.string.wrong_email_hint));
        } else {

            ((SigninActivity) fragment.getActivity()).forgotPassword(fragment.emailField.getText().toString());
            // Shown right after the forgotPassword call returns; no result of that call is checked
            // here.
            Toaster.show(fragment.getActivity().getApplicationContext(), fragment.getActivity().getResources().getString(R.string.remind_email));
        }
    }
}
