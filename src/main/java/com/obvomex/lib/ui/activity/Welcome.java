/*
 * Abstract welcome screen: onCreate shows the subclass's image in the welcome layout and fades the
 * whole view from 30% to full opacity over 2000 ms, handing animation events to a
 * WelcomeAnimationListener built with this activity. Subclasses give the image resource and
 * onWelcomeFinished.
 */
package com.obvomex.lib.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.obvomex.lib.ui.BaseActivity;
import com.obvomex.library.R;

public abstract class Welcome extends BaseActivity {

	private AlphaAnimation fadeAnimation;
	View welcomeView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		welcomeView = View.inflate(this, R.layout.welcome, null);
		setContentView(welcomeView);
		ImageView mainPic = (ImageView) welcomeView
				.findViewById(R.id.welcome_main_pic);
		mainPic.setImageResource(getWelcomeImageRes());
		startFadeAnimation();
	}

	private void startFadeAnimation() {
		fadeAnimation = new AlphaAnimation(0.3f, 1.0f);
		fadeAnimation.setDuration(2 * 1000);
		welcomeView.startAnimation(fadeAnimation);
		fadeAnimation
				.setAnimationListener(new WelcomeAnimationListener(this));

	}

	protected abstract void onWelcomeFinished();

	protected abstract int getWelcomeImageRes();

}
