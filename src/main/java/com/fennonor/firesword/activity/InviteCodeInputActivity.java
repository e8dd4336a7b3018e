/*
 * Lets the user enter an invite code and sends it to a config service in a background request. The
 * request's reply comes back through handler, whose callback holds this activity. The code view,
 * back button and confirm button each get a listener holding this activity. useInviteCode reuses
 * one shared headers map. openMainActivity starts the main screen. onDestroy releases the app
 * session and hides the soft keyboard.
 */
package com.fennonor.firesword.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennonor.firesword.R;
import com.fennonor.firesword.model.ApiRequestTask;
import com.fennonor.firesword.model.AppSession;
import com.fennonor.firesword.view.CodeInputView;

import java.util.HashMap;
import java.util.Map;

public class InviteCodeInputActivity extends FragmentActivity {

    CodeInputView codeInput;
    ImageView backButton;
    TextView confirmButton;
    String inputCode = "";

    /**
     * The handler is built on the thread that creates the activity, so ApiRequestTask replies are
     * handled there by InviteReplyCallback.
     */
    Handler handler = new Handler(new InviteReplyCallback(this));
    String authToken = "";
    /**
     * This map is shared across requests and is cleared and refilled on each useInviteCode call.
     */
    Map headers = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_input);

        codeInput = (CodeInputView) findViewById(R.id.inviteCodeInput);
        backButton = (ImageView) findViewById(R.id.backBtn);
        confirmButton = (TextView) findViewById(R.id.confirmBtn);

        codeInput.setOnCompleteListener(new InviteCodeChangeListener(this));
        backButton.setOnClickListener(new InviteCodeSubmitClickListener(this));
        confirmButton.setOnClickListener(new ApplyInviteClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void openMainActivity(){
        // The main screen is started without finishing this activity, so it stays on the back
        // stack.
        Intent intent = new Intent(this, FireswordMainActivity_.class);
        startActivity(intent);
    }

    void useInviteCode(String code){
        // Clearing first keeps a previous code's header from being sent with a new one.
        headers.clear();
        headers.put("X-Firesword-DEVICE-ID", "test_deviceId");
        headers.put("X-Firesword-Activate-Code", code);
        // The task receives the auth token, the handler for the reply, the number 1 and the
        // headers. start() runs it, so this method returns before any reply arrives.
        ApiRequestTask apiTask = new ApiRequestTask("http://config.service.example:5000/useinvitecode",
                authToken, handler, 1, headers);
        apiTask.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The session is released on every destroy, including when the activity is recreated.
        AppSession.release(getApplication());
        hideKeyboard();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is active and a focused view with a
        // window token exists. Otherwise the method does nothing.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
