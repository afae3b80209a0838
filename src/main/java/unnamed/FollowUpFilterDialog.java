/*
 * Shows a three-option filter list (All, On, Off) and reports the chosen filter mode back to an
 * HNSActivity. createBinding inflates the layout and checks that every required child exists.
 * setUpListeners wires the three rows and marks the starting mode. Each tap reaches onBindView,
 * which maps the tapped view to a mode code and passes it to selectFilter. selectFilter redraws
 * the row icons, closes the dialog and writes the mode into the activity, refreshing its adapter
 * only when the mode changed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.HNSActivity;
import com.gardatix.dho.mbr.activity.FilterCallbackHolder;
import com.gardatix.dho.mbr.view.CTextView;

public final class FollowUpFilterDialog extends BaseBindingDialog {

    /**
     * Starting filter code, marked when listeners are set up; in selectFilter, 100 maps to the All
     * row, 101 to the On row and any other value to the Off row.
     */
    public final int mode;
    /**
     * May be null, in which case selectFilter only redraws the icons and dismisses; when it is
     * present, its activity field must be non-null.
     */
    public final FilterCallbackHolder filterCallback;

    public FollowUpFilterDialog(BaseActionBarActivity activity, int mode, FilterCallbackHolder filterCallback) {
        super(activity);
        this.mode = mode;
        this.filterCallback = filterCallback;
    }

    /**
     * Width follows the content while height fills the parent, so the option list runs the full
     * height available to the dialog.
     */
    @Override
    public final int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public final int getDialogHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public final void setUpViews() {

    }

    /**
     * Calls selectFilter(mode) only after wiring the rows, so the starting option is marked;
     * selectFilter also dismisses and calls back, but an unchanged mode leaves activity.filterMode
     * as is and skips the refresh.
     */
    @Override
    public final void setUpListeners() {
        ((FilterFollowUpHnsBinding) getBinding()).tvAll.setOnClickListener(enterAnimator);
        ((FilterFollowUpHnsBinding) getBinding()).tvOn.setOnClickListener(enterAnimator);
        ((FilterFollowUpHnsBinding) getBinding()).tvOff.setOnClickListener(enterAnimator);

        selectFilter(mode);
    }

    @Override
    public final void onBindView(View view) {
        // Matches by id against the three bound rows; a view that is none of them is ignored, so
        // no mode change happens. Example: tapping tvOn gives selectFilter(101).
        int id = view.getId();
        if (id == ((FilterFollowUpHnsBinding) getBinding()).tvAll.getId()) {
            selectFilter(100);
        } else if (id == ((FilterFollowUpHnsBinding) getBinding()).tvOn.getId()) {
            selectFilter(101);
        } else if (id == ((FilterFollowUpHnsBinding) getBinding()).tvOff.getId()) {
            selectFilter(102);
        }
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent, so no parent layout params are applied at inflate time.
        View view = getLayoutInflater().inflate(R.layout.dialog_filter_follow_up_hns, null, false);
        // id always holds the child being looked up next, so when a check fails the exception
        // names the first missing one. Example: if tvAll and tv_filter exist but tvOff does not,
        // id is R.id.tvOff and the message ends with that resource's name.
        int id = R.id.tvAll;
        CTextView tvAll = (CTextView) ViewBindings.findChildViewById(view, R.id.tvAll);
        if (tvAll != null) {
            id = R.id.tv_filter;
            // tv_filter must exist in the layout but is not kept in the binding.
            if ((CTextView) ViewBindings.findChildViewById(view, R.id.tv_filter) != null) {
                id = R.id.tvOff;
                CTextView tvOff = (CTextView) ViewBindings.findChildViewById(view, R.id.tvOff);
                if (tvOff != null) {
                    id = R.id.tvOn;
                    CTextView tvOn = (CTextView) ViewBindings.findChildViewById(view, R.id.tvOn);
                    if (tvOn != null) {
                        id = R.id.v_divider_1;
                        View divider1 = ViewBindings.findChildViewById(view, R.id.v_divider_1);
                        if (divider1 != null) {
                            id = R.id.v_divider_2;
                            View divider2 = ViewBindings.findChildViewById(view, R.id.v_divider_2);
                            if (divider2 != null) {
                                id = R.id.v_divider_3;
                                View divider3 = ViewBindings.findChildViewById(view, R.id.v_divider_3);
                                if (divider3 != null) {
                                    id = R.id.viewFormat;
                                    View viewFormat = ViewBindings.findChildViewById(view, R.id.viewFormat);
                                    if (viewFormat != null) {
                                        id = R.id.viewFormatContent;
                                        View viewFormatContent = ViewBindings.findChildViewById(view, R.id.viewFormatContent);
                                        if (viewFormatContent != null) {
                                            // The root is cast to ConstraintLayout, so the
                                            // layout's top element must be one or this throws
                                            // ClassCastException.
                                            return new FilterFollowUpHnsBinding((ConstraintLayout) view, tvAll, tvOff, tvOn,
                                                    divider1, divider2, divider3, viewFormat, viewFormatContent);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Always requests a dismiss after redrawing the icons, so every tap on a row also closes the
     * dialog.
     */
    public final void selectFilter(int filterMode) {
        // The selected option shows the checked icon, the others the unchecked one.
        switch (filterMode) {
            // 100 marks All and 101 marks On; the default branch covers 102 and any other value,
            // marking Off.
            case 100:
                ((FilterFollowUpHnsBinding) getBinding()).tvAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_radio_option_selected, 0);
                ((FilterFollowUpHnsBinding) getBinding()).tvOn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_radio_option_unselected, 0);
                ((FilterFollowUpHnsBinding) getBinding()).tvOff.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_radio_option_unselected, 0);
                break;
            case 101:
                ((FilterFollowUpHnsBinding) getBinding()).tvAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_radio_option_unselected, 0);
                ((FilterFollowUpHnsBinding) getBinding()).tvOn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_radio_option_selected, 0);
                ((FilterFollowUpHnsBinding) getBinding()).tvOff.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_radio_option_unselected, 0);
                break;
            default:
                ((FilterFollowUpHnsBinding) getBinding()).tvAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_radio_option_unselected, 0);
                ((FilterFollowUpHnsBinding) getBinding()).tvOn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_radio_option_unselected, 0);
                ((FilterFollowUpHnsBinding) getBinding()).tvOff.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_radio_option_selected, 0);
        }

        // The dismiss is requested before the callback runs, so the activity's refresh comes after
        // the close request.
        dismiss();

        if (filterCallback != null) {
            HNSActivity activity = filterCallback.activity;
            // Writing the mode and refreshing only on a change avoids rebuilding the list when the
            // active option is tapped again, e.g. filterMode 101 and a tap on On.
            if (activity.filterMode != filterMode) {
                activity.filterMode = filterMode;
                activity.refreshAdapter();
            }
        }
    }
}
