/*
 * Runs the login screen. It pre-fills the last phone and password, checks the input, and calls
 * UserUtils.getLoginInfo with the MD5 hash of the password. On success it logs into chat, stores
 * the phone, hash and token, starts push, and posts a sticky LOGIN_SUCCESS event before finishing.
 * A background image comes from ACache, or is fetched and cached when missing. Leaving by the back
 * icon or back key starts HomeActivity when BaseUtils.isSingleActivity reports true.
 */
package com.galmevex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.jaeger.library.StatusBarUtil;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.LoginResponse;
import com.galmevex.bean.goods.IndexIcon;
import com.galmevex.chat.EmUtils;
import com.galmevex.event.UIEvent;
import com.galmevex.global.AppConfig;
import com.galmevex.global.BaseApp;
import com.galmevex.jpush.JPushUtil;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.Utils.UserUtils;
import com.galmevex.util.ACache;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.MD5Utils;
import com.galmevex.util.PrefereUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.login_activity_btn)
    Button login_activity_btn;
    @Bind(R.id.find_password_text)
    TextView find_password_text;
    @Bind(R.id.ico_back)
    ImageView ic_back;
    @Bind(R.id.login_bg)
    ImageView mLoginIvbg;
    @Bind(R.id.verify_code_login)
    TextView verify_code_login;
    @Bind(R.id.register_text)
    TextView register_text;
    @Bind(R.id.user_name_text)
    TextView user_name_text;
    @Bind(R.id.user_password_text)
    TextView user_password_text;

    /**
     * Eleven digits with a leading 1 and a second digit of 3, 4, 5, 7, 8 or 9. For example,
     * "13812345678" passes and "12812345678" fails.
     */
    String phoneRegex = "^1[345789]\\d{9}$";

    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }


    @Override
    protected void initUI() {
        showLoginBg();
        initView();
        initEvent();
    }

    private void showLoginBg() {
        // On a cache miss the image is only downloaded and saved under "login_bg", not set on the
        // view; it shows on a later visit, when the cache lookup hits.
        Bitmap login_bg = ACache.get(this).getAsBitmap("login_bg");
        if (login_bg != null) {
            mLoginIvbg.setImageBitmap(login_bg);
        } else {
            ApiClient.getHomeApi().getIndexIcon(new ApiCallback<IndexIcon>() {
                @Override
                public void onApiSuccess(IndexIcon data) {
                    BaseUtils.saveBitmap(LoginActivity.this, "login_bg", AppConfig.getImageUrl(data.getLogin_bg()));
                }
            });

        }
        // showContent runs in both branches without waiting for the network request.
        showContent();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, findViewById(R.id.scroll_view));
    }

    private void initEvent() {
        login_activity_btn.setOnClickListener(this);
        find_password_text.setOnClickListener(this);
        verify_code_login.setOnClickListener(this);
        register_text.setOnClickListener(this);
        ic_back.setOnClickListener(this);
    }

    private void initView() {
        // Pre-fills both fields with the values saved by the last successful login.
        user_name_text.setText(PrefereUtils.getInstance().getLastPhone());
        user_password_text.setText(PrefereUtils.getInstance().getPassword());
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_password_text:
                startActivity(new Intent(this, FindPassWordActivity.class));
                break;
            case R.id.login_activity_btn:
                login();
                break;
            case R.id.register_text:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.verify_code_login:
                startActivity(new Intent(this, VertifyCodeActivity.class));
                break;
            case R.id.ico_back:
                if (BaseUtils.isSingleActivity(this)) {
                    HomeActivity.start(this);
                }
                finish();
                break;
        }

    }

    public void login() {
        final String phone = user_name_text.getText().toString();
        final String pwd = user_password_text.getText().toString();
        // The check short-circuits: the password is checked only after the phone passes, so at
        // most one error toast appears.
        if (checkPhone(phone) && checkPwd(pwd)) {
            getProgressDialog().show();
            UserUtils.getLoginInfo(phone, MD5Utils.md5(pwd), new UserUtils.getLoginListener() {
                @Override
                public void load(boolean flag, LoginResponse info, String msg) {
                    if (flag) {
                        EmUtils.loginEase(phone);
                        // The MD5 hash is stored rather than the typed password, together with the
                        // token from the login response.
                        BaseApp.saveUserInfo(phone, MD5Utils.md5(pwd), info.getLoginInfo().getToken());
                        JPushUtil.startPush(getApplicationContext(), phone);
                        // The event is sticky, so subscribers that register after this finish()
                        // still receive LOGIN_SUCCESS.
                        EventBus.getDefault().postSticky(new UIEvent(UIEvent.LOGIN_SUCCESS));
                        if (BaseUtils.isSingleActivity(LoginActivity.this)) {
                            HomeActivity.start(LoginActivity.this);
                        }
                        finish();
                    } else {
                        showToastError(msg);
                    }
                    // The dialog is dismissed on both success and failure, and it is dismissed
                    // after finish() on the success path.
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Each failure shows its own toast and returns false; only a non-empty, pattern-matching phone
     * returns true.
     */
    public boolean checkPhone(String phone) {
        boolean isPass = false;
        if (TextUtils.isEmpty(phone)) {
            showToastError("手机号不能为空");
        } else if (!phone.matches(phoneRegex)) {
            showToastError("请输入正确手机号");
        } else {
            isPass = true;
        }
        return isPass;
    }

    public boolean checkPwd(String pwd) {
        boolean isPass = false;
        if (TextUtils.isEmpty(pwd)) {
            showToastError("密码不能为空");
        } else {
            isPass = true;
        }
        return isPass;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to HomeActivity only when BaseUtils.isSingleActivity reports true;
        // otherwise the default back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && BaseUtils.isSingleActivity(this)) {
            HomeActivity.start(this);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
