// Stand-in for MPAndroidChart 2.x (not served here): draws plain bars, one slot per x-value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart<BarData> {
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas, BarData data) {
        float max = 0f;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, Math.abs(set.getEntryForIndex(i).getVal()));
            }
        }
        int slots = Math.max(1, data.getXVals().size());
        float slot = getWidth() / (float) slots;
        float base = getHeight() - 40f;
        paint.setTextSize(data.getValueTextSize() * 2);
        paint.setTextAlign(Paint.Align.CENTER);
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = e.getXIndex() * slot + slot * 0.1f;
                float top = max == 0f ? base : base - (base - 40f) * Math.abs(e.getVal()) / max;
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, top, left + slot * 0.8f, base, paint);
                paint.setColor(data.getValueTextColor());
                canvas.drawText(String.valueOf(e.getVal()), left + slot * 0.4f, top - 6f, paint);
                canvas.drawText(label(data, e.getXIndex()), left + slot * 0.4f, base + 30f, paint);
            }
        }
    }
}
