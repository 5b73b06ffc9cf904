/*
 * Lets the user log in with a phone number and a verification code. Tapping the code label checks
 * the number and requests a code through UserUtils.getVerifyInfo. On success a Timer ticks every
 * second into the handler, which counts down on the label and keeps it disabled until the count
 * reaches zero. Tapping the verify button checks both inputs and calls UserUtils.getVerifylogin.
 * On success it logs into chat, saves the token, posts a sticky login event and opens
 * HomeActivity. The phone and code fields are filled by the input checks just before each network
 * call that reads them.
 */
package com.galmevex.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.LoginResponse;
import com.galmevex.chat.EmUtils;
import com.galmevex.core.ActivitysManager;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.event.UIEvent;
import com.galmevex.global.BaseApp;
import com.galmevex.ui.Utils.UserUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class VertifyCodeActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.user_mobile_text)
    EditText user_mobile_text;
    @Bind(R.id.verify_code_text)
    EditText verify_code_text;
    @Bind(R.id.verify_code_image)
    TextView verify_code_image;
    @Bind(R.id.code_verify_btn)
    Button code_verify_btn;
    private String verity;
    /**
     * Seconds left in the countdown. Each tick decrements before display, so the first tick shows
     * 58 and the label counts down to 0. The tick after that finds total at 0, resets it to 59 and
     * re-enables the label.
     */
    private int total = 59;
    /**
     * The what code posted by the timer task. handleMessage matches it against the literal 1, so
     * the two values must stay equal.
     */
    public static int TIMER = 1;


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Once the countdown is exhausted, the label is re-enabled with its colour and
                    // resend text restored. The timer is cancelled so no further ticks arrive, and
                    // total is reset for the next request.
                    if (total <= 0) {
                        total = 59;
                        verify_code_image.setEnabled(true);
                        verify_code_image.setTextColor(getResources().getColor(R.color.white));
                        verify_code_image.setText("重新发送");
                        timer.cancel();
                    } else {
                        // Keeps the label disabled during the countdown, so no second code request
                        // can start from it.
                        verify_code_image.setEnabled(false);
                        verify_code_image.setTextColor(getResources().getColor(R.color.hint_color));
                        total--;
                        verify_code_image.setText(total + "秒后重试");
                    }
                    break;
            }
        }
    };
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_verify_activity);
        // Must follow setContentView so the views exist, and must precede initView and initEvent,
        // which use the bound fields.
        ButterKnife.bind(this);
        initView();
        initEvent();

    }

    private void initEvent() {
        title.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        verify_code_image.setOnClickListener(this);
        code_verify_btn.setOnClickListener(this);
    }

    private void initView() {
        title.setTitleText("验证码登录");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private String phone;

    private String code;

    /**
     * Handles both views registered in initEvent; clicks on other ids are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verify_code_image:
                getVertifyCode();
                break;
            case R.id.code_verify_btn:
                Login();
                break;
        }
    }

    /**
     * Sends the login request only when CheckInput passes. The callback dismisses the progress
     * dialog on both success and failure.
     */
    private void Login() {

        if (CheckInput()) {
            getProgressDialog().show();
            UserUtils.getVerifylogin(phone, code, new UserUtils.getRegisterListener() {
                @Override
                public void load(boolean status, LoginResponse info, String message) {
                    if (status) {
                        EmUtils.loginEase(phone);
                        BaseApp.saveUserInfo(phone, "", info.getLoginInfo().getToken());
                        // The event is posted sticky, so subscribers that register after this
                        // point still receive it. killAllActivity runs before HomeActivity.start.
                        EventBus.getDefault().postSticky(new UIEvent(UIEvent.LOGIN_SUCCESS));
                        ActivitysManager.getInstance().killAllActivity();
                        HomeActivity.start(VertifyCodeActivity.this);
                    } else {
                        showToastError(message);
                    }
                    dismissProgressDialog();
                }
            });

        }

    }

    /**
     * Returns true only when the phone has at least 11 characters and the code is non-empty, and
     * shows a toast for the first check that fails. The code field is read only after the phone
     * passes. For example, a 10-character number is rejected, while any 12-character text passes,
     * since only the length is checked.
     */
    private boolean CheckInput() {
        boolean info = false;
        phone = user_mobile_text.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() < 11)
            showToastError("请输入正确的手机号码");
        else {
            code = verify_code_text.getText().toString();
            if (TextUtils.isEmpty(code)) {
                showToastError("请输入验证码");
            } else {
                info = true;
            }
        }
        return info;
    }

    /**
     * Applies the same phone check as CheckInput but does not require a code.
     */
    private void getVertifyCode() {
        phone = user_mobile_text.getText().toString();

        if (TextUtils.isEmpty(phone) || phone.length() < 11)
            showToastError("请输入正确的手机号码");
        else {
            stratNetWork();
        }
    }

    private void stratNetWork() {
        getProgressDialog().show();
        // Passes the literal "login" as the second argument. On success it starts the countdown
        // and keeps the code returned in the response in verity.
        UserUtils.getVerifyInfo(phone, "login", new UserUtils.getLoginListener() {
            @Override
            public void load(boolean status, LoginResponse info, String message) {
                if (status) {
                    showToastError("验证码已经发送");
                    startTimer();
                    verity = info.getLoginInfo().getCode();
                } else {
                    showToastError(message);
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * Cancels any running timer first, so repeated requests don't produce two streams of ticks.
     * The first tick comes after 1000 ms, then one every 1000 ms.
     */
    private void startTimer() {
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(TIMER);
            }
        }, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it no longer posts ticks to the handler once the activity is
        // destroyed.
        if (timer != null)
            timer.cancel();
    }
}
