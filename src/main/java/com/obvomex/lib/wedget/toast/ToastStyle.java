package com.obvomex.lib.wedget.toast;

import android.graphics.Color;

/**
 * How an in-screen toast looks and how long it stays.
 */
public enum ToastStyle {
    STANDARD(Color.argb(220, 51, 51, 51), Color.WHITE, 3000);

    final int background;
    final int textColor;
    final long duration;

    ToastStyle(int background, int textColor, long duration) {
        this.background = background;
        this.textColor = textColor;
        this.duration = duration;
    }
}
