// Stand-in for MPAndroidChart 2.x (not served here): the members the app calls, nothing more.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieDataSet extends DataSet<Entry> implements IPieDataSet {
    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }
}
