// Stand-in for MPAndroidChart's Description (not served): the small text drawn in a chart's corner.
package com.github.mikephil.charting.components;

import unnamed.TextStyleConfig;

public class Description extends TextStyleConfig {
    public String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setEnabled(boolean enabled) {
        this.visible = enabled;
    }

    public boolean isEnabled() {
        return visible;
    }
}
