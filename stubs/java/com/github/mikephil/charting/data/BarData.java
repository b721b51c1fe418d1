// Stand-in for MPAndroidChart 2.x (not served here): the members the app calls, nothing more.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.Collections;
import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    public BarData(List<String> xVals, List<IBarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public BarData(List<String> xVals, IBarDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }
}
