/*
 * A horizontal scroller that keeps two edge shade images in step with its scroll position.
 * setParam stores the shades and updates them at once. After that, every scroll change and every
 * layout pass updates them again. The left shade shows only while content lies off to the left,
 * and the right shade only while content lies off to the right.
 */
package com.obvomex.lib.wedget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * The tab strip; its shades show only on the sides where there is more to scroll.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    private ImageView shadeLeft;
    private ImageView shadeRight;

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParam(Activity activity, int screenWidth, View tabContainer, ImageView shadeLeft,
            ImageView shadeRight, View moreColumnsLayout, View columnLayout) {
        this.shadeLeft = shadeLeft;
        this.shadeRight = shadeRight;
        updateShades();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShades();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A layout pass can change the content width, which changes whether either side can still
        // scroll.
        updateShades();
    }

    private void updateShades() {
        // Before setParam both shades are null, so this does nothing. Only shadeLeft is checked,
        // so both shades must be given together.
        if (shadeLeft != null) {
            // A direction of -1 asks whether the view can scroll further left, that is, whether it
            // is away from its leftmost position.
            shadeLeft.setVisibility(canScrollHorizontally(-1) ? VISIBLE : GONE);
            shadeRight.setVisibility(canScrollHorizontally(1) ? VISIBLE : GONE);
        }
    }
}
