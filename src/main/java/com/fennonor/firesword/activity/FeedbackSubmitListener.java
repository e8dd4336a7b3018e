/*
 * Builds one delimited string from the checked feedback items, the free text and the e-mail, and
 * hands it to a new FeedbackSubmitTask stored on the activity.
 */
package com.fennonor.firesword.activity;

import android.view.View;

import com.fennonor.firesword.model.FeedbackItem;

class FeedbackSubmitListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // checked titles joined by "$$$", then text and e-mail separated by "^^^"
        String data = "";
        // Example: items "A" and "B" checked, text "hi" and e-mail "x@y" give
        // "A$$$B$$$^^^hi^^^x@y". With nothing checked, the string starts with "^^^".
        for (FeedbackItem item : activity.feedbackItems)
            if (true == item.isChecked())
                data += item.getTitle() + "$$$";
        activity.loader = new FeedbackSubmitTask(activity);
        activity.loader.execute(
                data
                        + "^^^" + activity.feedbackText.getText()
                        + "^^^" + activity.feedbackEmail.getText()
        );
    }
}
