/*
 * Hides the soft keyboard when a view on the forgot-password fragment is clicked. It passes the
 * window token of the host activity's decor view to InputMethodManager with no flags. The fragment
 * must be attached, because getActivity() is dereferenced.
 */
package com.fennonor.firesword.account;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HostKeyboardDismissListener implements View.OnClickListener {

    final ForgotPasswordFragment host;

    HostKeyboardDismissListener(final ForgotPasswordFragment host){
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager inputManager = (InputMethodManager)host.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(host.getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }
}
