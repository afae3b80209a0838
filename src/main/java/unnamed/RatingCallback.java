/*
 * Handles the two outcomes of a rating request for a RatingActivity, with the mode given at
 * construction deciding what each outcome does. Mode 0 is handled on its own, and every other
 * value shares the default branch. In mode 0, the response passed to onFailure is parsed to
 * prefill the score spinner and comment box, and an error resets both inputs. In other modes, an
 * error may show a toast, and a response shows a success toast and closes the activity. Every path
 * calls BaseActionBarActivity.showProgress with null on the activity.
 */
package unnamed;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.RatingActivity;

import java.util.ArrayList;

public final class RatingCallback implements ErrorCallback2 {
    public final int mode;
    public final RatingActivity activity;

    public RatingCallback(RatingActivity ratingActivity, int mode) {
        this.mode = mode;
        this.activity = ratingActivity;
    }

    /**
     * In mode 0 the showToast flag is ignored: a toast appears for any code outside the four
     * listed below, and the rating inputs are reset either way.
     */
    @Override
    public final void onError2(int code, String message, boolean showToast) {
        boolean silent;
        int currentMode = this.mode;
        BaseActionBarActivity baseActionBarActivity = this.activity;
        switch (currentMode) {
            case 0:
                // These codes are not shown to the user
                switch (code) {
                    case 17042018:
                    case 18042018:
                    case 19042018:
                    case 20042018:
                        silent = true;
                        break;
                    default:
                        silent = false;
                        break;
                }
                if (!silent) {
                    ToastUtil.showErrorToast(ToastUtil.INSTANCE, baseActionBarActivity, code, message);
                }
                int defaultValue = RatingActivity.defaultValue;
                ((RatingBinding) baseActionBarActivity.getBinding()).rateSpinner.setSelection(0);
                ((RatingBinding) baseActionBarActivity.getBinding()).commentText.setText("");
                // Runs after the spinner has been returned to position 0 and the comment cleared,
                // so the form is blank whatever the error was.
                BaseActionBarActivity.showProgress(baseActionBarActivity, null);
                return;
            default:
                // In other modes the progress call comes first, and a toast appears only when the
                // caller set showToast.
                BaseActionBarActivity.showProgress(baseActionBarActivity, null);
                if (showToast) {
                    ToastUtil.showErrorToast(ToastUtil.INSTANCE, baseActionBarActivity, code, message);
                    return;
                }
                return;
        }
    }

    /**
     * Treats response as JSON text. In mode 0, any parse or lookup exception is caught and
     * printed, the inputs stay as they were, and the progress call still follows.
     */
    @Override
    public final void onFailure(String response) {
        int currentMode = this.mode;
        RatingActivity ratingActivity = this.activity;
        switch (currentMode) {
            case 0:
                JsonObject2 dataObject = null;
                KeyValueItem parentRate = ratingActivity.currentRate;
                try {
                    Object nextValue = new JsonParser2(response).nextValue();
                    // A top-level value that is not an object, such as an array, is rejected here
                    // and lands in the catch below.
                    if (!(nextValue instanceof JsonObject2)) {
                        String name = nextValue.getClass().getName();
                        throw new JsonException("Value " + nextValue + " of type " + name + " cannot be converted to JSONObject");
                    }
                    JsonObject2 rootObject = (JsonObject2) nextValue;
                    Object dataValue = rootObject.map.get("data");
                    // A missing data key and an explicit JSON null both count as absent. A data
                    // value that is not an object also leaves dataObject null, so the score lookup
                    // yields null and the form is reset.
                    if (dataValue == null || dataValue == JsonObject2.NULL) {
                        dataValue = null;
                    }
                    if (dataValue instanceof JsonObject2) {
                        dataObject = (JsonObject2) dataValue;
                    }
                    JsonObject2 optJsonObject = dataObject != null ? dataObject.optJsonObject("score") : null;
                    if (optJsonObject == null) {
                        int defaultValue = RatingActivity.defaultValue;
                        ((RatingBinding) ratingActivity.getBinding()).rateSpinner.setSelection(0);
                        ((RatingBinding) ratingActivity.getBinding()).commentText.setText("");
                    } else {
                        ratingActivity.title = optJsonObject.optString("comment", "");
                        ratingActivity.selectedRate = optJsonObject.optString("score", "");
                        // Only a non-empty score is matched against the list: it is written into
                        // currentRate.value, and that same object is then looked up in rateList.
                        if (!StringUtils.isEmpty(ratingActivity.selectedRate)) {
                            String selectedRate = ratingActivity.selectedRate;
                            // getClass() dereferences currentRate, so a null currentRate throws
                            // inside the try and is only printed.
                            parentRate.getClass();
                            Intrinsics.checkNotNullParameter(selectedRate, "<set-?>");
                            parentRate.value = selectedRate;
                            ArrayList rateList = ratingActivity.rateList;
                            if (rateList == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mLstRate");
                                throw null;
                            }
                            // indexOf compares with the list's equals. With no match it returns
                            // -1, and Math.max turns that into 0, which selects the first item.
                            int index = rateList.indexOf(parentRate);
                            ((RatingBinding) ratingActivity.getBinding()).rateSpinner.setSelection(Math.max(index, 0));
                        } else {
                            ((RatingBinding) ratingActivity.getBinding()).rateSpinner.setSelection(0);
                        }
                        if (ratingActivity.title != null) {
                            ((RatingBinding) ratingActivity.getBinding()).commentText.setText(ratingActivity.title);
                            ((RatingBinding) ratingActivity.getBinding()).commentText.post(new UiTaskRunnable(ratingActivity, 0));
                        } else {
                            ((RatingBinding) ratingActivity.getBinding()).commentText.setText("");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BaseActionBarActivity.showProgress(ratingActivity, null);
                return;
            default:
                // Any non-zero mode treats the response as a completed submission: it shows the
                // success toast, then finish() closes the activity.
                BaseActionBarActivity.showProgress(ratingActivity, null);
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, ratingActivity, ratingActivity.getString(R.string.STR_TOAST_SUCCESS));
                ratingActivity.finish();
                return;
        }
    }
}
