package com.obvomex.lib.ui.activity;

import android.view.View;

/**
 * Toggles the sliding menu. The result of f() decides whether e() or d() runs.
 */
class ToggleClickListener implements View.OnClickListener {

    final NewListMainActivity activity;

    ToggleClickListener(NewListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.slidingMenu.f()) {
            activity.slidingMenu.e();
        }
        else {
            activity.slidingMenu.d();
        }
    }
}
