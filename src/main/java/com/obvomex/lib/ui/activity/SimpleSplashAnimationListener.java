/*
 * Listens to the splash fade on the activity it is built with. When the fade ends it calls that
 * activity's jumpToNextActivity, and its start and repeat callbacks do nothing.
 */
package com.obvomex.lib.ui.activity;

import android.view.animation.Animation;

/**
 * When the fade ends, the next screen opens.
 */
class SimpleSplashAnimationListener implements Animation.AnimationListener {

    final SimpleAppStartActivity activity;

    SimpleSplashAnimationListener(SimpleAppStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.jumpToNextActivity();
    }
}
