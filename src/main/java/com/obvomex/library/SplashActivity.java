/*
 * Gives the start screen its splash image and names MainActivity as the screen that follows.
 */
package com.obvomex.library;

import com.obvomex.lib.ui.activity.SimpleAppStartActivity;

public class SplashActivity extends SimpleAppStartActivity {

    @Override
    public int getSplashImageRes() {
        return R.drawable.bg_activity_start;
    }

    @Override
    public Class getNextActivityClass() {
        return MainActivity.class;
    }
}
