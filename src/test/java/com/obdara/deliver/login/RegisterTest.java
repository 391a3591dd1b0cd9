/*
 * Walks a new rider through registration on the real screens, handing each screen's result back to
 * the one before it by hand, and then checks the account on the server. A second test opens both
 * policy pages from the register screen and checks that the server serves them.
 */
package com.obdara.deliver.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obdara.deliver.API;
import com.obdara.deliver.AppHarness;
import com.obdara.deliver.R;
import com.obdara.deliver.main.IndexTabActivity;
import com.obdara.deliver.web.CommonWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppHarness {

    // Name, phone, site code and agreement, then captcha, SMS code, register, bind site, tabs.
    @Test
    public void registerBindsTheSiteAndOpensTheTabs() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.to_apply));
        // Register is opened for a result, which the login screen receives later.
        Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        ((EditText) register.findViewById(R.id.name)).setText("新骑手");
        ((EditText) register.findViewById(R.id.phone)).setText("13900000009");
        ((EditText) register.findViewById(R.id.identification_code)).setText("SITE001");
        click(register.findViewById(R.id.register_text));
        // The agreement box starts unticked, so the first press is refused with this toast.
        assertEquals("请阅读并同意用户协议及隐私政策", ShadowToast.getTextOfLatestToast());

        click(register.findViewById(R.id.cheeck));
        click(register.findViewById(R.id.register_text));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Robolectric never reports the popup's window as shown, so the picture captcha is made to
        // load by hand; its answer is then read from the stub.
        popup.findViewById(R.id.piccode).onVisibilityAggregated(true);
        waitFor(() -> !call("_stub/captcha").isEmpty());
        ((TextView) popup.findViewById(R.id.edit)).setText(call("_stub/captcha"));
        click(popup.findViewById(R.id.determine));
        waitFor(() -> shadowOf(register).peekNextStartedActivityForResult() != null);
        Intent toCode = shadowOf(register).getNextStartedActivityForResult().intent;
        assertEquals(ValidatePhoneCodeActivity.class.getName(), toCode.getComponent().getClassName());

        // The code screen is skipped: register is handed the SMS code the stub sent to this phone.
        shadowOf(register).receiveResult(toCode, Activity.RESULT_OK,
                new Intent().putExtra("code", call("_stub/sms?phone=13900000009")));
        assertTrue(register.isFinishing());
        // Login receives register's result and finishes once its calls have been answered.
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        waitFor(login::isFinishing);
        assertEquals(IndexTabActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The request goes through the app's own session, so userHome answers for the rider just
        // registered.
        JSONObject me = JSON.parseObject(call("api/delivery/userHome")).getJSONObject("data");
        assertEquals("新骑手", me.getString("name"));
        // A true bind shows that the site code SITE001 took effect.
        assertTrue(me.getBooleanValue("bind"));
    }

    // The user agreement and the privacy policy open in the in-app web page, from the server.
    @Test
    public void policyPagesOpenInTheWebPage() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register.findViewById(R.id.wx_to_apply));
        Intent page = shadowOf(register).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(API.Web.userAgreement, page.getStringExtra("url"));
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, page).setup().get();
        // The web page loads the same url it was given.
        assertEquals(API.Web.userAgreement, shadowOf(web.getWebView()).getLastLoadedUrl());
        // call adds API.baseUrl itself, so the prefix is cut off the page url to get the path.
        assertTrue(call(API.Web.userAgreement.substring(API.baseUrl.length())).contains("用户协议"));

        click(register.findViewById(R.id.wx_to_privacy));
        assertEquals(API.Web.privacyPolicy, shadowOf(register).getNextStartedActivity().getStringExtra("url"));
        assertTrue(call(API.Web.privacyPolicy.substring(API.baseUrl.length())).contains("隐私"));
    }
}
