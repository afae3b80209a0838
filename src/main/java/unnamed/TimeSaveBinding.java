/*
 * View binding of layout_time_save, the date and hour row of the input screens.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Binds the date and hour texts of a layout_time_save row. inflate creates the row from its layout
 * and passes it to bind, which looks up both texts by id and builds the binding. The constructor
 * then searches the root for the note and date-picker icons. A layout without tvDate or tvHour
 * fails in bind with a NullPointerException naming the missing id, while a missing icon only
 * leaves its field null.
 */
public final class TimeSaveBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CTextView tvDate;
    public final CTextView tvHour;

    /** The note and date-picker icons of the row, when the layout has them. */
    public final ImageView ivNote;
    public final ImageView ivDatePicker;

    public TimeSaveBinding(LinearLayout rootView, CTextView tvDate, CTextView tvHour) {
        this.rootView = rootView;
        this.tvDate = tvDate;
        this.tvHour = tvHour;
        this.ivNote = rootView.findViewById(R.id.ivNote);
        this.ivDatePicker = rootView.findViewById(R.id.ivDatePicker);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static TimeSaveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TimeSaveBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the parent only supplies layout parameters; the
        // view is added just below when asked, and bind runs either way.
        View view = inflater.inflate(R.layout.layout_time_save, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static TimeSaveBinding bind(View view) {
        int id;
        // The labeled block ends early on the first null lookup. id still holds that view's id, so
        // the message below names it: for example tvHour, when only tvDate was found.
        missingId:
        {
            id = R.id.tvDate;
            CTextView tvDate = ViewBindings.findChildViewById(view, id);
            if (tvDate == null) {
                break missingId;
            }
            id = R.id.tvHour;
            CTextView tvHour = ViewBindings.findChildViewById(view, id);
            if (tvHour == null) {
                break missingId;
            }
            // The row's root has to be a LinearLayout for this cast to succeed.
            return new TimeSaveBinding((LinearLayout) view, tvDate, tvHour);
        }
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
