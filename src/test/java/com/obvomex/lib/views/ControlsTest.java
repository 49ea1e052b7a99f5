/*
 * Checks custom views and dialogs on a bare Robolectric Activity. drag feeds a
 * PullToRefreshListView a down, a touch-scroll state, two moves and an up at a given distance,
 * while the refreshes field counts each time the listener fires. The dialog tests show a selection
 * dialog and tap a row, and set then clear the title of each dialog type.
 */
package com.obvomex.lib.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvomex.lib.dialog.ConfirmDialog;
import com.obvomex.lib.dialog.InputDialog;
import com.obvomex.lib.dialog.SingleSelecterDialog;
import com.obvomex.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The pull-to-refresh threshold and its end, and the dialogs' selection, buttons and title rule.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private int refreshes;

    private void drag(PullToRefreshListView list, int dy) {
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState, so dy is the y
        // position of the moves and the up.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // A first move leaves DONE; the second may cross the threshold.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, dy, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, dy, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, dy, 0));
    }

    @Test
    public void onlyADragPastTheHeaderRefreshesAndTheNextOnceTheRefreshIsComplete() {
        PullToRefreshListView list = new PullToRefreshListView(activity, null);
        list.refreshListener = () -> refreshes++;
        // A 10-pixel drag stays short of the threshold, so nothing fires.
        drag(list, 10);
        assertEquals(0, refreshes);
        drag(list, 1000);
        assertEquals(1, refreshes);
        // While the first refresh is still open another long drag must not fire; only
        // onRefreshComplete re-arms it.
        drag(list, 1000);
        assertEquals(1, refreshes);
        list.onRefreshComplete();
        drag(list, 1000);
        assertEquals(2, refreshes);
    }

    @Test
    public void aTappedItemIsSelectedAndMarkedAndAButtonCloses() {
        SingleSelecterDialog dialog = new SingleSelecterDialog(activity, new String[] {"a", "b"}) {};
        dialog.show();
        // Idling lets the dialog's list lay out its rows so getChildAt returns views.
        ShadowLooper.idleMainLooper();
        ListView list = dialog.findViewById(R.id.single_select_list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("b", dialog.selectedItem);
        // Only the tapped row shows its check mark; the other is INVISIBLE, keeping its space,
        // rather than GONE.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.single_select_item_checked).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.single_select_item_checked).getVisibility());
        // Only the dismissal is checked here, not what the left button does with the selection.
        dialog.findViewById(R.id.dialog_input_btn_button_left).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aNullTitleKeepsTheTitle() {
        // All three dialog types are expected to share the generic title view id.
        for (Dialog dialog : new Dialog[] {new ConfirmDialog(activity) {}, new InputDialog(activity) {}, new SingleSelecterDialog(activity, new String[0]) {}}) {
            dialog.setTitle("t");
            // A null title is expected to be ignored, leaving the earlier text in place.
            dialog.setTitle(null);
            assertEquals("t", ((TextView) dialog.findViewById(R.id.dialog_generic_htv_title)).getText().toString());
        }
    }
}
