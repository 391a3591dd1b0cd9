/*
 * Routes the app launch. If agreePrivacy is already stored, it goes straight to next; otherwise it
 * waits for the privacy dialog's button. next then picks the login screen or the main screen. No
 * layout is set on this screen.
 */
package com.obdara.deliver.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.obdara.deliver.common.base.MagBaseActivity;
import com.obdara.deliver.common.view.dialog.PrivacyDialog;
import com.obdara.deliver.login.LoginActivity;
import com.obdara.deliver.login.UserApi;
import com.obdara.deliver.login.bean.UserPreference;

import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.ioc.Ioc;

/**
 * Launch screen: asks once for the privacy agreement, then opens the main screen when logged in,
 * else the login screen.
 */
public class SplashActivity extends MagBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final UserPreference preference = Ioc.get(UserPreference.class);
        // The stored agreement skips the dialog on every later launch.
        if (preference.agreePrivacy) {
            next();
            return;
        }
        // The links of PrivacyDialog cover characters 8-12 and 13-17 of the content.
        new PrivacyDialog(this, "用户协议和隐私政策",
                "请您务必审慎阅读用户协议和隐私政策，了解我们如何收集和使用您的手机号、位置和相机等信息。点击“同意”即表示您已阅读并同意上述条款。",
                new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            preference.agreePrivacy = true;
                            // Commits the flag before leaving, so the dialog is not shown again.
                            preference.commit();
                            next();
                        } else {
                            // Any button other than the positive one closes the splash without
                            // opening another screen.
                            finish();
                        }
                    }

                    @Override
                    public void onDisappear() {
                    }
                }).show();
    }

    private void next() {
        startActivity(new Intent(this, UserApi.checkLogin() ? IndexTabActivity.class : LoginActivity.class));
        // Finishing removes the splash, so going back from the opened screen does not return here.
        finish();
    }
}
