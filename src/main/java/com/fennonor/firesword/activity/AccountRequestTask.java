/*
 * Runs one account request off the main thread and reflects it in SigninActivity's UI.
 * onPreExecute shows the loading view, hides the keyboard and disables the form for the chosen
 * mode. doRequest then calls the matching FiresswordUtils request on a worker thread and parses
 * the JSON reply into response and errorMessage. handleResult runs back on the main thread: it
 * hides the loader, re-enables the same form, and either switches screens or shows a toast. The
 * mode fixed in the constructor selects the branch in all three steps, so one task instance serves
 * one request.
 */
package com.fennonor.firesword.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fennonor.firesword.R;
import com.fennonor.firesword.model.FiresswordUtils;
import com.fennonor.firesword.view.Toaster;

import go.firesword.Firesword;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs an account request; mode 0 signs up, 1 signs in,
 * 2 changes the password and 3 resets a forgotten password.
 */
class AccountRequestTask extends AsyncTask<Map, Void, Boolean> {
    /**
     * Parsed "info" object of the last reply. The sign-up, sign-in and reset branches set it; the
     * change-password branch does not.
     */
    JSONObject response;
    /**
     * Server message taken from the "msg" of response when the status is not "200". It stays null
     * otherwise, and handleResult then falls back to the default hint.
     */
    String errorMessage;
    final SigninActivity activity;
    private String tag = null;
    private int mode;
    private final SigninActivity context;
    Resources resources;

    @Override
    protected Boolean doInBackground(Map... paramsMap) {
        return doRequest(paramsMap);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    AccountRequestTask(SigninActivity activity, SigninActivity context, int mode) {
        this.activity = activity;
        this.mode = mode;
        this.context = context;
        // Resources are read from context once, at construction.
        this.resources = this.context.getResources();
    }

    @Override
    protected void onPreExecute() {
        activity.loadingView.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);
        switch (this.mode) {
            case 0:
                activity.signupFragment.setInputsEnabled(false);
                break;
            case 1:
                activity.signinFragment.setInputsEnabled(false);
                break;
            case 2:
                activity.changePasswordFragment.setFormEnabled(false);
                break;
            case 3:
                activity.forgotPasswordFragment.setFormEnabled(false);
                break;
            default:
                break;
        }
    }

    protected Boolean doRequest(Map... paramsMap) {
        // Only the first map is read. Its keys depend on mode: "email" and "password", or
        // "old_pwd" and "new_pwd", or just "email".
        Map params = paramsMap[0];
        switch (this.mode) {
            case 0: // sign up
                if (params == null || params.isEmpty()) return false;
                String email = (String) params.get("email");
                String password = (String) params.get("password");
                if (email == null || password == null) return false;
                Firesword.PostResult result = FiresswordUtils.register(email, password);
                if (result == null) return false;
                String content = new String(result.getResult());
                if (content == null) return false;
                try {
                    JSONObject object = new JSONObject(content);
                    // The reply carries a "status" string and an "info" field whose text is itself
                    // JSON, so info is parsed a second time. Example: status "200" returns true;
                    // any other status, such as "400", copies the "msg" of info into errorMessage
                    // and returns false.
                    String status = object.getString("status");
                    response = new JSONObject(object.getString("info"));
                    if (!status.equals("200")) {
                        errorMessage = response.getString("msg");
                        return false;
                    }
                    return true;
                } catch (JSONException e) {
                    // A malformed reply falls through to the break and ends in false with no
                    // errorMessage.
                    e.printStackTrace();
                }
                break;
            case 1: // sign in
                if (params == null || params.isEmpty()) return false;
                email = (String) params.get("email");
                password = (String) params.get("password");
                if (email == null || password == null) return false;
                result = FiresswordUtils.login(email, password);
                if (result == null) return false;
                content = new String(result.getResult());
                if (content == null) return false;
                try {
                    JSONObject object = new JSONObject(content);
                    String status = object.getString("status");
                    response = new JSONObject(object.getString("info"));
                    if (!status.equals("200")) {
                        errorMessage = response.getString("msg");
                        return false;
                    }
                    // Only a successful sign-in stores the e-mail. SubscribeClickListener reads it
                    // back through getSavedEmail to decide whether a user is signed in.
                    FiresswordUtils.saveEmail(context, email);
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2: // change password
                result = FiresswordUtils.changePassword(
                        (String) params.get("old_pwd"),
                        (String) params.get("new_pwd")
                );
                if (result == null) return false;
                content = new String(result.getResult());
                if (content == null) return false;
                try {
                    JSONObject object = new JSONObject(content);
                    String status = object.getString("status");
                    // A non-200 status here sets no errorMessage, so the user sees the default
                    // hint.
                    if (!status.equals("200")) return false;
                    // Success clears the saved e-mail, so the user must sign in again.
                    // handleResult then opens the sign-in screen.
                    FiresswordUtils.clearEmail(context);
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3: // forgot password
                if (params == null || params.isEmpty()) return false;
                email = (String) params.get("email");
                if (email == null) return false;
                result = FiresswordUtils.resetPassword(email);
                if (result == null) return false;
                content = new String(result.getResult());
                if (content == null) return false;
                try {
                    JSONObject object = new JSONObject(content);
                    String status = object.getString("status");
                    // Unlike the sign-up and sign-in branches, "info" is read here as a nested
                    // object, not as a string to parse again.
                    response = object.getJSONObject("info");
                    if (!status.equals("200")) {
                        errorMessage = response.getString("msg");
                        return false;
                    }
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                return false;
        }
        return false;
    }

    protected void handleResult(Boolean result) {
        // Runs on the main thread after doRequest. Every mode re-enables the form that
        // onPreExecute disabled, whatever the result.
        activity.loadingView.setVisibility(View.GONE);
        switch (this.mode) {
            case 0:
                activity.signupFragment.setInputsEnabled(true);
                if (result) activity.showSigninFragment();
                break;
            case 1:
                activity.signinFragment.setInputsEnabled(true);
                if (result) activity.showAccountFragment();
                break;
            case 2:
                activity.changePasswordFragment.setFormEnabled(true);
                if (result) activity.showSigninFragment();
                break;
            case 3:
                activity.forgotPasswordFragment.setFormEnabled(true);
                if (result) activity.showSigninFragment();
                break;
            default:
                break;
        }
        // On failure the toast shows errorMessage if it is non-empty, else
        // R.string.account_error_default_hint. A JSON error or a failed password change, for
        // example, ends in the default hint.
        if (!result) {
            if (errorMessage != null && !errorMessage.equals(""))
                Toaster.show(
                        activity.getApplicationContext(),
                        errorMessage
                );
            else
                Toaster.show(
                        activity.getApplicationContext(),
                        activity.getResources().getString(R.string.account_error_default_hint)
                );
        }
    }
}
