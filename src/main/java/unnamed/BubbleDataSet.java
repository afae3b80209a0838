// A bubble chart data set: entries drawn as circles sized by each entry's size.
package unnamed;

import com.github.mikephil.charting.data.BubbleEntry;

import java.util.List;

public class BubbleDataSet extends BaseBarDataSet<BubbleEntry> {
    /**
     * Largest entry size found by calcMinMax; stays 0 until that runs.
     */
    public float maxSize;
    public boolean normalizeSize = true;
    public float highlightCircleWidth = 2.5f;

    public BubbleDataSet(String label, List<BubbleEntry> entries) {
        super(label, entries);
    }

    @Override
    public void calcMinMax() {
        super.calcMinMax();
        // Reset first so recalculating after entries change drops an old larger maximum; null
        // entries are skipped, and sizes 3, 7.5 and 2 give 7.5, while no positive size leaves 0.
        maxSize = 0f;
        if (entries == null) return;
        for (BubbleEntry e : entries) {
            if (e != null && e.getSize() > maxSize) maxSize = e.getSize();
        }
    }

    public float getMaxSize() {
        return maxSize;
    }

    public boolean isNormalizeSizeEnabled() {
        return normalizeSize;
    }

    public float getHighlightCircleWidth() {
        return highlightCircleWidth;
    }
}
