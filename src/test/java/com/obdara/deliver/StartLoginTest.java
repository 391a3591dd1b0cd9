package com.obdara.deliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdara.deliver.common.view.VerificationCodeView;
import com.obdara.deliver.login.LoginActivity;
import com.obdara.deliver.login.UserApi;
import com.obdara.deliver.login.ValidatePhoneCodeActivity;
import com.obdara.deliver.main.IndexTabActivity;
import com.obdara.deliver.main.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start (privacy consent, then login or the tabs) and the login by SMS code. */
public class StartLoginTest extends AppHarness {

    // Privacy consent on the first start, then login or the tabs by the saved login.
    @Test
    public void firstStartAsksConsentThenOpensLogin() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.confirm));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Agreed once: the next start asks nothing and, logged in, goes to the tabs.
        login(APPROVED);
        assertEquals(IndexTabActivity.class.getName(), launch());

        // After a restart the kept session still opens the rider's own personal centre.
        restartApp();
        assertEquals(IndexTabActivity.class.getName(), launch());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        IndexTabActivity tabs = Robolectric.buildActivity(IndexTabActivity.class).setup().get();
        click(((ViewGroup) tabs.findViewById(R.id.tab_bar)).getChildAt(1));
        TextView name = tabs.findViewById(R.id.user_name);
        waitFor(() -> name.getText().toString().equals("王师傅") && noCalls());
        assertTrue(UserApi.checkLogin());
        // Logged out, the next start opens the login screen.
        new UserApi(tabs).logout();
        waitFor(() -> !UserApi.checkLogin());
        restartApp();
        assertEquals(LoginActivity.class.getName(), launch());
    }

    // With no answer from the server, a login or register fails once, and a logout still logs out.
    @Test
    public void unansweredLoginFailsOnceAndLogoutStillLogsOut() throws Exception {
        int[] fails = {0};
        UserApi.LoginCallBack callBack = new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
            }

            @Override
            public void onLoginFail() {
                fails[0]++;
            }
        };
        login(APPROVED);
        String phoneLogin = API.User.phoneLogin, register = API.User.register, logout = API.User.logout;
        API.User.phoneLogin = API.User.register = API.User.logout = "http://127.0.0.1:1/";
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            new UserApi(from).loginByPhone(APPROVED, "1234", "phoneLogin", callBack);
            new UserApi(from).registerLoginByPhone(APPROVED, "1234", "王师傅", "", callBack);
            // A call's answer is posted before the call ends.
            waitFor(AppHarness::noCalls);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, fails[0]);
            new UserApi(from).logout();
            waitFor(() -> !UserApi.checkLogin());
        } finally {
            API.User.phoneLogin = phoneLogin;
            API.User.register = register;
            API.User.logout = logout;
        }
        restartApp();
        assertEquals(LoginActivity.class.getName(), launch());
    }

    /** The launcher, agreed to if it asks: the screen it opens. */
    private static String launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent.isShowing()) {
            click(consent.findViewById(R.id.confirm));
        }
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void decliningConsentLeaves() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    // Phone, picture captcha (wrong, refreshed, right), SMS code (resent), then the tabs.
    @Test
    public void logInWithCaptchaAndSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(APPROVED);
        click(login.findViewById(R.id.login));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The picture loads in the app's session once its window shows, which Robolectric never
        // reports for a popup; a wrong answer keeps the popup open.
        content.findViewById(R.id.piccode).onVisibilityAggregated(true);
        waitFor(() -> !call("_stub/captcha").isEmpty());
        ((TextView) content.findViewById(R.id.edit)).setText("WRONG");
        click(content.findViewById(R.id.determine));
        waitFor(() -> content.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
        assertTrue(popup.isShowing());
        // Refreshing draws a new captcha; its answer sends the SMS code and opens the code screen.
        String before = call("_stub/captcha");
        click(content.findViewById(R.id.piccode));
        waitFor(() -> !call("_stub/captcha").equals(before));
        ((TextView) content.findViewById(R.id.edit)).setText(call("_stub/captcha"));
        click(content.findViewById(R.id.determine));
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent toCode = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(ValidatePhoneCodeActivity.class.getName(), toCode.getComponent().getClassName());

        ValidatePhoneCodeActivity codeScreen = Robolectric.buildActivity(ValidatePhoneCodeActivity.class, toCode).setup().get();
        waitFor(() -> ((TextView) codeScreen.findViewById(R.id.tips)).getText().toString().equals("后重发"));
        // Resending the code passes a new picture check first.
        click(codeScreen.findViewById(R.id.tips));
        PopupWindow resend = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        resend.getContentView().findViewById(R.id.piccode).onVisibilityAggregated(true);
        waitFor(() -> !call("_stub/captcha").isEmpty());
        ((TextView) resend.getContentView().findViewById(R.id.edit)).setText(call("_stub/captcha"));
        click(resend.getContentView().findViewById(R.id.determine));
        waitFor(() -> !resend.isShowing());
        VerificationCodeView codeView = codeScreen.findViewById(R.id.codeview);
        String sms = call("_stub/sms?phone=" + APPROVED);
        for (int i = 0; i < sms.length(); i++) {
            ((EditText) codeView.getChildAt(i)).setText(sms.substring(i, i + 1));
        }
        click(codeScreen.findViewById(R.id.next_login_text));
        Intent result = shadowOf(codeScreen).getResultIntent();
        assertEquals(sms, result.getStringExtra("code"));

        shadowOf(login).receiveResult(toCode, Activity.RESULT_OK, result);
        waitFor(login::isFinishing);
        assertTrue(UserApi.checkLogin());
        assertEquals(IndexTabActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
