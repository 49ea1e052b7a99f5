/*
 * Exercises a channel's article list inside the main screen: page(i) takes the NewsFragment the
 * pager adapter returns for position i, and openMainScreen waits until the first channel's first
 * ten articles have arrived. Tests cover load-more paging up to an empty page, a refresh after
 * that, loads failing while the shadowed network reports no connection, banner slide counts, and
 * taps that start DetailsActivity. Every wait goes through await, which idles the main looper in
 * 50 ms steps for up to 15 s so responses from other threads get delivered.
 */
package com.obvomex.lib.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.obvomex.lib.StubServer;
import com.obvomex.lib.bean.Article;
import com.obvomex.lib.ui.activity.DetailsActivity;
import com.obvomex.lib.util.DatabaseManager;
import com.obvomex.library.MainActivity;
import com.obvomex.library.R;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A channel's article list in the main screen (page 0 头条, page 1 科技) against the news API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {
    /**
     * The app's database file; deleted before each test so data from an earlier test does not
     * carry over.
     */
    private static final File DB = new File("/data/data/com.obvomex.library/appdatabase.s3db");
    private MainActivity activity;
    private NewsFragment news;

    @BeforeClass
    public static void startStub() throws Exception {
        DB.getParentFile().mkdirs();
        StubServer.ensureStarted();
    }

    @Before
    public void openMainScreen() throws Exception {
        DB.delete();
        DatabaseManager.initialize(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        news = page(0);
        // Ten rows is the first page; waiting for it means every test starts from a fully loaded
        // first page.
        await(() -> news.adapter.getCount() == 10);
    }

    @Test
    public void firstPageFillsTheListInOrderAndBuildsOneSlidePerBannerImage() throws Exception {
        // Ids 101 to 110 in sequence show the first page is kept in the order it arrived.
        assertEquals("101 102 103 104 105 106 107 108 109 110", ids());
        assertEquals(4, slider(news).getAdapter().getCount());
        NewsFragment tech = page(1);
        // Page 1's fragment loads its own channel independently of page 0 and is expected to get
        // four articles.
        await(() -> tech.adapter.getCount() == 4);
        assertEquals(2, slider(tech).getAdapter().getCount()); // 202 and 204 have no image
        // A null convertView makes getView inflate fresh rows; row 1 is expected to use the
        // three-image layout and row 0 the single-image one.
        View threeImages = news.adapter.getView(1, null, news.listView), oneImage = news.adapter.getView(0, null, news.listView);
        assertEquals(View.VISIBLE, threeImages.findViewById(R.id.layout_image).getVisibility());
        assertEquals(View.GONE, oneImage.findViewById(R.id.layout_image).getVisibility());
    }

    @Test
    public void loadMoreAppendsTheNextPageUntilAnEmptyPageTurnsItOff() throws Exception {
        // footerButton reads the last row of the wrapped adapter, which is the load-more footer.
        TextView more = footerButton();
        more.performClick();
        // 14 is the first 10 rows plus 4 from the second page, ids 111 to 114.
        await(() -> news.adapter.getCount() == 14);
        assertTrue(ids().endsWith("110 111 112 113 114"));
        assertEquals("加载更多", more.getText().toString());
        // The third page is empty, which should disable the button, change its text and show a
        // toast while leaving the count at 14.
        more.performClick();
        await(() -> "没有更多了".equals(more.getText().toString()));
        assertFalse(more.isEnabled());
        assertEquals("已经到最后了", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText());
        assertEquals(14, news.adapter.getCount());
    }

    @Test
    public void refreshAfterLoadMoreToTheEndReplacesTheListAndTheSlidesAndReopensLoadMore() throws Exception {
        TextView more = footerButton();
        more.performClick();
        await(() -> news.adapter.getCount() == 14);
        more.performClick();
        await(() -> "没有更多了".equals(more.getText().toString()));
        // Calling onRefresh directly skips the pull gesture; idling two simulated seconds lets
        // delayed refresh work run before isRefresh is polled.
        news.onRefresh();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await(() -> !news.isRefresh);
        // The refresh must replace rather than append: the list is back to the first ten ids, the
        // slider still has four slides and the footer works again.
        assertEquals("101 102 103 104 105 106 107 108 109 110", ids());
        assertEquals(4, slider(news).getAdapter().getCount());
        assertEquals("加载更多", more.getText().toString());
        assertTrue(more.isEnabled());
    }

    @Test
    public void aFailedLoadStopsItsIndicatorsAndLoadMoreAsksForTheSamePageAgain() throws Exception {
        // Keeps the current network info so it can be restored; with a null active network the app
        // should treat itself as offline.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        network.setActiveNetworkInfo(null);
        TextView more = footerButton();
        more.performClick();
        // After a failed load-more the button is expected to come back enabled with its normal
        // text.
        await(more::isEnabled);
        assertEquals("加载更多", more.getText().toString());
        network.setActiveNetworkInfo(connected);
        // Once online again the same click must fetch the second page; ids 111 to 114 following
        // 110 show the failure did not advance the page number.
        more.performClick();
        await(() -> news.adapter.getCount() == 14);
        assertTrue(ids().endsWith("110 111 112 113 114"));
        network.setActiveNetworkInfo(null);
        // The refreshing state is set by hand, as the pull gesture would, so the wait below shows
        // the failed refresh turns it off.
        news.refreshLayout.setRefreshing(true);
        news.onRefresh();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await(() -> !news.refreshLayout.isRefreshing());
    }

    @Test
    public void rowAndSlideTapsOpenDetailsWithTheArticle() throws Exception {
        // With the banner header at position 0, position 3 is the third article, id 103.
        news.listView.performItemClick(null, 3, 3); // position 0 is the banner
        assertEquals(103, opened().getId());
        View slide = slider(news).getChildAt(0);
        // Tapping the first slide should open details for the article whose title the slide shows
        // as its description.
        slide.performClick();
        assertEquals(((TextView) slide.findViewById(R.id.description)).getText(), opened().getTitle());
    }

    private NewsFragment page(int i) {
        return (NewsFragment) ((FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.mViewPager)).getAdapter()).getItem(i);
    }

    private TextView footerButton() {
        HeaderViewListAdapter rows = (HeaderViewListAdapter) news.listView.getAdapter();
        // For a footer position HeaderViewListAdapter hands back the footer view itself rather
        // than inflating one, so the button found is the live one the list shows.
        return (TextView) rows.getView(rows.getCount() - 1, null, news.listView).findViewById(R.id.drop_down_list_footer_button);
    }

    private static ViewPager slider(NewsFragment fragment) {
        // The slider's inner ViewPager is found by its id inside the fragment's sliderLayout.
        return (ViewPager) fragment.sliderLayout.findViewById(R.id.daimajia_slider_viewpager);
    }

    private String ids() {
        String s = "";
        // Uses news.adapter, the unwrapped article adapter, so header and footer rows are not
        // counted.
        for (int i = 0; i < news.adapter.getCount(); i++) s += " " + ((Article) news.adapter.getItem(i)).getId();
        return s.trim();
    }

    private Article opened() {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // launch.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The article travels as a Serializable extra under the key newModle.
        return (Article) intent.getSerializableExtra("newModle");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is tested before each idle, so one that already holds costs no sleep; the
        // sleeps give network threads time to post their results.
        for (long end = System.currentTimeMillis() + 15_000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
        // Re-checks once after the deadline so a timeout fails with this message instead of
        // passing silently.
        assertTrue("not within 15 s", done.getAsBoolean());
    }
}
