package com.obdara.deliver.common.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;

/**
 * Full-screen, focusable popup built from a layout. The subclass's views are bound before its
 * constructor body runs.
 */
public class BasePopupWindow extends PopupWindow {

    protected Activity mActivity;

    public BasePopupWindow(Activity activity, int layoutRes) {
        super(LayoutInflater.from(activity).inflate(layoutRes, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mActivity = activity;
        // Transparent: the layouts draw their own dimmed backdrop.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this, getContentView());
    }

    public void show() {
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void showToast(String msg) {
        Ioc.get(IDialog.class).showToastShort(mActivity, msg);
    }
}
