package com.obvomex.lib.ui.activity;

import android.view.View;

/**
 * Toggles the sliding menu. The result of isMenuShowing() decides whether showContent() or showMenu() runs.
 */
class ToggleClickListener implements View.OnClickListener {

    final NewListMainActivity activity;

    ToggleClickListener(NewListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.slidingMenu.isMenuShowing()) {
            activity.slidingMenu.showContent();
        }
        else {
            activity.slidingMenu.showMenu();
        }
    }
}
