/*
 * Processes the server's answer to the exam list request. Errors hide progress and pass a fixed
 * message to ExamListActivity.handleError. A response is parsed as JSON, then both activity lists
 * are cleared and rebuilt. Along the way the member's gender is updated, each exam is turned into
 * ExamResult, the list is filtered in display mode 2 and then ordered. The adapter is refilled and
 * the empty, update and no-update layouts are switched. A JsonException anywhere stops processing,
 * is printed and is then handled like an error.
 */
package unnamed;

import android.view.View;
import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.exam.ExamListActivity;
import com.gardatix.dho.mbr.model.MemberObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ExamListCallback2 implements ErrorCallback2 {
  public final ExamListActivity activity;

  public ExamListCallback2(ExamListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onError2(int code, String message, boolean silent) {
    BaseActionBarActivity.showProgress(activity, null);
    ExamListActivity.handleError(activity, "vmUoth7JdJEo3SvlilMusvHt29KGjh");
  }

  @Override
  public final void onFailure(String response) {
    ExamListActivity examListActivity = activity;
    try {
      JsonParser2 jsonParser2 = new JsonParser2(response);
      // Only the first JSON value is read; a top-level array or string is rejected just below.
      Object jsonObject = jsonParser2.nextValue();

      JsonObject2 root;
      if (jsonObject instanceof JsonObject2) {
        root = (JsonObject2) jsonObject;
      } else {
        String typeName = jsonObject.getClass().getName();
        // This exception is caught at the end of the method, so a non-object response skips every
        // later step and is handled like an error there.
        JsonException error = new JsonException(
                "Value " + jsonObject + " of type " + typeName + " cannot be converted to JSONObject");
        throw error;
      }

      Map<String, Object> map = root.map;
      ArrayList examDataList = examListActivity.examList;
      if (examDataList == null) {
        Intrinsics.throwUninitializedPropertyAccessException("examList");
        throw null;
      }

      // Both lists are emptied before anything is added, so each response replaces the previous
      // contents rather than adding to them.
      examDataList.clear();
      examDataList = examListActivity.examUpdateList;
      if (examDataList == null) {
        Intrinsics.throwUninitializedPropertyAccessException("examUpdateList");
        throw null;
      }

      examDataList.clear();
      Object data = map.get("data");
      // JSON null is treated the same as a missing data key.
      if (data == null || data == JsonObject2.NULL) {
        data = null;
      }

      // dataObject stays null when data is missing, null or not an object, and it is used right
      // after this.
      JsonObject2 dataObject = null;
      if (data instanceof JsonObject2) {
        dataObject = (JsonObject2) data;
      }

      HealthyApplication application = HealthyApplication.Companion.getInstance();
      if (dataObject == null) {
        throw new JsonException("Value " + data + " cannot be converted to JSONObject");
      }
      // A missing gender gives "", which is still stored on the member.
      String gender = dataObject.optString("gender", "");
      MemberObject member = application.member;
      if (member != null) {
        member.setGender(gender);
      }

      // When exams is absent or empty, both lists stay empty and the empty-state path below is
      // taken.
      JsonArray exams = dataObject.optJsonArray("exams");
      if (exams != null) {
        List<Object> values = exams.values;
        if (values.size() > 0) {
          int size = values.size();
          for (int i = 0; i < size; i++) {
            JsonObject2 examObject = exams.optJsonObject(i);
            Intrinsics.checkNotNull(examObject);
            ExamResult examData = new ExamResult(examObject);
            if (2 == examListActivity.displayMode) {
              // In this mode only exams whose report flag is set and false are kept
              String reported = examData.isReported;
              // parseBoolean only accepts "true", ignoring case. So "TRUE" is skipped, while
              // "false", "FALSE" and even "yes" are kept; a blank flag is always skipped.
              if (StringUtils.isBlank(reported) || Boolean.parseBoolean(reported)) {
                continue;
              }

              examDataList = examListActivity.examUpdateList;
              if (examDataList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("examUpdateList");
                throw null;
              }

              examDataList.add(examData);
            } else {
              examDataList = examListActivity.examUpdateList;
              if (examDataList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("examUpdateList");
                throw null;
              }

              examDataList.add(examData);
            }
          }

          examDataList = examListActivity.examUpdateList;
          if (examDataList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("examUpdateList");
            throw null;
          }

          CountryListHelper.sort(examDataList);

          examDataList = examListActivity.examUpdateList;
          if (examDataList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("examUpdateList");
            throw null;
          }

          // Sorting and then reversing gives descending order, so a sorted [a,b,c] ends up as
          // [c,b,a].
          Collections.reverse(examDataList);
          ArrayList examList = examListActivity.examList;
          if (examList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("examList");
            throw null;
          }

          examDataList = examListActivity.examUpdateList;
          if (examDataList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("examUpdateList");
            throw null;
          }

          // examList receives the same ExamResult objects that examUpdateList holds, not copies.
          examList.addAll(examDataList);
        }
      }

      int previousCount = examListActivity.previousExamCount;
      ArrayList currentList = examListActivity.examList;
      if (currentList == null) {
        Intrinsics.throwUninitializedPropertyAccessException("examList");
        throw null;
      }

      // A change in count clears the adapter's selection (-1), so no stale row stays selected.
      // previousExamCount is only read here, not updated.
      if (previousCount != currentList.size()) {
        ExamListAdapter adapter = examListActivity.adapter;
        if (adapter == null) {
          Intrinsics.throwUninitializedPropertyAccessException("adapter");
          throw null;
        }

        adapter.selectedPosition = -1;
      }

      ExamListAdapter examAdapter = examListActivity.adapter;
      if (examAdapter == null) {
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
      }

      ArrayList shownList = examListActivity.examList;
      if (shownList == null) {
        Intrinsics.throwUninitializedPropertyAccessException("examList");
        throw null;
      }

      // The adapter keeps its own list, which is cleared and refilled from examList before
      // notifyDataSetChanged redraws it.
      ArrayList items = examAdapter.items;
      items.clear();
      if (!shownList.isEmpty()) {
        items.addAll(shownList);
      }

      examAdapter.notifyDataSetChanged();
      ArrayList finalList = examListActivity.examList;
      if (finalList == null) {
        Intrinsics.throwUninitializedPropertyAccessException("examList");
        throw null;
      }

      // setVisibility takes 0 for VISIBLE and 8 for GONE, so the empty layout is shown only when
      // examList has no items.
      boolean empty = finalList.isEmpty();
      ((ExamListBinding) examListActivity.getBinding()).emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
      // Mode 2 shows either the update layout or the no-update layout and always hides the empty
      // layout, overriding the line above. Other modes hide both update layouts and call
      // onExamListLoaded.
      if (2 == examListActivity.displayMode) {
        ((ExamListBinding) examListActivity.getBinding()).updateLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        ((ExamListBinding) examListActivity.getBinding()).noUpdateLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        ((ExamListBinding) examListActivity.getBinding()).emptyLayout.setVisibility(View.GONE);
      } else {
        ((ExamListBinding) examListActivity.getBinding()).updateLayout.setVisibility(View.GONE);
        ((ExamListBinding) examListActivity.getBinding()).noUpdateLayout.setVisibility(View.GONE);
        ((ExamListBinding) examListActivity.getBinding()).emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        ExamListActivity.onExamListLoaded(examListActivity);
      }

      BaseActionBarActivity.showProgress(examListActivity, null);
    } catch (JsonException exception) {
      exception.printStackTrace();
      BaseActionBarActivity.showProgress(examListActivity, null);
      ExamListActivity.handleError(examListActivity, "vmUoth7JdJEo3SvlilMusvHt29KGjh");
      return;
    }
  }
}
