/*
 * Hides the soft keyboard when the login title is tapped. It asks the host activity's
 * InputMethodManager to hide input for the decor view's window token with no flags. The fragment
 * must be attached.
 */
package com.fennonor.firesword.account;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class LoginTitleKeyboardListener implements View.OnClickListener {

    final LoginFragment fragment;

    LoginTitleKeyboardListener(final LoginFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager inputManager = (InputMethodManager)fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(fragment.getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }
}
