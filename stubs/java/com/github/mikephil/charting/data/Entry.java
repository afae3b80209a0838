// Stand-in for MPAndroidChart's Entry (not served): one chart value at (x, y), with optional icon and attached data; k()/l() are y/x under their R8 names.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class Entry {
    public float x;
    public float y;
    public Object data;
    public Drawable icon;

    public Entry() {
    }

    /** An entry at x 0 with value y. */
    public Entry(float y) {
        this.y = y;
    }

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Entry(float x, float y, Object data) {
        this(x, y);
        this.data = data;
    }

    public Entry(Drawable icon, float x, float y) {
        this(x, y);
        this.icon = icon;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    /** The y value (the name the R8 build calls it by). */
    public float k() {
        return y;
    }

    /** The x value (the name the R8 build calls it by). */
    public float l() {
        return x;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
