/*
 * Collects an SMS code typed into a VerificationCodeView and returns it to the calling screen as
 * the "code" result extra. onCreate reads the phone number plus the "code" and "picCode" extras
 * from the starting intent, paints the next button grey, and starts a countdown on a background
 * task that posts each remaining second to the UI thread. The code view's listener paints the
 * button blue when every box is filled and grey again on the next edit, tracked by stat. The
 * resend label is made clickable only in resetState; tapping it asks for a picture check and, on
 * success, restarts the countdown.
 */
package com.obdara.deliver.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdara.deliver.R;
import com.obdara.deliver.common.base.MagBaseActivity;
import com.obdara.deliver.common.util.OnClickUtil;
import com.obdara.deliver.common.util.ShapeUtil;
import com.obdara.deliver.common.view.VerificationCodeView;

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.thread.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.IUtil;

public class ValidatePhoneCodeActivity extends MagBaseActivity {

    @BindView(R.id.phone)
    TextView phoneV;

    @BindView(R.id.timer)
    TextView timerV;

    @BindView(R.id.tips)
    TextView tipsV;

    @BindView(R.id.next_login_text)
    TextView nextLoginTextV;//下一步
    @BindView(R.id.codeview)
    VerificationCodeView codeView;

    /**
     * Shown with a +86 prefix and passed to the picture check popup on resend.
     */
    String phone;
    String code;
    /**
     * Starts as the intent extra and is replaced by the code the picture check returns.
     */
    String picCode;
    EventBus bus;
    /**
     * Set true right after onCreate starts the countdown and cleared by resetState.
     */
    boolean isCodeGetting = false;
    /**
     * Button paint state: 0 before any input, 1 grey after an edit, 2 blue once all boxes are
     * filled.
     */
    private int stat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.validate_phone_code_activity);
        setTitle("用户登录");
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        picCode = getIntent().getStringExtra("picCode");
        bus = Ioc.get(EventBus.class);
        //绘制登录
        ShapeUtil.shapeRect(nextLoginTextV, IUtil.dip2px(getActivity(), 22), "#DFDFDF");
        nextLoginTextV.setTextColor(Color.parseColor("#999999"));


        phoneV.setText("+86 " + phone);
        // Resend stays disabled while the first countdown runs; only resetState re-enables it.
        tipsV.setClickable(false);
        codeTime();
        isCodeGetting = true;
        codeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onTextChange(View view, String content) {
                // Repaints only on the first edit, or on the first edit after completion, so
                // repeated keystrokes do not redraw the button.
                if (stat != 1) {
                    stat = 1;
                    ShapeUtil.shapeRect(nextLoginTextV, IUtil.dip2px(getActivity(), 22), "#DFDFDF");
                    nextLoginTextV.setTextColor(Color.parseColor("#999999"));
                }
            }

            @Override
            public void onComplete(View view, String content) {
                // All boxes filled: blue background and white text mark the state in which
                // nextLoginTextClick returns the code.
                ShapeUtil.shapeRect(nextLoginTextV, IUtil.dip2px(getActivity(), 22), "#89C0FD");
                nextLoginTextV.setTextColor(Color.parseColor("#FFFFFF"));
                stat = 2;
            }


        });

    }

    /**
     * The loop runs i = 0..59 and posts 60 - i with type 1, so the label reads 60s, 59s ... 1s,
     * with a one-second sleep between posts. An interrupted sleep is ignored and the count carries
     * on.
     */
    public void codeTime() {
        ThreadWorker.execute(new Task(getActivity()) {
            @Override
            public void doInBackground() {
                super.doInBackground();
                for (int i = 0; i < 60; i++) {
                    transfer(60 - i, 1);
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void doInUI(Object transfer, Integer type) {
                super.doInUI(transfer, type);
                // Type 1 carries the seconds left; any other type ends the countdown by restoring
                // the resend label.
                if (type == 1) {
                    timerV.setText(transfer + "s");
                    timerV.setVisibility(View.VISIBLE);
                    tipsV.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_dark));
                    tipsV.setText("后重发");
                } else {
                    resetState();
                }
            }
        });
    }

    /**
     * Hides the timer and turns the tips label into a red, clickable resend prompt.
     */
    public void resetState() {
        isCodeGetting = false;
        timerV.setVisibility(View.GONE);
        tipsV.setText("重新发送");
        tipsV.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
        tipsV.setClickable(true);
    }

    @OnClick(R.id.next_login_text)
    public void nextLoginTextClick() {
        // Taps within 1000 ms of the previous one are ignored.
        if (OnClickUtil.isFastDoubleClick(1000))
            return;
        // The last box, at index getCodeLength()-1, having text is taken to mean the whole code is
        // entered.
        if (((EditText) codeView.getChildAt(codeView.getCodeLength() - 1)).getText().length() > 0) {
            // The caller gets the entered digits under "code" with RESULT_OK. If the last box is
            // empty, the tap does nothing.
            Intent intent = new Intent();
            intent.putExtra("code", codeView.getResult());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @OnClick(R.id.tips)
    public void reSend() {
        if (OnClickUtil.isFastDoubleClick(1000))
            return;
        // Only onSuccess is handled, so until it fires the label stays clickable and no new
        // countdown starts.
        PicVerificationPopWindow popWindow = new PicVerificationPopWindow(getActivity(), phone);
        popWindow.show();
        popWindow.setOnVerificationListener(new PicVerificationPopWindow.OnVerificationListener() {
            @Override
            public void onSuccess(String code) {
                // Store the new picture code, close the popup, restart the countdown and disable
                // resend until it is reset again.
                picCode = code;
                popWindow.dismiss();
                codeTime();
                tipsV.setClickable(false);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }


}
