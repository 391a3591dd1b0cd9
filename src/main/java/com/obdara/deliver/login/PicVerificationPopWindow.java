/*
 * Shows a popup with a server-served picture captcha for a given phone number and checks the typed
 * answer with the server. The image URL carries the current time, so each load asks for a fresh
 * image, and tapping the image reloads it. Confirming posts the code and phone to the
 * registerPhoneCode endpoint. When the server accepts them, the typed code goes to the listener
 * the caller set.
 */
package com.obdara.deliver.login;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.obdara.deliver.API;
import com.obdara.deliver.R;
import com.obdara.deliver.common.base.BasePopupWindow;
import com.obdara.deliver.common.util.FrescoResizeUtil;
import com.obdara.deliver.common.util.ShapeUtil;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.LoadingIcon;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;

/**
 * 输入图片验证码的弹窗
 */
public class PicVerificationPopWindow extends BasePopupWindow {

    @BindView(R.id.edit_box)
    View editBoxV;
    @BindView(R.id.edit)
    TextView editV;
    @BindView(R.id.piccode)
    FrescoImageView piccodeV;
    @BindView(R.id.loading)
    View loadingV;
    @BindView(R.id.determine)
    TextView determineV;
    /**
     * Shown over loadingV while the check request runs. It also guards against a second submit.
     */
    LoadingIcon loadingIcon;
    String phone;

    public PicVerificationPopWindow(Activity activity, String phone) {
        super(activity, R.layout.pic_verification_popwindow);
        // Lets the window resize when the soft keyboard opens, keeping the input visible.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        loadingIcon = new LoadingIcon(loadingV);
        this.phone = phone;
        // The "?t=" timestamp makes each URL distinct, so an image cache cannot serve the previous
        // captcha.
        FrescoResizeUtil.loadPic(piccodeV, API.User.picture + "?t=" + System.currentTimeMillis());
        ShapeUtil.shapeRect(editBoxV,IUtil.dip2px(activity,2),"#F7F7F7");
    }

    @OnTextChanged(R.id.edit)
    public void onCaptchaChange() {
        // The confirm button is clickable only while the field holds text. determineClik still
        // checks for empty text itself.
        determineV.setClickable(!TextUtils.isEmpty(editV.getText().toString()));
    }

    @OnClick(R.id.piccode)
    public void refreshPicClik() {
        FrescoResizeUtil.loadPic(piccodeV, API.User.picture + "?t=" + System.currentTimeMillis());
    }

    @OnClick(R.id.cancle)
    public void cancleClick() {
        dismiss();
    }

    @OnClick(R.id.determine)
    public void determineClik() {
        try {
            // Taps are ignored while a check request is pending.
            if (loadingIcon.isLoading()) {
                return;
            }
            if (TextUtils.isEmpty(editV.getText().toString())) {
                Ioc.get(IDialog.class).showToastShort(mActivity, "请填写验证码");
                return;
            }
            loadingIcon.loading();
            Net net = Net.url(API.User.registerPhoneCode);
            net.param("code", editV.getText().toString());
            net.param("phone", phone);
            // The popup's own loadingIcon shows progress, so the request's own progress display is
            // switched off.
            net.showProgress(false);
            net.post(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    // The server message is shown for either outcome. The listener is called only
                    // on success, and only if one was set.
                    loadingIcon.stopLoading();
                    showToast(result.msg());
                    if (result.success() && onVerificationListener != null) {
                        // The text is read again when the response arrives, so any edit made while
                        // waiting is what gets passed on.
                        onVerificationListener.onSuccess(editV.getText().toString());
                    }
                }

                @Override
                public void onError() {
                    super.onError();
                    loadingIcon.stopLoading();
                }
            });

        } catch (Exception e) {
        }
    }

    OnVerificationListener onVerificationListener;

    /**
     * LoginActivity sets this after show(). That works because the listener is only read when a
     * confirm request returns.
     */
    public void setOnVerificationListener(OnVerificationListener onVerificationListener) {
        this.onVerificationListener = onVerificationListener;
    }

    public interface OnVerificationListener {
        void onSuccess(String code);
    }

}
