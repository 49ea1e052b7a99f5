/*
 * Opens DetailsActivity the way MainActivity does, with an Article holding only an id and title
 * under the "newModle" extra. Each test then waits through await for the stub server's answer and
 * the image loads. The tests check the header texts, the HTML handed to the WebView, the image
 * count or play button, the logging of an unknown id, and the progress view driven directly
 * through onProgressUpdate.
 */
package com.obvomex.lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obvomex.lib.StubServer;
import com.obvomex.lib.bean.Article;
import com.obvomex.library.R;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The details screen as the main screen opens it, against the news API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @BeforeClass
    public static void startStub() throws Exception {
        // Creates the app's data directory before any activity or request runs.
        new File("/data/data/com.obvomex.library").mkdirs();
        StubServer.ensureStarted();
    }

    @Test
    public void articleWithImagesShowsTitleSourceBodyAndImageCount() throws Exception {
        DetailsActivity a = open(102, "冬季候鸟陆续抵达湿地");
        // new_time is filled only after the article has loaded, so it marks when checking can
        // start.
        await(() -> text(a, R.id.new_time).length() > 0);
        assertEquals("冬季候鸟陆续抵达湿地", text(a, R.id.title));
        assertEquals("冬季候鸟陆续抵达湿地", text(a, R.id.new_title));
        assertEquals("来源:示例晚报 2026-12-16 09:30", text(a, R.id.new_time));
        String html = shadowOf((WebView) a.findViewById(R.id.wb_details)).getLastLoadDataWithBaseURL().data;
        // The body arrives inside body and div tags, with one space on each side of the article's
        // HTML.
        assertTrue(html, html.contains("<body><div> <p>保护区统计，今年已观测到候鸟86种。</p><p>观鸟季持续到明年三月。</p> </div></body>"));
        // The image count becomes visible separately from the text, so it gets its own wait.
        await(() -> a.findViewById(R.id.img_count).getVisibility() == View.VISIBLE);
        assertEquals("共3图", text(a, R.id.img_count));
        assertEquals(View.GONE, a.findViewById(R.id.progressPieView).getVisibility());
    }

    @Test
    public void videoArticleShowsThePlayButton() throws Exception {
        DetailsActivity a = open(103, "视频：首场冬雪中的古城");
        await(() -> a.findViewById(R.id.play).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.img_count).getVisibility());
    }

    @Test
    public void unknownArticleLogsTheErrorAndStaysUntilBack() throws Exception {
        DetailsActivity a = open(999999, "无");
        // The failure shows only as a log line ending in the server's message, and the screen
        // stays open until back is pressed.
        await(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.endsWith("加载出错文章不存在")));
        assertFalse(a.isFinishing());
        assertEquals("", text(a, R.id.new_title));
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void progressShowsThePercentageAndHidesAtHundred() {
        DetailsActivity a = Robolectric.setupActivity(DetailsActivity.class);
        // 512 of 2048 bytes gives 25%, shown on the progress view; at 2048 of 2048 the view hides
        // and its text is turned off.
        a.onProgressUpdate("", null, 512, 2048);
        assertEquals(View.VISIBLE, a.progressView.getVisibility());
        // The progress view's private fields are read by reflection.
        assertEquals("25%", ReflectionHelpers.getField(a.progressView, "text"));
        a.onProgressUpdate("", null, 2048, 2048);
        assertEquals(View.GONE, a.progressView.getVisibility());
        assertFalse((Boolean) ReflectionHelpers.getField(a.progressView, "showText"));
    }

    private static DetailsActivity open(int id, String title) {
        Article article = new Article();
        article.setId(id);
        article.setTitle(title);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("newModle", article);
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    private static String text(DetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds (requests and image loads call back through it). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is checked before each pass, so a condition still false after 15 s fails
        // the test instead of looping forever.
        for (long end = System.currentTimeMillis() + 15_000; !done.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("not done within 15 s", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
        }
    }
}
