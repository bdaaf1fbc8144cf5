/*
 * Draws a light grey, round-capped arc that starts at the top and runs clockwise, and redraws
 * itself each time its level changes.
 */
package com.prilenex.clap.widgets;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Fresco's progress bar image: an arc at the centre of its bounds whose sweep follows the level
 * (0 to 10000) that Fresco sets as the image loads.
 */
public class CircleProgressDrawable extends Drawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public CircleProgressDrawable() {
        mPaint.setColor(Color.LTGRAY);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The radius is a tenth of the shorter side. In a 400x300 bounds it is 30, so the arc
        // spans 60 pixels and the stroke is 7.5 wide.
        float radius = Math.min(bounds.width(), bounds.height()) / 10f;
        mPaint.setStrokeWidth(radius / 4);
        mOval.set(bounds.centerX() - radius, bounds.centerY() - radius, bounds.centerX() + radius, bounds.centerY() + radius);
        // -90 degrees is the top, and the sweep is the level's share of a full turn; level 2500
        // sweeps 90 degrees, a quarter circle.
        canvas.drawArc(mOval, -90, 360f * getLevel() / 10000, false, mPaint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Returning true tells Drawable that the look has changed, and invalidateSelf asks the
        // host to call draw again.
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, because the arc leaves most of the bounds unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
