/*
 * Builds a centred text view coloured from a ToastStyle as soon as make is called. show then adds
 * it full width to the container looked up by id, and posts its removal after the style's
 * duration.
 */
package com.obvomex.lib.wedget.toast;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A toast shown inside a view group of the current screen, taken away after its style's duration.
 */
public class ToastBuilder {

    private final ViewGroup container;
    private final TextView view;
    private final long duration;

    private ToastBuilder(Activity activity, String text, ToastStyle style, int containerId) {
        container = (ViewGroup) activity.findViewById(containerId);
        view = new TextView(activity);
        view.setText(text);
        view.setTextColor(style.textColor);
        view.setBackgroundColor(style.background);
        view.setGravity(Gravity.CENTER);
        // The padding is 12 dp converted to pixels by the screen density, so at density 2.0 it is
        // 24 px on each side.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        duration = style.duration;
    }

    public static ToastBuilder make(Activity activity, String text, ToastStyle style, int containerId) {
        return new ToastBuilder(activity, text, style, containerId);
    }

    /**
     * Does nothing on a screen without the container.
     */
    public void show() {
        if (container == null) {
            return;
        }
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The removal is posted on the view itself, so it runs on the UI thread after duration
        // milliseconds. Until then the view has a parent, and addView rejects a child that already
        // has one, so call show only once per builder.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.removeView(view);
            }
        }, duration);
    }
}
