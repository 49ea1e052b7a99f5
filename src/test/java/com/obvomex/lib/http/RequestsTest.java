/*
 * Drives the four request classes through submit and their callbacks against the stub server,
 * which each test starts if needed. One Callbacks object implements all four callback interfaces
 * and writes whatever arrives into outcome. deliver clears outcome, submits, and pumps the main
 * looper until outcome is set, so results posted to the main thread reach the test. One test calls
 * ApiHttp's post directly to check how a Long value is sent and how a missing file fails.
 */
package com.obvomex.lib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.obvomex.lib.StubServer;
import com.obvomex.lib.bean.Article;
import com.obvomex.lib.bean.ArticleList;
import com.obvomex.lib.bean.ChannelItem;
import com.obvomex.lib.bean.ChannelList;
import com.obvomex.lib.core.AppContext;
import com.obvomex.lib.core.AppException;
import com.obvomex.lib.util.StreamUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The four requests against the news API stand-in, through their callbacks as the screens use
 * them. The stub refuses a request without client_info and sign, so each answer shows ApiHttp's
 * signed URL reached it.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    private final AppContext app = (AppContext) RuntimeEnvironment.getApplication();
    /** What the last callback delivered: a bean, a status number, or an error message. */
    private Object outcome;
    private final Callbacks callbacks = new Callbacks();

    @Before
    public void startStub() throws Exception {
        StubServer.ensureStarted();
    }

    @Test
    public void channelListDeliversTheChannels() throws Exception {
        ChannelListRequest request = new ChannelListRequest(app, 0, 1, 1);
        request.setCallback(callbacks);
        List<String> names = new ArrayList<>();
        // The stub's channel list has eight fixed names, and they are checked here in order.
        for (Object item : ((ChannelList) deliver(request)).getList()) names.add(((ChannelItem) item).getName());
        assertEquals(List.of("头条", "科技", "体育", "娱乐", "财经", "北京", "汽车", "军事"), names);
    }

    @Test
    public void articleListDeliversPagesInOrderThenAnEmptyList() throws Exception {
        // Each row is one page: page 1 has 10 articles starting at id 101, page 2 has the
        // remaining 4 starting at id 111, and page 3 is an empty list. Paging thus ends with an
        // empty answer rather than an error.
        int[][] expected = {{10, 101}, {4, 111}, {0, 0}};
        for (int page = 1; page <= 3; page++) {
            ArticleListRequest request = new ArticleListRequest(app, 1, page);
            request.setCallback(callbacks);
            List<?> list = ((ArticleList) deliver(request)).getList();
            assertEquals(expected[page - 1][0], list.size());
            if (!list.isEmpty()) assertEquals(expected[page - 1][1], ((Article) list.get(0)).getId());
        }
    }

    @Test
    public void articleDeliversItsBodyAndAnUnknownIdTheServersError() throws Exception {
        ArticleRequest request = new ArticleRequest(app, "103");
        request.setCallback(callbacks);
        Article article = (Article) deliver(request);
        assertEquals("<p>昨夜降下今冬首场雪，古城银装素裹。</p>", article.getBody());
        assertTrue(article.getUrl_mp4().endsWith(".mp4"));
        // An id the stub does not know comes back as the server's error message through onError,
        // not as an article.
        request = new ArticleRequest(app, "999999");
        request.setCallback(callbacks);
        assertEquals("文章不存在", deliver(request));
    }

    @Test
    public void feedbackDeliversTheServersCountAndAnEmptySuggestionItsError() throws Exception {
        // The stub counts feedback, so two submissions in a row must give consecutive numbers. The
        // first one only needs to be positive, because the count may already be above zero.
        int first = feedback("很好用"), second = feedback("希望增加夜间模式");
        assertTrue(first > 0);
        assertEquals(first + 1, second);
        // An empty suggestion is refused by the server, and its message arrives through onError.
        FeedbackRequest request = new FeedbackRequest(app, "", "tester@example.com");
        request.setCallback(callbacks);
        assertEquals("请填写意见", deliver(request));
    }

    @Test
    public void postSendsANumberAsTextAndAMissingFileFailsTheRequest() throws Exception {
        ApiHttp.init(app);
        String url = "http://service.example/api/$packagename$/feedbacks";
        Map<String, Object> params = new HashMap<>();
        params.put("suggestion", "电话联系");
        // A Long value; an answer with an empty error_message shows that the server accepted it as
        // text.
        params.put("contact", 13800138000L);
        String answer = StreamUtils.readStream(ApiHttp.getInstance().post(url, params, new HashMap<>()));
        assertTrue(answer, answer.contains("\"error_message\":\"\""));
        Map<String, File> files = Map.of("image", new File("target/no-such-image.jpg"));
        // A file entry for a path that does not exist makes post throw AppException.
        assertThrows(AppException.class, () -> ApiHttp.getInstance().post(url, params, files));
    }

    private int feedback(String suggestion) throws Exception {
        FeedbackRequest request = new FeedbackRequest(app, suggestion, "tester@example.com");
        request.setCallback(callbacks);
        return (Integer) deliver(request);
    }

    /** Submits the request and runs the main looper until its callback has delivered. */
    private Object deliver(BaseRequest request) throws InterruptedException {
        outcome = null;
        request.submit();
        // Polls every 50 ms for up to 15 s and idles the main looper on each pass, because request
        // callbacks are delivered through it.
        for (long end = System.currentTimeMillis() + 15_000; outcome == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("no callback within 15 s", outcome);
        return outcome;
    }

    private class Callbacks implements ChannelListRequest.ChannelListCallback, ArticleListRequest.ArticleListCallback,
            ArticleRequest.ArticleCallback, FeedbackRequest.FeedbackCallback {
        @Override public void onProgress(String msg) { }
        @Override public void onError(String message) { outcome = message; }
        @Override public void onChannelListLoaded(ChannelList list) { outcome = list; }
        @Override public void onArticleListLoaded(ArticleList list) { outcome = list; }
        @Override public void onArticleLoaded(Article article) { outcome = article; }
        /**
         * onStatus carries the feedback count as an Integer, which feedback unboxes.
         */
        @Override public void onStatus(int code) { outcome = code; }
    }
}
