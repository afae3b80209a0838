/*
 * View binding of dialog_zoom_image (ZoomImageDialog builds it): the zoomable photo, its loading spinner
 * and the toolbar.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * Holds the zoomable photo, its progress bar and the nested toolbar binding. Build it through
 * inflate or bind.
 */
public final class DialogZoomImageBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final PhotoView photoView;
    public final ProgressBar progressBar;
    /**
     * Binding of the included toolbar, made from the child with id toolBar.
     */
    public final ToolbarBinding toolbar;

    public DialogZoomImageBinding(ConstraintLayout rootView, PhotoView photoView, ProgressBar progressBar, ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.photoView = photoView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static DialogZoomImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the view only when attachToParent is true. parent must then be
     * non-null.
     */
    public static DialogZoomImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_zoom_image, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static DialogZoomImageBinding bind(View view) {
        int id;
        id = R.id.photoView;
        PhotoView photoView = ViewBindings.findChildViewById(view, id);
        if (photoView == null) {
            // missing always throws; the return only ends the method for the compiler.
            return missing(view, id);
        }
        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar == null) {
            return missing(view, id);
        }
        id = R.id.toolBar;
        // Found as a plain View first, because ToolbarBinding.bind takes the included layout's
        // root view.
        View toolbarView = ViewBindings.findChildViewById(view, id);
        if (toolbarView == null) {
            return missing(view, id);
        }
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
        // Built only after all three lookups passed; bind casts the root to ConstraintLayout, so
        // another root type throws ClassCastException.
        return new DialogZoomImageBinding((ConstraintLayout) view, photoView, progressBar, toolbar);
    }

    /**
     * Never returns normally. Its return type lets the lookups write return missing(...).
     */
    private static DialogZoomImageBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
