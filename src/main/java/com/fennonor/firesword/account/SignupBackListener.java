package com.fennonor.firesword.account;

import android.view.View;

class SignupBackListener implements View.OnClickListener {

    final SignupFragment fragment;

    SignupBackListener(SignupFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Calls finish() on what fragment.getActivity() returns, with no confirmation.
        fragment.getActivity().finish();
    }

}
