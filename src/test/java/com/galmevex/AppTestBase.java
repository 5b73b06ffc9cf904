package com.galmevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevex.global.AppConfig;
import com.galmevex.global.BaseApp;
import com.galmevex.server.Backend;
import com.galmevex.util.MD5Utils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Runs the app's real screens against the backend replacement, one server per test JVM, emptied before each test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = AppTestBase.FileImageView.class)
public abstract class AppTestBase {
    protected static Backend server;
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        if (server == null) server = new Backend();
        server.db.clear();
        AppConfig.ENDPOINT = server.url();
        AppConfig.QINIU_UP_HOST = server.qiniu.host();
    }

    /** The app keeps singletons in statics, which outlive a test's Application here (not so on a phone, where each
     *  start is a new process): they are emptied so that the next test's BaseApp starts as a fresh install. */
    @After
    public void forgetStatics() throws Exception {
        // the answers still on their way belong to this test's screens, not to the next test's, and so do their timers
        Looping.idleUntil(() -> server.quietFor(300), 5000);
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen the test already closed
            }
        }
        screens.clear();
        for (String name : new String[]{"com.galmevex.global.BaseApp", "com.galmevex.util.PrefereUtils",
                "com.galmevex.util.ACache", "com.galmevex.chat.DemoHelper", "com.galmevex.chat.utils.PreferenceManager",
                "com.galmevex.retrofit.RetrofitClient", "com.galmevex.core.ActivitysManager",
                "com.galmevex.util.CommonUtil", "org.greenrobot.eventbus.EventBus",
                "cn.jpush.android.api.JPushInterface", "com.tencent.bugly.beta.Beta", "com.hyphenate.chat.EMClient",
                "com.galmevex.ui.activity.jinxiaocun.bluetootch.QuickPrinterUtils"}) {
            Class<?> c = Class.forName(name);
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                if (f.get(null) instanceof Collection) {
                    ((Collection<?>) f.get(null)).clear();
                } else if (!Modifier.isFinal(f.getModifiers())) {
                    f.set(null, f.getType().isPrimitive() ? Array.get(Array.newInstance(f.getType(), 1), 0) : null);
                } else if (c.isInstance(f.get(null))) {
                    forgetFields(f.get(null));
                }
            }
        }
    }

    private static void forgetFields(Object instance) throws IllegalAccessException {
        for (Field f : instance.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            Object value = f.get(instance);
            if (value instanceof Collection) ((Collection<?>) value).clear();
            else if (value instanceof java.util.Map) ((java.util.Map<?, ?>) value).clear();
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(app(), activity));
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    /** Starts, as the system would, the activity that `from` (or the application) asked for last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing started from " + from.getClass().getSimpleName());
        try {
            return (T) start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result `child` finished with back to `parent`, as the system would. */
    protected static void returnResult(Activity child, Activity parent) {
        Intent request = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    protected static void idle() {
        Looping.idleUntil(() -> true, 0);
    }

    /** Idles until the condition holds, then until every request the screen sent with it has been answered. */
    protected static void until(String what, BooleanSupplier condition) {
        if (!Looping.idleUntil(condition, 15000)) throw new AssertionError("timed out waiting for " + what);
        Looping.idleUntil(() -> server == null || server.quietFor(200), 5000);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the visible view showing exactly this text inside root (a dialog's button, a list row...). */
    protected static void clickText(View root, String text) {
        View view = withText(root, text);
        if (view == null) throw new AssertionError("no view shows \"" + text + "\"");
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    /** The first view under root that passes the test, itself and its parents up to root visible; or null. */
    protected static View find(View root, Predicate<View> test) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (test.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static <T extends View> T find(View root, Class<T> type) {
        return type.cast(find(root, type::isInstance));
    }

    /** The visible text view showing exactly that text under root, or null. */
    protected static TextView withText(View root, String text) {
        return (TextView) find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    protected static TextView withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    protected static boolean shows(Activity activity, String text) {
        return withText(activity, text) != null;
    }

    /** The window of the dialog shown last. */
    protected static View dialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A server row of the given fields and values (numbers, strings, booleans, JSON). */
    protected static JsonObject insert(String table, Object... fieldsAndValues) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            row.add((String) fieldsAndValues[i], Backend.GSON.toJsonTree(fieldsAndValues[i + 1]));
        }
        return server.db.insert(table, row);
    }

    protected static int id(JsonObject row) {
        return row.get("id").getAsInt();
    }

    /** A registered user on the server, with the password the app would send. */
    protected static JsonObject user(String mobile, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("mobile", mobile);
        user.addProperty("user_login", mobile);
        user.addProperty("password", MD5Utils.md5(password));
        user.addProperty("nickname", "用户" + mobile.substring(7));
        user.addProperty("balance", 0);
        user.addProperty("points", 0);
        return server.db.insert("user", user);
    }

    /** Logs the app in as that user, as the login screen does after a successful login. */
    protected static void loggedIn(JsonObject user, String password) {
        user.addProperty("token", "token-" + user.get("id").getAsString());
        BaseApp.saveUserInfo(user.get("mobile").getAsString(), MD5Utils.md5(password), user.get("token").getAsString());
    }

    /** Shows a picked picture (ImageView.setImageURI on a file, which Robolectric's SDK 35 can't decode) from its path. */
    @Implements(ImageView.class)
    public static class FileImageView extends ShadowView {
        @RealObject
        ImageView real;

        @Implementation
        protected void setImageURI(Uri uri) {
            real.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
        }
    }
}
