// Stand-in for MPAndroidChart 2.x (not served here): the members the app calls, nothing more.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.Collections;
import java.util.List;

public class PieData extends ChartData<IPieDataSet> {
    public PieData(List<String> xVals, IPieDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }

    public IPieDataSet getDataSet() {
        return getDataSets().get(0);
    }
}
