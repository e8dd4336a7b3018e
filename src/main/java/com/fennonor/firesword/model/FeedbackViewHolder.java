/*
 * Caches one feedback row's title and checkbox so that binding a recycled row skips repeated view
 * lookups.
 */
package com.fennonor.firesword.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fennonor.firesword.R;

/**
 * Holds one item_select_feedback row's title and checkbox.
 */
public class FeedbackViewHolder extends RecyclerView.ViewHolder {

    TextView titleView;

    CheckBox checkBox;

    FeedbackViewHolder(FeedbackAdapter adapter, View view) {
        super(view);
        // Both ids must exist in the row layout, or the field stays null and binding fails.
        titleView = (TextView) view.findViewById(R.id.feedback_title);
        checkBox = (CheckBox) view.findViewById(R.id.feedback_check);
    }
}
