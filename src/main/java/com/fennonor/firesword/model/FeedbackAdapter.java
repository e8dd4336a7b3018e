/*
 * RecyclerView adapter that shows each FeedbackItem's title beside a checkbox and remembers
 * checked rows by position in checkedItems. onBindViewHolder sets each checkbox from that set,
 * then attaches an ItemCheckedChangeListener built from this adapter and the row's position; the
 * two listeners are only stored through their setters.
 */
package com.fennonor.firesword.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennonor.firesword.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class FeedbackAdapter  extends RecyclerView.Adapter {

    private Context mContext;

    ArrayList items;

    FeedbackSelectListener selectionListener;

    FeedbackCheckListener checkListener;

    /**
     * Holds row positions, not items, so contains(position) in onBindViewHolder decides each
     * checkbox's state.
     */
    Set checkedItems = new HashSet();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.newFeedbackHolder(parent, viewType);
    }

    public FeedbackAdapter(Context context, ArrayList items) {
        this.mContext = context;
        this.items = items;
    }

    public FeedbackViewHolder newFeedbackHolder(ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_feedback, parent, false);
       return new FeedbackViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FeedbackViewHolder) {

            // Before the checkbox is set from checkedItems its listener is removed, so setChecked
            // on a recycled holder cannot fire the listener still bound to the holder's previous
            // position; a listener for this position is attached afterwards.
            FeedbackItem item = getItemAt(position);

            ((FeedbackViewHolder) holder).titleView.setText(item.getTitle());

            ((FeedbackViewHolder) holder).checkBox.setOnCheckedChangeListener(null);
            ((FeedbackViewHolder) holder).checkBox.setChecked(checkedItems.contains(position)); //set check as per selection

            ((FeedbackViewHolder) holder).checkBox.setOnCheckedChangeListener(new ItemCheckedChangeListener(this, position));

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setSelectionListener(FeedbackSelectListener listener) {
        selectionListener = listener;
    }

    public void setCheckListener(FeedbackCheckListener listener) { checkListener = listener;}

    /**
     * items is a raw list, so each element must be a FeedbackItem or this cast throws
     * ClassCastException.
     */
    private FeedbackItem getItemAt(int position) {
        return (FeedbackItem) items.get(position);
    }
}
