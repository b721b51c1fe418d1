// Stand-in for MPAndroidChart 2.x (not served here): the members the app and the chart views call.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    int getColor(int index);
}
