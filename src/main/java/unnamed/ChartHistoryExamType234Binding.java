/*
 * View binding of activity_chart_exam_type234_history: the combined history chart of an exam item
 * of type 2, 3 or 4, its list, the unit title and the toolbar.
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
import com.gardatix.dho.mbr.chart.CCombinedChartExamType234;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Holds the views found in the inflated layout. Every field is final and is set once by the
 * constructor, so a binding keeps the same views for its whole life.
 */
public final class ChartHistoryExamType234Binding implements ViewBinding {
    public final LinearLayout rootView;
    public final CCombinedChartExamType234 chart;
    public final ListView lvExam;
    public final ToolbarBinding toolBar;
    public final CTextView tvTitleUnitType;

    public ChartHistoryExamType234Binding(LinearLayout rootView, CCombinedChartExamType234 chart, ListView lvExam, ToolbarBinding toolBar, CTextView tvTitleUnitType) {
        this.rootView = rootView;
        this.chart = chart;
        this.lvExam = lvExam;
        this.toolBar = toolBar;
        this.tvTitleUnitType = tvTitleUnitType;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * container and must be added somewhere by the caller.
     */
    public static ChartHistoryExamType234Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChartHistoryExamType234Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the view by hand afterwards. With
        // attachToRoot true, inflate would return the parent instead of the layout root, and bind
        // needs the root to cast it to LinearLayout.
        View view = inflater.inflate(R.layout.activity_chart_exam_type234_history, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ChartHistoryExamType234Binding bind(View view) {
        int id;
        // A labeled block: each failed lookup breaks out with id still holding the id it was
        // looking for, so the single throw after the block names that view.
        missingId:
        {
            id = R.id.chart;
            CCombinedChartExamType234 chart = ViewBindings.findChildViewById(view, id);
            if (chart == null) {
                break missingId;
            }
            id = R.id.lvExam;
            ListView lvExam = ViewBindings.findChildViewById(view, id);
            if (lvExam == null) {
                break missingId;
            }
            id = R.id.toolBar;
            // The toolbar is an included layout, so it is found as a plain View and then wrapped
            // in its own ToolbarBinding, which runs its own lookups.
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            id = R.id.tvTitleUnitType;
            CTextView tvTitleUnitType = ViewBindings.findChildViewById(view, id);
            if (tvTitleUnitType == null) {
                break missingId;
            }
            // The root is cast to LinearLayout; a layout with any other root type throws
            // ClassCastException here.
            return new ChartHistoryExamType234Binding((LinearLayout) view, chart, lvExam, toolBar, tvTitleUnitType);
        }
        // Reached only through a break, so id is the last id assigned before the failed lookup.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
