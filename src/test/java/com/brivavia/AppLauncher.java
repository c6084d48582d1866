/*
 * Robolectric test used as a launcher: start() builds the first screen through its whole
 * lifecycle, prints the visible texts depth-first and renders the window's decor view into a
 * bitmap saved as a PNG.
 */
package com.brivavia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way its launcher does: starts the backend and mail stand-ins and points the
 * app at them, opens FirstActivity under Robolectric, prints the texts on its screen and saves a
 * PNG of its window as target/FirstActivity.png.
 * Run it with the README's start command; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        StandIns.start();
        Activity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Math.max keeps both sides at least 1, because Bitmap.createBitmap rejects a zero width
        // or height when the view was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/" + activity.getClass().getSimpleName() + ".png");
        // try-with-resources closes the stream even if compress throws, so the PNG handle is not
        // left open.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Skips TextViews that are hidden or inside a hidden parent (isShown checks every
        // ancestor), and those with empty text.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
