/*
 * View binding of activity_compare_exam: two exams (A and B) side by side, the list to pick them
 * from and the item-by-item comparison.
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
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Typed holder for the views of activity_compare_exam, made by inflate or bind; each field is set
 * once in the constructor and is non-null whenever bind returns.
 */
public final class CompareExamBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Group groupViewComparison;
    public final RecyclerView rcExamDetail;
    public final RecyclerView rcExamList;
    /**
     * A nested binding for the included toolbar layout rather than a plain view, so its children
     * are reached through ToolbarBinding.
     */
    public final ToolbarBinding toolBar;
    public final CTextView tvExamDateA;
    public final CTextView tvExamDateB;
    public final CTextView tvExamNameA;
    public final CTextView tvExamNameB;
    public final View viewFormatHeader;
    public final View viewLineSelect;

    public CompareExamBinding(ConstraintLayout rootView, Group groupViewComparison, RecyclerView rcExamDetail, RecyclerView rcExamList, ToolbarBinding toolBar, CTextView tvExamDateA, CTextView tvExamDateB, CTextView tvExamNameA, CTextView tvExamNameB, View viewFormatHeader, View viewLineSelect) {
        this.rootView = rootView;
        this.groupViewComparison = groupViewComparison;
        this.rcExamDetail = rcExamDetail;
        this.rcExamList = rcExamList;
        this.toolBar = toolBar;
        this.tvExamDateA = tvExamDateA;
        this.tvExamDateB = tvExamDateB;
        this.tvExamNameA = tvExamNameA;
        this.tvExamNameB = tvExamNameB;
        this.viewFormatHeader = viewFormatHeader;
        this.viewLineSelect = viewLineSelect;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container.
     */
    public static CompareExamBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CompareExamBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the call returns the layout's own root, which is
        // added to parent by hand only when asked; bind then works on that root in both cases.
        View view = inflater.inflate(R.layout.activity_compare_exam, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static CompareExamBinding bind(View view) {
        // Holds the resource id of the lookup in progress, so after a break it names the view that
        // was not found.
        int id;
        // Each missing view breaks out of this labeled block to the throw below; reaching the
        // return means all ten lookups found their view.
        missingId:
        {
            id = R.id.groupViewComparison;
            Group groupViewComparison = ViewBindings.findChildViewById(view, id);
            if (groupViewComparison == null) {
                break missingId;
            }
            id = R.id.rcExamDetail;
            RecyclerView rcExamDetail = ViewBindings.findChildViewById(view, id);
            if (rcExamDetail == null) {
                break missingId;
            }
            id = R.id.rcExamList;
            RecyclerView rcExamList = ViewBindings.findChildViewById(view, id);
            if (rcExamList == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            // The toolbar's children are looked up by ToolbarBinding.bind itself.
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            id = R.id.tvExamDateA;
            CTextView tvExamDateA = ViewBindings.findChildViewById(view, id);
            if (tvExamDateA == null) {
                break missingId;
            }
            id = R.id.tvExamDateB;
            CTextView tvExamDateB = ViewBindings.findChildViewById(view, id);
            if (tvExamDateB == null) {
                break missingId;
            }
            id = R.id.tvExamNameA;
            CTextView tvExamNameA = ViewBindings.findChildViewById(view, id);
            if (tvExamNameA == null) {
                break missingId;
            }
            id = R.id.tvExamNameB;
            CTextView tvExamNameB = ViewBindings.findChildViewById(view, id);
            if (tvExamNameB == null) {
                break missingId;
            }
            id = R.id.view_format_header;
            View viewFormatHeader = ViewBindings.findChildViewById(view, id);
            if (viewFormatHeader == null) {
                break missingId;
            }
            id = R.id.view_line_select;
            View viewLineSelect = ViewBindings.findChildViewById(view, id);
            if (viewLineSelect == null) {
                break missingId;
            }
            // The cast expects the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new CompareExamBinding((ConstraintLayout) view, groupViewComparison, rcExamDetail, rcExamList, toolBar, tvExamDateA, tvExamDateB, tvExamNameA, tvExamNameB, viewFormatHeader, viewLineSelect);
        }
        // getResourceName turns the failing id into its full name (package:id/name, e.g. ending in
        // id/rcExamList) for the error message.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
