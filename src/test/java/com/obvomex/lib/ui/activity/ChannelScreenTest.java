/*
 * Tests the channel screen and its link to the main screen, each test starting from a fresh copy
 * of the bundled database. Taps go through performItemClick and then idle the main looper for one
 * second so the moving cell's work runs. Results are checked both in ChannelStore and in the
 * grids' child views. One test breaks the first database copy through a Resources wrapper, and one
 * starts the stub server so it can open MainActivity and read its tabs after a move.
 */
package com.obvomex.lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.obvomex.lib.StubServer;
import com.obvomex.lib.bean.ChannelItem;
import com.obvomex.lib.data.ChannelStore;
import com.obvomex.lib.util.DatabaseManager;
import com.obvomex.library.MainActivity;
import com.obvomex.library.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Channel management: a tap moves a channel between the grids, stores it, and the tabs follow. */
@RunWith(RobolectricTestRunner.class)
public class ChannelScreenTest {

    /** The application copied the DB on start; a fresh copy of the bundled one replaces it. */
    @Before
    public void freshDatabase() {
        // Deleting the database at its fixed path makes the next initialize copy the bundled one
        // again.
        File db = new File("/data/data/com.obvomex.library/appdatabase.s3db");
        db.getParentFile().mkdirs();
        db.delete();
        DatabaseManager.initialize(RuntimeEnvironment.getApplication());
        // The static flag survives between tests in the same JVM, so it is reset here.
        NewListMainActivity.needRefresh = false;
    }

    @Test
    public void aTapMovesAChannelOutOfMineAndBack() {
        ChannelActivity screen = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        // The first of my channels is moved out and back, and mine holds the grid's count before
        // the move.
        ChannelItem moved = (ChannelItem) screen.userAdapter.getItem(0);
        int mine = screen.userAdapter.getCount();
        tap(screen.userGridView, 0);
        assertTrue(names(ChannelStore.getOtherChannels()).contains(moved.getName()));
        assertFalse(names(ChannelStore.getUserChannels()).contains(moved.getName()));
        assertEquals(mine - 1, screen.userGridView.getChildCount());
        // Once the tap's looper time has passed, the moved channel shows as the last, visible cell
        // of the other grid.
        assertEquals(moved.getName(), lastCell(screen.otherGridView).getText().toString());
        assertEquals(View.VISIBLE, lastCell(screen.otherGridView).getVisibility());

        // Tapping that last cell sends the channel back, and my grid regains its original count.
        tap(screen.otherGridView, screen.otherGridView.getChildCount() - 1);
        assertTrue(names(ChannelStore.getUserChannels()).contains(moved.getName()));
        assertEquals(moved.getName(), lastCell(screen.userGridView).getText().toString());
        assertEquals(mine, screen.userGridView.getChildCount());
    }

    @Test
    public void aChannelMovesIntoMineWhileMyGridIsScrolled() {
        ChannelActivity screen = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        // Shrinks the user grid to one row's height and scrolls it to its last item, so that a
        // channel lands in it while getFirstVisiblePosition is above 0.
        screen.userGridView.getLayoutParams().height = screen.userGridView.getChildAt(0).getHeight();
        screen.userGridView.requestLayout();
        ShadowLooper.idleMainLooper();
        screen.userGridView.setSelection(screen.userAdapter.getCount() - 1);
        ShadowLooper.idleMainLooper();
        assertTrue(screen.userGridView.getFirstVisiblePosition() > 0);
        ChannelItem moved = (ChannelItem) screen.otherAdapter.getItem(0);
        tap(screen.otherGridView, 0);
        assertTrue(names(ChannelStore.getUserChannels()).contains(moved.getName()));
        assertFalse(names(ChannelStore.getOtherChannels()).contains(moved.getName()));
    }

    /** A copy that fails midway, as on a full disk, leaves no file, so the next start copies again. */
    @Test
    public void aFailedFirstCopyIsMadeAgainOnTheNextStart() {
        File db = new File("/data/data/com.obvomex.library/appdatabase.s3db");
        db.delete();
        Context app = RuntimeEnvironment.getApplication();
        // These resources return raw streams that yield 2048 zero bytes and then throw
        // IOException, so the copy breaks partway through.
        Resources failing = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(), app.getResources().getConfiguration()) {
            @Override
            public InputStream openRawResource(int id) {
                return new InputStream() {
                    private int left = 2048;
                    @Override
                    public int read() throws IOException {
                        if (left-- == 0) throw new IOException("no space left on device");
                        return 0;
                    }
                };
            }
        };
        DatabaseManager.initialize(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return failing;
            }
        });
        // The broken copy leaves no file behind, so initialize with the real resources copies
        // again, and the bundled data then has five user channels.
        assertFalse(db.exists());
        DatabaseManager.initialize(app);
        assertEquals(5, ChannelStore.getUserChannels().size());
    }

    @Test
    public void aTapWhileAChannelFliesIsIgnored() {
        ChannelActivity screen = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        List<String> mine = names(ChannelStore.getUserChannels());
        // With isMoving set, a tap must change neither the stored channels nor the grid.
        screen.isMoving = true;
        tap(screen.userGridView, 0);
        assertEquals(mine, names(ChannelStore.getUserChannels()));
        assertEquals(mine.size(), screen.userGridView.getChildCount());
    }

    @Test
    public void theMainScreenRebuildsItsTabsAfterAMove() throws Exception {
        StubServer.ensureStarted();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.mRadioGroup_content);
        main.findViewById(R.id.button_more_columns).performClick();
        // The more-columns button starts ChannelActivity. Its intent is reused to build that
        // screen and then to return RESULT_CANCELED to MainActivity.
        Intent launch = shadowOf(main).getNextStartedActivity();
        ChannelActivity screen = Robolectric.buildActivity(ChannelActivity.class, launch).setup().get();
        tap(screen.userGridView, 0);
        screen.finish();
        // Even a cancelled result must rebuild the tabs, which must then match the stored user
        // channels in order.
        shadowOf(main).receiveResult(launch, Activity.RESULT_CANCELED, null);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) shown.add(((TextView) tabs.getChildAt(i)).getText().toString());
        assertEquals(names(ChannelStore.getUserChannels()), shown);
    }

    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
        // Advances the main looper by one second, so that posted work and animations started by
        // the tap run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static TextView lastCell(GridView grid) {
        return (TextView) grid.getChildAt(grid.getChildCount() - 1);
    }

    private static List<String> names(List channels) {
        List<String> names = new ArrayList<>();
        for (Object item : channels) names.add(((ChannelItem) item).getName());
        return names;
    }
}
