// Opens a reading's note photo full-screen (ZoomImageDialog) when the suggestion screen's note image is tapped.
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.view.NoteViewLifecare;

public final class ReadingNoteCallback implements NoteViewLifecare.OnImageClickListener {
    public final BaseActionBarActivity activity;

    public ReadingNoteCallback(BaseActionBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImageClick(String image) {
        new ZoomImageDialog(this.activity).showImage(image);
    }
}
