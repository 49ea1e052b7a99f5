/*
 * Moves the activity's content into a sliding layer above a menu layer and animates between the
 * two. attachToActivity moves the decor's first child into above. showMenu and showContent set
 * showing and animate percentOpen from its current value to 1 or to 0. On each animation frame,
 * above shifts right by percentOpen times behind's width, behind shows while the menu is open, and
 * both redraw. behind applies the optional canvas transformer and a dark fade, and this view draws
 * the shadow at above's left edge.
 */
package com.obvomex.lib.wedget.slidingmenu;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu on the left behind the window's content, which slides right to show it. Only the left
 * mode without dragging is made: the mode and the touch mode are taken and not used.
 */
public class SlidingMenu extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {

    public interface CanvasTransformer {
        void transformCanvas(Canvas canvas, float percentOpen);
    }

    private final FrameLayout behind;
    private final FrameLayout above;
    private final ValueAnimator animator = new ValueAnimator();
    private CanvasTransformer transformer;
    private Drawable shadow;
    private int shadowWidth;
    private float fadeDegree;
    private float percentOpen;
    private boolean showing;

    public SlidingMenu(Activity activity) {
        super(activity);
        // The menu layer draws its children through the transformer and then lays a black overlay
        // on top. The overlay's alpha falls from fadeDegree*255 when closed to 0 when fully open:
        // fadeDegree 0.35 at half open gives alpha 44.
        behind = new FrameLayout(activity) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                // save and restore keep the transformer's changes away from the overlay and from
                // later drawing.
                canvas.save();
                if (transformer != null) {
                    transformer.transformCanvas(canvas, percentOpen);
                }
                super.dispatchDraw(canvas);
                canvas.restore();
                canvas.drawColor(Color.argb((int) (fadeDegree * 255 * (1 - percentOpen)), 0, 0, 0));
            }
        };
        // Stays hidden until the first frame in which percentOpen is above 0.
        behind.setVisibility(INVISIBLE);
        addView(behind);
        // Added after behind, so it draws on top and covers the menu until it slides aside.
        addView(above = new FrameLayout(activity));
        animator.addUpdateListener(this);
    }

    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int mode) {
    }

    public void setShadowWidthRes(int res) {
        // Shadow width in pixels. It is 0 until this is set, which gives the shadow an empty area.
        shadowWidth = getResources().getDimensionPixelSize(res);
    }

    public void setShadowDrawable(int res) {
        shadow = getResources().getDrawable(res);
    }

    /** The width of the content left visible when the menu is open. */
    public void setBehindOffsetRes(int res) {
        ((LayoutParams) behind.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(res);
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    public void setBehindCanvasTransformer(CanvasTransformer transformer) {
        this.transformer = transformer;
    }

    public void setMenu(View menu) {
        behind.addView(menu);
    }

    /** Moves the window's content into the sliding part and puts the menu in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child holds the window's content. It is detached before being added to
        // above, since a view can have only one parent.
        View content = decor.getChildAt(0);
        decor.removeView(content);
        above.addView(content);
        decor.addView(this);
    }

    public boolean isMenuShowing() {
        return showing;
    }

    public void showMenu() {
        slide(true);
    }

    public void showContent() {
        slide(false);
    }

    private void slide(boolean show) {
        // showing changes at once, before the slide has finished.
        showing = show;
        // Starting from the current percentOpen lets a reversal in mid-slide carry on from where
        // the layer is, instead of jumping.
        animator.setFloatValues(percentOpen, show ? 1 : 0);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        percentOpen = (Float) animation.getAnimatedValue();
        // behind fills this view minus its offset margin: with a width of 1080 and an offset of
        // 60, a fully open menu moves the content 1020 pixels.
        above.setTranslationX(percentOpen * behind.getWidth());
        behind.setVisibility(percentOpen > 0 ? VISIBLE : INVISIBLE);
        behind.invalidate();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The shadow is drawn after the children, in a shadowWidth-wide strip just left of the
        // content's current left edge, and only while the content has moved right.
        int left = (int) above.getTranslationX();
        if (shadow != null && left > 0) {
            shadow.setBounds(left - shadowWidth, 0, left, getHeight());
            shadow.draw(canvas);
        }
    }
}
