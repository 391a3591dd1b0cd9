/*
 * Registration screen: the rider enters a name, a phone number and a code, and must tick the
 * agreement box before registering. Each text watcher keeps its field's clear button and a filled
 * flag in step, then redraws the register button through setStateView. Pressing register runs
 * local checks in order and then opens a picture-verification popup. A passed check opens
 * ValidatePhoneCodeActivity for a result, and a non-empty code coming back makes this screen
 * return the entered details to its caller and finish.
 */
package com.obdara.deliver.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.obdara.deliver.UrlScheme;
import com.obdara.deliver.common.base.MagBaseActivity;
import com.obdara.deliver.common.util.OnClickUtil;
import com.obdara.deliver.common.util.ShapeUtil;

import net.duohuo.core.util.Constants;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;

/**
 * 注册页
 */
public class RegisterActivity extends MagBaseActivity {
    @BindView(R.id.name)
    EditText nameV;  //姓名输入框
    @BindView(R.id.name_clear)
    View nameClearV;
    @BindView(R.id.nameline)
    View namelineV;
    @BindView(R.id.error_name)
    TextView errorNameV;

    @BindView(R.id.phone)
    EditText phoneV;  //手机
    @BindView(R.id.phone_clear)
    View phoneClearV;
    @BindView(R.id.phoneline)
    View phonelineV;
    @BindView(R.id.error_phone)
    TextView errorPhoneV;

    @BindView(R.id.identification_code)
    EditText identificationCodeV;  //验证码
    @BindView(R.id.identification_clear)
    View identificationClearV;
    @BindView(R.id.identificationline)
    View identificationlineV;
    @BindView(R.id.error_identification)
    TextView errorIdentificationV;

    @BindView(R.id.register_text)
    TextView registerTextV;    //注册

    @BindView(R.id.cheeck)
    ImageView agreeCheckV;  //用户协议

    /**
     * Set by the name watcher: true while the name box holds at least one character. It is passed
     * to setStateView together with isPhoneComplete.
     */
    private boolean isNameComplete;//用户名是否填写
    private boolean isPhoneComplete;//电话是否填写
    /**
     * These start at 0, so the first change always updates the clear button, even when the text
     * ends up empty (state moves to 2 and the button hides).
     */
    private int nameState;  //0：默认无文字，1：有文字，2：清除文字
    private int phoneState;  //0：默认无文字，1：有文字，2：清除文字
    private int codeState;  //0：默认无文字，1：有文字，2：清除文字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        setTitle("用户注册");

