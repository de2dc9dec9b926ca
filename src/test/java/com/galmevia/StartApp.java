/*
 * Starts BackendServer, launches LoginActivity with its lifecycle run through to resume, drains
 * the main looper once, and then dumps the screen in two forms. The text dump comes from
 * Standin.screenText; the picture comes from drawing the decor view into an ARGB bitmap. The
 * @Config qualifiers fix the screen size the layout uses, and native graphics mode makes the
 * drawing produce real pixels.
 */
package com.galmevia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galmevia.ui.loginTask.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): the backend stand-in, then the launcher activity under Robolectric; prints
 * what the screen shows and writes it to target/screen.png. Not a test (surefire runs it only by
 * name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server must be listening before the activity starts, in case the activity makes
        // requests on launch.
        Standin.server();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Standin.waitUntil(() -> true);
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + activity.getClass().getSimpleName() + " shows ===");
        System.out.print(Standin.screenText(root));
        // The bitmap takes the laid-out decor view's size, which comes from the 360x640dp xhdpi
        // qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; without a target folder there,
        // FileOutputStream throws FileNotFoundException.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== picture: " + png.getAbsolutePath() + " ===");
    }
}
