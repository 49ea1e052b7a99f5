/*
 * When the welcome screen finishes, it opens MainActivity and finishes itself, so Back does not
 * lead back to it.
 */
package com.obvomex.library;

import com.obvomex.lib.ui.activity.Welcome;

public class WelcomeActivity extends Welcome {

    @Override
    protected void onWelcomeFinished() {
        launchActivity(MainActivity.class, 0);
        finish();
    }

    @Override
    protected int getWelcomeImageRes() {
        return R.drawable.bg_activity_start;
    }
}
