/*
 * View binding of activity_exam_list: the exam list screen's panels (empty list, has updates, no
 * updates), as ExamListCallback2 switches them, and the toolbar.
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

/**
 * Binds three LinearLayout panels and the included toolbar under a RelativeLayout root.
 */
public final class ExamListBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final LinearLayout emptyLayout;
    public final LinearLayout updateLayout;
    public final LinearLayout noUpdateLayout;
    public final ToolbarBinding toolBar;

    public ExamListBinding(RelativeLayout rootView, LinearLayout emptyLayout, LinearLayout updateLayout, LinearLayout noUpdateLayout, ToolbarBinding toolBar) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.updateLayout = updateLayout;
        this.noUpdateLayout = noUpdateLayout;
        this.toolBar = toolBar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ExamListBinding inflate(LayoutInflater inflater) {
        // With no parent the root is inflated without a container's layout parameters.
        return inflate(inflater, null, false);
    }

    public static ExamListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always passed false and attaching is done by hand, so bind sees the same
        // detached or attached view in both cases.
        View view = inflater.inflate(R.layout.activity_exam_list, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ExamListBinding bind(View view) {
        int id;
        // id is set before each lookup, so the exception below always names the first missing
        // child; a break skips all the lookups after it.
        missingId:
        {
            id = R.id.llEmpty;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(view, id);
            if (emptyLayout == null) {
                break missingId;
            }
            id = R.id.llUpdate;
            LinearLayout updateLayout = ViewBindings.findChildViewById(view, id);
            if (updateLayout == null) {
                break missingId;
            }
            id = R.id.llNoUpdate;
            LinearLayout noUpdateLayout = ViewBindings.findChildViewById(view, id);
            if (noUpdateLayout == null) {
                break missingId;
            }
            id = R.id.toolBar;
            // The toolbar is an included layout, so it is looked up as a plain View and wrapped in
            // its own binding.
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            // ToolbarBinding.bind checks the toolbar's own children and can throw for them, even
            // though every id here was found.
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            // The root is cast to RelativeLayout; any other root type throws ClassCastException.
            return new ExamListBinding((RelativeLayout) view, emptyLayout, updateLayout, noUpdateLayout, toolBar);
        }
        // The message carries the full resource name (package, type and entry) of the missing id.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
