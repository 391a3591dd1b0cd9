/*
 * An AlertDialog listing choices from an array, one inflated row per item, under a title and a tip
 * line with a cancel control. Each row carries its index as a tag; a tap passes that index to the
 * DialogCallBack and then signals onDisappear. The cancel control only dismisses, without
 * notifying the callback.
 */
package com.obdara.deliver.common.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdara.deliver.R;

import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.util.IUtil;

public class MsgItemDialog extends AlertDialog {

    Context context;
    CharSequence tips;
    CharSequence title;
    CharSequence[] items;

    DialogCallBack dialogCallBack;

    public MsgItemDialog(Context context, CharSequence title, CharSequence tips, CharSequence[] items, DialogCallBack dialogCallBack) {
        super(context);
        this.context = context;
        this.title = title;
        this.tips = tips;
        this.items = items;
        this.dialogCallBack = dialogCallBack;
    }

    @Override
    protected void onCreate(@org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_dialog_item_msg);
        TextView  tipsV = findViewById(R.id.tips);
        tipsV.setText(tips);
        TextView titleV = findViewById(R.id.title);
        titleV.setText(title);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout choiceLayout = findViewById(R.id.choicelayout);
        // items must be non-null; an empty array shows no rows.
        for (int i = 0; i < items.length; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_item_text, null);
            ((TextView) view.findViewById(R.id.text)).setText(items[i]);
            choiceLayout.addView(view);
            view.setOnClickListener(itemClick);
            // The index is stored as a boxed Integer and read back by itemClick.
            view.setTag(i);
            IUtil.touchAlpha(view);
        }


    }

    View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position is 0-based, so tapping the third row gives 2; dialogCallBack must be
            // non-null here, and no dismiss call is made on this path.
            int position = (int) v.getTag();
            dialogCallBack.onClick(position);
            dialogCallBack.onDisappear();

        }
    };


    /**
     * Any failure while showing or dismissing is swallowed and only requests a garbage collection.
     */
    public void show() {
        try {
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
