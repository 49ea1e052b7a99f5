/*
 * Checks WelcomeActivity and SplashActivity through one helper: the screen is resumed without
 * being made visible, then made visible and the looper run for two simulated seconds, after which
 * it must have started MainActivity and be finishing. Two more tests use WelcomeActivity for
 * launchActivityWithExtras, with its request code and transition animations, and for showLoading
 * and hideLoading.
 */
package com.obvomex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.obvomex.lib.ui.activity.DetailsActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    @Test
    public void welcomeShowsItsImageThenOpensTheMainScreen() {
        assertImageThenMainScreen(Robolectric.buildActivity(WelcomeActivity.class), R.id.welcome_main_pic);
    }

    @Test
    public void splashShowsItsImageThenOpensTheMainScreen() {
        assertImageThenMainScreen(Robolectric.buildActivity(SplashActivity.class), R.id.start_image);
    }

    /** The fade runs on the frames that follow the screen becoming visible; at its end the main screen opens. */
    private static void assertImageThenMainScreen(ActivityController<? extends Activity> controller, int imageId) {
        // Stopping at resume, before visible, lets the test check that nothing starts until the
        // screen is shown.
        Activity screen = controller.create().start().resume().get();
        ImageView image = (ImageView) screen.findViewById(imageId);
        // getCreatedFromResId tells which resource the drawable was loaded from, so both screens
        // must show bg_activity_start.
        assertEquals(R.drawable.bg_activity_start, shadowOf(image.getDrawable()).getCreatedFromResId());
        // peekNextStartedActivity, unlike getNextStartedActivity, leaves any recorded intent in
        // place.
        assertNull(shadowOf(screen).peekNextStartedActivity());
        controller.visible();
        // Two simulated seconds are expected to cover the whole fade.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void launchWithExtrasCarriesThemForAResultAndSlidesIn() {
        WelcomeActivity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("newModle", "x");
        // Request code 5 must reach the started-for-result intent, and the enter animation must be
        // set by the same call.
        screen.launchActivityWithExtras(DetailsActivity.class, extras, 5);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(5, started.requestCode);
        assertEquals("x", started.intent.getStringExtra("newModle"));
        assertEquals(R.anim.in_from_right, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
        // finish is expected to set the matching exit animation.
        screen.finish();
        assertEquals(R.anim.out_to_right, shadowOf(screen).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void loadingShowsAndHides() {
        WelcomeActivity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertFalse(screen.isLoading());
        screen.showLoading();
        assertTrue(screen.isLoading());
        screen.hideLoading();
        assertFalse(screen.isLoading());
    }
}
