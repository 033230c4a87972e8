// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not a dependency of the build: Description.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
