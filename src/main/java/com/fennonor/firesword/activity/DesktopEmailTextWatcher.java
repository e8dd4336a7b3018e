/*
 * Keeps the desktop screen's send button in step with the e-mail field by checking the whole text
 * after every edit.
 */
package com.fennonor.firesword.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.fennonor.firesword.model.FiresswordUtils;

/**
 * Enables the send button only while the e-mail is valid.
 */
class DesktopEmailTextWatcher implements TextWatcher {
    /**
     * Read at each edit, so the activity's sendButton must be bound before the first keystroke.
     */
    final DesktopActivity activity;

    DesktopEmailTextWatcher(DesktopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checks the full current text, not the change, so pasting or deleting text is handled the
        // same as typing.
        activity.sendButton.setEnabled(FiresswordUtils.isValidEmail(s.toString()));
    }
}
