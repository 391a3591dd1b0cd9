/*
 * Handles the rider's sign-in state: checking the stored auth token, logging in by phone code or
 * by password, registering, and logging out. Each request posts through Net, and on success
 * loginSuccess writes the returned auth into UserPreference, which checkLogin and afterLogin then
 * read. Results reach a LoginCallBack. The last callback passed in is kept in a field, and
 * LoginTask's onError reports to it as well. Logout clears the cookies, fires a logout event,
 * resets the preference and returns the app to LoginActivity.
 */
package com.obdara.deliver.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obdara.deliver.API;
import com.obdara.deliver.R;
import com.obdara.deliver.login.bean.UserPreference;
import com.obdara.deliver.order.IndexOrderFragment;
import com.obdara.deliver.web.SimpleCookieJar;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.ActivityManager;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;

import okhttp3.CookieJar;

public class UserApi {
    private final Context context;
    private String accountType;
    /**
     * Replaced by every login or register call, so a pending LoginTask's onError reports to
     * whichever callback was stored last.
     */
    private LoginCallBack loginSuccessCallBack;
    private IDialog dialog;

    public UserApi(Context context) {
        this.context = context;
        // Both are fetched from the Ioc container once per instance. loginSuccess and logout touch
        // preference only when it is non-null.
        preference = Ioc.get(UserPreference.class);
        dialog  = Ioc.get(IDialog.class);
    }

    public static boolean checkLogin() {
        LogUtil.i("xsx", "dd: "+!TextUtils.isEmpty(Ioc.get(UserPreference.class).auth));
        // Logged in means a non-empty auth; null and "" both count as logged out.
        return !TextUtils.isEmpty(Ioc.get(UserPreference.class).auth);
    }


