/*
 * Timer task scheduled by CodeInputView.requestBoxFocus that asks the input method manager to show
 * the soft keyboard for one box; it runs on the Timer's thread, not the UI thread.
 */
package com.fennonor.firesword.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {

    final CodeInputView codeView;

    final EditText box;

    ShowKeyboardTask(CodeInputView codeView, EditText box) {
        this.codeView = codeView;
        this.box = box;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) box.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(box, 0);
    }
}
