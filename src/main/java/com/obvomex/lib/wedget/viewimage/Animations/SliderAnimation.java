package com.obvomex.lib.wedget.viewimage.Animations;

import android.view.View;

import com.obvomex.library.R;

/**
 * Raises and fades in the description of the slide that shows.
 */
public class SliderAnimation {
    public void onSlideShown(View slide) {
        View description = slide.findViewById(R.id.description_layout);
        description.setTranslationY(description.getHeight());
        description.setAlpha(0);
        description.animate().translationY(0).alpha(1).setDuration(400).start();
    }
}
