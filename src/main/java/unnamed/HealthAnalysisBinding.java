/*
 * View binding of activity_health_analysis: one tile per body system (cardiovascular, digestive,
 * endocrine, urinary, immune, musculoskeletal, reproductive, respiratory) and the full-report row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;

/**
 * Keeps direct references to the views of one inflated activity_health_analysis layout, so callers
 * reach each tile without searching the view tree again. When built through bind, none of its view
 * fields is null.
 */
public final class HealthAnalysisBinding implements ViewBinding {
    /**
     * bind casts the passed view to ConstraintLayout, so a layout whose root is another type fails
     * with ClassCastException instead of the missing-view error.
     */
    public final ConstraintLayout rootView;
    /**
     * The four group views come from the ids group_view_1 to group_view_4 and are kept as plain
     * View, so a caller needing a specific widget type must cast them itself.
     */
    public final View groupView1;
    public final View groupView2;
    public final View groupView3;
    public final View groupView4;
    public final View rlFullReport;
    /**
     * Not the toolbar view itself but a nested binding that ToolbarBinding.bind builds from the
     * child with id toolBar, so the toolbar's own children are reached through it.
     */
    public final ToolbarBinding toolBar;
    /**
     * Each tile is found by the id that matches its field name (viewCardio from R.id.viewCardio,
     * and so on) and is typed only as View.
     */
    public final View viewCardio;
    public final View viewDiges;
    public final View viewEndoc;
    public final View viewIUrina;
    public final View viewImmu;
    public final View viewMuscu;
    public final View viewRepro;
    public final View viewRespi;

    /**
     * Stores the references as given with no checks; only bind guarantees they are non-null, so a
     * direct call can leave null fields.
     */
    public HealthAnalysisBinding(ConstraintLayout rootView, View groupView1, View groupView2, View groupView3, View groupView4, View rlFullReport, ToolbarBinding toolBar, View viewCardio, View viewDiges, View viewEndoc, View viewIUrina, View viewImmu, View viewMuscu, View viewRepro, View viewRespi) {
        this.rootView = rootView;
        this.groupView1 = groupView1;
        this.groupView2 = groupView2;
        this.groupView3 = groupView3;
        this.groupView4 = groupView4;
        this.rlFullReport = rlFullReport;
        this.toolBar = toolBar;
        this.viewCardio = viewCardio;
        this.viewDiges = viewDiges;
        this.viewEndoc = viewEndoc;
        this.viewIUrina = viewIUrina;
        this.viewImmu = viewImmu;
        this.viewMuscu = viewMuscu;
        this.viewRepro = viewRepro;
        this.viewRespi = viewRespi;
    }

    @Override
    public final View getRoot() {
        // The layout root that an activity hands to setContentView or that a container adds as its
        // child.
        return this.rootView;
    }

    public static HealthAnalysisBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params are not resolved against any
        // container and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static HealthAnalysisBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; passing parent still lets it build the root's
        // layout params from that container, and attaching is done by hand below.
        View view = inflater.inflate(R.layout.activity_health_analysis, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null or addView throws
            // NullPointerException.
            parent.addView(view);
        }
        // bind runs after the view is attached, so a missing id throws while the view is already
        // in parent.
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static HealthAnalysisBinding bind(View view) {
        // Holds the id of the lookup in progress, so after a break the exception names exactly the
        // view that was not found.
        int id;
        // Any break jumps past the return to the throw below, so lookup order decides which id is
        // reported: if group_view_2 and viewRespi are both absent, the message names group_view_2.
        missingId:
        {
            id = R.id.group_view_1;
            View groupView1 = ViewBindings.findChildViewById(view, id);
            if (groupView1 == null) {
                break missingId;
            }
            id = R.id.group_view_2;
            View groupView2 = ViewBindings.findChildViewById(view, id);
            if (groupView2 == null) {
                break missingId;
            }
            id = R.id.group_view_3;
            View groupView3 = ViewBindings.findChildViewById(view, id);
            if (groupView3 == null) {
                break missingId;
            }
            id = R.id.group_view_4;
            View groupView4 = ViewBindings.findChildViewById(view, id);
            if (groupView4 == null) {
                break missingId;
            }
            id = R.id.rlFullReport;
            View rlFullReport = ViewBindings.findChildViewById(view, id);
            if (rlFullReport == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            // The toolbar is bound as soon as it is found, so an exception from
            // ToolbarBinding.bind surfaces before any tile is checked.
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            id = R.id.viewCardio;
            View viewCardio = ViewBindings.findChildViewById(view, id);
            if (viewCardio == null) {
                break missingId;
            }
            id = R.id.viewDiges;
            View viewDiges = ViewBindings.findChildViewById(view, id);
            if (viewDiges == null) {
                break missingId;
            }
            id = R.id.viewEndoc;
            View viewEndoc = ViewBindings.findChildViewById(view, id);
            if (viewEndoc == null) {
                break missingId;
            }
            id = R.id.viewIUrina;
            View viewIUrina = ViewBindings.findChildViewById(view, id);
            if (viewIUrina == null) {
                break missingId;
            }
            id = R.id.viewImmu;
            View viewImmu = ViewBindings.findChildViewById(view, id);
            if (viewImmu == null) {
                break missingId;
            }
            id = R.id.viewMuscu;
            View viewMuscu = ViewBindings.findChildViewById(view, id);
            if (viewMuscu == null) {
                break missingId;
            }
            id = R.id.viewRepro;
            View viewRepro = ViewBindings.findChildViewById(view, id);
            if (viewRepro == null) {
                break missingId;
            }
            id = R.id.viewRespi;
            View viewRespi = ViewBindings.findChildViewById(view, id);
            if (viewRespi == null) {
                break missingId;
            }
            // Reached only when all fourteen lookups succeeded.
            return new HealthAnalysisBinding((ConstraintLayout) view, groupView1, groupView2, groupView3, groupView4, rlFullReport, toolBar, viewCardio, viewDiges, viewEndoc, viewIUrina, viewImmu, viewMuscu, viewRepro, viewRespi);
        }
        // getResourceName gives the full "package:type/entry" form of the id, which the message
        // then carries.
        String missingName = view.getResources().getResourceName(id);
        // Thrown as NullPointerException, so code catching some other exception type will not see
        // it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
