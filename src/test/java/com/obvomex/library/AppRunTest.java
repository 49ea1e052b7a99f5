/*
 * Builds the chosen start activity by reflection from its simple name, then alternates drawing it
 * into a bitmap with advancing the main looper 50 ms, stopping at the first started intent or
 * after 100 frames. That intent builds MainActivity, whose list is polled for up to 15 s until an
 * Article row appears; the tabs and titles go to standard output and a final drawing of the decor
 * view is saved as PNG. draw pushes the current uptime into the view hierarchy so animations see
 * time pass.
 */
package com.obvomex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvomex.lib.StubServer;
import com.obvomex.lib.bean.Article;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start, as the README's start command runs it: the start screen named by -Dscreen
 * (StartActivity, the launcher, by default; WelcomeActivity or SplashActivity) runs its animation
 * frame by frame until it opens the main screen, which then shows its channels and the first
 * channel's articles from the news API stand-in. It prints them and writes target/<screen>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunTest {

    @BeforeClass
    public static void startStub() throws Exception {
        StubServer.ensureStarted();
    }

    @Test
    public void startScreenOpensTheMainScreen() throws Exception {
        // The name must be a class in com.obvomex.library that extends Activity, otherwise
        // Class.forName or asSubclass fails the test.
        String screen = System.getProperty("screen", "StartActivity");
        Activity start = Robolectric.buildActivity(
                Class.forName("com.obvomex.library." + screen).asSubclass(Activity.class)).setup().get();
        // Only StartActivity is expected to show the app name in both of its text views.
        if (start instanceof StartActivity) {
            String title = start.getString(R.string.app_name);
            assertEquals(title, ((TextView) start.findViewById(R.id.start_page_text_main)).getText());
            assertEquals(title, ((TextView) start.findViewById(R.id.start_page_text_appname)).getText());
        }
        Intent next = null;
        // Up to 100 rounds of 50 ms, about 5 s of simulated time; each round draws first so
        // drawing-driven animations advance before queued work runs.
        for (int frame = 0; frame < 100 && next == null; frame++) {
            draw(start);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            next = shadowOf(start).getNextStartedActivity();
        }
        assertNotNull("the start screen opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        // Building from the captured intent lets MainActivity see anything the start screen put in
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView list = (ListView) main.findViewById(R.id.listview);
        // Waits on real time because articles arrive on other threads; the condition looks for an
        // Article item, skipping header rows.
        for (long end = System.currentTimeMillis() + 15_000; firstArticle(list) < 0
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
        StringBuilder shown = new StringBuilder("Tabs:");
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.mRadioGroup_content);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            shown.append(' ').append(((TextView) tabs.getChildAt(i)).getText());
        }
        shown.append("\nFirst channel:");
        // Starts at the first article, or 0 if none arrived, so the printout still runs before the
        // assertion below fails.
        for (int i = Math.max(firstArticle(list), 0); i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof Article) {
                shown.append("\n  ").append(((Article) list.getItemAtPosition(i)).getTitle());
            }
        }
        System.out.println(shown);
        // Asserted only after printing so a failing run still shows which tabs and rows appeared.
        assertTrue("no articles shown", firstArticle(list) >= 0);

        // One more simulated second lets pending images and animations settle before the final
        // draw.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        File png = new File("target", screen + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Bitmap.compress ignores the quality value 100.
            draw(main).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }

    /**
     * Position of the first Article item, counting header rows; -1 while none has loaded.
     */
    private static int firstArticle(ListView list) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof Article) return i;
        }
        return -1;
    }

    /** Draws a frame as the host does, at the current time, so layout animations advance. */
    private static Bitmap draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Views read mDrawingTime from the attach info as the time while drawing; setting it to
        // the current uptime makes running animations compute the current frame.
        ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime",
                SystemClock.uptimeMillis());
        // Both sizes are at least 1 because createBitmap rejects zero, which a view has before its
        // first layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }
}
