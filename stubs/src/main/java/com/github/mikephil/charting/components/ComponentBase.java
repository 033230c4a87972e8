// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not a dependency of the build: the settings
// shared by chart components.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextSize(float size) {
        textSize = size;
    }
}
