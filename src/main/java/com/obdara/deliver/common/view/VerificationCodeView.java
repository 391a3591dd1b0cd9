/*
 * Builds a row of four single-digit number boxes and reports the code they hold. A text watcher
 * moves focus forward after a digit, and a key listener handles backspace in an empty box by
 * clearing and focusing the box before it. Both paths end in onCodeChange, which reads the boxes
 * through getResult and notifies the listener. The boxes are the only children and are added in
 * index order, so getChildAt(index ± 1) always finds a neighbouring box.
 */
package com.obdara.deliver.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obdara.deliver.common.util.ShapeUtil;

import net.duohuo.core.util.IUtil;

/**
 * SMS code input: one box per digit. Focus moves on after a digit and back on backspace in an
 * empty box.
 */
public class VerificationCodeView extends LinearLayout {

    public interface OnCodeFinishListener {
        void onTextChange(View view, String content);

        void onComplete(View view, String content);
    }

    /**
     * Number of boxes and the result length at which onComplete fires; getCodeLength returns it.
     */
    private static final int NUMBER = 4;

    private OnCodeFinishListener onCodeFinishListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = IUtil.dip2px(context, 48);
        int margin = IUtil.dip2px(context, 8);
        for (int i = 0; i < NUMBER; i++) {
            // Captured copy of i, so each watcher and key listener knows the position of its own
            // box.
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(22);
            box.setPadding(0, 0, 0, 0);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Caps each box at one character, so a box holds either nothing or one digit.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            ShapeUtil.shapeRect(box, IUtil.dip2px(context, 4), "#F7F7F7");
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The last box (index 3) has no next box, so focus stays there after its
                    // digit.
                    if (s.length() > 0 && index < NUMBER - 1) {
                        getChildAt(index + 1).requestFocus();
                    }
                    // Also runs on deletions, including the setText("") from the key listener, so
                    // the listener hears shorter codes too.
                    onCodeChange();
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only a delete key-down in an already empty box goes back; in a filled box
                    // the event is not consumed, so the box deletes its own digit.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && ((EditText) v).length() == 0 && index > 0) {
                        EditText previous = (EditText) getChildAt(index - 1);
                        previous.setText("");
                        previous.requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(box, params);
        }
    }

    private void onCodeChange() {
        if (onCodeFinishListener == null) {
            return;
        }
        String result = getResult();
        onCodeFinishListener.onTextChange(this, result);
        // Counts filled boxes, not positions: digits 1, 2 and 3, then 4 typed in the last box,
        // give "1234" and fire onTextChange and then onComplete.
        if (result.length() == NUMBER) {
            onCodeFinishListener.onComplete(this, result);
        }
    }

    public int getCodeLength() {
        return NUMBER;
    }

    public String getResult() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < NUMBER; i++) {
            // An empty box adds nothing, so boxes "1", "", "3" and "4" yield "134".
            sb.append(((EditText) getChildAt(i)).getText());
        }
        return sb.toString();
    }

    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        this.onCodeFinishListener = onCodeFinishListener;
    }
}
