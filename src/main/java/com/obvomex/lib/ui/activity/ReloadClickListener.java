/*
 * On click, relaunches the activity's launch target through launchActivity with the argument 1.
 */
package com.obvomex.lib.ui.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final NewListMainActivity activity;

    ReloadClickListener(NewListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.launchActivity(activity.getLaunchTarget(), 1);
    }
}
