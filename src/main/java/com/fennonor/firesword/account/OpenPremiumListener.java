/*
 * Opens the premium screen when tapped, launching PremiumActivityNew_ through the owning fragment.
 */
package com.fennonor.firesword.account;

import android.content.Intent;
import android.view.View;

import com.fennonor.firesword.activity.PremiumActivityNew_;
import com.fennonor.firesword.activity.SigninActivity;

class OpenPremiumListener implements View.OnClickListener {

    final AccountFragment owner;
    final SigninActivity signinActivity;

    OpenPremiumListener(AccountFragment owner, SigninActivity signinActivity) {
        this.owner = owner;
        this.signinActivity = signinActivity;
    }

    @Override
    public void onClick(View view) {
        // The sign-in activity serves only as the Intent's context; the activity is started
        // through the fragment.
        owner.startActivity(new Intent(signinActivity, PremiumActivityNew_.class));
    }
}
