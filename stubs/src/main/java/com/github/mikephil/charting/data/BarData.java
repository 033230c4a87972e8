// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is not served here: BarData.
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class BarData extends ChartData<BarDataSet> {
    public BarData(BarDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }
}
