/*
 * Listens to the splash animation of the AppStart it is built with. When the animation ends it
 * calls initStartPage, and its start and repeat callbacks do nothing.
 */
package com.obvomex.lib.ui.activity;

import android.view.animation.Animation;

/**
 * When the splash animation ends, the start page opens.
 */
class SplashAnimationListener implements Animation.AnimationListener {

    final AppStart activity;

    SplashAnimationListener(AppStart activity) {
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
        activity.initStartPage();
    }
}
