/*
 * View binding of activity_chart_temperature_history (ChartHistoryTemperatureActivity): the
 * temperature line chart and the toolbar; layout is the root again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.chart.CLineChart;

/**
 * Gives the temperature history screen typed access to its line chart and toolbar, with layout
 * aliasing the root. bind finds the chart, then the toolBar view, binds that view through
 * ToolbarBinding and returns the binding. A gap jumps out of the labeled block to throw with the
 * missing id's resource name.
 */
public final class ActivityChartTemperatureHistoryBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CLineChart chart;
    public final LinearLayout layout;
    /**
     * Bound from the view with id toolBar; the field name differs from the id.
     */
    public final ToolbarBinding toolbarBinding;

    public ActivityChartTemperatureHistoryBinding(LinearLayout rootView, CLineChart chart, LinearLayout layout, ToolbarBinding toolbarBinding) {
        this.rootView = rootView;
        this.chart = chart;
        this.layout = layout;
        this.toolbarBinding = toolbarBinding;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false); the caller attaches the root itself.
     */
    public static ActivityChartTemperatureHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChartTemperatureHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_chart_temperature_history, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ActivityChartTemperatureHistoryBinding bind(View view) {
        int id;
        missingId:
        {
            id = R.id.chart;
            CLineChart chart = ViewBindings.findChildViewById(view, id);
            if (chart == null) {
                break missingId;
            }
            // id is updated before the lookup so the throw below names toolBar if it is the view
            // that is absent.
            id = R.id.toolBar;
            View toolbarBindingView = ViewBindings.findChildViewById(view, id);
            if (toolbarBindingView == null) {
                break missingId;
            }
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarBindingView);
            // rootView and layout get the same LinearLayout; a root of another type fails the
            // cast.
            return new ActivityChartTemperatureHistoryBinding((LinearLayout) view, chart, (LinearLayout) view, toolbarBinding);
        }
        // For example, with the chart present but no toolBar view, id holds R.id.toolBar here and
        // the exception message ends with its resource name.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
