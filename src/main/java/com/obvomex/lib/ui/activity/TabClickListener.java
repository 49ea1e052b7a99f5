package com.obvomex.lib.ui.activity;

import android.view.View;

/**
 * Click handler shared by the tab views inside channelTabContainer. Only one of them stays selected.
 */
class TabClickListener implements View.OnClickListener {

    final NewListMainActivity activity;

    TabClickListener(NewListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 同一时刻只能有一个tab被选中
        for (int i = 0; i < activity.channelTabContainer.getChildCount(); i++) {
            final View view = activity.channelTabContainer.getChildAt(i);

            // Views are matched by identity, so v must be a direct child. Its index i is passed to
            // the pager. If v is not a child, every tab ends up deselected.
            if (view == v) {
                view.setSelected(true);
                activity.viewPager.setCurrentItem(i);
            }
            else {
                view.setSelected(false);
            }
        }
    }
}
