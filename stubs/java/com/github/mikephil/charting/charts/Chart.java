// Stand-in for MPAndroidChart 2.x (not served here): a plain View holding its data; subclasses draw it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private T data;
    private String description = "Description";

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** No animation here: the chart is simply drawn again in its final state. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.BLACK);
        paint.setTextSize(24f);
        if (data == null) {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawData(canvas, data);
        paint.setColor(Color.BLACK);
        paint.setTextSize(24f);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description, getWidth() - 8f, getHeight() - 8f, paint);
    }

    /** Draws the data: each entry's label is the x-value its x-index points at. */
    protected abstract void drawData(Canvas canvas, T data);

    protected static String label(ChartData<?> data, int xIndex) {
        return xIndex >= 0 && xIndex < data.getXVals().size() ? data.getXVals().get(xIndex) : "";
    }
}
