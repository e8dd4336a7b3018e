package com.fennonor.firesword.account;

import android.view.View;

class HostCloseListener implements View.OnClickListener {

    final ForgotPasswordFragment host;

    HostCloseListener(ForgotPasswordFragment host){
        this.host = host;
    }

    @Override
    public void onClick(View view) {
                // Calls finish() on what host.getActivity() returns, with no confirmation.
                host.getActivity().finish();
    }
}
