/*
 * View binding of activity_list_health_report (HealthListReportActivity): the report list, the
 * full-report web view, the no-data image and the toolbar.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;

/**
 * Holds the views of activity_list_health_report (the list, the web view, the no-data image and
 * the toolbar binding), each set once in the constructor.
 */
public final class ActivityListHealthReportBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivNoData;
    public final ListView lvReports;
    public final ToolbarBinding toolBar;
    public final WebView webFullReport;

    public ActivityListHealthReportBinding(ConstraintLayout rootView, ImageView ivNoData, ListView lvReports, ToolbarBinding toolBar, WebView webFullReport) {
        this.rootView = rootView;
        this.ivNoData = ivNoData;
        this.lvReports = lvReports;
        this.toolBar = toolBar;
        this.webFullReport = webFullReport;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityListHealthReportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityListHealthReportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent for layout params but unattached, so the call returns the
        // layout's own root.
        View view = inflater.inflate(R.layout.activity_list_health_report, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ActivityListHealthReportBinding bind(View view) {
        int id;
        missingId:
        {
            // Lookups follow the order ivNoData, lvReports, toolBar, webFullReport, and the first
            // one that finds nothing ends the block with id set to its id.
            id = R.id.ivNoData;
            ImageView ivNoData = ViewBindings.findChildViewById(view, id);
            if (ivNoData == null) {
                break missingId;
            }
            id = R.id.lvReports;
            ListView lvReports = ViewBindings.findChildViewById(view, id);
            if (lvReports == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            // Built before the web view is checked, so when webFullReport is missing the toolbar
            // binding is made and then dropped.
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            id = R.id.webFullReport;
            // Field and id share their names here, as they do for ivNoData and lvReports; a layout
            // without this WebView cannot be bound.
            WebView webFullReport = ViewBindings.findChildViewById(view, id);
            if (webFullReport == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout; any other type throws ClassCastException rather
            // than the missing-view error.
            return new ActivityListHealthReportBinding((ConstraintLayout) view, ivNoData, lvReports, toolBar, webFullReport);
        }
        // getResourceName gives the full name of the failed id, which is appended to "Missing
        // required view with ID: " in the exception message.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
