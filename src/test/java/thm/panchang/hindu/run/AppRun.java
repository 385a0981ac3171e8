package thm.panchang.hindu.run;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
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
        StandIn.start();
        Activity activity = StandIn.launch();
        StandIn.idleFor(3000);
        save(activity.getWindow().getDecorView(), System.getProperty("run.png", "target/start-screen.png"));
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
