/*
 * Screen for resetting a forgotten password with an SMS code. A tap on verify_code_image checks
 * the mobile number and asks UserUtils.getVerifyInfo to send a code. On success, a one-second
 * Timer posts messages to handler, which counts down on that view and re-enables it at the end. A
 * tap on next_step_btn validates number, code and password in CheckInput, then calls
 * UserUtils.forgetPwd and closes the screen once the server accepts. A progress dialog is shown
 * before each request and dismissed in its listener in both outcomes.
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
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.ui.Utils.UserUtils;
import com.galmevex.util.MD5Utils;
import com.galmevex.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

//修改密码界面
public class FindPassWordActivity extends BaseActivity implements
		View.OnClickListener {
	@Bind(R.id.next_step_btn)
	Button next_step_btn;
	@Bind(R.id.title)
	CommonTitleBar title;
	/**
	 * phone, code and pwd are filled by CheckInput, and phone also by getVertifyCode, just before
	 * the request that reads them, so they hold the values from the latest tap.
	 */
	private String phone;
	private String verity;
	String pwd;
	@Bind(R.id.verify_code_image)
	TextView verify_code_image;
	@Bind(R.id.user_mobile_text)
	EditText user_mobile_text;
	@Bind(R.id.user_password_text)
	EditText user_password_text;
	@Bind(R.id.verify_code_text)
	EditText verify_code_text;
	private String code;
	Timer timer;
	/**
	 * Seconds left in the countdown. The handler decrements before displaying, so the first tick
	 * shows 58, and the view stays disabled for about 60 ticks in total.
	 */
	private int total = 59;
	public static int TIMER = 1;
	/**
	 * The Timer runs on its own thread and only sends messages; this Handler, created with the
	 * activity, applies the view changes on its own thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The null check skips ticks that arrive after the view field has been cleared.
			if (msg.what == TIMER && verify_code_image != null) {
				// At zero the countdown resets to 59, re-enables the view with 重新发送 and cancels
				// the timer, so the next request starts a fresh Timer.
				if (total <= 0) {
					total = 59;
					verify_code_image.setEnabled(true);
					verify_code_image.setTextColor(getResources().getColor(
							R.color.white));
					verify_code_image.setText("重新发送");
					timer.cancel();
				} else {
					verify_code_image.setEnabled(false);
					verify_code_image.setTextColor(getResources().getColor(
							R.color.hint_color));
					total--;
					verify_code_image.setText(total + "秒后重试");
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password_activity);
		ButterKnife.bind(this);
		initView();
		initEvent();
	}

	private void initEvent() {
		next_step_btn.setOnClickListener(this);
		title.setLeftTextClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 销毁当前界面
				finish();

			}
		});
		verify_code_image.setOnClickListener(this);
	}

	private void initView() {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.next_step_btn:
			register(); // 重置密码按钮响应函数
			break;
		case R.id.verify_code_image:
			getVertifyCode(); // 用户点击验证码按钮响应函数
			break;
		default:
			break;
		}

	}

	// 获取验证码
	private void getVertifyCode() {
		phone = user_mobile_text.getText().toString();

		// Only length is checked: any non-empty text of 11 or more characters passes.
		if (TextUtils.isEmpty(phone) || phone.length() < 11) {
			showErrorView();
			showToastError("请输入正确的手机号码");
		} else {
			stratNetWork();
		}
	}

	private void stratNetWork() {
		getProgressDialog().show();
		UserUtils.getVerifyInfo(phone, "forgotten",
				new UserUtils.getLoginListener() {

					@Override
					public void load(boolean isSuccess,
							LoginResponse loginInfo, String mgs) {
						if (isSuccess) {
							showToastSuccess("验证码已经发送");
							// The countdown starts only after the server confirms sending, so a
							// failed request leaves the view clickable.
							startTimer();
							verity = loginInfo.getLoginInfo().getCode();
						} else {
							ToastUtil.show(mgs);
						}
						dismissProgressDialog();
					}
				});
	}

	/**
	 * Cancels any earlier timer first, because a cancelled Timer cannot be rescheduled and two
	 * live timers would tick twice per second. The first tick comes one second after scheduling.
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
		// Stops the timer so no messages are posted after the screen is gone.
		if (timer != null)
			timer.cancel();
	}

	/**
	 * 重置密码
	 */
	public void register() {
		if (CheckInput()) {
			getProgressDialog().show();
			// Sends the output of MD5Utils.md5 applied to the trimmed password, not the typed
			// text.
			UserUtils.forgetPwd(phone, MD5Utils.md5(pwd), code,
					new UserUtils.getRegisterListener() {

						@Override
						public void load(boolean isSuccess,
								LoginResponse loginInfo, String mgs) {
							if (isSuccess) {
								showToastSuccess("密码重置成功！");
								finish();
							} else {
								showToastError(mgs);
							}
							dismissProgressDialog();
						}
					});
		}
	}

	/**
	 * 检查输入值
	 * 
	 */
	private boolean CheckInput() {
		// Checks phone, then code, then password, and stops at the first failure with one toast.
		// For example, a password of 5 characters after trimming is rejected at the length check,
		// while 6 passes.
		phone = user_mobile_text.getText().toString();
		if (TextUtils.isEmpty(phone) || phone.length() < 11) {
			showToastError("请输入正确的手机号码");
			return false;
		}

		code = verify_code_text.getText().toString();
		if (TextUtils.isEmpty(code)) {
			showToastError("请输入验证码");
			return false;
		}
		// Trimmed before the checks, so a password of only spaces counts as empty.
		pwd = user_password_text.getText().toString().trim();
		if (TextUtils.isEmpty(pwd)) {
			showToastError("密码不能为空");
			return false;
		}

		if (pwd.length() <= 5) {
			showToastError("密码不能少于6位");
			return false;
		}
		return true;
	}
}
