/*
 * View binding of activity_show_exam_data (ShowExamDataActivity): the exam data list, the report
 * row and its text, the empty view and the toolbar; root is the root again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.FillCharacterTextView;

/**
 * Gives typed access to activity_show_exam_data. bind looks up five children in a fixed order
 * (report group, list, toolbar include, report text, empty view), and the field names differ from
 * the ids they come from. The root ConstraintLayout is passed to the constructor twice, so
 * rootView and root always hold the same object.
 */
public final class ActivityShowExamDataBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * A ConstraintLayout Group: changing its visibility also changes the visibility of the views
     * it references, so one call shows or hides the report row as a whole.
     */
    public final Group groupReport;
    public final RecyclerView recyclerView;
    public final ToolbarBinding toolbarBinding;
    public final FillCharacterTextView reportText;
    /**
     * A plain View found by id vEmpty; the caller decides when it is shown.
     */
    public final View emptyView;
    /**
     * The same object as rootView; both are the cast root of the inflated layout.
     */
    public final ConstraintLayout root;

    /**
     * Only stores its arguments; it does not check that root and rootView are the same view,
     * although bind always passes the same one.
     */
    public ActivityShowExamDataBinding(ConstraintLayout rootView, Group groupReport, RecyclerView recyclerView, ToolbarBinding toolbarBinding, FillCharacterTextView reportText, View emptyView, ConstraintLayout root) {
        this.rootView = rootView;
        this.groupReport = groupReport;
        this.recyclerView = recyclerView;
        this.toolbarBinding = toolbarBinding;
        this.reportText = reportText;
        this.emptyView = emptyView;
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityShowExamDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityShowExamDataBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params; attaching is decided by
        // attachToParent below.
        View view = inflater.inflate(R.layout.activity_show_exam_data, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ActivityShowExamDataBinding bind(View view) {
        // Records each id before its lookup, so after a break it names the view that is missing.
        int id;
        // A break skips the return and goes to the throw.
        missingId:
        {
            // Field names do not match the ids: groupReport comes from grReport, recyclerView from
            // rcListExam, reportText from tvReportExam, and emptyView from vEmpty.
            id = R.id.grReport;
            Group groupReport = ViewBindings.findChildViewById(view, id);
            if (groupReport == null) {
                break missingId;
            }
            id = R.id.rcListExam;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolbarBindingView = ViewBindings.findChildViewById(view, id);
            if (toolbarBindingView == null) {
                break missingId;
            }
            // The toolbar is bound before the report text is looked up, so an exception from
            // ToolbarBinding.bind comes first.
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarBindingView);
            id = R.id.tvReportExam;
            FillCharacterTextView reportText = ViewBindings.findChildViewById(view, id);
            if (reportText == null) {
                break missingId;
            }
            id = R.id.vEmpty;
            View emptyView = ViewBindings.findChildViewById(view, id);
            if (emptyView == null) {
                break missingId;
            }
            // The same cast view fills both rootView and root. A root that is not a
            // ConstraintLayout throws ClassCastException.
            return new ActivityShowExamDataBinding((ConstraintLayout) view, groupReport, recyclerView, toolbarBinding, reportText, emptyView, (ConstraintLayout) view);
        }
        // A missing list gives a message ending in id/rcListExam, not recyclerView, because the
        // lookup uses the resource id.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
