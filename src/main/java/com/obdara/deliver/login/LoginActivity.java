/*
 * Signs a user in by phone. Typing in the phone field restyles the login button, and a click
 * checks the number and opens a picture-captcha popup. When the server accepts the captcha,
 * ValidatePhoneCodeActivity is started for a result, and the code it returns is sent through
 * UserApi.loginByPhone. A second path starts RegisterActivity and passes the returned phone, code
 * and nickname to registerLoginByPhone. It then posts the returned site code to bindSite and opens
 * IndexTabActivity whatever that post's outcome. Both paths report to the static loginCall and use
 * loadingIcon as a busy indicator.
 */
package com.obdara.deliver.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.obdara.deliver.API;
import com.obdara.deliver.R;
import com.obdara.deliver.common.base.MagBaseActivity;
import com.obdara.deliver.common.util.OnClickUtil;
import com.obdara.deliver.common.util.ShapeUtil;
import com.obdara.deliver.main.IndexTabActivity;
import com.obdara.deliver.order.IndexOrderFragment;

import net.duohuo.core.net.LoadingIcon;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.Constants;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;

/**
 * 用户登录
 */
public class LoginActivity extends MagBaseActivity {
    @BindView(R.id.phone)
    EditText phoneV;
    @BindView(R.id.login_icon)
    ImageView loginIcon;
    @BindView(R.id.phone_clear)
    ImageView phoneClearV;
    @BindView(R.id.login)
    View loginV;
    @BindView(R.id.phoneline)
    View phonelineV;
    @BindView(R.id.error_tip)
    TextView errorTipV;
    @BindView(R.id.to_apply)
    TextView toApplyV;
    @BindView(R.id.login_text)
    TextView loginTextV;

    /**
     * Spins over loginIcon while a login request runs. onPhoneLogin reads isLoading() as an
     * in-flight flag, so a second result arriving meanwhile does not start a parallel login.
     */
    private LoadingIcon loadingIcon;
    /**
     * Static, so it is shared by every instance and outlives any one screen. It is set from
     * outside this class and told of success or failure on both the phone-login and register
     * paths. Nothing here resets it.
     */
    public static UserApi.LoginCallBack loginCall;
    private boolean isCodeGetting = false;

