/*
 * Builds wheel item views from text that subclasses supply through getItemText. getItemView reuses
 * or creates a view, finds its TextView and fills it, and configureTextView then styles it by
 * whether it is the current item. Two settings steer this: a defaultLayoutId of -1 means items are
 * TextViews built in code with built-in styling, and a textViewId of 0 means the item view is
 * itself the TextView. Data set observers are kept in the lazily created items list.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel$a;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

import java.util.LinkedList;

public abstract class WheelTextAdapter implements WheelAdapter {

    public final BaseActionBarActivity activity;

    public int defaultLayoutId;

    public int textViewId;

    public final LayoutInflater inflater;

    public LinkedList items;

    public WheelTextAdapter(BaseActionBarActivity context) {
        activity = context;
        defaultLayoutId = -1;

        textViewId = 0;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
    }

    /**
     * The current-item flag is cached in a view tag, so styling runs only when a view is new or
     * switches between current and not current.
     */
    public final void configureTextView(TextView view, boolean currentItemView) {
        Boolean isConfigured = (Boolean) view.getTag(WheelTextViewIds.wheel_text_view_configured_state);

        if (isConfigured == null || isConfigured != currentItemView) {
            view.setTag(WheelTextViewIds.wheel_text_view_configured_state, currentItemView);
            // The built-in colour, centring, size 24 and single line apply only when no layout is
            // set, so inflated layouts keep their own attributes. The bold sans-serif typeface
            // applies in both cases.
            if (defaultLayoutId == -1) {
                view.setTextColor(0xFF101010);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(24);
                view.setLines(1);
            }
            view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        }
    }

    @Override
    public final View getItemView(int index, View reusableView, LinearLayout parent, int currentIndex) {
        // Indexes outside 0 to getItemsCount() minus 1 get null instead of a view.
        if (index >= 0 && index < getItemsCount()) {
            if (reusableView == null) {
                if (defaultLayoutId != -1) {
                    reusableView = inflater.inflate(defaultLayoutId, parent, false);
                } else {
                    reusableView = new TextView(activity);
                }
            }

            TextView textView = null;

            try {
                // When textViewId is 0 and the item view is not a TextView, textView stays null
                // and the view is returned without text.
                if (textViewId == 0 && reusableView instanceof TextView) {
                    textView = (TextView) reusableView;
                } else if (textViewId != 0) {
                    // The TextView found is cached as a tag under textViewId, so findViewById runs
                    // only once per reused view.
                    textView = (TextView) reusableView.getTag(textViewId);

                    if (textView == null) {
                        textView = (TextView) reusableView.findViewById(textViewId);
                        reusableView.setTag(textViewId, textView);
                    }
                }
            } catch (ClassCastException e) {
                throw new IllegalStateException("AbstractWheelAdapter requires the resource ID to be a TextView", e);
            }

            if (textView != null) {
                CharSequence text = getItemText(index);

                if (text == null) {
                    text = "";
                }

                textView.setText(text);
                configureTextView(textView, index == currentIndex);
            }

            return reusableView;
        }

        return null;
    }

    @Override
    public final View getEmptyItemView(View reusableView, LinearLayout parent) {
        if (reusableView == null) {
            reusableView = null;
        }

        // A null reusable view comes back as null; only a TextView gets the non-current styling.
        if (reusableView instanceof TextView) {
            configureTextView((TextView) reusableView, false);
        }

        return reusableView;
    }

    @Override
    public final void unregisterDataSetObserver(AbstractWheel$a listener) {
        if (items != null) {
            items.remove(listener);
        }
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver observer) {
        // The list is created on the first registration, so unregistering before then does
        // nothing.
        if (items == null) {
            items = new LinkedList();
        }

        items.add(observer);
    }

    public abstract CharSequence getItemText(int index);
}
