/*
 * Handles the upgrade click for a premium account. It starts PremiumActivityNew_ through the
 * fragment's startActivity, using the SigninActivity as the intent's context. On the same screen,
 * the free-plan button uses OpenPremiumListener instead.
 */
package com.fennonor.firesword.account;

import android.content.Intent;
import android.view.View;

import com.fennonor.firesword.activity.PremiumActivityNew_;
import com.fennonor.firesword.activity.SigninActivity;

class UpgradeListener implements View.OnClickListener {

    final AccountFragment fragment;
    final SigninActivity activity;

    UpgradeListener(AccountFragment fragment, SigninActivity activity){
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(activity, PremiumActivityNew_.class));
    }
}