    /**
     * Records which look the button and clear icon last got: 0 before any edit, 1 while the field
     * has text, 2 while it is empty. Repainting only when this value changes means typing "138"
     * repaints once, on the first digit, and not three times.
     */
    private int buttonState = 0;
    /**
     * Same scheme as buttonState, but for the error tip and the underline, so each group repaints once
     * per transition.
     */
    private int tipState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        setTitle("用户登录");
        loadingIcon = new LoadingIcon(loginIcon);
        toApplyV.setText(Html.fromHtml("<u>去注册<u/>"));
        // Starts with the grey look of an empty field. buttonState stays 0, so the first text change
        // always repaints.
        ShapeUtil.shapeRect(loginV, IUtil.dip2px(getActivity(), 22), "#DFDFDF");
        loginTextV.setTextColor(Color.parseColor("#999999"));
    }

    @OnTextChanged(R.id.phone)
    public void onTextChanged() {
        // Runs on every edit through the binding's text watcher. Each group repaints only on an
        // empty/non-empty transition, and in both directions the error tip is hidden and the
        // underline reset to the same colour.
        if (phoneV.getText().toString().length() > 0) {
            if (buttonState != 1) {
                buttonState = 1;
                phoneClearV.setVisibility(View.VISIBLE);
                ShapeUtil.shapeRect(loginV, IUtil.dip2px(getActivity(), 22), "#89C0FD");
                loginTextV.setTextColor(Color.parseColor("#ffffff"));
            }

            if (tipState != 1) {
                tipState = 1;
                errorTipV.setVisibility(View.GONE);
                phonelineV.setBackgroundColor(Color.parseColor("#CCCCCC"));
            }
        } else {
            if (buttonState != 2) {
                buttonState = 2;
                phoneClearV.setVisibility(View.GONE);
                ShapeUtil.shapeRect(loginV, IUtil.dip2px(getActivity(), 22), "#DFDFDF");
                loginTextV.setTextColor(Color.parseColor("#999999"));
            }

            if (tipState != 2) {
                tipState = 2;
                errorTipV.setVisibility(View.GONE);
                phonelineV.setBackgroundColor(Color.parseColor("#CCCCCC"));
            }
        }
    }


    @OnClick(R.id.phone_clear)
    public void phoneClearClick() {
        // Clearing the text also fires onTextChanged, which moves buttonState to 2.
        phoneV.setText("");
        phoneClearV.setVisibility(View.GONE);
        ShapeUtil.shapeRect(loginV, IUtil.dip2px(getActivity(), 22), "#DFDFDF");
        loginTextV.setTextColor(Color.parseColor("#999999"));
    }

    @OnClick(R.id.to_apply)
    public void toApplyClick() {
        // The RESULT_OK data RegisterActivity sends back is read in onActivityResult under
        // Constants.loginToRegisterCode.
        startActivityForResult(new Intent(getActivity(), RegisterActivity.class), Constants.loginToRegisterCode);
    }

    /**
     * 发送验证码
     */
    @OnClick(R.id.login)
    public void getCode(View view) {
        // The login button does not log in directly. It checks the number and asks for a picture
        // captcha, and the login itself waits for onActivityResult. Empty and malformed numbers
        // end with a toast before the fast-click check, so those toasts are never throttled.
        String phone = phoneV.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else if (!StrUtil.validateMobilePhone(phone)) {
            showToast("手机号格式不正确");
        } else {
            // A click that OnClickUtil judges too soon after the last one returns before any popup
            // is built.
            if (OnClickUtil.isFastDoubleClick(2000)) {
                showToast("手速太快了");
                return;
            }
            final PicVerificationPopWindow popWindow = new PicVerificationPopWindow(getActivity(), phone);
            popWindow.show();
            popWindow.setOnVerificationListener(new PicVerificationPopWindow.OnVerificationListener() {
                @Override
                public void onSuccess(String code) {
                    // The "code" extra is sent empty and the captcha answer travels in "picCode".
                    // The screen's RESULT_OK data must carry a non-empty "code" for
                    // onActivityResult to call onPhoneLogin.
                    Intent intent = new Intent(getActivity(), ValidatePhoneCodeActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("code", "");
                    intent.putExtra("picCode", code);
                    startActivityForResult(intent, Constants.registerPhoneCode);
                    // The popup is dismissed only on success; after a rejected captcha it stays
                    // open for another try.
                    popWindow.dismiss();
                }
            });
        }
    }

    /**
     * 手机号登录
     */
    public void onPhoneLogin(String code) {
        // While a login request is pending, further calls are ignored. The phone is re-read from
        // the field rather than carried over from the captcha step.
        if (loadingIcon.isLoading()) {
            return;
        }
        String phone = phoneV.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else {
            loadingIcon.loading();
            UserApi userApi = new UserApi(getActivity());
            // On success IndexTabActivity replaces this screen. On failure the spinner stops and
            // the user stays here to try again.
            userApi.loginByPhone(phone, code, "phoneLogin", new UserApi.LoginCallBack() {
                @Override
                public void onLoginFail() {
                    super.onLoginFail();
                    loadingIcon.stopLoading();
                    if (loginCall != null) {
                        loginCall.onLoginFail();
                    }
                }

                @Override
                public void onLogin() {
                    loadingIcon.stopLoading();
                    if (loginCall != null) {
                        loginCall.onLogin();
                    }
                    startActivity(new Intent(getActivity(), IndexTabActivity.class));
                    finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as backing out of either child screen, is ignored.
        if (resultCode == RESULT_OK) {
            // A missing or empty code from the phone-code screen leaves the user here with no
            // login attempt.
            if (requestCode == Constants.registerPhoneCode && !TextUtils.isEmpty(data.getStringExtra("code"))) {
                onPhoneLogin(data.getStringExtra("code"));
            }
            if (requestCode == Constants.loginToRegisterCode) {
                String code = data.getStringExtra("code");
                final String siteCode = data.getStringExtra("site_code");
                String phone = data.getStringExtra("phone");
                String nickname = data.getStringExtra("nickname");
                // Code, phone and nickname must all be non-empty; site_code is not checked here.
                if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(nickname)) {
                    loadingIcon.loading();
                    new UserApi(getActivity()).registerLoginByPhone(phone, code, nickname, "", new UserApi.LoginCallBack() {
                        @Override
                        public void onLoginFail() {
                            super.onLoginFail();
                            loadingIcon.stopLoading();
                            if (loginCall != null) {
                                loginCall.onLoginFail();
                            }
                        }

                        @Override
                        public void onLogin() {
                            loadingIcon.stopLoading();
                            if (loginCall != null) {
                                loginCall.onLogin();
                            }

                            // Site binding starts only after the login succeeded. IndexTabActivity
                            // opens after a network error and after any server result alike, but
                            // only a successful result sets IndexOrderFragment.bind.
                            Net net = Net.url(API.User.bindSite);
                            net.param("site_code", siteCode);
                            net
                                    .post(new Task<Result>() {
                                        @Override
                                        public void onError() {
                                            super.onError();
                                            statrtActivity();
                                        }

                                        @Override
                                        public void onResult(Result result) {
                                            if (result.success()) {
                                                IndexOrderFragment.bind = true;
                                            }
                                            statrtActivity();
                                        }
                                    });
                        }
                    });
                }
            }
        }
    }

    /**
     * Shared by both outcomes of the site-bind request. Finishing takes the login screen off the
     * back stack.
     */
    private void statrtActivity() {
        startActivity(new Intent(getActivity(), IndexTabActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a spinner still running when the screen closes mid-request. The null check covers
        // destruction before onCreate assigned loadingIcon.
        if (loadingIcon != null && loadingIcon.isLoading()) {
            loadingIcon.stopLoading();
        }
    }
}
