/*
 * An AlertDialog that shows a title, a message and up to two buttons from the ui_dialog_msg layout
 * and reports clicks to a DialogCallBack. The constructors and setButtons only store values;
 * onCreate, which runs on first show, applies them, so they must be set before showing. Each
 * button dismisses first, then tells the callback which button was pressed and that the dialog is
 * gone. show and dismiss swallow any exception or error.
 */
package com.obdara.deliver.common.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obdara.deliver.R;

import net.duohuo.core.dialog.DialogCallBack;

public class MsgDialog extends AlertDialog {

    Context mContext;
    CharSequence content;
    CharSequence title;

    /**
     * Cleared only by the constructor taking isGone.
     */
    boolean showCancel = true;

    DialogCallBack dialogCallBack;

    public MsgDialog(Context context, CharSequence title, CharSequence content, DialogCallBack dialogCallBack) {
        super(context);
        mContext = context;
        this.content = content;
        this.title = title;
        this.dialogCallBack = dialogCallBack;

    }

    public MsgDialog(Context context, CharSequence title, CharSequence content, boolean cancelable, DialogCallBack dialogCallBack) {
        super(context);
        mContext = context;
        this.content = content;
        this.title = title;
        this.dialogCallBack = dialogCallBack;
        setCancelable(cancelable);
    }


    public MsgDialog(Context context, CharSequence title, boolean isGone, CharSequence content, DialogCallBack dialogCallBack) {
        super(context);
        mContext = context;
        this.content = content;
        this.title = title;
        this.dialogCallBack = dialogCallBack;
        this.showCancel = false;

    }


    TextView contentV;
    TextView titleV;
    public TextView cancelV;
    public TextView confirmV;

    /**
     * Defaults used when setButtons is never called.
     */
    CharSequence negativeButton = "取消";
    CharSequence positiveButton = "确定";


    @Override
    protected void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_dialog_msg);
        contentV = findViewById(R.id.content);
        titleV = findViewById(R.id.title);
        // An empty or null title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            titleV.setText(title);
        }

        cancelV = findViewById(R.id.cancel);
        // The final cancel visibility comes from the negative-label check below and then from the
        // null-callback check at the end.
        cancelV.setVisibility(showCancel ? View.VISIBLE : View.GONE);

        confirmV = findViewById(R.id.confirm);

        if (!TextUtils.isEmpty(content)) {
            contentV.setText(content);
        }

        boolean empty = TextUtils.isEmpty(positiveButton);
        // An empty label hides the button rather than showing a blank one: setButtons("", "OK")
        // gives a single confirm button.
        confirmV.setVisibility(!empty ? View.VISIBLE : View.GONE);
        confirmV.setText(positiveButton);

        empty = TextUtils.isEmpty(negativeButton);
        cancelV.setVisibility(!empty ? View.VISIBLE : View.GONE);
        cancelV.setText(negativeButton);


        cancelV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the callback runs with this dialog already
                // closed.
                dismiss();

                if (dialogCallBack != null) {
                    dialogCallBack.onClick(DialogInterface.BUTTON_NEGATIVE);
                    dialogCallBack.onDisappear();
                }
            }
        });
        confirmV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogCallBack != null) {
                    dialogCallBack.onClick(DialogInterface.BUTTON_POSITIVE);
                    dialogCallBack.onDisappear();
                }

            }
        });
        // Without a callback the cancel button is hidden whatever its label; confirm still shows
        // and only dismisses.
        if (dialogCallBack == null) {
            cancelV.setVisibility(View.GONE);
        }

    }

    public void setButtons(CharSequence negativeButton, CharSequence positiveButton) {
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;


    }


    public void show() {
        try {
            // A failure while showing is swallowed and only requests a garbage collection; the
            // caller gets no signal.
            super.show();
        } catch (Exception | Error e) {
            System.gc();
        }

    }

    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception | Error e) {
            System.gc();
        }

    }

    /**
     * Only takes effect before the first show, because onCreate reads content once.
     */
    public void setContent(String content) {
        this.content = content;
    }

}
