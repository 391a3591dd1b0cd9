/*
 * A consent dialog built the same way as MsgDialog but with its own layout, its own default button
 * labels and no label setter. It is not cancelable unless the second constructor says so, and its
 * buttons dismiss and report only which one was pressed, without onDisappear. After the message is
 * set, onCreate turns two fixed character ranges of the text into clickable spans, each bound to
 * its own URL through TextClickableSpan, and enables link movement so taps reach them.
 */
package com.obdara.deliver.common.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.obdara.deliver.R;
import com.obdara.deliver.common.util.TextClickableSpan;

import net.duohuo.core.dialog.DialogCallBack;

public class PrivacyDialog extends AlertDialog {

    Context mContext;
    CharSequence content;
    CharSequence title;

    DialogCallBack dialogCallBack;

    public PrivacyDialog(Context context, CharSequence title, CharSequence content, DialogCallBack dialogCallBack) {
        super(context);
        mContext = context;
        this.content = content;
        this.title = title;
        this.dialogCallBack = dialogCallBack;
        // Not cancelable by default, so back presses and outside taps do not close it and one of
        // the buttons must be used.
        setCancelable(false);
        // The transparent background is set here in the constructor, whereas for MsgDialog it is
        // applied by MagDialog.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public PrivacyDialog(Context context, CharSequence title, CharSequence content, boolean cancelable, DialogCallBack dialogCallBack) {
        super(context);
        mContext = context;
        this.content = content;
        this.title = title;
        this.dialogCallBack = dialogCallBack;
        setCancelable(cancelable);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    TextView contentV;
    TextView titleV;
    public TextView cancelV;
    public TextView confirmV;

    /**
     * No method changes these, so the buttons always carry these labels.
     */
    CharSequence negativeButton = "不同意并退出";
    CharSequence positiveButton = "同意";


    @Override
    protected void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_dialog_msg);
        contentV = findViewById(R.id.content);
        titleV = findViewById(R.id.title);
        if (!TextUtils.isEmpty(title)) {
            titleV.setText(title);
        }

        cancelV = findViewById(R.id.cancel);

        confirmV = findViewById(R.id.confirm);

        if (!TextUtils.isEmpty(content)) {
            contentV.setText(content);
        }

        boolean empty = TextUtils.isEmpty(positiveButton);
        confirmV.setVisibility(!empty ? View.VISIBLE : View.GONE);
        confirmV.setText(positiveButton);

        empty = TextUtils.isEmpty(negativeButton);
        cancelV.setVisibility(!empty ? View.VISIBLE : View.GONE);
        cancelV.setText(negativeButton);


        cancelV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike MsgDialog, no onDisappear follows the click report.
                dismiss();

                if (dialogCallBack != null) {
                    dialogCallBack.onClick(DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
        confirmV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogCallBack != null) {
                    dialogCallBack.onClick(DialogInterface.BUTTON_POSITIVE);
                }

            }
        });
        // With no callback the cancel button is hidden, leaving only the confirm button.
        if (dialogCallBack == null) {
            cancelV.setVisibility(View.GONE);
        }

        // 对协议内容设置快捷查阅链接
        if (contentV.getText().length() > 10) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(contentV.getText());
            String userAgreementUrl = "http://policy.example/api/privacyPolicy/userAgreementHtml";
            String privacyPolicyUrl = "http://policy.example/api/privacyPolicy/privacyPolicyHtml";
            // The spans cover characters 8 to 11 and 13 to 16 (the end index is exclusive) of the
            // text currently in the TextView, which may be the layout's own text when content was
            // empty.
            spannableString.setSpan(new TextClickableSpan(mContext, userAgreementUrl), 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextClickableSpan(mContext, privacyPolicyUrl), 13, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what makes the ClickableSpans respond to taps; the transparent
            // highlight stops a colored box showing on press.
            contentV.setMovementMethod(LinkMovementMethod.getInstance());
            contentV.setText(spannableString);
            contentV.setHighlightColor(Color.TRANSPARENT);
            contentV.setGravity(Gravity.LEFT);
        }
    }


    public void show() {
        try {
            // Any failure while showing or dismissing is swallowed and only requests a garbage
            // collection.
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

}
