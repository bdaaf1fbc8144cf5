/*
 * A pinch gesture updates a scale held between 1 and 4 and records the pinch centre. onDraw
 * applies both to the canvas around the normal drawee drawing. The scale carries over between
 * gestures and keeps its last value until the next pinch changes it.
 */
package com.prilenex.clap.widgets.ZoomableDraweeView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.GenericDraweeView;

/**
 * A drawee view, its hierarchy read from XML like SimpleDraweeView's, that zooms its image
 * between 1x and 4x around the pinch.
 */
public class ZoomableDraweeView extends GenericDraweeView {

    /**
     * Starts at 1, so an untouched view draws unscaled and the zero focus point has no effect.
     */
    private float mScale = 1f;
    private float mFocusX;
    private float mFocusY;
    private ScaleGestureDetector mScaleDetector;

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies in each step's factor and then clamps the result: 3.5 times 1.5 is
                // 5.25 and is stored as 4; 1.2 times 0.5 is 0.6 and is stored as 1.
                mScale = Math.max(1f, Math.min(mScale * detector.getScaleFactor(), 4f));
                mFocusX = detector.getFocusX();
                mFocusY = detector.getFocusY();
                invalidate();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Also hands the touch on, so tap-to-retry keeps working.
        boolean handled = mScaleDetector.onTouchEvent(event);
        // super comes first in the expression, so it always runs; the detector already ran above,
        // so short-circuiting skips neither.
        return super.onTouchEvent(event) || handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        // Scaling about the latest focus point zooms toward the pinch; with mScale at 1 this
        // changes nothing.
        canvas.scale(mScale, mScale, mFocusX, mFocusY);
        super.onDraw(canvas);
        // Restoring to the saved count undoes the scale, so later drawing on this canvas is not
        // zoomed.
        canvas.restoreToCount(saveCount);
    }
}
