/*
 * Holds a slide's description, image URL, click listener and a spare Bundle, set through chained
 * calls, and builds its view the first time getView is called. That first call fixes the text and
 * starts the image request with the values held at that moment. Description and image must
 * therefore be set before the slide reaches a pager.
 */
package com.obvomex.lib.wedget.viewimage.slider;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obvomex.lib.util.ImageOptions;
import com.obvomex.library.R;

/**
 * One banner slide: an image loaded through the ImageLoader and a description, shown in a view
 * built once from the slide's layout.
 */
public abstract class BaseSlider {
    private final Context context;
    private final int layout;
    /**
     * Extra data carried with the slide for callers; nothing in this class reads it.
     */
    private final Bundle bundle = new Bundle();
    private String description;
    private String imageUrl;
    private OnSlideClickListener listener;
    private View view;

    protected BaseSlider(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    public BaseSlider description(String description) {
        this.description = description;
        return this;
    }

    public BaseSlider image(String url) {
        this.imageUrl = url;
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setOnSlideClickListener(OnSlideClickListener listener) {
        this.listener = listener;
    }

    public View getView() {
        if (view == null) {
            view = View.inflate(context, layout, null);
            ((TextView) view.findViewById(R.id.description)).setText(description);
            ImageLoader.getInstance().displayImage(imageUrl, (ImageView) view.findViewById(R.id.daimajia_slider_image), ImageOptions.buildDefaultOptions());
            // The listener field is read when the click happens, so setOnSlideClickListener still
            // takes effect after the view exists.
            view.setOnClickListener(v -> listener.onSlideClick(this));
        }
        return view;
    }

    public interface OnSlideClickListener {
        void onSlideClick(BaseSlider slider);
    }
}
