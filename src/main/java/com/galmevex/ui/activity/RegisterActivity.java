/*
 * Phone registration screen with a verification-code countdown. Tapping the code button checks the
 * number and asks UserUtils to send a code. On success, startTimer ticks once a second from a
 * background Timer, and handler turns each tick into a UI update that counts down and then
 * re-enables the button. Tapping register re-validates the phone, code and password, sends them
 * with the password hashed by MD5Utils.md5, and on success creates an account for the phone
 * through EmUtils and closes the screen.
 */
package com.galmevex.ui.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.LoginResponse;
import com.galmevex.chat.EmUtils;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.ui.Utils.UserUtils;
import com.galmevex.util.MD5Utils;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.register_activity_btn)//btn
    Button register_activity_btn;
    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.verify_code_image)
    TextView verify_code_image;
    @Bind(R.id.user_mobile_text)
    EditText user_mobile_text;
    @Bind(R.id.user_password_text)
    EditText user_password_text;
    @Bind(R.id.verify_code_text)
    EditText verify_code_text;

    /**
     * 验证码距离记时
     */
    private int total = 59;
    /**
     * 计时器
     */
    Timer timer;
    /**
     * 时间改变的通知子类别 1是计时器改变
     */
    public static int TIMER = 1;
    /**
     * 接受倒计时的Handler，更新倒计时的文本显示
     */
    @SuppressLint("HandlerLeak")

    private Handler handler = new Handler() {
        // Timer callbacks run off the main thread, so they post TIMER messages here, and this
        // Handler, created together with the activity, updates the text. Starting at 59, the first
        // tick shows 58 and the 59th shows 0. The 60th tick resets total to 59, re-enables the
        // button and cancels the timer.
        public void handleMessage(Message msg) {
            if (msg.what == TIMER) {
                // Skips the update once the view field has been cleared.
                if (null != verify_code_image) {
                    if (total <= 0) {
                        total = 59;
                        //更改字体颜色
                        verify_code_image.setEnabled(true);
                        verify_code_image.setTextColor(getResources().getColor(R.color.white));
                        verify_code_image.setText("重新发送");
                        timer.cancel();
                    } else {
                        verify_code_image.setEnabled(false);
                        verify_code_image.setTextColor(getResources().getColor(R.color.hint_color));
                        --total;
                        verify_code_image.setText(total + "秒后重试");
                    }
                }
            }
        }
    };
    private String phone;
    private String code;
    String pwd;
    private String verity;

    @Override
    protected int getLayoutId() {
        return R.layout.register_activity;
    }

    @Override
    protected void initUI() {
        register_activity_btn.setOnClickListener(this);
        title.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        verify_code_image.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_activity_btn:
                register();
                break;
            case R.id.verify_code_image://获取验证码
                getVertifyCode();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getVertifyCode() {
        phone = user_mobile_text.getText().toString();
        // Accepts any input of at least 11 characters; longer input is not rejected here.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            showToastError("请输入正确的手机号码");
        } else {
            stratNetWork();
        }
    }

    /**
     * 联网获取验证码
     */
    private void stratNetWork() {
        getProgressDialog().show();

        UserUtils.getVerifyInfo(phone, "register", new UserUtils.getLoginListener() {
            @Override
            public void load(boolean status, LoginResponse info, String message) {
                if (status) {
                    showToastSuccess("验证码已经发送");
                    startTimer();
                    verity = info.getLoginInfo().getCode();
                } else {
                    showToastError(message);
                }
                // Runs after either outcome, so the progress dialog closes whether or not the code
                // was sent.
                dismissProgressDialog();
            }
        });
    }

    /**
     * 启动计时器
     */
    private void startTimer() {
        // Cancelling the previous Timer first means a second successful request restarts the
        // ticking instead of running two timers that both decrement total.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first tick comes after 1000 ms and then one every 1000 ms, until the handler cancels
        // the timer at zero or onDestroy does.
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
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 注册逻辑
     */
    public void register() {
        if (CheckInput()) {
            getProgressDialog().show();
            // phone, pwd and code were just filled in by CheckInput, so this sends the current
            // field contents rather than the phone used for the earlier code request.
            UserUtils.getRegisterInfo(phone, MD5Utils.md5(pwd), code, new UserUtils.getRegisterListener() {
                @Override
                public void load(boolean status, LoginResponse info, String message) {
                    if (status) {
                        showToastSuccess("注册成功!");
                        EmUtils.createAccount(phone);
                        finish();
                    } else {
                        showToastError(message);
                    }
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * 输入校验
     */
    private boolean CheckInput() {
        // The checks run in order and stop at the first failure, showing only that message. isPass
        // becomes true only when all of them pass.
        boolean isPass = false;
        phone = user_mobile_text.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            showToastError("请输入正确的手机号码");
        } else {
            code = verify_code_text.getText().toString();
            if (TextUtils.isEmpty(code)) {
                showToastError("请输入验证码");
            } else {
                // Only the password is trimmed. A password of five or fewer characters after
                // trimming, such as "abc12", is rejected.
                pwd = user_password_text.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    showToastError("密码不能为空");
                } else if (pwd.length() <= 5) {
                    showToastError("密码不能少于6位");
                } else {
                    isPass = true;
                }
            }
        }

        return isPass;
    }


}
