/*
 * Submits the change-password form. A valid form passes email, old and new password, in that
 * order, to SigninActivity.changePassword. An invalid one closes the keyboard and shows a hint
 * toast.
 */
package com.fennonor.firesword.account;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fennonor.firesword.R;
import com.fennonor.firesword.activity.SigninActivity;
import com.fennonor.firesword.view.Toaster;

class ResetSubmitListener implements View.OnClickListener {

    final ResetPasswordFragment resetFragment;

    ResetSubmitListener(ResetPasswordFragment resetFragment) {
        this.resetFragment = resetFragment;
    }

    @Override
    public void onClick(View view) {
        // Validation covers only the password fields; the email text is passed exactly as entered.
        if(resetFragment.isSignupValid()) {
            ((SigninActivity) resetFragment.getActivity()).changePassword(resetFragment.emailField.getText().toString(), resetFragment.oldPasswordField.getText().toString(), resetFragment.newPasswordField.getText().toString());
        } else {
            // The decor view's window token closes the keyboard whichever field holds focus,
            // before the hint toast appears.
            InputMethodManager imm = (InputMethodManager) resetFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(resetFragment.getActivity().getWindow().getDecorView().getWindowToken(), 0);
            Toaster.show(resetFragment.getActivity().getApplicationContext(), resetFragment.getActivity().getResources().getString(R.string.signup_wrong));
        }
    }
}
