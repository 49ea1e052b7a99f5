/*
 * Abstract splash screen on the plain Activity: onCreate inflates the layout and finds the image
 * view, and each onResume loads the subclass's image and fades the whole view from 30% to full
 * opacity over 2000 ms. Animation events go to SimpleSplashAnimationListener, and
 * jumpToNextActivity opens the subclass's next activity and closes this one.
 */
package com.obvomex.lib.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.obvomex.library.R;

public abstract class SimpleAppStartActivity extends Activity {

    protected ImageView splashImage;
    View splashView;
    private AlphaAnimation fadeAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashView = View.inflate(this, R.layout.simple_appstart, null);
        setContentView(splashView);
        initViews();
    }

    private void startFadeIn() {
        fadeAnimation = new AlphaAnimation(0.3f, 1.0f);
        fadeAnimation.setDuration(2 * 1000);
        splashView.startAnimation(fadeAnimation);
        fadeAnimation.setAnimationListener(new SimpleSplashAnimationListener(this));

    }

    public abstract int getSplashImageRes();

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen replays the fade.
        splashImage.setImageDrawable(getResources().getDrawable(getSplashImageRes()));
        startFadeIn();

    }

    private void initViews() {
        splashImage = (ImageView)findViewById(R.id.start_image);
    }

    public abstract Class getNextActivityClass();

    final void jumpToNextActivity() {
    	
        startActivity(new Intent(getApplicationContext(), getNextActivityClass()));
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

}
