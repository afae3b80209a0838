/*
 * One view-binding class for several small layouts: a root plus up to four views (titleView,
 * contentView, secondaryView, extraView) and a type that tells which layout it holds. Callers
 * build it directly (the login screen's sign-in/sign-up selector, the doctor search header) or
 * through the static bind methods: bindHistoryLayout binds the history part of a measurement
 * chart screen (title, add icon, history list, no-data image); the other bind methods wrap an
 * included row (alarm, header, date/time, confirm button, toolbar) and expose only its root.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.Toolbar;

public final class MultiLayoutBinding implements ViewBinding {
    public static final int TYPE_HISTORY = 1;
    public static final int TYPE_ALARM = 2;
    public static final int TYPE_TOOLBAR = 3;
    public static final int TYPE_HEADER = 4;
    public static final int TYPE_BUTTON_CONFIRM = 6;
    public static final int TYPE_DATE_PICKER = 7;

    public final ViewGroup rootView;
    /** A view, or for the history layout the DualImageBinding of the no-data image. */
    public final Object extraView;
    public final View secondaryView;
    public final View contentView;
    public final View titleView;
    public final int type;
    /** The root when it is the app's Toolbar (the toolbar include), otherwise null. */
    public final Toolbar toolbar;

    // In the order LoginActivity passes them: its chooser hands the copyright (title), sign-in
    // (secondary) and sign-up (content) texts.
    public MultiLayoutBinding(ViewGroup rootView, Object extraView, View titleView, View secondaryView,
                              View contentView, int type) {
        this.rootView = rootView;
        this.extraView = extraView;
        this.secondaryView = secondaryView;
        this.contentView = contentView;
        this.titleView = titleView;
        this.type = type;
        this.toolbar = rootView instanceof Toolbar ? (Toolbar) rootView : null;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Binds the history part of a chart screen from its root: the title text, the add icon, the
     * history list and the no-data image. Throws naming the first id that is missing.
     */
    public static MultiLayoutBinding bindHistoryLayout(View view) {
        int id = R.id.tvTitle;
        CTextView tvTitle = ViewBindings.findChildViewById(view, id);
        if (tvTitle != null) {
            id = R.id.ivAddNewExam;
            ImageView ivAddNewExam = ViewBindings.findChildViewById(view, id);
            if (ivAddNewExam != null) {
                id = R.id.lvHistory;
                RecyclerView lvHistory = ViewBindings.findChildViewById(view, id);
                if (lvHistory != null) {
                    id = R.id.includeNoData;
                    ImageView includeNoData = ViewBindings.findChildViewById(view, id);
                    if (includeNoData != null) {
                        DualImageBinding noData = new DualImageBinding(includeNoData, includeNoData, 1);
                        return new MultiLayoutBinding((ViewGroup) view, noData, tvTitle, lvHistory, ivAddNewExam,
                                TYPE_HISTORY);
                    }
                }
            }
        }
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    public static MultiLayoutBinding bindAlarm(View view) {
        return wrap(view, TYPE_ALARM);
    }

    public static MultiLayoutBinding bindToolbar(View view) {
        return wrap(view, TYPE_TOOLBAR);
    }

    public static MultiLayoutBinding bindHeaderSetup(View view) {
        return wrap(view, TYPE_HEADER);
    }

    public static MultiLayoutBinding bindHeaderView(View view) {
        return wrap(view, TYPE_HEADER);
    }

    public static MultiLayoutBinding bindButtonConfirm(View view) {
        return wrap(view, TYPE_BUTTON_CONFIRM);
    }

    public static MultiLayoutBinding bindDatePickerLayout(View view) {
        return wrap(view, TYPE_DATE_PICKER);
    }

    /** An include's root found by its id; it must not be null. Every view slot holds the root. */
    private static MultiLayoutBinding wrap(View view, int type) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new MultiLayoutBinding((ViewGroup) view, view, view, view, view, type);
    }
}
