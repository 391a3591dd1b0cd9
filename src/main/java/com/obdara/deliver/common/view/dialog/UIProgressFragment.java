package com.obdara.deliver.common.view.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * setMsg must run before onCreateDialog, because the message is read once when the dialog is
 * built.
 */
public class UIProgressFragment extends DialogFragment {

    CharSequence msg;

    public void setMsg(CharSequence msg) {
        // Kept in the arguments, which a fragment that the system recreates gets back.
        Bundle args = new Bundle();
        args.putCharSequence("msg", msg);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            msg = getArguments().getCharSequence("msg");
        }
        return new UIProgressDialog(getActivity(), msg);
    }

}
