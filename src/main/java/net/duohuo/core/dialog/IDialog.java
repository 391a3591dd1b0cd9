package net.duohuo.core.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;

/**
 * The app's dialogs and toasts. Every showDialog returns the shown dialog, never null.
 */
public interface IDialog {

    Dialog showDialog(Context context, CharSequence title, CharSequence msg, DialogCallBack callBack);

    Dialog showDialog(Context context, CharSequence title, CharSequence msg, CharSequence negativeButton, CharSequence positiveButton, DialogCallBack callBack);

    Dialog showDialog(Context context, CharSequence title, CharSequence msg, CharSequence negativeButton, CharSequence positiveButton, boolean cancelable, DialogCallBack callBack);

    /**
     * One button only.
     */
    Dialog showDialog(Context context, CharSequence title, CharSequence msg, boolean gone, CharSequence positiveButton, DialogCallBack callBack);

    /**
     * May return null when it cannot be shown.
     */
    DialogFragment showProgress(Context context, CharSequence title, CharSequence msg);

    Dialog showItemDialog(Context context, CharSequence tips, CharSequence[] items, DialogCallBack callBack);

    void showToastShort(Context context, CharSequence msg);
}
