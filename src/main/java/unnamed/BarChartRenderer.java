/*
 * Turns bar entries into rectangles in the inherited buffer. Each non-null entry becomes a bar one
 * barWidth wide, centred on entry.x, that spans from zero to the entry's value. When inverted is
 * set, the two edges are swapped.
 */
package unnamed;

import com.github.mikephil.charting.data.BarEntry;

public final class BarChartRenderer extends BarVertexBuffer {
    public BarChartRenderer(int size, boolean flag) {
        super(size, flag);
    }

    @Override
    public final void fillBuffer(BarDataSetProvider barDataSetProvider) {
        float right;
        float size = barDataSetProvider.getEntryCount() * 1.0f;
        float halfWidth = this.barWidth / 2.0f;
        for (int i = 0; i < size; i++) {
            BarEntry entry = barDataSetProvider.getEntryForIndex(i);
            if (entry != null) {
                float position = entry.x;
                // holds the entry's value until the bar edges are worked out
                float left = entry.y;
                // low and high are the bar's sides; for a barWidth of 0.8 and an entry.x of 3,
                // they are 2.6 and 3.4.
                float low = position - halfWidth;
                float high = position + halfWidth;
                float negativePart = 0.0f;
                // For a value of -2, the normal branch gives left -2 and right 0, while the
                // inverted branch gives left 0 and right -2; a value of 0 gives 0 for both.
                if (this.inverted) {
                    float positivePart = left >= 0.0f ? left : 0.0f;
                    if (left <= 0.0f) {
                        negativePart = left;
                    }
                    right = negativePart;
                    left = positivePart;
                } else {
                    right = left >= 0.0f ? left : 0.0f;
                    if (left <= 0.0f) {
                        negativePart = left;
                    }
                    left = negativePart;
                }
                if (right > 0.0f) {
                    right *= 1.0f;
                } else {
                    left *= 1.0f;
                }
                addBarRect(left, high, right, low);
            }
        }
        this.index = 0;
    }
}
