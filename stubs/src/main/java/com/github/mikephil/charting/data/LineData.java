// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is not served here: LineData.
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class LineData extends ChartData<LineDataSet> {
    public LineData(LineDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }
}
