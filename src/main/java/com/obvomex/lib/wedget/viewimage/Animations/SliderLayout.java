/*
 * Keeps a list of BaseSlider objects that feeds a ViewPager through an inline adapter, with each
 * page being that slider's cached view. Adding or clearing sliders notifies the adapter and
 * redraws the dot row. Selecting a page redraws the dots and, when a SliderAnimation is set, runs
 * it on the shown slide's view. The dot row exists only after setPresetIndicator finds a
 * LinearLayout in the inflated layout, so until then updateIndicator returns at once.
 */
package com.obvomex.lib.wedget.viewimage.Animations;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvomex.lib.util.ScreenUtil;
import com.obvomex.lib.wedget.viewimage.slider.BaseSlider;
import com.obvomex.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of slides with a row of dots marking the current one.
 */
public class SliderLayout extends RelativeLayout {
    /**
     * Page transformers; setPresetTransformer installs them with reverse drawing order turned on.
     */
    public enum Transformer implements ViewPager.PageTransformer {
        /** Each page folds towards its outer edge as it leaves. */
        Accordion {
            @Override
            public void transformPage(View page, float position) {
                // position runs from -1 (off to the left) through 0 (centred) to 1 (off to the
                // right), and the pivot sits on the page's outer edge. A page at -0.25 therefore
                // scales to 0.75 around its left edge.
                page.setPivotX(position < 0 ? 0 : page.getWidth());
                page.setScaleX(position < 0 ? 1 + position : 1 - position);
            }
        }
    }

    /**
     * Indicator rows that exist in slider_layout, each keyed by the id of its LinearLayout.
     */
    public enum PresetIndicators {
        Right_Bottom(R.id.default_bottom_right_indicator);

        final int viewId;

        PresetIndicators(int viewId) {
            this.viewId = viewId;
        }
    }

    /**
     * The adapter reads its size and pages straight from this list, so every change must be
     * followed by notifyDataSetChanged.
     */
    private final List<BaseSlider> sliders = new ArrayList<BaseSlider>();
    private final ViewPager pager;
    private LinearLayout indicator;
    private SliderAnimation animation;

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.slider_layout, this);
        pager = (ViewPager) findViewById(R.id.daimajia_slider_viewpager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return sliders.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // Every page is rebuilt on a change, so removed slides leave the pager.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // getView inflates once and then caches, so the same view object serves as the
                // page key that isViewFromObject compares by identity.
                View view = sliders.get(position).getView();
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
                if (animation != null) {
                    animation.onSlideShown(sliders.get(position).getView());
                }
            }
        });
    }

    public void addSlider(BaseSlider slider) {
        sliders.add(slider);
        pager.getAdapter().notifyDataSetChanged();
        updateIndicator();
    }

    public void removeAllSliders() {
        sliders.clear();
        pager.getAdapter().notifyDataSetChanged();
        updateIndicator();
    }

    public void setPresetTransformer(Transformer transformer) {
        pager.setPageTransformer(true, transformer);
    }

    public void setPresetIndicator(PresetIndicators preset) {
        // The preset's id is looked up inside this layout, and the view found there is cast to
        // LinearLayout.
        indicator = (LinearLayout) findViewById(preset.viewId);
        updateIndicator();
    }

    public void setCustomAnimation(SliderAnimation animation) {
        this.animation = animation;
    }

    // One dot a slide, the current one white.
    private void updateIndicator() {
        if (indicator == null) {
            return;
        }
        indicator.removeAllViews();
        // Each dot is 7 dp square, and its left margin is half that size in integer pixels. If
        // dpToPx gives 14 px, each dot is 14 px with a 7 px gap before it.
        int size = ScreenUtil.dpToPx(getContext(), 7);
        for (int i = 0; i < sliders.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == pager.getCurrentItem() ? Color.WHITE : Color.GRAY);
            View view = new View(getContext());
            view.setBackground(dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            indicator.addView(view, params);
        }
    }
}
