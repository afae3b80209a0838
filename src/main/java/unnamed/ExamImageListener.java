/*
 * When a note image is tapped, opens a zoom dialog on the suggestion dialog's activity and shows
 * the tapped image there.
 */
package unnamed;

import com.gardatix.dho.mbr.view.NoteViewLifecare;

public final class ExamImageListener implements NoteViewLifecare.OnImageClickListener {
    public final SuggestionDialog dialog;

    public ExamImageListener(SuggestionDialog suggestionDialog) {
        this.dialog = suggestionDialog;
    }

    @Override
    public final void onImageClick(String image) {
        Intrinsics.checkNotNullParameter(image, "image");
        int i = SuggestionDialog.DEFAULT_TYPE;
        new ZoomImageDialog(this.dialog.activity).showImage(image);
    }
}
