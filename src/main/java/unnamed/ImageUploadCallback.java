/*
 * Answer of getImageExam for a reading's detail screen: takes the image URL under data.exam.image
 * and shows it with the stored caption in the screen's note view; a tap on the loaded image opens
 * it in a ZoomImageDialog.
 */
package unnamed;

import com.gardatix.dho.mbr.lifecare.ViewDetailMeasureActivity;
import com.gardatix.dho.mbr.view.NoteViewLifecare;

public final class ImageUploadCallback implements ErrorCallback2 {
    public final ViewDetailMeasureActivity<?> activity;
    public final String imageCaption;

    public ImageUploadCallback(ViewDetailMeasureActivity<?> activity, String imageCaption) {
        this.activity = activity;
        this.imageCaption = imageCaption;
    }

    @Override
    public final void onError2(int code, String message, boolean showToast) {
    }

    @Override
    public final void onFailure(String response) {
        try {
            Object value = new JsonParser2(response).nextValue();
            if (!(value instanceof JsonObject2)) {
                throw new JsonException("Value " + value + " cannot be converted to JSONObject");
            }
            JsonObject2 data = ((JsonObject2) value).optJsonObject("data");
            JsonObject2 exam = data == null ? null : data.optJsonObject("exam");
            if (exam == null) {
                return;
            }
            NoteViewLifecare noteView = this.activity.getNoteView();
            final ViewDetailMeasureActivity<?> host = this.activity;
            noteView.showNote(exam.optString("image", ""), this.imageCaption, new NoteViewLifecare.OnImageClickListener() {
                @Override
                public void onImageClick(String image) {
                    new ZoomImageDialog(host).showImage(image);
                }
            });
        } catch (JsonException e) {
            e.printStackTrace();
        }
    }
}
