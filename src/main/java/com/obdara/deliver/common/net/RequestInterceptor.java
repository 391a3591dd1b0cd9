/*
 * Hooks into network requests and results: onRequest only caches the UserPreference from Ioc, and
 * onResult checks each JSON response for code 100022. On that code it clears the stored auth and
 * cookies, opens LoginActivity and pops the stack down to it, unless LoginActivity is already the
 * current Activity.
 */
package com.obdara.deliver.common.net;

import android.app.Activity;
import android.content.Intent;

import com.obdara.deliver.login.LoginActivity;
import com.obdara.deliver.login.bean.UserPreference;
import com.obdara.deliver.web.SimpleCookieJar;

import net.duohuo.core.ioc.ActivityManager;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.NetInterceptor;
import net.duohuo.core.net.Result;

import okhttp3.CookieJar;
import okhttp3.Request;

public class RequestInterceptor implements NetInterceptor {

    public static String webviewAgent = "";
    UserPreference preference;

    @Override
    public void onRequest(Request.Builder builder) {
        if(preference==null){
            preference= Ioc.get(UserPreference.class);
        }

    }

    @Override
    public boolean onResult(Result rs) {
        try {
            // Any failure while reading the code, such as a body that is not JSON, is swallowed,
            // and the result passes through with true.
            String code= rs.json().getString("code");
            // 登录失效：清除登录状态并回到登录页
            if("100022".equals(code)){
                ActivityManager manager= Ioc.get(ActivityManager.class);
                Activity activity=manager.getCurrentActivity();
                if(activity instanceof LoginActivity){  //已在登录页
                    return false;
                }
                // preference is set only in onRequest, so this step relies on a request having
                // gone through this interceptor first.
                preference.auth = null;
                preference.reset();
                SimpleCookieJar cookieJar=(SimpleCookieJar) Ioc.get(CookieJar.class);
                cookieJar.clearCookie();
                activity.startActivity(new Intent(activity, LoginActivity.class));
                Ioc.get(ActivityManager.class).popUntil(LoginActivity.class);
                return false;
            }
        }catch (Exception e){
        }
        return true;
    }

}
