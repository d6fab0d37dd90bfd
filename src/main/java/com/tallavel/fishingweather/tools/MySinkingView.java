package com.tallavel.fishingweather.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The fishing-index gauge: filled with water from the bottom up to the given fraction.
 */
public class MySinkingView extends View {
    private final Paint emptyPaint = new Paint();
    private final Paint waterPaint = new Paint();
    private volatile float percent;

    public MySinkingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(0x33FFFFFF);
        waterPaint.setColor(0xFF29B6F6);
    }

    /**
     * Called from a background thread, so the redraw is posted to the UI thread.
     */
    public void setPercent(float percent) {
        this.percent = percent;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), emptyPaint);
        canvas.drawRect(0, getHeight() * (1 - percent), getWidth(), getHeight(), waterPaint);
    }
}
