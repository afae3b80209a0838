/*
 * Supplies a spinner wheel with its item count, its item views and an empty view, plus hooks for
 * scroll listeners and data-change observers.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.LinearLayout;

import antistatic.spinnerwheel.AbstractWheel$a;

public interface WheelAdapter {

    int getItemsCount();

    void unregisterDataSetObserver(AbstractWheel$a dataSetObserver);

    void registerDataSetObserver(DataSetObserver observer);

    View getItemView(int index, View view, LinearLayout linearLayout, int state);

    View getEmptyItemView(View view, LinearLayout linearLayout);
}
