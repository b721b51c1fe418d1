// Stand-in for MPAndroidChart 2.x (not served here).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IPieDataSet extends IDataSet<Entry> {
}
