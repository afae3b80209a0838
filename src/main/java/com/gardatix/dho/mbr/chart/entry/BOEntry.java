/*
 * Chart entry pairing a point with its VitalSignsProfile, either in a plain form or in an icon
 * form that also records a highlighted flag.
 */
package com.gardatix.dho.mbr.chart.entry;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

import unnamed.VitalSignsProfile;

public final class BOEntry extends Entry {
    /** 血氧数据 */
    public final VitalSignsProfile oxygenData;

    /** 是否包含血氧数据图标 */
    public final boolean hasDrawable;
    /** 血氧图标是否为选中状态 */
    public final boolean highlighted;

    public BOEntry(int y, VitalSignsProfile obj) {
        // Plain form: y goes first and a fixed 160 second; with no icon, both flags are false.
        super(y, 160f);
        this.hasDrawable = false;
        this.highlighted = false;
        this.oxygenData = obj;
    }

    public BOEntry(float x, int y, boolean highlighted, VitalSignsProfile obj, Drawable icon) {
        // Icon form passes the icon and then y before x, the same argument order as the plain
        // form.
        super(icon, y, x);
        this.hasDrawable = true;
        this.highlighted = highlighted;
        this.oxygenData = obj;
    }
}