        // Draws the button in its grey look before any text or tick exists.
        setStateView(false, false);
    }

    @OnTextChanged(R.id.name)
    public void onTextNameChanged() {
        // Example: typing "a" from state 0 sets state 1 and shows the clear button. Typing "b"
        // keeps state 1 and skips the visibility call. Deleting both letters sets state 2 and
        // hides the button.
        if (nameV.getText().toString().length() > 0) {//当有文字的时候
            isNameComplete = true;
            //状态不同的时候,刷新界面
            if (nameState != 1) {
                nameState = 1;
                nameClearV.setVisibility(View.VISIBLE);
            }
        } else {
            isNameComplete = false;
            //状态不同的时候,刷新界面
            if (nameState != 2) {
                nameState = 2;
                nameClearV.setVisibility(View.GONE);
            }
        }
        setStateView(isNameComplete, isPhoneComplete);
    }

    @OnClick(R.id.cheeck)
    public void agreeCheckClick(){
        // setStateView and registerTextClick both read isSelect, so the button colour is refreshed
        // right after the toggle.
        isSelect = !isSelect;
        //用户协议是否勾选
        //false：未勾选，true：已勾选
        agreeCheckV.setImageResource(isSelect ? R.drawable.radio_select : R.drawable.radio_un_select);
        setStateView(isNameComplete, isPhoneComplete);
    }

    boolean isSelect = false;

    @OnTextChanged(R.id.phone)
    public void onTextPhoneChanged() {
        if (phoneV.getText().toString().length() > 0) {//当有文字的时候
            isPhoneComplete = true;
            //状态不同的时候,刷新界面
            if (phoneState != 1) {
                phoneState = 1;
                phoneClearV.setVisibility(View.VISIBLE);
            }
        } else {
            isPhoneComplete = false;
            //状态不同的时候,刷新界面
            if (phoneState != 2) {
                phoneState = 2;
                phoneClearV.setVisibility(View.GONE);
            }
        }
        setStateView(isNameComplete, isPhoneComplete);
    }

    @OnTextChanged(R.id.identification_code)
    public void onTextCodeChanged() {
        // The code box has only its clear-button state and no filled flag; the button colours
        // still depend on name and phone alone.
        if (identificationCodeV.getText().toString().length() > 0) {//当有文字的时候
            if (codeState != 1) {
                codeState = 1;
                identificationClearV.setVisibility(View.VISIBLE);
            }
        } else {
            if (codeState != 2) {
                codeState = 2;
                identificationClearV.setVisibility(View.GONE);
            }
        }
        setStateView(isNameComplete, isPhoneComplete);
    }

    /**
     * 页面显示状态
     */
    private void setStateView(boolean isNameComplete, boolean isPhoneComplete) {
        //控件的颜色
        ShapeUtil.shapeRect(registerTextV, IUtil.dip2px(getActivity(), 22), isNameComplete && isPhoneComplete && isSelect ? "#89C0FD" : "#DFDFDF");
        //控件的文字颜色
        registerTextV.setTextColor(Color.parseColor(isNameComplete && isPhoneComplete ? "#ffffff" : "#999999"));
    }

    @OnClick(R.id.name_clear)
    public void nameClearClick() {
        // Setting empty text fires the name watcher, which hides this clear button and recomputes
        // the button look.
        nameV.setText("");
    }

    @OnClick(R.id.phone_clear)
    public void phoneClearClick() {
        phoneV.setText("");
    }

    @OnClick(R.id.identification_clear)
    public void codeClearClick() {
        identificationCodeV.setText("");
    }

    //注册按钮
    @OnClick(R.id.register_text)
    public void registerTextClick() {
        if (OnClickUtil.isFastDoubleClick(1000)) {//防止重复点击过快
            return;
        }
        // The checks run in this order, and the first one that fails shows its toast and stops.
        // The agreement is checked before any field.
        if(!isSelect){
            showToast("请阅读并同意用户协议及隐私政策");
            return;
        }

        if(TextUtils.isEmpty(nameV.getText())){
            showToast("请输入姓名");
            return;
        }

        if(TextUtils.isEmpty(phoneV.getText())){
            showToast("请输入手机号");
            return;
        }

        // StrUtil decides which number format is accepted; an empty number was already caught
        // above.
        if (!StrUtil.validateMobilePhone(phoneV.getText().toString())) {//如果手机号不合法
            showToast("手机号格式不正确");
            return;
        }
        // The popup takes the phone number. Its listener is set after show and is called only when
        // the check passes.
        PicVerificationPopWindow popWindow = new PicVerificationPopWindow(getActivity(), phoneV.getText().toString());
        popWindow.show();
        popWindow.setOnVerificationListener(new PicVerificationPopWindow.OnVerificationListener() {
            @Override
            public void onSuccess(String code) {
                Intent intent = new Intent(getActivity(), ValidatePhoneCodeActivity.class);
                intent.putExtra("phone", phoneV.getText().toString());
                // The SMS code slot is sent empty; only the picture code from the popup travels
                // onward.
                intent.putExtra("code", "");
                intent.putExtra("picCode", code);
                // The answer comes back in onActivityResult under this same request code.
                startActivityForResult(intent, Constants.registerLoginCode);
                // The popup is closed only after the next screen has been launched.
                popWindow.dismiss();
            }
        });
    }

    @OnClick(R.id.wx_to_apply)
    public void applyClick(){
        UrlScheme.toUrl(getActivity(),API.Web.userAgreement);
    }

    @OnClick(R.id.wx_to_privacy)
    public void privacyClick(){
        UrlScheme.toUrl(getActivity(),API.Web.privacyPolicy);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, another request code or an empty returned code leaves this screen
        // open with its input intact.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.registerLoginCode) {
                if (!TextUtils.isEmpty(data.getStringExtra("code"))) {
                    Intent it = new Intent();
                    it.putExtra("code", data.getStringExtra("code"));
                    // site_code is the current text of the identification box. It may be empty,
                    // since no check requires it.
                    it.putExtra("site_code", identificationCodeV.getText().toString());
                    it.putExtra("phone", phoneV.getText().toString());
                    it.putExtra("nickname", nameV.getText().toString());
                    this.setResult(RESULT_OK, it);
                    // Finishing here hands the bundle to the screen that started registration.
                    finish();
                }
            }
        }
    }
}
