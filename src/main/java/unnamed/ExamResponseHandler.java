/*
 * Handles the body passed to onFailure for a suggestion dialog. It parses the body as JSON, takes
 * the image under data.exam, and shows it in the dialog's note view under the stored image tag. An
 * ExamImageListener is attached for taps.
 */
package unnamed;

import com.gardatix.dho.mbr.view.NoteViewLifecare;

public final class ExamResponseHandler implements ErrorCallback2 {
    public final SuggestionDialog this$0;
    public final String $imageTag;

    public ExamResponseHandler(SuggestionDialog suggestionDialog, String str) {
        this.this$0 = suggestionDialog;
        this.$imageTag = str;
    }

    @Override
    public final void onError2(int code, String message, boolean showToast) {
    }

    @Override
    public final void onFailure(String response) {
        SuggestionDialog suggestionDialog = this.this$0;
        try {
            Object nextValue = new JsonParser2(response).nextValue();
            // If the top-level value is not an object, JsonException is raised, caught below, and
            // nothing is shown.
            if (!(nextValue instanceof JsonObject2)) {
                String name = nextValue.getClass().getName();
                throw new JsonException("Value " + nextValue + " of type " + name + " cannot be converted to JSONObject");
            }
            JsonObject2 jSONObject = (JsonObject2) nextValue;
            Object obj = jSONObject.map.get("data");
            // A missing data entry and a JSON null are both treated as absent before the null
            // checks run.
            if (obj == null || obj == JsonObject2.NULL) {
                obj = null;
            }
            JsonObject2 dataObj = obj instanceof JsonObject2 ? (JsonObject2) obj : null;
            if (dataObj == null) {
                return;
            }
            // If the exam object has no image, an empty string is shown in its place.
            JsonObject2 exam = dataObj.optJsonObject("exam");
            if (exam == null) {
                return;
            }
            ((NoteViewLifecare) ((DialogDhoSuggestionBinding) suggestionDialog.getBinding()).itemViewNote.noteView).showNote(exam.optString("image", ""), this.$imageTag, new ExamImageListener(suggestionDialog));
        } catch (JsonException e) {
            // A JSON error ends the handling without changing the note view.
            e.getMessage();
        }
    }
}
