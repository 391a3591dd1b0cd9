/*
 * Shows a modal dialog whose only content is a spinner, with a line of text under it when a
 * message is given. The constructor keeps the message, and onCreate builds the view in code.
 */
package com.obdara.deliver.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdara.deliver.common.util.ShapeUtil;

import net.duohuo.core.util.IUtil;

/**
 * Modal spinner with an optional message, shown while a request runs.
 */
public class UIProgressDialog extends Dialog {

    private final CharSequence msg;

    public UIProgressDialog(Context context, CharSequence msg) {
        super(context);
        this.msg = msg;
        // Must run before any content is set, which is why it is in the constructor and not in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window leaves only the rounded box built in onCreate visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int pad = IUtil.dip2px(context, 16);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth(IUtil.dip2px(context, 100));
        ShapeUtil.shapeRect(box, IUtil.dip2px(context, 8), "#CC000000");
        box.addView(new ProgressBar(context));
        // A null or empty msg leaves the spinner alone in the box.
        if (!TextUtils.isEmpty(msg)) {
            TextView msgV = new TextView(context);
            msgV.setTextColor(Color.WHITE);
            msgV.setTextSize(14);
            msgV.setPadding(0, pad / 2, 0, 0);
            msgV.setText(msg);
            box.addView(msgV);
        }
        setContentView(box);
    }
}
