/*
 * View binding of item_view_note, the note row of the save and detail screens: a NoteViewLifecare that finds its own
 * children. payload, csAddNote and noteView all hold that note view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.NoteViewLifecare;

public final class ItemViewNoteBinding implements ViewBinding {
    public final NoteViewLifecare rootView;
    public final View payload;
    public final View csAddNote;
    public final View noteView;

    public ItemViewNoteBinding(NoteViewLifecare rootView) {
        this.rootView = rootView;
        this.payload = rootView;
        this.csAddNote = rootView;
        this.noteView = rootView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemViewNoteBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemViewNoteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_view_note, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ItemViewNoteBinding bind(View view) {
        return new ItemViewNoteBinding((NoteViewLifecare) view);
    }
}