    public static boolean afterLogin(Activity activity, LoginCallBack loginCall){
        UserPreference userPreference = Ioc.get(UserPreference.class);
        boolean loggedIn = !TextUtils.isEmpty(userPreference.auth);

        // Example: with an activity given and an empty auth, the callback is parked in
        // LoginActivity.loginCall, the login screen slides up, and false is returned without
        // calling the callback here.
        if (!loggedIn && activity != null) {
            LoginActivity.loginCall = loginCall;
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.fade_out);
            return false;
        }else{
            if (loginCall != null){
                // Reached when already logged in, or when activity is null. With a null activity
                // and an empty auth, the callback gets onLoginFail and false is returned.
                if (loggedIn){
                    loginCall.onLogin();
                }else{
                    loginCall.onLoginFail();
                }
            }
            return loggedIn;
        }
    }

    public void loginByPhone(String phone,
                             String code,
                             String accountType,
                             final LoginCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;
        this.accountType = accountType;

        // The request sends the phone, the code and a fixed login_type of mobile, with no progress
        // display.
        Net net = Net.url(API.User.phoneLogin);
        net.param("phone", phone);
        net.param("code", code);
        net.param("login_type", "mobile");
        net.showProgress(false);
        net.post(new LoginTask() {
            @Override
            public void onResult(Result result) {
                // A successful result goes through loginSuccess before the callback, so auth is
                // already saved when onLogin runs.
                if (result.success()) {
                    boolean loggedIn = loginSuccess(result);
                    if (loginSuccessCallBack != null) {
                        if (loggedIn) {
                            loginSuccessCallBack.onLogin();
                        } else {
                            loginSuccessCallBack.onLoginFail();
                        }
                    }
                } else {
                    if (loginSuccessCallBack != null) {
                        loginSuccessCallBack.onLoginFail();
                    }
                }

            }
        });

    }

    public void registerLoginByPhone(String phone,
                                     String code,
                                     String nickname,
                                     String site_code,
                                     final LoginCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;

        // Same flow as loginByPhone, sent to the register endpoint with a nickname added.
        Net net = Net.url(API.User.register);
        net.param("phone", phone);
        net.param("code", code);
        net.param("nickname",nickname);
        net.param("login_type", "mobile");
        net.showProgress(false);
        net.post(new LoginTask() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    boolean loggedIn = loginSuccess(result);
                    if (loginSuccessCallBack != null) {
                        if (loggedIn) {
                            loginSuccessCallBack.onLogin();
                        } else {
                            loginSuccessCallBack.onLoginFail();
                        }
                    }
                } else {
                    if (loginSuccessCallBack != null) {
                        loginSuccessCallBack.onLoginFail();
                    }
                }

            }
        });

    }


    public void login(String account, String password, final LoginCallBack loginSuccessCallBack) {
        this.loginSuccessCallBack = loginSuccessCallBack;

        Net net = Net.url(API.User.loginByPassword);
        net.param("account", account);
        net.param("password", password);
        net.param("login_type", "mobile");
        // This posts a plain Task rather than a LoginTask, so a network error goes to Task's own
        // onError and no callback method is called for it.
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    boolean loggedIn = loginSuccess(result);
                    if (loginSuccessCallBack != null) {
                        if (loggedIn) {
                            loginSuccessCallBack.onLogin();
                        } else {
                            loginSuccessCallBack.onLoginFail();
                        }
                    }
                } else {
                    if (loginSuccessCallBack != null) {
                        loginSuccessCallBack.onLoginFail();
                    }
                }

            }
        });
    }

    private UserPreference preference;

    public boolean loginSuccess(Result result) {
        // Whatever auth string the result holds, including an empty one, is stored and committed.
        String auth = SafeJsonUtil.getString(result.json(), "auth");
        if (preference != null) {
            preference.auth = auth;
            preference.commit();
        }
        // Returns true on every path, so callers treat any successful result as a completed login.
        return true;
    }

    public void deletePushAlias(){
    }

    /*
    调用退出接口
     */
    public void logout() {
        Net net = Net.url(API.User.logout);
        net.showProgress(false);
        net.post(new Task<Result>() {
            @Override
            public void onError() {
                // Errors are routed into onResult with getResult(), so the local clean-up runs
                // whether the request succeeds or fails.
                onResult(getResult());
            }

            @Override
            public void onResult(Result result) {
                // The rider is logged out here whatever the answer; the login screen already shows.
                SimpleCookieJar cookieJar = (SimpleCookieJar) Ioc.get(CookieJar.class);
                // clearCookie depends on the SimpleCookieJar cast above, so the CookieJar
                // registered in Ioc must be of that type.
                cookieJar.clearCookie();
                // Listeners of API.Event.logout hear it before the preference is reset below.
                Ioc.get(EventBus.class).fireEvent(API.Event.logout);
                if (preference != null) {
                    deletePushAlias();
                    // auth is set to null before reset, so checkLogin reads "logged out" from here
                    // on.
                    preference.auth = null;
                    preference.reset();

                }
            }
        });
        //清掉其他页面的数据
        IndexOrderFragment.staatus = "2";
        // These static resets and the screen change run right after posting, without waiting for
        // the server's answer.
        IndexOrderFragment.auditStatus = 1;
        IndexOrderFragment.bind=false;
        context.startActivity(new Intent(context, LoginActivity.class));
        // popUntil is asked to pop down to LoginActivity, which the line above has just started.
        Ioc.get(ActivityManager.class).popUntil(LoginActivity.class);
    }


    /**
     * Non-static, so onError can read the outer loginSuccessCallBack. It runs Task's own onError
     * first, then reports the failure.
     */
    public abstract class LoginTask extends Task<Result> {
        @Override
        public void onError() {
            super.onError();
            if (loginSuccessCallBack != null) {
                loginSuccessCallBack.onLoginFail();
            }

        }

    }

    /**
     * Only onLogin must be implemented; the other two methods default to doing nothing.
     */
    public static abstract class LoginCallBack {
        public abstract void onLogin();

        public void onLoginCanceled() {
        }

        public void onLoginFail() {
        }
    }

}
