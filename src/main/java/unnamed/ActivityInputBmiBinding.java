/*
 * View binding of the converted-value text of activity_input_bmi, as BmiInputListener writes it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Gives code the activity_input_bmi root and its one required text view; an instance is built only
 * by bind, either directly or through inflate.
 */
public final class ActivityInputBmiBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final CTextView resultText;

    public ActivityInputBmiBinding(RelativeLayout rootView, CTextView resultText) {
        this.rootView = rootView;
        this.resultText = resultText;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityInputBmiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityInputBmiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but not attaching lets the root take the parent's layout
        // params while the call still returns the root itself.
        View view = inflater.inflate(R.layout.activity_input_bmi, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ActivityInputBmiBinding bind(View view) {
        int id;
        missingId:
        {
            // The field resultText is bound to the view whose id is tvValue; the two names differ,
            // so a search for either one leads to this lookup.
            id = R.id.tvValue;
            CTextView resultText = ViewBindings.findChildViewById(view, id);
            if (resultText == null) {
                break missingId;
            }
            // The root must be a RelativeLayout, or the cast throws ClassCastException.
            return new ActivityInputBmiBinding((RelativeLayout) view, resultText);
        }
        // Reached only through the break, with id still holding tvValue.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
