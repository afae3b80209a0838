// Stand-in for MPAndroidChart's BubbleEntry (not served): a value at (x, y) with a bubble size.
package com.github.mikephil.charting.data;

public class BubbleEntry extends Entry {
    public float size;

    public BubbleEntry(float x, float y, float size) {
        super(x, y);
        this.size = size;
    }

    public float getSize() {
        return size;
    }
}
