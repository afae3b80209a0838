/*
 * Bundles many unrelated callbacks into one class whose int type picks the behaviour, with two
 * untyped slots, first and second, holding the objects each behaviour needs. A caller builds an
 * instance with a type and two payloads, then hands it to whatever later calls onSuccess,
 * onFailure, onError2, onDone, encode or getRoot. Each method casts first and second to the
 * classes its branch expects, so a type paired with the wrong payloads fails with
 * ClassCastException only when the callback fires. The view-binding, cache-directory, encoder and
 * register paths reuse the same slots for a layout, a lazily built File, an encoding pool and a
 * locked map.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.collection.ArrayMap;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.MultiClassKey;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.CompareExamActivity;
import com.gardatix.dho.mbr.activity.DoctorProfileActivity;
import com.gardatix.dho.mbr.activity.HNSActivity;
import com.gardatix.dho.mbr.activity.HealthListReportActivity;
import com.gardatix.dho.mbr.activity.ListHiddenDoctorActivity;
import com.gardatix.dho.mbr.activity.lifecare.InviteShareMemberActivity;
import com.gardatix.dho.mbr.backup.BackupInfo;
import com.gardatix.dho.mbr.backup.RestoreActivity;
import com.gardatix.dho.mbr.chat.BaseChatActivity;
import com.gardatix.dho.mbr.chat.ChatDoctorActivity;
import com.gardatix.dho.mbr.exam.ChartHistoryExamType1Activity;
import com.gardatix.dho.mbr.exam.ChartHistoryExamType234Activity;
import com.gardatix.dho.mbr.exam.ShowExamDataActivity;
import com.gardatix.dho.mbr.fragment.AskDoctorFragment;
import com.gardatix.dho.mbr.lifecare.DHOSuggestionMeasureActivity;
import com.gardatix.dho.mbr.lifecare.alarm_setting.AlarmListActivity;
import com.gardatix.dho.mbr.model.AlarmObject;
import com.gardatix.dho.mbr.model.CountryObject;
import com.gardatix.dho.mbr.model.FollowSettingHnsObject;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.NoteViewLifecare;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class CallbackHolder implements ErrorCallback2, SuccessCallback, FileEncoder, DoneCallback, ViewBinding {

    // selects which behaviour of the shared callbacks this instance provides
    public final int type;

    /**
     * Main payload, usually the activity, fragment or dialog a branch acts on; for type 21 it
     * becomes the cached File, for type 17 it is an AtomicReference, and encode reads it as an fb.
     */
    public Object first;

    /**
     * Secondary payload, such as the item a request concerned, the Context for type 21 or the
     * ArrayMap that register writes to for type 17.
     */
    public Object second;

    /**
     * Stores both payloads as given, with no check that they suit type; the branch that type later
     * selects decides how they are cast.
     */
    public CallbackHolder(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    // binds a NoteViewLifecare layout after checking that all its required child views exist
    public static CallbackHolder bind(View view) {
        // The cast comes before any lookup, so a root that is not a NoteViewLifecare fails with
        // ClassCastException rather than with the missing-view message.
        NoteViewLifecare lifecare = (NoteViewLifecare) view;
        // missingId is advanced just before each lookup, so when a lookup returns null it already
        // holds the id that failed; for example, if only tvNote is absent, the exception names
        // tvNote.
        int missingId = R.id.iv_large;
        if ((ImageView) ViewBindings.findChildViewById(view, R.id.iv_large) != null) {
            missingId = R.id.ivNote;
            if ((ImageView) ViewBindings.findChildViewById(view, R.id.ivNote) != null) {
                missingId = R.id.progress_loading_image;
                if ((ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_loading_image) != null) {
                    missingId = R.id.rl_image_note;
                    if ((RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_image_note) != null) {
                        missingId = R.id.tvNote;
                        if ((CTextView) ViewBindings.findChildViewById(view, R.id.tvNote) != null) {
                            missingId = R.id.tv_tittle;
                            if ((CTextView) ViewBindings.findChildViewById(view, R.id.tv_tittle) != null) {
                                // All six children exist; the type-20 instance keeps the layout in
                                // both slots, and getRoot's default branch returns it.
                                return new CallbackHolder(20, lifecare, lifecare);
                            }
                        }
                    }
                }
            }
        }
        // Turns the failing id back into its resource name so the exception message says which
        // view is missing.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Only type 17 gets payloads here, an empty AtomicReference and the ArrayMap that register
     * fills; every other type starts with both slots null.
     */
    public CallbackHolder(int type) {
        this.type = type;
        switch (type) {
            case 17:
                this.first = new AtomicReference<>();
                this.second = new ArrayMap<>();
                return;
            default:
                return;
        }
    }

    /**
     * Leaves first null on purpose so getVolleyCacheDir builds the File on first use from the
     * Context in second.
     */
    public CallbackHolder(Context context) {
        this.type = 21;
        this.second = context;
        this.first = null;
    }

	/**
	 * Builds the File for the volley subdirectory of the context's cache directory once and reuses
	 * it afterwards; only the File object is created here, not the directory on disk.
	 */
	public File getVolleyCacheDir() {
		if ((File) this.first == null) {
			this.first = new File(((Context) this.second).getCacheDir(), "volley");
		}
		return (File) this.first;
	}

	/**
	 * Unwraps the resource to its BitmapDrawable's Bitmap, wraps that bitmap together with the
	 * BitmapPool in first in a new BitmapResource, and returns whatever the FileEncoder in second reports for
	 * writing it to file.
	 */
	@Override
	public boolean encode(Object obj, File file, Options options) {
		Resource resource = (Resource) obj;
		FileEncoder encoder = (FileEncoder) this.second;
		Bitmap bitmap = ((BitmapDrawable) resource.get()).getBitmap();
		BitmapPool pool = (BitmapPool) this.first;
		return encoder.encode(new BitmapResource(bitmap, pool), file, options);
	}

	/**
	 * Reports TRANSFORMED whatever the options are.
	 */
	public EncodeStrategy getStrategy(Options options) {
		return EncodeStrategy.TRANSFORMED;
	}

	/**
	 * Stores list under a key built from the three classes in the type-17 ArrayMap; the lock on
	 * the map itself keeps concurrent registrations from corrupting it.
	 */
	public void register(Class cls, Class cls2, Class cls3, List list) {
		ArrayMap map = (ArrayMap) this.second;
		synchronized (map) {
			map.put(new MultiClassKey(cls, cls2, cls3), list);
		}
	}

	/**
	 * Forwards to the static sendMeasureFeedback with the activity held in first and the
	 * SessionState held in second.
	 */
	@Override
    public void onDone() {
		DHOSuggestionMeasureActivity.sendMeasureFeedback((DHOSuggestionMeasureActivity) this.first, (SessionState) this.second);
	}

	/**
	 * Types 13 and 15 return first as a View or a CTextView; every other type, including 20 from
	 * bind, casts first to NoteViewLifecare, so calling this on an unrelated type throws
	 * ClassCastException.
	 */
	@Override
	public View getRoot() {
		switch (this.type) {
		case 13:
			return (View) this.first;
		case 15:
			return (CTextView) this.first;
		default:
			return (NoteViewLifecare) this.first;
		}
	}

	/**
	 * Dispatches on type; most branches act only on the payloads, while case 8, case 10 and the
	 * default branch read response.
	 */
	@Override
	public void onFailure(String response) {
		switch (this.type) {
		case 1: {
			// Removes the AlarmObject in second before persisting, so the saved list no longer
			// contains it; the selection is cleared and the empty view refreshed in between.
			AlarmListActivity alarmListActvic = (AlarmListActivity) this.first;
			alarmListActvic.alarmObjectList
					.remove((AlarmObject) this.second);
			alarmListActvic.adapter.clearSelection();
			alarmListActvic.updateEmptyView();
			AlarmListActivity.persistAlarms(alarmListActvic);
			BaseActionBarActivity.showProgress(alarmListActvic, null);
			break;

		}
		case 7: {
			// Saves the chosen country's group under the area_group preference before dismissing
			// the dialog.
			BaseBindingDialog dialog = (BaseBindingDialog) this.first;
			dialog.showLoading(null);
			CountryObject item = (CountryObject) this.second;
			SharedPrefs.putString("area_group", item.getGroup());
			dialog.dismiss();
			break;
		}
		case 8: {
			try {
				// Requires response to be a top-level JSON object; a missing or non-object data or
				// exam value ends the branch silently, and any parse or cast failure is caught and
				// printed.
				Object prserResponse = new JsonParser2(response).nextValue();
				if (!(prserResponse instanceof JsonObject2)) {
					throw new JsonException("Value " + prserResponse
							+ " of type "
							+ prserResponse.getClass().getName()
							+ " cannot be converted to JSONObject");
				}

				Object dataJson1 = ((JsonObject2) prserResponse).map.get("data");

				// An absent key and the JSON null marker both become null here, and a data value
				// that is not an object is treated the same way.
				if (dataJson1 == null || dataJson1 == JsonObject2.NULL)
					dataJson1 = null;
				JsonObject2 dataJson = dataJson1 instanceof JsonObject2 ? (JsonObject2) dataJson1
						: null;

				if (dataJson != null) {

					JsonObject2 exam = dataJson.optJsonObject("exam");

					if (exam != null) {

						CompareExamActivity compareActvic = ((CompareExamActivity) this.first);
						ExamResult resultExamObjec = new ExamResult(exam);

						// Replaces each selected entry whose examId matches the fetched exam. A
						// match at index 0 requests the exam at index 1, so the loads chain; a
						// match at index 1 or later shows the compare panel. Example: with two
						// selected exams, the first response fills index 0 and requests index 1,
						// and that second response reveals the panel.
						for (int i = 0; i < compareActvic.dataSelectedList
								.size(); i++) {
							String examId = resultExamObjec.examId;
							if (StringUtils
									.isSame(
											examId,
											compareActvic.dataSelectedList
													.get(i).examId)) {

								compareActvic.dataSelectedList.set(i,
										resultExamObjec);
								if (i >= 1) {
									compareActvic.setComparePanelVisible(true);
									BaseActionBarActivity.showProgress(
											compareActvic, null);

								} else {
									CompareExamActivity.requestExamDetail(
											compareActvic,
											compareActvic.dataSelectedList.get(
													i + 1).examId);
								}

							}

						}

					}

				}

			} catch (Exception e) {

				e.printStackTrace();
				CompareExamActivity compareActvic = (CompareExamActivity) this.first;
				BaseActionBarActivity.showProgress(compareActvic, null);
				// The panel reads two selected exams, so it is shown only when both are there.
				if (compareActvic.dataSelectedList.size() >= 2) {
					compareActvic.setComparePanelVisible(true);
				}
			}
			break;
		}
		case 10: {
			HNSActivity hnsActivity = (HNSActivity) this.first;

			ItemInfo item = (ItemInfo) this.second;

			// Picks the chart screen by getChartType(itemName). Type 1 receives the raw response
			// under the type1 key; any other type receives it under the type234 key along with
			// itemName parsed as an int, so a non-numeric itemName throws NumberFormatException
			// before the activity starts.
			if (IntentUtils.getChartType(item.itemName) == 1) {

				Intent intent = new Intent(hnsActivity,ChartHistoryExamType1Activity.class);
				
				intent.putExtra("bundle.extra.jsontype1", response);
				intent.putExtra("bundle.extra.item_code_exam", item.itemCode);
				hnsActivity.startActivity(intent);
			} else {

				Intent intent = new Intent(hnsActivity, ChartHistoryExamType234Activity.class);
				intent.putExtra("bundle.extra.jsontype234", response);
				intent.putExtra("bundle.extra.item_code_exam", item.itemCode);
				int typeExam = Integer.parseInt(StringUtils.trim(item
						.itemName).toString());
				intent.putExtra("bundle.extra.item_type_exam", typeExam);

				hnsActivity.startActivity(intent);
			}

			BaseActionBarActivity.showProgress(hnsActivity, null);

			break;

		}
		case 11: {
			HNSActivity hnsActivity = (HNSActivity) this.first;
			ArrayList<FollowSettingHnsObject> follow = hnsActivity.items;
			// Copies the non-blank next return date and follow values from the submitted object
			// onto the list entry equal to it, then redraws. A date change or filterMode 100
			// scrolls to the object's new adapter position, which is skipped when indexOf returns
			// -1.
			boolean updateDate = false;
			FollowSettingHnsObject objectPre = (FollowSettingHnsObject) this.second;
			
			int indexLast = follow.indexOf(objectPre);
			if (!StringUtils.isBlank(objectPre.getNextReturnDate())) {
				follow.get(indexLast).setNextReturnDate(
						objectPre.getNextReturnDate());
				updateDate = true;
			}
			if (!StringUtils.isBlank(objectPre.getFollow())) {
				follow.get(indexLast).setFollow(objectPre.getFollow());
			}

			hnsActivity.refreshAdapter();
			if (hnsActivity.filterMode == 100
					|| updateDate == true) {
				// scroll to item need update
				int positionNew = hnsActivity.adapter.items
						.indexOf(objectPre);

				if (positionNew >= 0)
					((ActivityHnsBinding) hnsActivity.getBinding()).lvFllow
							.smoothScrollToPosition(positionNew);

			}

			break;

		}

		case 12: {
			HealthListReportActivity reportActivity = (HealthListReportActivity) this.first;
			// Shows a success toast, removes the report in second, points the adapter at the same
			// list instance and leaves the screen; any exception is swallowed.
			try {
				ToastUtil.showMessageToast(ToastUtil.INSTANCE,
						reportActivity,
						reportActivity.getString(R.string.STR_TOAST_SUCCESS));

				reportActivity.reportList
						.remove((HealthReportObject) this.second);
				reportActivity.reportAdapter.items = reportActivity.reportList;
				reportActivity.reportAdapter.notifyDataSetChanged();
				reportActivity.onBackPressed();

			} catch (Exception e) {
				e.getMessage();
			}
			break;
		}

		case 14: {
			InviteShareMemberActivity activic = (InviteShareMemberActivity) this.first;
			String email = (String) this.second;

			// A blank email (no account to check) shares at once; any other address is checked by
			// checkAccountBlocked with a new InviteShareCallback2 in mode 1.
			if (StringUtils.isBlank(email)) {

				activic.shareHealthService();

			} else {
				InviteShareCallback2 callback = new InviteShareCallback2(
						activic, 1);

				ApiRequests.checkAccountBlocked(
						1, callback,
						activic, email);

			}
			break;

		}

		case 18: {

			RestoreActivity restore = (RestoreActivity) this.first;
			BaseActionBarActivity.showProgress(restore, null);
			ToastUtil.showMessageToast(ToastUtil.INSTANCE,
					restore.getApplicationContext(),
					restore.getString(R.string.STR_YOU_DELETED_BACKUP_FROM_GOOGLE_DRIVE));

			// remove the deleted backup from the local list of backups
			String emailDelete = (String) this.second;
			// Only the first entry whose email equals second is removed from each list; the break
			// after the removal stops the index loop from stepping past the element that shifts
			// into that slot.
			for (int i = 0; i < restore.pendingBackups.size(); i++) {
				if (emailDelete.equals(restore.pendingBackups.get(i).email)) {
					restore.pendingBackups.remove(i);
					break;
				}

			}
			// remove it from the adapter as well
			ArrayList<BackupInfo> items = restore.restoreAdapter.items;
			for (int i = 0; i < items.size(); i++) {
				if (emailDelete.equals(items.get(i).email)) {
					items.remove(i);
					restore.restoreAdapter.notifyDataSetChanged();
					break;
				}

			}
			break;

		}

		default: {
			// Same chart launch as case 10, but for ShowExamDataActivity; any type not listed
			// above ends up here and must therefore carry that activity and an ItemInfo.
			ShowExamDataActivity showDataAc = (ShowExamDataActivity) this.first;

			ItemInfo item = (ItemInfo) this.second;

			if (IntentUtils.getChartType(item.itemName) == 1) {

				Intent intent = new Intent(showDataAc,
						ChartHistoryExamType1Activity.class);

				intent.putExtra("bundle.extra.jsontype1", response);
				intent.putExtra("bundle.extra.item_code_exam", item.itemCode);
				showDataAc.startActivity(intent);
			} else {

				Intent intent = new Intent(showDataAc,
						ChartHistoryExamType234Activity.class);

				intent.putExtra("bundle.extra.jsontype234", response);
				intent.putExtra("bundle.extra.item_code_exam", item.itemCode);
				int typeExam = Integer.parseInt(StringUtils.trim(item
						.itemName).toString());
				intent.putExtra("bundle.extra.item_type_exam", typeExam);

				showDataAc.startActivity(intent);
			}

			BaseActionBarActivity.showProgress(showDataAc, null);

			break;
		}
		}

	}

	/**
	 * Dispatches on type. Most branches call showProgress with null and may show a toast, and
	 * fromTimeout decides whether several of those toasts appear.
	 */
	@Override
	public void onError2(int resultCode, String errorMessage, boolean fromTimeout) {
		switch (this.type) {
		case 1: {
			AlarmListActivity alarmListActvic = (AlarmListActivity) this.first;
			BaseActionBarActivity.showProgress(alarmListActvic, null);

			// The four listed result codes get no toast; every other code shows an error toast
			// with the code and message.
			switch (resultCode) {

			case 17042018:
			case 18042018:
			case 19042018:
			case 20042018:
				break;

			default:
				ToastUtil.showErrorToast(ToastUtil.INSTANCE,
						alarmListActvic.getApplicationContext(), resultCode,
						errorMessage);
			}

			break;

		}
		case 2: {

			AskDoctorFragment askDoctor = (AskDoctorFragment) this.first;

			HealthRecord2 doctorServer = (HealthRecord2) this.second;

			// Picks the failure message by the record's kind: 1, 2 and 3 each have their own
			// string and any other kind gets the generic doctor-information message. Unlike most
			// branches, this one makes no showProgress call.
			switch (doctorServer.kind) {
			case 1:
				ToastUtil.showMessageToast(ToastUtil.INSTANCE,
						askDoctor.getBaseActivity().getApplicationContext(),
						askDoctor
								.getBaseActivity()
								.getApplicationContext()
								.getString(R.string.STR_SMART_CLINIC_MESSAGE_GET_INFOMATION_FAILED));
				break;

			case 2:
				ToastUtil.showMessageToast(ToastUtil.INSTANCE,
						askDoctor.getBaseActivity().getApplicationContext(),
						askDoctor
								.getBaseActivity()
								.getApplicationContext()
								.getString(R.string.STR_CORPORATE_NURSE_MESSAGE_GET_INFOMATION_FAILED));
				break;
			case 3:
				ToastUtil.showMessageToast(ToastUtil.INSTANCE,
						askDoctor.getBaseActivity().getApplicationContext(),
						askDoctor
								.getBaseActivity()
								.getApplicationContext()
								.getString(R.string.STR_CORPORATE_MESSAGE_GET_INFOMATION_FAILED));
				break;

			default:
				ToastUtil.showMessageToast(ToastUtil.INSTANCE,
						askDoctor.getBaseActivity().getApplicationContext(),
						askDoctor
								.getBaseActivity()
								.getApplicationContext()
								.getString(R.string.STR_CHAT_DOCTOR_ACTVITY_GET_DOCTOR_INFORMATION_FAILED));
				break;

			}
			break;

		}
		case 3: {

			BaseChatActivity chatActvic = (BaseChatActivity) this.first;

			BaseActionBarActivity.showProgress(chatActvic, null);

			// The toast appears only when fromTimeout is true, and showProgress has already been
			// called either way.
			if (fromTimeout) {
				ToastUtil.showErrorToast(ToastUtil.INSTANCE,
						chatActvic.getActivityInstance(), resultCode,
						errorMessage);
			}

			break;

		}

		case 7: {
			BaseBindingDialog dialog = (BaseBindingDialog) this.first;
			// A plain toast appears only when fromTimeout is set; the dialog's loading state is
			// reset in both cases.
			if (fromTimeout) {
				ToastUtil.showMessageToast(ToastUtil.INSTANCE,
						dialog.activity, "Error");
			}

			dialog.showLoading(null);
			break;
		}

		case 8: {
			CompareExamActivity compareActvic = (CompareExamActivity) this.first;
			BaseActionBarActivity.showProgress(compareActvic, null);

			// Passes the string from second to the error dialog together with a fixed string
			// constant.
			CompareExamActivity.showErrorDialog(compareActvic,
					"x8CmsLJ0RxhlVPKUlBWdXVqZ9SL7fo", (String) this.second);
			break;
		}
		case 10: {
			HNSActivity hnsActivity = (HNSActivity) this.first;

			BaseActionBarActivity.showProgress(hnsActivity, null);
			break;

		}
		case 11: {

			// Only result code 966 produces feedback, the future-date message; every other error
			// in this branch is silent and makes no showProgress call.
			if (966 == resultCode) {
				HNSActivity hnsActivity = (HNSActivity) this.first;
				ToastUtil.showMessageToast(ToastUtil.INSTANCE, hnsActivity,
						hnsActivity
								.getString(R.string.STR_NEXT_RETURN_DATE_MUST_BE_FUTURE_TIME));
			}
			break;

		}
		case 12: {
			if (fromTimeout) {
				HealthListReportActivity reportActivity = (HealthListReportActivity) this.first;
				ToastUtil.showMessageToast(
						ToastUtil.INSTANCE,
						reportActivity,
						reportActivity
								.getString(R.string.STR_SHOW_EXAMDATA_ACTIVITY_FAILURE));
			}
			break;

		}
		case 14: {
			InviteShareMemberActivity activic = (InviteShareMemberActivity) this.first;
			// Skips the same four result codes as case 1; other codes show a toast only when
			// fromTimeout is set, and showProgress runs afterwards in all cases.
			switch (resultCode) {
			case 17042018:
			case 18042018:
			case 19042018:
			case 20042018:
				break;

			default:
				if (fromTimeout) {

					ToastUtil.showErrorToast(ToastUtil.INSTANCE, activic,
							resultCode, errorMessage);
				}

			}

			BaseActionBarActivity.showProgress(activic, null);
			break;

		}

		case 16: {

			ListHiddenDoctorActivity listHiddenBoctori = (ListHiddenDoctorActivity) this.first;
			HealthRecord2 doctorServer = (HealthRecord2) this.second;

			// Same kind-to-message mapping as case 2, followed by a showProgress call on the
			// activity.
			switch (doctorServer.kind) {
			case 1:
				ToastUtil.showMessageToast(ToastUtil.INSTANCE,
						listHiddenBoctori,
						listHiddenBoctori
								.getString(R.string.STR_SMART_CLINIC_MESSAGE_GET_INFOMATION_FAILED));

				break;

			case 2:
				ToastUtil.showMessageToast(ToastUtil.INSTANCE,
						listHiddenBoctori,
						listHiddenBoctori
								.getString(R.string.STR_CORPORATE_NURSE_MESSAGE_GET_INFOMATION_FAILED));
				break;
			case 3:
				ToastUtil.showMessageToast(ToastUtil.INSTANCE,
						listHiddenBoctori,
						listHiddenBoctori
								.getString(R.string.STR_CORPORATE_MESSAGE_GET_INFOMATION_FAILED));

				break;

			default:
				ToastUtil.showMessageToast(ToastUtil.INSTANCE,
						listHiddenBoctori,
						listHiddenBoctori
								.getString(R.string.STR_CHAT_DOCTOR_ACTVITY_GET_DOCTOR_INFORMATION_FAILED));

				break;

			}

			BaseActionBarActivity.showProgress(listHiddenBoctori, null);

			break;

		}

		case 18: {

			RestoreActivity restore = (RestoreActivity) this.first;
			BaseActionBarActivity.showProgress(restore, null);
			break;

		}

		default: {

			// Any type not listed above ends here and must carry a ShowExamDataActivity in first.
			ShowExamDataActivity showDataAc = (ShowExamDataActivity) this.first;

			BaseActionBarActivity.showProgress(showDataAc, null);
			break;
		}
		}

	}

	/**
	 * response is always cast to HealthRecord2. Case 2 opens the chat screen with peer group type
	 * 2, case 3 passes the doctor and the StoreInfo's clinic, store and record ids to
	 * openClinicStore, and every other type treats first as a ListHiddenDoctorActivity.
	 */
	@Override
	public void onSuccess(Object response) {
		switch (this.type) {
		case 2: {

			HealthRecord2 doctorServer = (HealthRecord2) response;
			AskDoctorFragment askDoctor = (AskDoctorFragment) this.first;

			BaseActionBarActivity activity = askDoctor.getBaseActivity();
			Intent intent = new Intent(activity, ChatDoctorActivity.class);
			intent.putExtra("extra_peer_group_type", 2);
			intent.putExtra("bundle.extra.doctor_profile", doctorServer);
			askDoctor.getBaseActivity().startActivity(intent);

			break;

		}
		case 3: {

			HealthRecord2 doctor = (HealthRecord2) response;

			BaseChatActivity activity = (BaseChatActivity) this.first;
			StoreInfo storeInfo = (StoreInfo) this.second;

			activity.openClinicStore(doctor, storeInfo.clinicId, storeInfo.storeId,
					storeInfo.id);

			break;

		}
		default: {

			HealthRecord2 doctor = (HealthRecord2) response;
			BaseActionBarActivity listHiddenBoctori = (ListHiddenDoctorActivity) this.first;
			// Opens the profile for result 1000 unless the doctor is both of kind 2 or 3 and
			// visible. For example, kind 2 and hidden opens it, while kind 2 and visible does
			// nothing at all, not even the showProgress call.
			if ((doctor.kind != 2 && doctor.kind != 3)
					|| !doctor.visible) {
				Intent intent = new Intent(listHiddenBoctori,
						DoctorProfileActivity.class);
				intent.putExtra("bundle.extra.doctor_profile", doctor);
				intent.putExtra("come_from", 0);
				listHiddenBoctori.startActivityWithRequest(intent, 1000);
				BaseActionBarActivity.showProgress(listHiddenBoctori, null);
			}
			break;

		}

		}

	}
}
