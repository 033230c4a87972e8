// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not a dependency of the build: YAxis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
