/*
 * A popup that collects a picture-captcha answer. next is dimmed and unclickable while the field
 * is empty, and a tap on it with text present starts the loading indicator. onCaptchaChange runs
 * on every text change, and once during construction to set the starting state.
 */
package com.obdara.deliver.common.view.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.obdara.deliver.R;
import com.obdara.deliver.common.base.BasePopupWindow;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.LoadingIcon;

public class PicCaptchaWindow extends BasePopupWindow {

    @BindView(R.id.next)
    TextView nextV;
    @BindView(R.id.edit)
    TextView editV;
    @BindView(R.id.piccode)
    FrescoImageView piccodeV;
    @BindView(R.id.error)
    View errorV;
    @BindView(R.id.loading)
    View loadingV;

    LoadingIcon loadingIcon;

    public PicCaptchaWindow(Activity context) {
        super(context, R.layout.layout_pic_captcha);
        // Reads loadingV, so the views must already be bound when the superclass constructor
        // returns.
        loadingIcon = new LoadingIcon(loadingV);
        // Lets the window resize when the soft keyboard appears.
        setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        onCaptchaChange();
    }

    @OnTextChanged(R.id.edit)
    public void onCaptchaChange() {
        // With empty text next is unclickable at alpha 0.8; with any text it is clickable at alpha
        // 1.
        nextV.setClickable(!TextUtils.isEmpty(editV.getText().toString()));
        nextV.setAlpha(TextUtils.isEmpty(editV.getText().toString())?0.8f:1);
    }

    @OnClick(R.id.next)
    public void onNext() {
        // Repeat taps are ignored while loading is in progress.
        if (loadingIcon.isLoading()) {
            return;
        }
        if (TextUtils.isEmpty(editV.getText().toString())) {
            Ioc.get(IDialog.class).showToastShort(mActivity, "请填写验证码");
            return;
        }
        loadingIcon.loading();
    }

    @OnClick(R.id.piccode)
    public void onRefreshPic() {
    }

}
