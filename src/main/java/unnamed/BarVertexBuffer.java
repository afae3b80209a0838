/*
 * Fills a flat float array with one rectangle per bar entry, stored as four floats: left, top,
 * right, bottom. fillBuffer centres each bar on its x with width barWidth and spans it from zero
 * to its y. index is the write cursor. It resets to zero after each fill, so the next fill
 * rewrites the array from the start.
 */
package unnamed;

import com.github.mikephil.charting.data.BarEntry;

public class BarVertexBuffer {
    public int index = 0;
    public boolean inverted;
    public float barWidth;
    /**
     * Needs at least four floats per non-null entry; otherwise addBarRect throws
     * ArrayIndexOutOfBoundsException.
     */
    public final float[] vertices;

    public BarVertexBuffer(int size, boolean flag) {
        this.vertices = new float[size];
        this.inverted = false;
        this.barWidth = 1.0f;
    }

    /**
     * Writes at the current index and moves it four places on; e.g. starting at 8 it fills 8..11
     * and leaves index at 12.
     */
    public final void addBarRect(float left, float top, float right, float bottom) {
        int start = this.index;
        this.index = start + 1;
        float[] buffer = this.vertices;
        buffer[start] = left;
        int third = start + 2;
        this.index = third;
        buffer[start + 1] = top;
        int fourth = start + 3;
        this.index = fourth;
        buffer[third] = right;
        this.index = start + 4;
        buffer[fourth] = bottom;
    }

    public void fillBuffer(BarDataSetProvider barDataSetProvider) {
        float entryLimit = barDataSetProvider.getEntryCount() * 1.0f;
        float halfWidth = this.barWidth / 2.0f;
        for (int i = 0; i < entryLimit; i++) {
            BarEntry barEntry = barDataSetProvider.getEntryForIndex(i);
            // Null entries are skipped and take no slot, so later bars are packed without gaps.
            if (barEntry != null) {
                float x = barEntry.x;
                float y = barEntry.y;
                // With barWidth 1.0 and x = 3, the bar spans 2.5 to 3.5.
                float left = x - halfWidth;
                float right = x + halfWidth;
                float top;
                float bottom;
                // Top and bottom are y and zero in some order. For y = -2 the normal case gives
                // top 0 and bottom -2, and inverted gives top -2 and bottom 0.
                if (this.inverted) {
                    top = y <= 0.0f ? y : 0.0f;
                    bottom = y >= 0.0f ? y : 0.0f;
                } else {
                    top = y >= 0.0f ? y : 0.0f;
                    bottom = y <= 0.0f ? y : 0.0f;
                }
                if (top > 0.0f) {
                    top *= 1.0f;
                } else {
                    bottom *= 1.0f;
                }
                addBarRect(left, top, right, bottom);
            }
        }
        this.index = 0;
    }
}
