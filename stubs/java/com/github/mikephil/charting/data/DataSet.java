// Stand-in for MPAndroidChart 2.x (not served here): the members the app calls, nothing more.
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {
    private final List<T> yVals;

    public DataSet(List<T> yVals, String label) {
        this.yVals = yVals;
    }

    @Override
    public int getEntryCount() {
        return yVals.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return yVals.get(index);
    }
}
