/*
 * Supplies the app's dialog implementation to the core dialog framework by overriding DialogImpl's
 * show methods. Message dialogs are built as MsgDialog, with button labels set before show because
 * MsgDialog only reads them when its content is created. Each gets a transparent window background
 * so the layout draws its own frame, and is returned already shown. Progress goes through a
 * UIProgressFragment, and choice lists through MsgItemDialog.
 */
package com.obdara.deliver.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;

import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.DialogImpl;

public class MagDialog extends DialogImpl {
    public MagDialog() {

    }

    @Override
    public Dialog showDialog(Context context, CharSequence title, CharSequence msg, CharSequence negativeButton, CharSequence positiveButton, DialogCallBack callBack) {
        // setButtons must come before show, since MsgDialog applies the labels in onCreate on
        // first show.
        MsgDialog dialog = new MsgDialog(context, title, msg, callBack);
        dialog.setButtons(negativeButton, positiveButton);
        dialog.getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        return dialog;
    }


    @Override
    public Dialog showDialog(Context context, CharSequence title, CharSequence msg, CharSequence negativeButton, CharSequence positiveButton, boolean cancelable, DialogCallBack callBack) {
        MsgDialog dialog = new MsgDialog(context, title, msg, cancelable, callBack);
        dialog.setButtons(negativeButton, positiveButton);
        dialog.getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        return dialog;
    }

    @Override
    public Dialog showDialog(Context context, CharSequence title, CharSequence msg, boolean gone, CharSequence positiveButton, DialogCallBack callBack) {
        MsgDialog dialog = new MsgDialog(context,
                title, gone, msg, callBack);

        // An empty negative label hides the cancel button, leaving only the positive one.
        dialog.setButtons("", positiveButton);
        dialog.getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        return dialog;
    }

    @Override
    public DialogFragment showProgress(Context context, CharSequence title, CharSequence msg) {
        try {
            UIProgressFragment progressFragment = new UIProgressFragment();
            progressFragment.setMsg(msg);

            // The context must be an Activity, and the message doubles as the fragment tag; any
            // exception or error, such as a non-Activity context or a null msg, returns null, so
            // callers must handle null.
            progressFragment.show(((Activity) context).getFragmentManager(), msg.toString());
            return progressFragment;
        } catch (Exception | Error e) {
            return null;
        }
    }


    @Override
    public Dialog showItemDialog(Context context, CharSequence tips, CharSequence[] items, DialogCallBack callBack) {
        // The title is the fixed string shown, and tips becomes the message line.
        MsgItemDialog dialog = new MsgItemDialog(context, "提示", tips, items, callBack);
        dialog.show();
        return dialog;
    }


}
