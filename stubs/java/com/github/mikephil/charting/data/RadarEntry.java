// Stand-in for MPAndroidChart's RadarEntry (not served): one value on a radar web.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {
    public RadarEntry(float value) {
        super(0f, value);
    }

    public float getValue() {
        return getY();
    }
}
