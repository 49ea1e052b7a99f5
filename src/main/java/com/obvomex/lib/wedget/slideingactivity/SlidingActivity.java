package com.obvomex.lib.wedget.slideingactivity;

import android.support.v4.app.FragmentActivity;

import com.obvomex.library.R;

/**
 * A support FragmentActivity that slides back out to the right when it finishes.
 */
public class SlidingActivity extends FragmentActivity {

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
