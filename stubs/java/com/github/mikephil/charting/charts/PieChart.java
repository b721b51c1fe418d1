// Stand-in for MPAndroidChart 2.x (not served here): draws plain slices, each labelled by its x-index.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieChart extends Chart<PieData> {
    private boolean drawHole = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    @Override
    protected void drawData(Canvas canvas, PieData data) {
        IPieDataSet set = data.getDataSet();
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getVal());
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f - 10f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setTextSize(data.getValueTextSize() * 2);
        paint.setTextAlign(Paint.Align.CENTER);
        float start = 270f;
        for (int i = 0; i < set.getEntryCount() && total > 0f; i++) {
            Entry e = set.getEntryForIndex(i);
            float sweep = 360f * Math.abs(e.getVal()) / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            double mid = Math.toRadians(start + sweep / 2);
            float tx = cx + (float) (Math.cos(mid) * radius * 0.7);
            float ty = cy + (float) (Math.sin(mid) * radius * 0.7);
            paint.setColor(data.getValueTextColor());
            canvas.drawText(label(data, e.getXIndex()), tx, ty, paint);
            canvas.drawText(String.valueOf(e.getVal()), tx, ty + data.getValueTextSize() * 2, paint);
            start += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * 0.5f, paint);
        }
    }
}
