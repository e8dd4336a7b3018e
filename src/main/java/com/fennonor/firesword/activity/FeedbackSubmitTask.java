/*
 * Sends the feedback string built by FeedbackSubmitListener on a worker thread and reports the
 * outcome on FeedbackActivity. onPreExecute shows the loader and disables the submit button.
 * submitFeedback posts paramsMap[0] through FiresswordUtils.sendFeedback and counts only a
 * "status" of "200" as success. handleSubmitResult then hides the loader, shows a centred toast,
 * re-enables the button and leaves the screen on success.
 */
package com.fennonor.firesword.activity;

import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennonor.firesword.R;
import com.fennonor.firesword.model.FiresswordUtils;

import go.firesword.Firesword;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackSubmitTask extends AsyncTask<String, Void, Boolean> {
    final FeedbackActivity activity;
    /**
     * Server "info" text copied on a non-200 reply; empty otherwise.
     */
    String info = "";

    @Override
    protected Boolean doInBackground(String... paramsMap) {
        return submitFeedback(paramsMap);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleSubmitResult(result);
    }

    FeedbackSubmitTask(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.submitButton.setEnabled(false);
    }

    protected Boolean submitFeedback(String... paramsMap) {
        Firesword.PostResult result = FiresswordUtils.sendFeedback(paramsMap[0]);
        if (result == null) return false;
        String content = new String(result.getResult());
        if (content == null) return false;
        try {
            JSONObject object = new JSONObject(content);
            String status = object.getString("status");
            // A null result, bad JSON or any other status all give false.
            if (!status.equals("200")) {
                info = object.getString("info");
                return false;
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    protected void handleSubmitResult(boolean succeed) {
        activity.loadingView.setVisibility(View.GONE);
        Toast toast;
        if (succeed)
            toast = Toast.makeText(
                    activity,
                    activity.getResources().getString(R.string.feedback_submit_succeed),
                    Toast.LENGTH_SHORT
            );
        else
            toast = Toast.makeText(
                    activity,
                    activity.getResources().getString(R.string.feedback_submit_fail),
                    Toast.LENGTH_SHORT
            );
        // Enlarges the toast text by assuming the default toast view is a LinearLayout whose first
        // child is its TextView.
        LinearLayout toastLayout = (LinearLayout) toast.getView();
        TextView toastTV = (TextView) toastLayout.getChildAt(0);
        toastTV.setTextSize(20);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        activity.submitButton.setEnabled(true);
        // Only a success calls onBackPressed and leaves the screen; after a failure the typed text
        // stays for another try.
        if (succeed) activity.onBackPressed();
    }
}
