// Stand-in for MPAndroidChart 2.x (not served here): the members the app calls, nothing more.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
