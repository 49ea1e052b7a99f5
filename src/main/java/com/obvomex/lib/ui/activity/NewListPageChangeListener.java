/*
 * Keeps NewListMainActivity in step with the pager. When a page is settled on, its index is given
 * to the pager and then to selectChannel.
 */
package com.obvomex.lib.ui.activity;

import android.support.v4.view.ViewPager;

class NewListPageChangeListener implements ViewPager.OnPageChangeListener {

    final NewListMainActivity activity;

    NewListPageChangeListener(NewListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 滑动过程中会多次执行
    }

    /**
     * This fires once per settled page, unlike onPageScrolled, which fires repeatedly during a
     * swipe.
     */
    @Override
    public void onPageSelected(int position) {
        // 最终选中的才执行
        activity.viewPager.setCurrentItem(position);
        // Runs after the pager has been given the same page index.
        activity.selectChannel(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
