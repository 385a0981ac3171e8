package thm.panchang.hindu.run;

import android.app.Activity;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.io.OutputStream;

import thm.panchang.hindu.StandIn;

/**
 * Not a test: the README's run command. It starts the app as Android would, the manifest's launcher
 * activity under Robolectric with the stand-in server up, and saves the first screen as a PNG
 * (-Drun.png, default target/start-screen.png). Surefire leaves it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void startApp() throws Exception {
        // Frames run only as the clock is moved on, so a marquee's endless frames don't keep the looper busy.
        ShadowChoreographer.setPaused(true);
        StandIn.start();
        Activity activity = StandIn.launch();
        settle(3000);
        save(activity.getWindow().getDecorView(), System.getProperty("run.png", "target/start-screen.png"));
    }

    /** Runs the app for a while, moving its clock on with the real one. */
    public static void settle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Draws a view into a PNG file. */
    public static void save(View view, String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
