/*
 * View binding of activity_chart_blood_pressure_history (ChartHistoryBloodPressureActivity):
 * the systolic/diastolic line chart and the toolbar; the history list below it is bound by
 * MultiLayoutBinding.bindHistoryLayout from the same root.
 */
package com.gardatix.dho.mbr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.chart.CLineChart;
import unnamed.ToolbarBinding;

/**
 * Ties one inflated layout to its chart and toolbar fields. Both `inflate` overloads end in
 * `bind`, which looks up each required child and builds the binding only when all are present. The
 * getters and fields hold no other state.
 */
public final class ActivityChartBloodPressureHistoryBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CLineChart chart;
    public final ToolbarBinding toolBar;

    public ActivityChartBloodPressureHistoryBinding(LinearLayout rootView, CLineChart chart, ToolbarBinding toolBar) {
        this.rootView = rootView;
        this.chart = chart;
        this.toolBar = toolBar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityChartBloodPressureHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is never asked to attach. The view is added to `parent` here only when
     * `attachToParent` is true, and in that case `parent` must be non-null or `addView` throws.
     */
    public static ActivityChartBloodPressureHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_chart_blood_pressure_history, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ActivityChartBloodPressureHistoryBinding bind(View view) {
        // Holds the id being checked, so after a break it still names the child that was missing.
        int id;
        missingId:
        {
            id = R.id.chart;
            CLineChart chart = ViewBindings.findChildViewById(view, id);
            if (chart == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            // The toolbar child is an included layout, so it gets its own nested binding.
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            // The cast assumes the layout's root is a `LinearLayout`; any other root throws
            // `ClassCastException`.
            return new ActivityChartBloodPressureHistoryBinding((LinearLayout) view, chart, toolBar);
        }
        // Turns the id into its full resource name for the exception message.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
