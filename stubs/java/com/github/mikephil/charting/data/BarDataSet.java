// Stand-in for MPAndroidChart 2.x (not served here): the members the app calls, nothing more.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }
}
