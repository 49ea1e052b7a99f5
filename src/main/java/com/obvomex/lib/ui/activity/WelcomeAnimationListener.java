/*
 * Listens to the welcome fade of the Welcome screen it is built with. When the fade ends it calls
 * onWelcomeFinished, and its start and repeat callbacks do nothing.
 */
package com.obvomex.lib.ui.activity;

import android.view.animation.Animation;

/**
 * When the welcome fade ends, the welcome screen goes on.
 */
class WelcomeAnimationListener implements Animation.AnimationListener {

    final Welcome activity;

    WelcomeAnimationListener(Welcome activity) {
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
        activity.onWelcomeFinished();
    }
}
