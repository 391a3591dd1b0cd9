package net.duohuo.core.dialog;

public interface DialogCallBack {

    /**
     * which: DialogInterface.BUTTON_POSITIVE (-1) confirms, BUTTON_NEGATIVE (-2) cancels; for
     * an item dialog the row index.
     */
    void onClick(int which);

    /**
     * Follows onClick once the dialog has closed.
     */
    void onDisappear();
}
