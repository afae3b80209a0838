/*
 * View binding of the converted-value text of activity_input_pef, as PefInputCallback writes it.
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
 * Binds one child of the PEF input layout. inflate builds the tree, and bind finds the text view
 * with id tvValue and stores it as convertedValue, or throws naming that id when it is absent.
 */
public final class InputPefBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final CTextView convertedValue;

    public InputPefBinding(RelativeLayout rootView, CTextView convertedValue) {
        this.rootView = rootView;
        this.convertedValue = convertedValue;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static InputPefBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToRoot false, inflate returns the layout root; parent may be null only when
     * attachToParent is false, or addView throws NullPointerException.
     */
    public static InputPefBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_input_pef, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static InputPefBinding bind(View view) {
        int id;
        missingId:
        {
            id = R.id.tvValue;
            CTextView convertedValue = ViewBindings.findChildViewById(view, id);
            if (convertedValue == null) {
                break missingId;
            }
            // The cast throws ClassCastException when the layout root is not a RelativeLayout.
            return new InputPefBinding((RelativeLayout) view, convertedValue);
        }
        // The message names the id, tvValue, not the field name convertedValue.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
