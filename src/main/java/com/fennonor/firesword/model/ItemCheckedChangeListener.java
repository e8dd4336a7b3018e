/*
 * Attached to one row's checkbox. On every change it first updates the adapter's checkedItems set
 * of positions, then tells the adapter's check listener and its selection listener, so both see
 * the updated state.
 */
package com.fennonor.firesword.model;

import android.widget.CompoundButton;

/**
 * Keeps the adapter's checkedItems in step with one row's checkbox, then tells the adapter's check
 * and selection listeners.
 */
class ItemCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final FeedbackAdapter adapter;

    /**
     * Fixed when the listener is created, so it must be replaced when the row is bound to another
     * position.
     */
    final int position;

    ItemCheckedChangeListener(FeedbackAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            adapter.checkedItems.add(position);
        } else {
            adapter.checkedItems.remove(position);
        }

        // The item is looked up at the stored position after checkedItems has been updated.
        FeedbackItem item = (FeedbackItem) adapter.items.get(position);
        // Either listener may be unset; each is told only when present.
        if (adapter.checkListener != null) {
            adapter.checkListener.onCheckChanged(buttonView, isChecked, position, item);
        }
        if (adapter.selectionListener != null) {
            adapter.selectionListener.onItemSelected(buttonView, position, item);
        }
    }
}
