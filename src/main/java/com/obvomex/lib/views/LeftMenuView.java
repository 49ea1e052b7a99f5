/*
 * Builds the side menu view for NewListMainActivity. The menu inflates its layout into itself and
 * wires the feedback button to the activity.
 */
package com.obvomex.lib.views;

import android.widget.LinearLayout;

import com.obvomex.lib.ui.activity.NewListMainActivity;
import com.obvomex.library.R;

public class LeftMenuView extends LinearLayout {

    final NewListMainActivity activity;

    public LeftMenuView(NewListMainActivity activity) {
        super(activity);

        this.activity = activity;
        // Inflating with this view as the root attaches the layout's children here, which
        // initViews needs before it can find feedback_btn.
        inflate(activity, R.layout.activity_left, this);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.feedback_btn).setOnClickListener(new FeedbackClickListener(this));
    }
}
