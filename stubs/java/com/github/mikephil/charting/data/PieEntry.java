// Stand-in for MPAndroidChart's PieEntry (not served): one slice's value and label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    /** The slice value (also the entry's y). */
    public float a;
    public String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.a = value;
        this.label = label;
    }

    public float getValue() {
        return a;
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        this.a = y;
    }

    public String getLabel() {
        return label;
    }
}
