/*
 * View binding of activity_chart_exam_type1_history (ChartHistoryExamType1Activity): the line
 * chart, the history list, the unit title and the toolbar.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.chart.CLineChartExamType1;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Holds the exam history screen's chart, list, unit title and toolbar. bind looks up four ids in
 * order, with the toolbar third, and builds the binding when all of them exist. The first missing
 * one ends the labeled block and raises NullPointerException naming it.
 */
public final class ActivityChartExamType1HistoryBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CLineChartExamType1 chart;
    public final ListView lvInfo;
    public final ToolbarBinding toolBar;
    public final CTextView tvTitleUnitType;

    public ActivityChartExamType1HistoryBinding(LinearLayout rootView, CLineChartExamType1 chart, ListView lvInfo, ToolbarBinding toolBar, CTextView tvTitleUnitType) {
        this.rootView = rootView;
        this.chart = chart;
        this.lvInfo = lvInfo;
        this.toolBar = toolBar;
        this.tvTitleUnitType = tvTitleUnitType;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Shortcut with no parent; the caller must attach getRoot() wherever it is needed.
     */
    public static ActivityChartExamType1HistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChartExamType1HistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with false makes the inflater return the inflated root rather than the parent,
        // so bind always receives the layout's own root even when attachToParent is true.
        View view = inflater.inflate(R.layout.activity_chart_exam_type1_history, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ActivityChartExamType1HistoryBinding bind(View view) {
        int id;
        missingId:
        {
            // Lookups run chart, list, toolbar, then unit title. If both lvInfo and
            // tvTitleUnitType were absent, only lvInfo would be named.
            id = R.id.chart;
            CLineChartExamType1 chart = ViewBindings.findChildViewById(view, id);
            if (chart == null) {
                break missingId;
            }
            id = R.id.lvInfo;
            ListView lvInfo = ViewBindings.findChildViewById(view, id);
            if (lvInfo == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            // The toolbar is bound before the last lookup, so anything ToolbarBinding.bind throws
            // comes before a missing tvTitleUnitType is noticed.
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            id = R.id.tvTitleUnitType;
            CTextView tvTitleUnitType = ViewBindings.findChildViewById(view, id);
            if (tvTitleUnitType == null) {
                break missingId;
            }
            // The root is cast to LinearLayout; any other root type throws ClassCastException
            // here.
            return new ActivityChartExamType1HistoryBinding((LinearLayout) view, chart, lvInfo, toolBar, tvTitleUnitType);
        }
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
