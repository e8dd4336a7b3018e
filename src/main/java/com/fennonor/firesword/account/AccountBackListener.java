/*
 * Handles the back button on the account screen. A click finishes the SigninActivity passed in at
 * construction, which closes the whole activity rather than stepping back one fragment.
 */
package com.fennonor.firesword.account;

import android.view.View;

import com.fennonor.firesword.activity.SigninActivity;

class AccountBackListener implements View.OnClickListener {

    final AccountFragment fragment;
    final SigninActivity activity;

    AccountBackListener(AccountFragment fragment, SigninActivity activity){
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
