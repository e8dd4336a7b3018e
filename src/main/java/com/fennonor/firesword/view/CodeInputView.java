/*
 * Shows codeLength single-character EditText boxes for entering a code, with only the box at
 * currentIndex enabled. A character typed there advances to the next box, and delete in an empty
 * box steps back and clears the previous one. After each non-empty edit, afterTextChanged focuses
 * the first empty box, and dispatchCompletion reports the joined code to the CodeCompleteListener
 * once no box is empty. Boxes are built once in the constructor from styled attributes, and
 * onMeasure and onLayout size and place them by the configured spacing.
 */
package com.fennonor.firesword.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fennonor.firesword.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class CodeInputView extends LinearLayout implements TextWatcher, View.OnKeyListener {
    private CodeCompleteListener completeListener;
    /**
     * Number of boxes built; the boxCount attribute replaces this default, and createBoxes,
     * dispatchCompletion and onMeasure all read it.
     */
    private int codeLength = 4;
    private int boxWidth = 130;
    private int boxHeight = 130;
    private int boxSpacing = 14;
    private int verticalMargin = 14;
    private String inputType = "number";
    private Drawable activeBackground = null;
    private Drawable inactiveBackground = null;
    private boolean finished = false;
    /**
     * Holds the boxes in the same order as the child views, so boxes.get(i) and getChildAt(i) name
     * the same box.
     */
    private List boxes = new ArrayList();
    /**
     * Index of the one enabled, highlighted box; it moves by one per typed character or empty-box
     * delete and stays within 0 to codeLength - 1.
     */
    private int currentIndex = 0;

    Context mContext = null;

    public CodeInputView(Context c, AttributeSet attrs) {
        super(c, attrs);

        // Missing spacing and margin read as 0, replacing the defaults of 14.
        TypedArray array = c.obtainStyledAttributes(attrs, R.styleable.vericationCodeInput);
        codeLength = array.getInt(R.styleable.vericationCodeInput_boxCount, 4);
        boxSpacing = (int) array.getDimension(R.styleable.vericationCodeInput_boxGap, 0);
        verticalMargin = (int) array.getDimension(R.styleable.vericationCodeInput_boxMarginVertical, 0);

        activeBackground = array.getDrawable(R.styleable.vericationCodeInput_focusedBackground);
        inactiveBackground = array.getDrawable(R.styleable.vericationCodeInput_idleBackground);
        // getString returns null when inputType is not set in XML; then no branch in createBoxes
        // matches and each box keeps the visible-password text input type.
        inputType = array.getString(R.styleable.vericationCodeInput_inputType);

        boxWidth = (int) array.getDimension(R.styleable.vericationCodeInput_boxSizeX, boxWidth);
        boxHeight = (int) array.getDimension(R.styleable.vericationCodeInput_boxSizeY, boxHeight);
        array.recycle();
        mContext = c;

        createBoxes();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Builds the boxes, each limited to one character and sharing this view as key listener and
     * text watcher, then enables and focuses only the first.
     */
    private void createBoxes() {
        for (int i = 0; i < codeLength; i++) {
            EditText box = new EditText(this.getContext());

            // create editeText layout params
            LayoutParams params = new LayoutParams(boxWidth, boxHeight);
            params.bottomMargin = verticalMargin;
            params.topMargin = verticalMargin;
            params.leftMargin = boxSpacing;
            params.rightMargin = boxSpacing;
            params.gravity = Gravity.CENTER;

            box.setOnKeyListener(this);

            // first box set active background
            if (i == 0) {
                applyBackground(box, true);

            // other box set inactive background
            } else {
                applyBackground(box, false);
            }

            box.setTextColor(Color.BLACK);
            box.setLayoutParams(params);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});

            // This choice overrides the input type set just above, except for password, which
            // keeps that type and only masks what is shown.
            if ("number".equals(inputType)) {
                box.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if ("password".equals(inputType)) {
                box.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else if ("text".equals(inputType)) {
                box.setInputType(InputType.TYPE_CLASS_TEXT);
            } else if ("phone".equals(inputType)) {
                box.setInputType(InputType.TYPE_CLASS_PHONE);
            }

            box.setId(i);
            box.setEms(1);
            box.addTextChangedListener(this);

            // and add the box
            addView(box, i);
            boxes.add(box);
        }
        // With a codeLength of zero or less no box exists and this step is skipped; otherwise
        // every box is disabled and the first is re-enabled.
        if (boxes.size() > 0) {
            setEnabled(false);
            setBoxEnabled(true, 0);
            focusFirstEmpty();
            // Runs inside the constructor, before the view is attached to a window; the keyboard
            // request is made 100 ms later from a Timer thread.
            requestBoxFocus((EditText) getChildAt(0), true);
        }
    }

    /**
     * delayed true shows the keyboard 100 ms later from a Timer thread; false shows it at once
     * on the calling thread.
     */
    void requestBoxFocus(EditText box, boolean delayed) {
        if (!delayed) {
            InputMethodManager imm = (InputMethodManager) box.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(box, 0);

        } else {
            Timer t = new Timer();
            t.schedule(new ShowKeyboardTask(this, box), 100);
        }
    }

    private void focusFirstEmpty() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            EditText box = (EditText) getChildAt(i);
            if (box.getText().length() < 1) {
                box.requestFocus();
                box.requestFocus();
                break;
            }
        }
    }

    /**
     * A drawable is applied only when it is non-null, so the box otherwise keeps its current
     * background; with a null inactive drawable, a box that was active keeps the active look after
     * focus moves on.
     */
    private void applyBackground(EditText view, boolean isActive) {
        if (inactiveBackground != null && !isActive) {
            view.setBackground(inactiveBackground);
        } else if (activeBackground != null && isActive) {
            view.setBackground(activeBackground);
        }
    }

    /**
     * Joins the first codeLength boxes and stops at the first empty one, e.g. 1, 2, empty, 4 gives
     * no callback while 1, 2, 3, 4 delivers 1234; a filled code that is edited again is reported
     * again.
     */
    private void dispatchCompletion() {
        boolean complete = true;

        StringBuilder code = new StringBuilder();
        for (int i = 0; i < codeLength; i++) {
            EditText v = (EditText) getChildAt(i);
            String s = v.getText().toString();
            if (s.length() == 0) {
                complete = false;
                break;
            } else {
                code.append(s);
            }
        }

        if (complete && completeListener != null) {
            completeListener.onCodeComplete(code.toString());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            v.setEnabled(enabled);
        }
    }

    public void setBoxEnabled(boolean enabled, int index) {
        View v = getChildAt(index);
        v.setEnabled(enabled);
    }

    public void setOnCompleteListener(CodeCompleteListener listener) {
        this.completeListener = listener;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Sizes the row from the first box: with 130 px boxes, spacing 14, margin 14 and four boxes,
     * the width is (130 + 14) * 4 + 14 - 28 = 562, that is four boxes and three gaps, and the
     * height is 130 + 2 * 14 = 158.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        if (count > 0) {
            View tempView = getChildAt(0);
            int ht = tempView.getMeasuredHeight();
            int wt = tempView.getMeasuredWidth();
            ht += verticalMargin * 2;
            wt = (wt + boxSpacing) * codeLength + boxSpacing;

            setMeasuredDimension(
                    resolveSize((wt - boxSpacing * 2), widthMeasureSpec),
                    resolveSize(ht, heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.setVisibility(View.VISIBLE);
            int widthSpec = child.getMeasuredWidth();
            int heightSpec = child.getMeasuredHeight();

            int left = i * (boxSpacing + widthSpec);
            int top = verticalMargin;

            child.layout(left, top, left + widthSpec, top + heightSpec);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence cs, int start, int count, int after) {

    }

    /**
     * when editText are filled, focus the next edittext and change status to active.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The watcher is shared by all boxes, so it assumes the edit happened in the box at
        // currentIndex; start 0 with a count of at least 1 means a character went in, while
        // setText("") gives count 0 and does not advance.
        if ((start == 0) && (count >= 1)) {
            // At the last box the index stays put; otherwise, e.g. with four boxes, typing in box
            // 2 enables, focuses and highlights box 3, while box 2 is set inactive and disabled.
            if (currentIndex != boxes.size() - 1) {
                currentIndex += 1;
                setBoxEnabled(true, currentIndex);
                ((EditText) boxes.get(currentIndex)).requestFocus();

                // active status background
                applyBackground((EditText) boxes.get(currentIndex), true);

                // inactive status background
                applyBackground((EditText) boxes.get(currentIndex - 1), false);
                setBoxEnabled(false, currentIndex - 1);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deletions and the clearing done in onKey leave an empty box, so they neither move focus
        // nor check completion.
        if (s.length() != 0) {
            focusFirstEmpty();
            dispatchCompletion();
        }
    }

    /**
     * Listen to del keyboard, when delete clicked, clear input and focus the previous view.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        EditText box = (EditText) v;
        // Acts only when delete is pressed in an empty box; in a filled box the key falls through
        // and the EditText removes the character itself.
        if (keyCode == KeyEvent.KEYCODE_DEL && box.getText().length() == 0) {
            int action = event.getAction();
            // Only the key-down half of a press moves back, so one press steps back one box rather
            // than two.
            if (currentIndex != 0 && action == KeyEvent.ACTION_DOWN) {
                currentIndex -= 1;
                setBoxEnabled(true, currentIndex);
                ((EditText) boxes.get(currentIndex)).requestFocus();

                // active status background
                applyBackground((EditText) boxes.get(currentIndex), true);

                // inactive status background
                applyBackground((EditText) boxes.get(currentIndex + 1), false);
                ((EditText) boxes.get(currentIndex)).setText("");
                setBoxEnabled(false, currentIndex + 1);
            }
        }
        return false;
    }
}
