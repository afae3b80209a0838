/*
 * Handles taps on the swipe underlay buttons of the exam list. A confirmed single tap is matched
 * against each button's click region. A hit looks up that row's exam and asks the user to confirm
 * deletion. Deletion itself happens only when the dialog's OK button runs ItemRemoveClickListener.
 */
package unnamed;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.exam.ExamDeleteClickListener;
import com.gardatix.dho.mbr.exam.ExamListActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class ExamTapListener extends GestureDetector.SimpleOnGestureListener {

  public final SwipeButtonHelper outer;

  public ExamTapListener(SwipeButtonHelper helper) {
    super();
    this.outer = helper;
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent event) {
    Intrinsics.checkNotNullParameter(event, "e");
    Iterator iterator = outer.buttons.iterator();

    // Only the first button whose area contains the tap is handled
    while (iterator.hasNext()) {
      SwipeButtonHelper.UnderlayButton button = (SwipeButtonHelper.UnderlayButton) iterator.next();
      float x = event.getX();
      float y = event.getY();
      RectF clickRegion = button.clickRegion;
      // A button whose clickRegion is still null can never match, so taps on it fall through to
      // the next button.
      if ((clickRegion == null ? false : clickRegion.contains(x, y))) {
        ExamDeleteClickListener listener = button.clickListener;
        int position = button.position;
        ExamListActivity examActivity = listener.activity;
        ArrayList examList = examActivity.examList;
        if (examList == null) {
          Intrinsics.throwUninitializedPropertyAccessException("examList");
          throw null;
        }

        // The button's position is used as an index into examList, so it must still be in range or
        // get throws IndexOutOfBoundsException.
        Object exam = examList.get(position);
        AppDialog.AppDialogBuilder builder = new AppDialog.AppDialogBuilder(examActivity, AppDialog.DialogType.CONFIRM_TWO_BUTTON);
        builder.setMessage(R.string.STR_SHOWEXAMDATA_ACTVITY_CONFIRM_DELETE_EXAM_ITEM);
        ItemRemoveClickListener removeListener = new ItemRemoveClickListener(examActivity, (ExamResult) exam, position);
        builder.positiveTextRes = R.string.STR_BTN_OK;
        // Only OK is wired to the remove listener; Cancel has no listener, so it just closes the
        // dialog.
        builder.positiveListener = removeListener;
        builder.negativeTextRes = R.string.STR_BTN_CANCEL;
        DialogUtils.show(builder);
        break;
      }
    }

    // Returns true even when no button was hit, so every confirmed single tap is consumed.
    return true;
  }
}
