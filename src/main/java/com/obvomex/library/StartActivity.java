package com.obvomex.library;

import com.obvomex.lib.ui.activity.AppStart;

/**
 * The launcher: the splash with the app's title, then the main screen.
 */
public class StartActivity extends AppStart {

    @Override
    protected void initStartPage() {
        launchActivity(MainActivity.class, 0);
        finish();
    }

    @Override
    protected String getAppTitle() {
        return getString(R.string.app_name);
    }
}
