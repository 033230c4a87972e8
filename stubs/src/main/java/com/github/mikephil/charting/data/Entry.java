// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not a dependency of the build:
// Entry, one (x, y) point.
package com.github.mikephil.charting.data;

public class Entry {
    public final float x;
    public final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
