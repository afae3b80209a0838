/*
 * View binding of activity_general_history: the search box, the history list and the toolbar.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CEditText;

/**
 * Binds activity_general_history; the field names differ from the layout ids (searchInput is
 * edtSearch, recyclerView is rcvAdvance, toolbarBinding is toolBar).
 */
public final class GeneralHistoryBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CEditText searchInput;
    public final RecyclerView recyclerView;
    /**
     * A nested binding built from the toolBar view, not the view itself.
     */
    public final ToolbarBinding toolbarBinding;

    /**
     * Stores the references as given; bind is where their presence is checked.
     */
    public GeneralHistoryBinding(LinearLayout rootView, CEditText searchInput, RecyclerView recyclerView, ToolbarBinding toolbarBinding) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.recyclerView = recyclerView;
        this.toolbarBinding = toolbarBinding;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static GeneralHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Adds the view to parent only after inflating it unattached; parent must be non-null whenever
     * attachToParent is true.
     */
    public static GeneralHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_general_history, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static GeneralHistoryBinding bind(View view) {
        // Tracks the id being looked up, so the error names the failed one.
        int id;
        // A null result breaks out to the throw; only when all three lookups succeed does control
        // reach the return.
        missingId:
        {
            id = R.id.edtSearch;
            CEditText searchInput = ViewBindings.findChildViewById(view, id);
            if (searchInput == null) {
                break missingId;
            }
            id = R.id.rcvAdvance;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.toolBar;
            // Fetched as a plain View and handed to ToolbarBinding.bind to build the nested
            // binding.
            View toolbarBindingView = ViewBindings.findChildViewById(view, id);
            if (toolbarBindingView == null) {
                break missingId;
            }
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarBindingView);
            // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
            return new GeneralHistoryBinding((LinearLayout) view, searchInput, recyclerView, toolbarBinding);
        }
        // The message uses the layout id name, so a missing search box reports edtSearch rather
        // than searchInput.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
