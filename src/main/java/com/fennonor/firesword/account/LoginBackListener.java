package com.fennonor.firesword.account;

import android.view.View;

class LoginBackListener implements View.OnClickListener {

    final LoginFragment fragment;

    LoginBackListener(LoginFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Calls finish() on what fragment.getActivity() returns, with no confirmation.
        fragment.getActivity().finish();
    }

}
