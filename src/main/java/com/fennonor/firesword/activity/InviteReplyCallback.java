/*
 * Parses the invite-code reply on the handler's thread and either moves on to the main screen or
 * shows why the code was refused.
 */
package com.fennonor.firesword.activity;

import android.os.Handler;
import android.os.Message;

import com.fennonor.firesword.R;
import com.fennonor.firesword.view.Toaster;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to useInviteCode: status "200" opens the main screen. Otherwise the server's
 * message, or the default hint, is shown and the last box is enabled again, as before the code
 * was applied.
 */
class InviteReplyCallback implements Handler.Callback {
    final InviteCodeInputActivity activity;

    InviteReplyCallback(InviteCodeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // This default hint is kept whenever the reply cannot be parsed or lacks a message.
        String message = activity.getResources().getString(R.string.account_error_default_hint);
        try {
            // A null obj becomes the text "null", which fails to parse, so the default hint is
            // shown.
            JSONObject reply = new JSONObject(String.valueOf(msg.obj));
            if (reply.getString("status").equals("200")) {
                activity.openMainActivity();
                return true;
            }
            // The info field holds JSON as a string, so it is parsed a second time to reach msg.
            message = new JSONObject(reply.getString("info")).getString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Re-enables only the last input box, at index childCount minus one.
        activity.codeInput.setBoxEnabled(true, activity.codeInput.getChildCount() - 1);
        Toaster.show(activity.getApplicationContext(), message);
        // Returns true on every path, marking the message as handled.
        return true;
    }
}
