/*
 * Abstract splash screen: onCreate inflates the start layout, puts the subclass's getAppTitle text
 * into both title views, then gives the splash container a layout animation that fades, slides and
 * grows each child into place. Animation events go to a SplashAnimationListener built with this
 * activity.
 */
package com.obvomex.lib.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvomex.lib.util.Logger;
import com.obvomex.lib.ui.BaseActivity;
import com.obvomex.library.R;

/**
 * 启动画面
 */
public abstract class AppStart extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.logDebug("程序开始了");
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_start, null);
        setContentView(view);
        TextView textView_main = (TextView) findViewById(R.id.start_page_text_main);
        textView_main.setText(getAppTitle());
        TextView textView_appname = (TextView) findViewById(R.id.start_page_text_appname);
        textView_appname.setText(getAppTitle());
        // Runs after setContentView, since startSplashAnimation looks up the splash container in
        // the inflated layout.
        startSplashAnimation();
    }

    private void startSplashAnimation() {
        // Passing true makes the three animations share the set's interpolator; all run together
        // for 1200 ms.
        AnimationSet set = new AnimationSet(true);
        Animation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1200);
        set.addAnimation(alphaAnimation);
        // Starts 1.5 times the view's own height below its place and ends at offset zero, so each
        // child rises while it fades in.
        Animation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(1200);
        set.addAnimation(translateAnimation);

        // Grows from zero to full size around the view's centre, since both pivots are 0.5 of its
        // own size.
        Animation scaleAnimator = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimator.setDuration(1200);
        set.addAnimation(scaleAnimator);

        set.setAnimationListener(new SplashAnimationListener(this));

        // A delay of 0.5 offsets each child by half the 1200 ms duration, so the second child
        // starts 600 ms after the first.
        LayoutAnimationController controller = new LayoutAnimationController(set,
                0.5f);

        ((LinearLayout) findViewById(R.id.layout_splash_ad)).setLayoutAnimation(controller);
    }

    protected abstract void initStartPage();

    protected abstract String getAppTitle();

}
