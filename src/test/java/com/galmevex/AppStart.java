/*
 * Drives the app's cold start under Robolectric against a local backend and follows the started
 * activities from splash to Home. It then prints each visible view that has an id or text and
 * saves the Home window as a PNG.
 */
package com.galmevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmevex.global.AppConfig;
import com.galmevex.server.Backend;
import com.galmevex.ui.activity.GuideActivity;
import com.galmevex.ui.activity.HomeActivity;
import com.galmevex.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: the backend replacement with stubs/server/seed.json, then the app as a phone opens it (SplashActivity
 * under BaseApp, its countdown, the first-open guide, Home); prints Home's screen and writes target/home.png.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        try (Backend server = Backend.start("seed.json")) {
            // Set before the splash is built so every request, uploads included, reaches the local
            // server.
            AppConfig.ENDPOINT = server.url();
            AppConfig.QINIU_UP_HOST = server.qiniu.host();
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Waits, for at most 15000 ms, until the splash countdown has started another
            // activity.
            Looping.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 15000);
            Activity guide = AppTestBase.next(splash);
            // On a fresh install the guide comes first and its skip button leads on; if Home came
            // straight after the splash, it is used as is.
            if (guide instanceof GuideActivity) guide.findViewById(R.id.guide_skip).performClick();
            Activity home = guide instanceof HomeActivity ? guide : AppTestBase.next(guide);
            // The condition never holds, so this always runs the full 3000 ms, letting Home's
            // requests and images settle before the capture.
            Looping.idleUntil(() -> false, 3000);
            View root = home.getWindow().getDecorView();
            System.out.println("Started " + home.getClass().getSimpleName() + " against " + server.url());
            dump(root, "");
            // The bitmap takes the laid-out decor view's size; createBitmap throws if either side
            // is zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/home.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/home.png");
        }
    }

    private static void dump(View v, String indent) {
        // A hidden or gone view is skipped with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String id = "";
        // A view id with no resource entry makes getResourceEntryName throw, and the view is then
        // printed without an id.
        if (v.getId() > 0) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = "";
            }
        }
        // Views with neither id nor text are not printed, but their children still are, two spaces
        // deeper per level.
        if (!text.isEmpty() || !id.isEmpty()) System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
