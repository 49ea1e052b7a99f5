/*
 * Draws a disc centred in the view, with a radius of half the smaller side. The disc has a
 * translucent dark background, a coloured wedge for the progress, and, when asked, text on top.
 * Every setter that changes the drawing calls invalidate, so onDraw repaints with the new state.
 */
package com.obvomex.lib.wedget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round pie filled clockwise from the top by the progress (0..100), with an optional text in
 * its middle.
 */
public class ProgressPieView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private String text;
    private boolean showText;
    // No image is ever given to the pie, so this only records the caller's choice.
    private boolean showImage;

    public ProgressPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
        invalidate();
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fitting the disc to the smaller side keeps it round in a view that is not square: a
        // 200x120 view gives r = 60, centred at (100, 60).
        float r = Math.min(getWidth(), getHeight()) / 2f, cx = getWidth() / 2f, cy = getHeight() / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setColor(0x99000000);
        canvas.drawOval(oval, paint);
        paint.setColor(0xFF0099CC);
        // Starts at -90 degrees, which is 12 o'clock, and sweeps progress * 3.6 degrees clockwise:
        // a progress of 25 sweeps 90 degrees, a quarter. Setting useCenter to true closes the
        // wedge to the middle.
        canvas.drawArc(oval, -90, progress * 3.6f, true, paint);
        if (showText && text != null) {
            paint.setColor(0xFFFFFFFF);
            // The text scales with the pie, at half the radius.
            paint.setTextSize(r / 2);
            // Ascent is negative, so lowering the baseline by minus half of ascent plus descent
            // centres the glyphs on cy.
            canvas.drawText(text, cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
