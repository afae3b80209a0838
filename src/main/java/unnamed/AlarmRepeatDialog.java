/*
 * Lets the user pick the weekdays an alarm repeats on, keeping the choice in days as the digits 1
 * to 7 (the sunday row is 1, the saturday row 7); an empty string means no repeat. onBindView
 * turns each click into a toggleDay call, which edits days and redraws the check icons through
 * updateDrawables. On OK the digits are reordered and written to the calling activity's
 * alarmObjectNew, and its repeat text is refreshed before the dialog closes. Callers must set
 * editDetailActivity and days before OK is pressed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.lifecare.alarm_setting.AlarmEditDetailActivity;
import com.gardatix.dho.mbr.model.AlarmObject;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CTextView;

public final class AlarmRepeatDialog extends BaseBindingDialog {
	/**
	 * Screen that receives the result on OK; the null check in onBindView throws if it is still
	 * unset then.
	 */
	public AlarmEditDetailActivity editDetailActivity;
	/**
	 * Tested with contains and replace as plain text, so each digit stands for one weekday
	 * whatever separators sit between them.
	 */
	public String days;

	public AlarmRepeatDialog(BaseActionBarActivity baseActionBarActivity) {
		super(baseActionBarActivity);
	}

	@Override
	public final int getDialogHeight() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	public final int getDialogWidth() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public final ViewBinding createBinding() {
		// Inflated without a parent, so the root's layout_width and layout_height from the XML are
		// not turned into layout params here.
		View root = getLayoutInflater().inflate(R.layout.dialog_alarm_selected_repeat, (ViewGroup) null, false);
		// id always holds the last id looked up, so the exception below names exactly the missing
		// view; e.g. if tvDay3 is absent, id is R.id.tvDay3 when the chain falls through.
		int id = R.id.btnOk;
		// Each lookup sits inside the previous null check, so one missing view skips all later
		// lookups and goes straight to the throw.
		CButton btnOk = (CButton) ViewBindings.findChildViewById(root, R.id.btnOk);
		if (btnOk != null) {
			id = R.id.tvDay1;
			CTextView tvDay1 = (CTextView) ViewBindings.findChildViewById(root, id);
			if (tvDay1 != null) {
				// Each row is wrapped in a CallbackHolder with the constant 15 and the view passed
				// twice; the rest of the class reaches the row through the holder's payload.
				CallbackHolder tvDay1Holder = new CallbackHolder(15, tvDay1, tvDay1);
				id = R.id.tvDay2;
				CTextView tvDay2 = (CTextView) ViewBindings.findChildViewById(root, id);
				if (tvDay2 != null) {
					CallbackHolder tvDay2Holder = new CallbackHolder(15, tvDay2, tvDay2);
					id = R.id.tvDay3;
					CTextView tvDay3 = (CTextView) ViewBindings.findChildViewById(root, id);
					if (tvDay3 != null) {
						CallbackHolder tvDay3Holder = new CallbackHolder(15, tvDay3, tvDay3);
						id = R.id.tvDay4;
						CTextView tvDay4 = (CTextView) ViewBindings.findChildViewById(root, id);
						if (tvDay4 != null) {
							CallbackHolder tvDay4Holder = new CallbackHolder(15, tvDay4, tvDay4);
							id = R.id.tvDay5;
							CTextView tvDay5 = (CTextView) ViewBindings.findChildViewById(root, id);
							if (tvDay5 != null) {
								CallbackHolder tvDay5Holder = new CallbackHolder(15, tvDay5, tvDay5);
								id = R.id.tvDay6;
								CTextView tvDay6 = (CTextView) ViewBindings.findChildViewById(root, id);
								if (tvDay6 != null) {
									CallbackHolder tvDay6Holder = new CallbackHolder(15, tvDay6, tvDay6);
									id = R.id.tvDay7;
									CTextView tvDay7 = (CTextView) ViewBindings.findChildViewById(root, id);
									if (tvDay7 != null) {
										CallbackHolder tvDay7Holder = new CallbackHolder(15, tvDay7, tvDay7);
										id = R.id.tvNoRepeat;
										CTextView tvNoRepeat = (CTextView) ViewBindings.findChildViewById(root, id);
										if (tvNoRepeat != null) {
											CallbackHolder tvNoRepeatHolder = new CallbackHolder(15, tvNoRepeat, tvNoRepeat);
											// The root is cast to LinearLayout, so the layout's
											// top element must be one.
											return new AlarmRepeatDialogBinding((LinearLayout) root, btnOk, tvDay1Holder, tvDay2Holder, tvDay3Holder, tvDay4Holder, tvDay5Holder, tvDay6Holder, tvDay7Holder, tvNoRepeatHolder);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
	}

	@Override
	public final void setUpViews() {
	}

	/**
	 * All nine views share one click listener (enterAnimator), so the handler has to tell them apart by view id, as
	 * onBindView does. Only the sunday row is also given a white background.
	 */
	@Override
	public final void setUpListeners() {
		((AlarmRepeatDialogBinding) getBinding()).okButton.setOnClickListener(enterAnimator);
		((CTextView) ((AlarmRepeatDialogBinding) getBinding()).noRepeat.first).setOnClickListener(enterAnimator);
		((CTextView) ((AlarmRepeatDialogBinding) getBinding()).sunday.first).setOnClickListener(enterAnimator);
		((CTextView) ((AlarmRepeatDialogBinding) getBinding()).sunday.first).setBackgroundResource(R.color.white);
		((CTextView) ((AlarmRepeatDialogBinding) getBinding()).monday.first).setOnClickListener(enterAnimator);
		((CTextView) ((AlarmRepeatDialogBinding) getBinding()).tuesday.first).setOnClickListener(enterAnimator);
		((CTextView) ((AlarmRepeatDialogBinding) getBinding()).wednesday.first).setOnClickListener(enterAnimator);
		((CTextView) ((AlarmRepeatDialogBinding) getBinding()).thursday.first).setOnClickListener(enterAnimator);
		((CTextView) ((AlarmRepeatDialogBinding) getBinding()).friday.first).setOnClickListener(enterAnimator);
		((CTextView) ((AlarmRepeatDialogBinding) getBinding()).saturday.first).setOnClickListener(enterAnimator);

		((CTextView) ((AlarmRepeatDialogBinding) getBinding()).noRepeat.first).setText(R.string.STR_NO_REPEAT);
		((CTextView) ((AlarmRepeatDialogBinding) getBinding()).monday.first).setText(R.string.STR_EVERY_MONDAY);
		((CTextView) ((AlarmRepeatDialogBinding) getBinding()).tuesday.first).setText(R.string.STR_EVERY_TUESDAY);
		((CTextView) ((AlarmRepeatDialogBinding) getBinding()).wednesday.first).setText(R.string.STR_EVERY_WEDNESDAY);
		((CTextView) ((AlarmRepeatDialogBinding) getBinding()).thursday.first).setText(R.string.STR_EVERY_THURSDAY);
		((CTextView) ((AlarmRepeatDialogBinding) getBinding()).friday.first).setText(R.string.STR_EVERY_FRIDAY);
		((CTextView) ((AlarmRepeatDialogBinding) getBinding()).saturday.first).setText(R.string.STR_EVERY_SATURDAY);
		((CTextView) ((AlarmRepeatDialogBinding) getBinding()).sunday.first).setText(R.string.STR_EVERY_SUNDAY);
	}

	/**
	 * The no-repeat row leaves the digit empty, so toggleDay clears the whole selection; a day row
	 * toggles its own digit; the OK button commits and returns early; any other id returns with
	 * nothing changed.
	 */
	@Override
	public final void onBindView(View v) {
		int id = v.getId();
		String dayOfWeek = "";
		if (id != ((CTextView) ((AlarmRepeatDialogBinding) getBinding()).noRepeat.first).getId()) {
			if (id == ((CTextView) ((AlarmRepeatDialogBinding) getBinding()).sunday.first).getId()) {
				dayOfWeek = "1";
			} else if (id == ((CTextView) ((AlarmRepeatDialogBinding) getBinding()).monday.first).getId()) {
				dayOfWeek = "2";
			} else if (id == ((CTextView) ((AlarmRepeatDialogBinding) getBinding()).tuesday.first).getId()) {
				dayOfWeek = "3";
			} else if (id == ((CTextView) ((AlarmRepeatDialogBinding) getBinding()).wednesday.first).getId()) {
				dayOfWeek = "4";
			} else if (id == ((CTextView) ((AlarmRepeatDialogBinding) getBinding()).thursday.first).getId()) {
				dayOfWeek = "5";
			} else if (id == ((CTextView) ((AlarmRepeatDialogBinding) getBinding()).friday.first).getId()) {
				dayOfWeek = "6";
			} else if (id == ((CTextView) ((AlarmRepeatDialogBinding) getBinding()).saturday.first).getId()) {
				dayOfWeek = "7";
			} else if (id == ((AlarmRepeatDialogBinding) getBinding()).okButton.getId()) {
				AlarmEditDetailActivity activity = this.editDetailActivity;
				Intrinsics.checkNotNull(activity);
				AlarmScheduler.INSTANCE.getClass();
				String days = this.days;
				// days must be non-null here; a null selection throws instead of counting as no
				// repeat.
				Intrinsics.checkNotNullParameter(days, "days");
				// An empty selection skips the reordering and is stored as an empty string.
				String days2 = days;
				if (!StringUtils.isEmpty(days)) {
					// Rebuild the selection in Monday-first order
					StringBuilder sb = new StringBuilder();
					// Each digit is tested once, whatever its order or repeats in days, so
					// duplicates collapse; e.g. days holding 1, 5 and 2 in any order becomes
					// 2,5,1.
					if (StringUtils.contains(days, "2")) {
						sb.append("2,");
					}
					if (StringUtils.contains(days, "3")) {
						sb.append("3,");
					}
					if (StringUtils.contains(days, "4")) {
						sb.append("4,");
					}
					if (StringUtils.contains(days, "5")) {
						sb.append("5,");
					}
					if (StringUtils.contains(days, "6")) {
						sb.append("6,");
					}
					if (StringUtils.contains(days, "7")) {
						sb.append("7,");
					}
					if (StringUtils.contains(days, "1")) {
						sb.append("1,");
					}
					// Drops the trailing comma left by the last append, e.g. 2,5,1, becomes 2,5,1.
					sb.deleteCharAt(sb.length() - 1);
					days2 = sb.toString();
					Intrinsics.checkNotNullExpressionValue(days2, "toString(...)");
				}
				AlarmObject alarmObject = activity.alarmObjectNew;
				// Every read of alarmObjectNew is checked, and a null at any point throws an
				// uninitialized-property exception instead of dismissing.
				if (alarmObject != null) {
					// repeat is derived from the stored day list rather than tracked separately:
					// an empty list means no repeat.
					alarmObject.setDaysUI(days2);
					AlarmObject alarmObject2 = activity.alarmObjectNew;
					if (alarmObject2 != null) {
						alarmObject2.setRepeat(!StringUtils.isEmpty(alarmObject2.getDaysUI()));
						AlarmScheduler alarmScheduler = AlarmScheduler.INSTANCE;
						TextView textView = ((AlarmEditDetailBinding) activity.getBinding()).tvDateSelected;
						AlarmObject alarmObject3 = activity.alarmObjectNew;
						if (alarmObject3 != null) {
							alarmScheduler.getClass();
							// The summary is built from the value just stored rather than from
							// days, so the screen shows exactly what was saved; the dialog closes
							// only after this succeeds.
							textView.setText(AlarmScheduler.describeRepeatDays(activity, alarmObject3.getDaysUI(), true));
							dismiss();
							return;
						} else {
							Intrinsics.throwUninitializedPropertyAccessException("alarmObjectNew");
							throw null;
						}
					} else {
						Intrinsics.throwUninitializedPropertyAccessException("alarmObjectNew");
						throw null;
					}
				} else {
					Intrinsics.throwUninitializedPropertyAccessException("alarmObjectNew");
					throw null;
				}
			} else {
				return;
			}
		}
		toggleDay(dayOfWeek);
	}

	// Selected entries get the ic_check_day_selected icon, the others ic_check_day_unselected
	public final void updateDrawables() {
		// Recomputes every row from days rather than only the clicked one, so one call reflects
		// any change, including a full clear. A row counts as selected when its digit appears
		// anywhere in days.
		if (StringUtils.contains(this.days, "1")) {
			((CTextView) ((AlarmRepeatDialogBinding) getBinding()).sunday.first).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_day_selected, 0, 0, 0);
		} else {
			((CTextView) ((AlarmRepeatDialogBinding) getBinding()).sunday.first).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_day_unselected, 0, 0, 0);
		}
		if (StringUtils.contains(this.days, "2")) {
			((CTextView) ((AlarmRepeatDialogBinding) getBinding()).monday.first).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_day_selected, 0, 0, 0);
		} else {
			((CTextView) ((AlarmRepeatDialogBinding) getBinding()).monday.first).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_day_unselected, 0, 0, 0);
		}
		if (StringUtils.contains(this.days, "3")) {
			((CTextView) ((AlarmRepeatDialogBinding) getBinding()).tuesday.first).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_day_selected, 0, 0, 0);
		} else {
			((CTextView) ((AlarmRepeatDialogBinding) getBinding()).tuesday.first).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_day_unselected, 0, 0, 0);
		}
		if (StringUtils.contains(this.days, "4")) {
			((CTextView) ((AlarmRepeatDialogBinding) getBinding()).wednesday.first).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_day_selected, 0, 0, 0);
		} else {
			((CTextView) ((AlarmRepeatDialogBinding) getBinding()).wednesday.first).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_day_unselected, 0, 0, 0);
		}
		if (StringUtils.contains(this.days, "5")) {
			((CTextView) ((AlarmRepeatDialogBinding) getBinding()).thursday.first).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_day_selected, 0, 0, 0);
		} else {
			((CTextView) ((AlarmRepeatDialogBinding) getBinding()).thursday.first).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_day_unselected, 0, 0, 0);
		}
		if (StringUtils.contains(this.days, "6")) {
			((CTextView) ((AlarmRepeatDialogBinding) getBinding()).friday.first).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_day_selected, 0, 0, 0);
		} else {
			((CTextView) ((AlarmRepeatDialogBinding) getBinding()).friday.first).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_day_unselected, 0, 0, 0);
		}
		if (StringUtils.contains(this.days, "7")) {
			((CTextView) ((AlarmRepeatDialogBinding) getBinding()).saturday.first).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_day_selected, 0, 0, 0);
		} else {
			((CTextView) ((AlarmRepeatDialogBinding) getBinding()).saturday.first).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_day_unselected, 0, 0, 0);
		}
		String currentDays = this.days;
		// The no-repeat row shows as selected only when days is empty.
		if (StringUtils.isEmpty(currentDays)) {
			((CTextView) ((AlarmRepeatDialogBinding) getBinding()).noRepeat.first).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_day_selected, 0, 0, 0);
		} else {
			((CTextView) ((AlarmRepeatDialogBinding) getBinding()).noRepeat.first).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_day_unselected, 0, 0, 0);
		}
	}

	/**
	 * An empty argument clears the whole selection; otherwise one weekday digit is added or
	 * removed, and the icons are redrawn afterwards.
	 */
	public final void toggleDay(String day) {
		if (StringUtils.isEmpty(day)) {
			String currentDays = this.days;
			// Already empty, so nothing changes and the redraw is skipped.
			if (StringUtils.isEmpty(currentDays)) {
				return;
			}
			this.days = "";
			updateDrawables();
			return;
		}
		if (StringUtils.contains(this.days, day)) {
			// Removes every occurrence of the digit in one click; e.g. toggling 3 when days holds
			// only 3 leaves it empty, and the no-repeat row becomes selected.
			this.days = StringUtils.replace(this.days, day, "");
		} else {
			// The joining format is left to DialogUtils.appendDay; this class only ever tests for
			// the digits themselves.
			this.days = DialogUtils.appendDay(this.days, day);
		}
		updateDrawables();
	}
}
