/*
 * View binding of activity_pay_health_report: paying points for a health report (the points, the
 * amount in currency, the notice and the OK/cancel buttons).
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Holds the inflated activity_pay_health_report tree with final references to the root and eleven
 * of its views, each assigned once in the constructor.
 */
public final class ActivityReportBinding implements ViewBinding {
    /**
     * This is the root element of the layout. bind casts the inflated view to LinearLayout, so the
     * layout's root must be one.
     */
    public final LinearLayout rootView;
    public final CButton btnCancel;
    public final CButton btnOk;
    /**
     * A ConstraintLayout Group refers to other views by id, so visibility set on the group applies
     * to all of them together.
     */
    public final Group grPointAmount;
    /**
     * This is not a view but the nested binding of the toolbar include, built from the view found
     * under the toolBar id.
     */
    public final ToolbarBinding toolBar;
    public final CTextView tvCurrency;
    public final CTextView tvNotification;
    public final CTextView tvPoint;
    public final CTextView tvPointAmount;
    public final CTextView tvPointAmount2;
    public final CTextView tvTypeCurrency;
    public final View vBackgroundTop;

    public ActivityReportBinding(LinearLayout rootView, CButton btnCancel, CButton btnOk, Group grPointAmount, ToolbarBinding toolBar, CTextView tvCurrency, CTextView tvNotification, CTextView tvPoint, CTextView tvPointAmount, CTextView tvPointAmount2, CTextView tvTypeCurrency, View vBackgroundTop) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.grPointAmount = grPointAmount;
        this.toolBar = toolBar;
        this.tvCurrency = tvCurrency;
        this.tvNotification = tvNotification;
        this.tvPoint = tvPoint;
        this.tvPointAmount = tvPointAmount;
        this.tvPointAmount2 = tvPointAmount2;
        this.tvTypeCurrency = tvTypeCurrency;
        this.vBackgroundTop = vBackgroundTop;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the result is detached and LayoutInflater has no parent to
     * resolve the root's layout_ attributes against.
     */
    public static ActivityReportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityReportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the inflated root rather than
        // the parent. When attaching is asked for, addView just below does it.
        View view = inflater.inflate(R.layout.activity_pay_health_report, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, since addView is called on it
            // directly.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ActivityReportBinding bind(View view) {
        // Set to each id just before its lookup. When a lookup fails, the block is left with id
        // still holding that value, and the message below names it.
        int id;
        // The labeled block works as a forward jump: any failed lookup breaks out to the shared
        // error path. Only a run where all eleven lookups succeed reaches the return inside.
        missingId:
        {
            id = R.id.btnCancel;
            // Lookups run in field order. With btnOk and tvPoint both absent, the break happens at
            // btnOk and the message names btnOk.
            CButton btnCancel = ViewBindings.findChildViewById(view, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btnOk;
            CButton btnOk = ViewBindings.findChildViewById(view, id);
            if (btnOk == null) {
                break missingId;
            }
            id = R.id.grPointAmount;
            Group grPointAmount = ViewBindings.findChildViewById(view, id);
            if (grPointAmount == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            id = R.id.tvCurrency;
            CTextView tvCurrency = ViewBindings.findChildViewById(view, id);
            if (tvCurrency == null) {
                break missingId;
            }
            id = R.id.tvNotification;
            CTextView tvNotification = ViewBindings.findChildViewById(view, id);
            if (tvNotification == null) {
                break missingId;
            }
            id = R.id.tvPoint;
            CTextView tvPoint = ViewBindings.findChildViewById(view, id);
            if (tvPoint == null) {
                break missingId;
            }
            id = R.id.tvPointAmount;
            CTextView tvPointAmount = ViewBindings.findChildViewById(view, id);
            if (tvPointAmount == null) {
                break missingId;
            }
            id = R.id.tvPointAmount2;
            CTextView tvPointAmount2 = ViewBindings.findChildViewById(view, id);
            if (tvPointAmount2 == null) {
                break missingId;
            }
            id = R.id.tvTypeCurrency;
            CTextView tvTypeCurrency = ViewBindings.findChildViewById(view, id);
            if (tvTypeCurrency == null) {
                break missingId;
            }
            id = R.id.v_background_top;
            View vBackgroundTop = ViewBindings.findChildViewById(view, id);
            if (vBackgroundTop == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a LinearLayout, even when
            // every child was found.
            return new ActivityReportBinding((LinearLayout) view, btnCancel, btnOk, grPointAmount, toolBar, tvCurrency, tvNotification, tvPoint, tvPointAmount, tvPointAmount2, tvTypeCurrency, vBackgroundTop);
        }
        // getResourceName gives the package:type/entry form of the id, so the message shows the
        // name rather than the number.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
