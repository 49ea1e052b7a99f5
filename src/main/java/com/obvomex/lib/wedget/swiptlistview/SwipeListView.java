/*
 * A ListView with a non-selectable footer for loading more rows. Tapping the footer switches it to
 * a loading look and calls the listener from setOnLoadMoreClickListener. The caller then calls
 * onLoadComplete, which hides the progress and brings back the button. If
 * setLoadMoreEnabled(false) was called, it shows the no-more text and leaves the button disabled
 * instead. The swipe setters only store their values in package-visible fields.
 */
package com.obvomex.lib.wedget.swiptlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvomex.library.R;

/**
 * A ListView with a load-more footer. The swipe settings are kept; mode 0 means no swiping.
 */
public class SwipeListView extends ListView {
    private final View footerProgress;
    private final TextView footerButton;
    private View.OnClickListener loadMoreListener;
    /**
     * Starts as true, so the footer accepts taps until setLoadMoreEnabled(false) is called.
     */
    private boolean loadMoreEnabled = true;
    int swipeMode, swipeActionLeft, swipeActionRight;
    float offsetLeft, offsetRight;
    long animationTime;
    boolean swipeOpenOnLongPress;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with no parent and then added once as a footer; the null data and the false
        // flag keep the footer from being selectable.
        View footer = inflate(context, R.layout.drop_down_list_footer, null);
        footerProgress = footer.findViewById(R.id.drop_down_list_footer_progress_bar);
        footerButton = (TextView) footer.findViewById(R.id.drop_down_list_footer_button);
        // The tap shows the loading look until onLoadComplete, and is ignored while it shows.
        footerButton.setOnClickListener(v -> {
            footerProgress.setVisibility(VISIBLE);
            footerButton.setText(R.string.drop_down_list_footer_loading_text);
            footerButton.setEnabled(false);
            // The listener has to be set before the first tap, since it is called here without a
            // check.
            loadMoreListener.onClick(v);
        });
        addFooterView(footer, null, false);
    }

    public void setOnLoadMoreClickListener(View.OnClickListener listener) {
        loadMoreListener = listener;
    }

    /** false shows "no more" and keeps the footer from loading again. */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        // Updates the footer at once, so changing the flag also ends any loading look on screen.
        onLoadComplete();
    }

    public void onLoadComplete() {
        footerProgress.setVisibility(GONE);
        footerButton.setText(loadMoreEnabled ? R.string.drop_down_list_footer_default_text : R.string.drop_down_list_footer_no_more_text);
        // The button's enabled state follows the flag, so a disabled footer cannot start another
        // load.
        footerButton.setEnabled(loadMoreEnabled);
    }

    public void setSwipeMode(int mode) {
        swipeMode = mode;
    }

    public void setSwipeActionLeft(int action) {
        swipeActionLeft = action;
    }

    public void setSwipeActionRight(int action) {
        swipeActionRight = action;
    }

    public void setOffsetLeft(float offset) {
        offsetLeft = offset;
    }

    public void setOffsetRight(float offset) {
        offsetRight = offset;
    }

    public void setAnimationTime(long time) {
        animationTime = time;
    }

    public void setSwipeOpenOnLongPress(boolean open) {
        swipeOpenOnLongPress = open;
    }
}
