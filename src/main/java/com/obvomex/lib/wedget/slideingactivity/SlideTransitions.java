package com.obvomex.lib.wedget.slideingactivity;

import android.app.Activity;
import android.content.Intent;

import com.obvomex.library.R;

/**
 * The screen that the intent launches slides in from the right while the current one leaves to the
 * left, whether or not it is started for a result.
 */
public class SlideTransitions {

    public static void applyTransition(Activity activity, Intent intent, int requestCode) {
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
