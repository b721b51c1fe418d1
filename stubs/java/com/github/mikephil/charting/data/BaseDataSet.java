// Stand-in for MPAndroidChart 2.x (not served here): the members the app calls, nothing more.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** Colours of a data set; entries cycle through the colours. */
public abstract class BaseDataSet<T extends Entry> implements IDataSet<T> {
    private int[] colors = {Color.rgb(140, 234, 255)};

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
}
