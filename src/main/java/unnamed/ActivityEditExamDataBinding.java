/*
 * Inflates the edit-exam layout and holds typed references to its root LinearLayout, the
 * RecyclerView with ID rcListExam and the bound toolbar. inflate looks up the children in order
 * and throws NullPointerException naming the first missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;

public final class ActivityEditExamDataBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final RecyclerView listExam;

    public final ToolbarBinding toolBar;

    public ActivityEditExamDataBinding(LinearLayout rootView, RecyclerView listExam,
                                        ToolbarBinding toolBar) {
        this.rootView = rootView;
        this.listExam = listExam;
        this.toolBar = toolBar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityEditExamDataBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and is not attached, so the caller must attach
        // getRoot() itself.
        View view = inflater.inflate(R.layout.activity_edit_exam_data, null, false);
        // id always holds the ID looked up most recently. If rcListExam is missing, the message
        // names rcListExam and the toolbar is never searched.
        int id = R.id.rcListExam;
        RecyclerView listExam = ViewBindings.findChildViewById(view, id);
        if (listExam != null) {
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView != null) {
                ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
                return new ActivityEditExamDataBinding((LinearLayout) view, listExam, toolBar);
            }
        }
        String missingResId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResId));
    }
}
