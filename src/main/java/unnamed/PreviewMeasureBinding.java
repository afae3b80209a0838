/*
 * View binding of the two value panels of activity_save_value_measure (blood pressure, or a single
 * value such as glucose), as PreviewResponseHandler switches them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.DetailBloodPressureView;

/**
 * Binds just the two panels of activity_save_value_measure, the layout
 * PreviewSaveValueMeasureBinding binds in full; the layout's other views are neither checked nor
 * kept.
 */
public final class PreviewMeasureBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final DetailBloodPressureView bloodPressureView;
    public final LinearLayout measureValueView;

    public PreviewMeasureBinding(RelativeLayout rootView, DetailBloodPressureView bloodPressureView, LinearLayout measureValueView) {
        this.rootView = rootView;
        this.bloodPressureView = bloodPressureView;
        this.measureValueView = measureValueView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static PreviewMeasureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PreviewMeasureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attach false and added by hand, so bind always gets the layout
        // root rather than the parent; attachToParent true with a null parent throws
        // NullPointerException.
        View view = inflater.inflate(R.layout.activity_save_value_measure, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static PreviewMeasureBinding bind(View view) {
        int id;
        // id always holds the id last looked up, so a break reaches the throw with the failing
        // one: if llTypeBloodPressure is found but llTypeGlucose is not, the message names
        // llTypeGlucose.
        missingId:
        {
            id = R.id.llTypeBloodPressure;
            DetailBloodPressureView bloodPressureView = ViewBindings.findChildViewById(view, id);
            if (bloodPressureView == null) {
                break missingId;
            }
            id = R.id.llTypeGlucose;
            LinearLayout measureValueView = ViewBindings.findChildViewById(view, id);
            if (measureValueView == null) {
                break missingId;
            }
            // The root must be a RelativeLayout, else the cast throws ClassCastException.
            return new PreviewMeasureBinding((RelativeLayout) view, bloodPressureView, measureValueView);
        }
        // getResourceName gives the package:type/name form of the id for the message.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
