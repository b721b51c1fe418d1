// Stand-in for MPAndroidChart 2.x (not served here): the members the app calls, nothing more.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** Label and colours of a data set; entries cycle through the colours. */
public abstract class BaseDataSet<T extends Entry> implements IDataSet<T> {
    private final String label;
    private int[] colors = {Color.rgb(140, 234, 255)};

    protected BaseDataSet(String label) {
        this.label = label;
    }

    public void setColor(int color) {
        colors = new int[] {color};
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    @Override
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    @Override
    public String getLabel() {
        return label;
    }
}
