/*
 * Drives the account screens end to end against the test server inherited from AppTestBase: the
 * launcher ad, the first-run guide, registration, login by password or SMS code, password reset
 * and logout. Each test seeds rows with insert or user, starts an activity, fills fields with type
 * and taps views with click. It waits on asynchronous results with until, then checks the next
 * started activity, BaseApp's login state, JPush's push state, or the rows in server.db. SMS codes
 * are read back through Account.smsCode by phone and by purpose: "register", "login" or
 * "forgotten".
 */
package com.galmevex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.galmevex.AppTestBase;
import com.galmevex.R;
import com.galmevex.global.BaseApp;
import com.galmevex.server.Account;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.ui.activity.mine.SettingActivity;
import com.galmevex.util.MD5Utils;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

public class AccountJobsTest extends AppTestBase {

    @Test
    public void splashShowsTheServersLauncherAdAndOpensItsGoods() {
        // An ad row with position_id 5 is the one the splash shows. Its link_type "goods" and
        // string link "7" should open GoodsDetailActivity with the int extra id 7.
        insert("ad", "position_id", 5, "name", "开屏", "pic", "/uploads/ad.png", "link_type", "goods", "link", "7");
        SplashActivity splash = start(SplashActivity.class);
        // The image gets its click listener only once the ad has loaded, so tapping before then
        // would start nothing.
        until("the ad", () -> shadowOf((android.view.View) splash.findViewById(R.id.iv_advertise_img)).getOnClickListener() != null);
        click(splash, R.id.iv_advertise_img);
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7, opened.getIntExtra("id", 0));
    }

    @Test
    public void firstOpenCountsDownToTheGuideThenHomeWithFiveTabs() {
        SplashActivity splash = start(SplashActivity.class);
        // peekNextStartedActivity leaves the intent in place, so next(splash) can still take it.
        until("the countdown", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity guide = next(splash);
        assertTrue(guide instanceof GuideActivity);
        click(guide, R.id.guide_skip);
        Activity home = next(guide);
        assertEquals(5, ((TabLayout) home.findViewById(R.id.tab_bottom)).getTabCount());
    }

    @Test
    public void registersWithTheSmsCode() {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.user_mobile_text, "13800000002");
        click(register, R.id.verify_code_image);
        until("the code", () -> Account.smsCode(server, "13800000002", "register") != null);
        // Types a code that is sure to differ from the real one. If the server sent "000000", the
        // test types "111111"; otherwise it types "000000".
        type(register, R.id.verify_code_text, "000000".equals(Account.smsCode(server, "13800000002", "register")) ? "111111" : "000000");
        type(register, R.id.user_password_text, "secret2");
        click(register, R.id.register_activity_btn);
        // The wrong code is refused with a toast and the screen stays open, so the same form is
        // resubmitted below.
        until("the refusal", () -> "验证码错误".equals(toast()));
        type(register, R.id.verify_code_text, Account.smsCode(server, "13800000002", "register"));
        click(register, R.id.register_activity_btn);
        until("the registration", register::isFinishing);
        JsonObject user = server.db.first("user", u -> "13800000002".equals(u.get("mobile").getAsString()));
        // The server row holds the MD5 of the typed password, not the plain text.
        assertEquals(MD5Utils.md5("secret2"), user.get("password").getAsString());
    }

    @Test
    public void logsInWithPhoneAndPassword() {
        JsonObject user = user("13800000001", "secret1");
        start(HomeActivity.class);
        // As a guest, starting HomeActivity leaves push stopped; after login it must be running
        // again.
        assertTrue(JPushInterface.isPushStopped(app()));
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.user_name_text, "13800000001");
        type(login, R.id.user_password_text, "secret1");
        click(login, R.id.login_activity_btn);
        until("the login", login::isFinishing);
        assertTrue(BaseApp.isLogin());
        assertEquals(user.get("token").getAsString(), BaseApp.getToken());
        assertFalse(JPushInterface.isPushStopped(app()));
        List<Intent> answers = shadowOf(app()).getBroadcastIntents();
        // The latest broadcast carries the phone number as the push alias.
        assertEquals("13800000001", answers.get(answers.size() - 1).getStringExtra(JPushInterface.EXTRA_ALIAS));
    }

    @Test
    public void loginRefusalsShowTheirMessages() {
        user("13800000001", "secret1");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.user_name_text, "");
        click(login, R.id.login_activity_btn);
        // Empty fields are refused at once without a server round trip, so these toasts are
        // asserted directly rather than awaited.
        assertEquals("手机号不能为空", toast());
        type(login, R.id.user_name_text, "13800000001");
        type(login, R.id.user_password_text, "");
        click(login, R.id.login_activity_btn);
        assertEquals("密码不能为空", toast());
        type(login, R.id.user_password_text, "nope");
        click(login, R.id.login_activity_btn);
        // A wrong password is refused only by the server, so the toast is awaited.
        until("the server's refusal", () -> "手机号或密码错误".equals(toast()));
        assertFalse(BaseApp.isLogin());
    }

    @Test
    public void logsInWithAnSmsCode() {
        JsonObject user = user("13800000003", "secret3");
        VertifyCodeActivity login = start(VertifyCodeActivity.class);
        type(login, R.id.user_mobile_text, "13800000003");
        click(login, R.id.verify_code_image);
        until("the code", () -> Account.smsCode(server, "13800000003", "login") != null);
        type(login, R.id.verify_code_text, Account.smsCode(server, "13800000003", "login"));
        click(login, R.id.code_verify_btn);
        until("the login", BaseApp::isLogin);
        assertEquals(user.get("token").getAsString(), BaseApp.getToken());
    }

    @Test
    public void resetsThePasswordWithAnSmsCodeThenLogsInWithTheNewOne() {
        JsonObject user = user("13800000004", "oldpass4");
        FindPassWordActivity reset = start(FindPassWordActivity.class);
        type(reset, R.id.user_mobile_text, "13800000004");
        click(reset, R.id.verify_code_image);
        until("the code", () -> Account.smsCode(server, "13800000004", "forgotten") != null);
        type(reset, R.id.verify_code_text, Account.smsCode(server, "13800000004", "forgotten"));
        type(reset, R.id.user_password_text, "newpass4");
        click(reset, R.id.next_step_btn);
        // The same user JsonObject is polled, so the reset must rewrite this row's password hash
        // in place.
        until("the reset", () -> MD5Utils.md5("newpass4").equals(user.get("password").getAsString()));
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.user_name_text, "13800000004");
        type(login, R.id.user_password_text, "newpass4");
        click(login, R.id.login_activity_btn);
        until("the login", BaseApp::isLogin);
    }

    @Test
    public void logsOutFromSettings() {
        loggedIn(user("13800000005", "secret5"), "secret5");
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.rl_exit);
        clickText(dialog(), "退出登录");
        assertFalse(BaseApp.isLogin());
        // Logout leaves an empty token, not null.
        assertEquals("", BaseApp.getToken());
        // The login screen is started from the application context, so the app's shadow is read
        // rather than the settings screen's shadow.
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
    }
}
