package com.telbevex.pakrail1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): launches SplashActivity on the stand-in database loaded with
 * stubs/database.json, lets the splash run through to the home screen, prints the menu labels
 * and saves a screenshot of it to target/home.png. Kept out of the default test run by its name:
 * mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Makes no assertions; it only prints the labels and writes the image.
     */
    @Test
    public void start() throws Exception {
        HomeActivity home = App.start();
        View screen = home.getWindow().getDecorView();
        System.out.println("Home screen:");
        int[] buttons = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6,
                R.id.button7, R.id.button8, R.id.button9, R.id.button10, R.id.button_share};
        for (int id : buttons) {
            System.out.println("  [" + ((Button) screen.findViewById(id)).getText() + "]");
        }
        // Pixels come from the class's native graphics mode. createBitmap throws if the decor view
        // has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target/ must already exist or the
        // stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }
}
