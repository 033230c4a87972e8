// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is not served here: Description.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
