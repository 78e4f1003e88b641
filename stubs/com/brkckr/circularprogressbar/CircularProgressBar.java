/*
 * Stand-in for CircularProgressBar (com.brkckr.circularprogressbar), which no registry serves:
 * a View drawing the track's progress (0..100) as an arc from the top.
 */
package com.brkckr.circularprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progressValue;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GRAY);
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(2, 2, getWidth() - 2, getHeight() - 2);
        canvas.drawArc(bounds, -90, progressValue * 360 / 100f, false, paint);
    }
}
