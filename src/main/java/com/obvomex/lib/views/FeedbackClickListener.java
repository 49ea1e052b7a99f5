/*
 * Forwards clicks on the side menu's feedback button to openFeedback on the menu's owning
 * activity.
 */
package com.obvomex.lib.views;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {

    final LeftMenuView owner;

    FeedbackClickListener(LeftMenuView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.openFeedback();
    }
}
