package com.obvomex.lib.wedget.viewimage.slider;

import android.content.Context;

import com.obvomex.library.R;

/**
 * A slide with its description on a bar over the image's bottom.
 */
public class BannerSlide extends BaseSlider {
    public BannerSlide(Context context) {
        super(context, R.layout.render_type_text);
    }
}
