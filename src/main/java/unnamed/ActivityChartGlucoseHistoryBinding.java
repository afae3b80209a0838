/*
 * View binding of activity_chart_glucose_history (ChartHistoryGlucoseActivity): the glucose bar
 * chart and the toolbar; layout is the root again, the container of the history list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.chart.CBarChart;

/**
 * Holds the glucose history screen's bar chart and toolbar, with layout pointing at the root
 * itself. inflate builds the tree and hands it to bind. bind finds the chart and then the toolbar,
 * wrapping the toolbar in a ToolbarBinding, or throws naming the first id missing.
 */
public final class ActivityChartGlucoseHistoryBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CBarChart chart;
    /**
     * Not a separate child: bind passes the root view here, so layout and rootView are the same
     * object.
     */
    public final LinearLayout layout;
    public final ToolbarBinding toolBar;

    public ActivityChartGlucoseHistoryBinding(LinearLayout rootView, CBarChart chart, LinearLayout layout, ToolbarBinding toolBar) {
        this.rootView = rootView;
        this.chart = chart;
        this.layout = layout;
        this.toolBar = toolBar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityChartGlucoseHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChartGlucoseHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root itself. Attaching is left to
        // the flag below, which needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_chart_glucose_history, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ActivityChartGlucoseHistoryBinding bind(View view) {
        int id;
        missingId:
        {
            id = R.id.chart;
            CBarChart chart = ViewBindings.findChildViewById(view, id);
            if (chart == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            // The same root is cast and passed twice. The list container has no lookup of its own,
            // so only the chart and toolBar ids are required.
            return new ActivityChartGlucoseHistoryBinding((LinearLayout) view, chart, (LinearLayout) view, toolBar);
        }
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
