/*
 * Builds the IDialog dialogs from the platform AlertDialog and ProgressDialog. The shorter
 * showDialog forms fill in default labels and cancelability, then call the seven-argument form,
 * which wires one listener to both buttons.
 */
package net.duohuo.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Plain AlertDialog versions; an app subclasses it with its own looks.
 */
public class DialogImpl implements IDialog {

    @Override
    public Dialog showDialog(Context context, CharSequence title, CharSequence msg, DialogCallBack callBack) {
        // Default labels are the cancel word and the confirm word, with the negative label first.
        return showDialog(context, title, msg, "取消", "确定", callBack);
    }

    @Override
    public Dialog showDialog(Context context, CharSequence title, CharSequence msg, CharSequence negativeButton, CharSequence positiveButton, DialogCallBack callBack) {
        return showDialog(context, title, msg, negativeButton, positiveButton, true, callBack);
    }

    @Override
    public Dialog showDialog(Context context, CharSequence title, CharSequence msg, CharSequence negativeButton, CharSequence positiveButton, boolean cancelable, final DialogCallBack callBack) {
        // Both buttons share this listener, and which tells them apart; onDisappear always follows
        // onClick. With a null callBack the buttons only close the dialog.
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            if (callBack != null) {
                callBack.onClick(which);
                callBack.onDisappear();
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable);
        // A null or empty label leaves that button out.
        if (!TextUtils.isEmpty(positiveButton)) {
            builder.setPositiveButton(positiveButton, listener);
        }
        if (!TextUtils.isEmpty(negativeButton)) {
            builder.setNegativeButton(negativeButton, listener);
        }
        return builder.show();
    }

    @Override
    public Dialog showDialog(Context context, CharSequence title, CharSequence msg, boolean gone, CharSequence positiveButton, DialogCallBack callBack) {
        // The empty negative label drops that button and leaves one. gone is not read.
        return showDialog(context, title, msg, "", positiveButton, callBack);
    }

    @Override
    public DialogFragment showProgress(Context context, CharSequence title, CharSequence msg) {
        // The fragment needs an Activity's fragment manager, so any other context gets null and no
        // progress dialog shows.
        if (!(context instanceof Activity)) {
            return null;
        }
        ProgressFragment fragment = new ProgressFragment();
        // Kept as arguments so that a fragment rebuilt by the system can make its dialog again.
        Bundle args = new Bundle();
        args.putCharSequence("title", title);
        args.putCharSequence("msg", msg);
        fragment.setArguments(args);
        fragment.show(((Activity) context).getFragmentManager(), "progress");
        return fragment;
    }

    @Override
    public Dialog showItemDialog(Context context, CharSequence tips, CharSequence[] items, final DialogCallBack callBack) {
        return new AlertDialog.Builder(context)
                .setTitle(tips)
                .setItems(items, (dialog, which) -> {
                    // callBack must not be null here, because it is not checked.
                    callBack.onClick(which);
                    callBack.onDisappear();
                })
                .show();
    }

    @Override
    public void showToastShort(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static class ProgressFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setTitle(getArguments().getCharSequence("title"));
            dialog.setMessage(getArguments().getCharSequence("msg"));
            return dialog;
        }
    }
}
