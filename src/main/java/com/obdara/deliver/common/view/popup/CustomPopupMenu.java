/*
 * A full-screen popup that shows one text box over the activity and closes when the surrounding
 * layout is tapped. The constructor binds the views from the inflated content view, and show
 * anchors the popup to the activity's decor view.
 */
package com.obdara.deliver.common.view.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdara.deliver.R;
import com.obdara.deliver.common.util.ShapeUtil;

import net.duohuo.core.util.IUtil;

/**
 * 功能：自定义提示框
 */

public class CustomPopupMenu extends PopupWindow {

    @BindView(R.id.layout)
    View layoutV;
    @BindView(R.id.text)
    public TextView textV;

    protected Activity mActivity;

    public CustomPopupMenu(Activity context) {
        super(LayoutInflater.from(context).inflate(R.layout.custom_popup_menu_view, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Must run before textV is used below, because binding is what fills it.
        ButterKnife.bind(this, getContentView());
        mActivity = context;
        // Focusable, with a non-null background, so the popup receives key events such as back and
        // can be dismissed by them.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ShapeUtil.shapeRect(textV,IUtil.dip2px(context,5),"#ffffff");
    }

    public void show() {
        // Shown at the top of the activity's window with no offset; a tap on layout dismisses it.
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.TOP,0,0);
    }

    @OnClick(R.id.layout)
    public void layoutClick() {
        dismiss();
    }

    /**
     * An empty handler: a tap on text is consumed here and does not close the popup.
     */
    @OnClick(R.id.text)
    public void textClick() {
    }

}
