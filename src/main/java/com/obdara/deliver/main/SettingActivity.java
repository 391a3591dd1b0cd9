/*
 * Settings screen for reminder toggles, the image cache size and clearing, policy pages and
 * logout. onCreate sets the voice and order toggles from UserPreference and shows the current
 * cache size. Toggling either one posts both states to the notice setting API and saves them to
 * the preference only when the call succeeds. Clearing the cache and logging out each wait for a
 * confirmation dialog, and the cache is deleted on a background task that reports back on the UI
 * thread.
 */
package com.obdara.deliver.main;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdara.deliver.API;
import com.obdara.deliver.R;
import com.obdara.deliver.UrlScheme;
import com.obdara.deliver.common.base.MagBaseActivity;
import com.obdara.deliver.common.util.OnClickUtil;
import com.obdara.deliver.common.util.ShapeUtil;
import com.obdara.deliver.login.UserApi;
import com.obdara.deliver.login.bean.UserPreference;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.text.DecimalFormat;

import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.Constants;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.IUtil;

public class SettingActivity extends MagBaseActivity {

    @BindView(R.id.voice_remind)
    ToggleButton voiceRemindV;
    @BindView(R.id.user_order_remind)
    ToggleButton userOrderRemidV;
    @BindView(R.id.withdraw_remind)
    ToggleButton withdrawRemindV;
    @BindView(R.id.cache_size)
    TextView cacheSizeV;
    @BindView(R.id.app_version_name)
    TextView appVersionNameV;
    @BindView(R.id.tv_logout)
    TextView tvLogoutV;

    /**
     * Shared preference object from Ioc; its hasVoice and hasCall set the toggles and are
     * committed after a successful notice update.
     */
    UserPreference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        setTitle("设置");
        //绘制底部按钮颜色
        ShapeUtil.shapeRectShadow(tvLogoutV, "#2BACFE", "#57E4FF", IUtil.dip2px(this, 4), GradientDrawable.Orientation.LEFT_RIGHT);

        preference = Ioc.get(UserPreference.class);
        voiceRemindV.setChecked(preference.hasVoice);
        userOrderRemidV.setChecked(preference.hasCall);
        // The version label is a fixed string, not read from the package.
        appVersionNameV.setText("1.0.5");
        // Passing 0 shows the measured cache size with nothing added.
        cacheSize(0);
    }


    @OnClick({R.id.voice_remind, R.id.user_order_remind})
    public void remindClick(View btn) {
        // Both flags are sent on every click, whichever toggle was tapped: "1" for on and "2" for
        // off. The btn argument is not read.
        Net net = Net.url(API.Setting.noticeSetting);
        net.param("voice_notice", voiceRemindV.isChecked() ? "1" : "2");
        net.param("order_notice",  userOrderRemidV.isChecked() ?"1" : "2");
        net.post(new Task<Result>(){
            @Override
            public void onResult(Result result) {
                // Only a successful response updates and commits the stored flags.
                if (result.success()){
                    preference.hasVoice = voiceRemindV.isChecked();
                    preference.hasCall = userOrderRemidV.isChecked();
                    preference.commit();
                }
            }
        });
    }


    /**
     * Shows the main image file cache size in megabytes plus num, to one decimal. Example:
     * 3,670,016 bytes is 3.5 MB, shown as 3.5M. A negative size leaves the label unchanged, and so
     * does any exception, which is swallowed.
     */
    private void cacheSize(float num) {
        try {
            long cacheSize = Fresco.getImagePipelineFactory().getMainFileCache().getSize();
            if (cacheSize < 0) {
                return;
            }
            DecimalFormat format = new DecimalFormat("0.0");
            String size = format.format(cacheSize / 1024f / 1024f + num);
            // A small negative total such as -0.04 formats as -0.0, which is shown as 0.0 instead.
            if (size.equals("-0.0")) {
                size = "0.0";
            }
            cacheSizeV.setText(size + "M");
        } catch (Exception e) {
        }
    }


    @OnClick(R.id.clear_cache)
    public void clearCacheClick(View btn) {
        // Nothing is deleted unless the positive button is chosen.
        Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "你确定删除缓存文件吗？", new DialogCallBack() {
            @Override
            public void onClick(int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Clearing runs off the UI thread. doInUI shows 0.0M and the success toast
                    // unless clearing threw.
                    ThreadWorker.execute(new net.duohuo.core.thread.Task(getActivity()) {
                        // Set in the background step and read in doInUI. An exception in any of
                        // the three deletions sets it and skips the deletions after the failing
                        // one.
                        boolean failed;

                        @Override
                        public void doInBackground() {
                            super.doInBackground();
                            try {
                                Fresco.getImagePipeline().clearCaches();
                                FileUtil.deleteDir(FileUtil.getExternalFilesDir(Constants.FILE_CACHE_NET));
                                FileUtil.deleteDir(FileUtil.getExternalFilesDir("webview"));
                            } catch (Exception e) {
                                failed = true;
                            }
                        }

                        @Override
                        public void doInUI(Object transfer, Integer type) {
                            // On failure the label is measured again, since part of the cache may
                            // already be gone; on success it is set to 0.0M without measuring.
                            if (failed) {
                                cacheSize(0);
                                SettingActivity.this.showToast("清除失败!");
                                return;
                            }
                            cacheSizeV.setText("0.0M");
                            SettingActivity.this.showToast("清除成功!");
                        }
                    });
                }
            }

            @Override
            public void onDisappear() {
            }
        });
    }

    @OnClick(R.id.user_privacy_layout)
    public void userPrivacyLayoutClick(){
        // Opens API.Web.privacyPolicy through UrlScheme; the agreement item below does the same
        // with its own address.
        UrlScheme.toUrl(this, API.Web.privacyPolicy);
    }



    @OnClick(R.id.user_agree_layout)
    public void userAgreeLayoutClick(){
        UrlScheme.toUrl(this, API.Web.userAgreement);
    }

    @OnClick(R.id.tv_logout)
    public void tvLogoutClick(){
        // Taps within 1000 ms of the previous one are ignored; logout itself waits for the
        // dialog's positive button.
        if (OnClickUtil.isFastDoubleClick(1000))
            return;
        Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "确定退出登录吗？", new DialogCallBack() {

            @Override
            public void onClick(int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // UserApi.logout performs the sign-out; this screen changes no state of its
                    // own here.
                    new UserApi(getActivity()).logout();
                }
            }

            @Override
            public void onDisappear() {
            }
        });
    }
}
