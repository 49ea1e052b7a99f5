/*
 * Checks the main screen built from MainActivity, held here as a NewListMainActivity: its channel
 * tabs and pager pages, tab and page selection kept in step, the sliding menu opened from the
 * top-left image, the back-button sequence and the menu's feedback button. Before each test the
 * database file is deleted and DatabaseManager reinitialised, so channels never come from a file
 * an earlier test changed. tabs() renders the tab row as one string, marking the selected tab with
 * an asterisk.
 */
package com.obvomex.lib.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvomex.lib.StubServer;
import com.obvomex.lib.bean.ChannelItem;
import com.obvomex.lib.data.ChannelStore;
import com.obvomex.lib.util.DatabaseManager;
import com.obvomex.library.MainActivity;
import com.obvomex.library.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The app's database file under its package data directory; deleted before each test.
     */
    private static final File DB = new File("/data/data/com.obvomex.library/appdatabase.s3db");
    private NewListMainActivity activity;

    @BeforeClass
    public static void startStub() throws Exception {
        DB.getParentFile().mkdirs();
        StubServer.ensureStarted();
    }

    @Before
    public void openOnTheBundledDatabase() {
        // delete just returns false when no file exists yet, so the first run needs no special
        // case.
        DB.delete();
        DatabaseManager.initialize(RuntimeEnvironment.getApplication());
        // setup runs the whole create-to-visible lifecycle, so the tab row and pager exist before
        // a test starts.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String tabs() {
        String s = "";
        for (int i = 0; i < activity.channelTabContainer.getChildCount(); i++) {
            TextView tab = (TextView) activity.channelTabContainer.getChildAt(i);
            // Example: with the first of two tabs "A" and "B" selected the loop builds " *A B",
            // and trim removes the leading space to give "*A B".
            s += " " + (tab.isSelected() ? "*" : "") + tab.getText();
        }
        return s.trim();
    }

    @Test
    public void tabsAndPagesAreTheUserChannelsAlsoAfterARefresh() {
        assertEquals("*头条 科技 体育 娱乐 财经", tabs());
        assertEquals(5, activity.viewPager.getAdapter().getCount());
        // Stores the second channel (id 2) with "0" as its selection value; the assertions after
        // the refresh expect it gone from both tabs and pager.
        ChannelStore.updateSelected(new ChannelItem(2, "科技", 2, "1"), "0");
        // Sets the static flag and then delivers an activity result, as returning from another
        // screen would; the assertions after the looper runs show the tabs rebuilt.
        NewListMainActivity.needRefresh = true;
        activity.onActivityResult(1, 0, null);
        // Runs work posted to the main looper for up to one simulated second so the rebuild
        // completes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("*头条 体育 娱乐 财经", tabs());
        // With the second channel removed, page 1 is expected to belong to the channel whose
        // cateId is 3, the one that followed it.
        Fragment page = ((FragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(1);
        assertEquals(3, page.getArguments().getInt("cateId"));
        // The fragment's view must sit in the pager itself, showing that the returned fragment is
        // the one actually displayed.
        assertSame(activity.viewPager, page.getView().getParent());
    }

    @Test
    public void aTabTapShowsItsPageAndAPageSelectsItsTab() {
        // Tapping the third tab (index 2) must move the pager; the reverse direction is then
        // checked by moving the pager to the last page.
        activity.channelTabContainer.getChildAt(2).performClick();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals("头条 科技 *体育 娱乐 财经", tabs());
        activity.viewPager.setCurrentItem(4);
        assertEquals("头条 科技 体育 娱乐 *财经", tabs());
    }

    @Test
    public void theTopLeftImageSlidesTheMenuOpenAndShut() {
        // The sliding menu is expected to be attached directly to the window's decor view.
        assertSame(activity.getWindow().getDecorView(), activity.slidingMenu.getParent());
        activity.topHeadImage.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.slidingMenu.isMenuShowing());
        // Child 1 of the menu layout is expected to be shifted right while the menu shows and back
        // at 0 once it is shut.
        assertTrue(activity.slidingMenu.getChildAt(1).getTranslationX() > 0);
        activity.topHeadImage.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(activity.slidingMenu.isMenuShowing());
        assertEquals(0, activity.slidingMenu.getChildAt(1).getTranslationX(), 0);
    }

    @Test
    public void backClosesTheMenuThenHidesLoadingThenAsksOnceAndExits() {
        // Each back press should undo one layer: menu first, then loading, then a press that only
        // shows the exit hint, and a second that finishes.
        activity.slidingMenu.showMenu();
        activity.showLoading();
        activity.onBackPressed();
        assertFalse(activity.slidingMenu.isMenuShowing());
        assertTrue(activity.isLoading());
        activity.onBackPressed();
        assertFalse(activity.isLoading());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ViewGroup box = (ViewGroup) activity.findViewById(R.id.toast_conten);
        // The hint is read from the last child of the toast_conten container, the most recent
        // message added there.
        assertEquals("再按一次退出程序", ((TextView) box.getChildAt(box.getChildCount() - 1)).getText().toString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theMenuFeedbackButtonOpensFeedback() {
        // getNextStartedActivity returns the intent Robolectric recorded for the click's
        // startActivity call.
        activity.menuView.findViewById(R.id.feedback_btn).performClick();
        assertEquals(FeedBackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
