/*
 * View binding of the note part of dialog_dho_suggestion, as ExamResponseHandler shows the
 * suggestion's image in it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;

public final class SuggestionBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ItemViewNoteBinding content;

    public SuggestionBinding(FrameLayout rootView, ItemViewNoteBinding content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static SuggestionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SuggestionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_dho_suggestion, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static SuggestionBinding bind(View view) {
        int id;
        missingId:
        {
            id = R.id.itemViewNote;
            View contentView = ViewBindings.findChildViewById(view, id);
            if (contentView == null) {
                break missingId;
            }
            ItemViewNoteBinding content = ItemViewNoteBinding.bind(contentView);
            return new SuggestionBinding((FrameLayout) view, content);
        }
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
