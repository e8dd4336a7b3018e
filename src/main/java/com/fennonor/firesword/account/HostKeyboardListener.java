/*
 * Hides the soft keyboard on click for the forgot-password fragment, the same way
 * HostKeyboardDismissListener does. It takes the host activity's decor-view window token and asks
 * InputMethodManager to hide input with no flags.
 */
package com.fennonor.firesword.account;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HostKeyboardListener implements View.OnClickListener {

    final ForgotPasswordFragment host;

    HostKeyboardListener(ForgotPasswordFragment host){
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager inputManager = (InputMethodManager)host.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(host.getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }
}
