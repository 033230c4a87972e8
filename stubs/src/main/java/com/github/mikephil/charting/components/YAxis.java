// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is not served here: YAxis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
