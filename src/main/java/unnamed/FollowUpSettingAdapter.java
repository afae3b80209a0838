/*
 * Shows follow-up settings as RecyclerView rows, and the viewType fixed at construction decides
 * how each row is filled. For type 4, each row's id is looked up in a history list read from
 * shared preferences. For type 5 it is looked up in the exam items of one range. Type 8 uses the
 * object's own name and interval plus a doctor line, and any other type hides every row. On each
 * bind, onBindViewHolder resolves the name and interval, bindCommonFields fills the shared views,
 * and then per-type code overrides icons and click listeners.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.HNSActivity;
import com.gardatix.dho.mbr.exam.ExamDataManager;
import com.gardatix.dho.mbr.model.FollowSettingHnsObject;
import com.gardatix.dho.mbr.model.GeneralObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FollowUpSettingAdapter extends RecyclerView.Adapter {
    /**
     * True from construction until enableAfterDelay clears it.
     */
    public boolean initialLoad;
    /**
     * The adapter's own list holding the constructor list's elements; rows are cast to
     * FollowSettingHnsObject on bind.
     */
    public ArrayList items;
    /**
     * Built only for viewType 4, and indexOf searches it with the selectedObject probe.
     */
    public ArrayList historyList;
    public final Handler handler;

    // Reused as the lookup key into historyList
    public GeneralObject selectedObject;

    /**
     * Filled only for viewType 5, from ExamDataManager for the range code NR_DHO; when it is
     * empty, every row is hidden at bind.
     */
    public List<ItemInfo> exams;
    /**
     * A probe reused for indexOf on exams; each bind overwrites its itemCode, and the match
     * depends on ItemInfo.equals.
     */
    public ItemInfo selectedExam;
    /**
     * This one value drives both the layout choice and binding; the viewType argument of
     * onCreateViewHolder is ignored.
     */
    public final int viewType;

    public final HNSActivity activity;

    /**
     * For viewType 4, any of these gives an empty history list: no stored value, a stored "[]" or
     * "[[]]", or a null Gson result. Every other path leaves historyList null unless type 4 set
     * it.
     */
    public FollowUpSettingAdapter(ArrayList list, int viewType, HNSActivity hNSActivity) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.viewType = viewType;
        activity = hNSActivity;
        initialLoad = true;
        items = new ArrayList();

        if (!list.isEmpty()) {
            items.addAll(list);
        }

        // Bound to the main looper, so delayed posts run on the UI thread.
        handler = new Handler(Looper.getMainLooper());

        if (4 == viewType) {
            selectedObject = new GeneralObject();

            String readHistoryString = SharedPrefs.getString("_personal_history", null);
            if (null != readHistoryString) {
                if (!"[]".equals(readHistoryString) && !"[[]]".equals(readHistoryString)) {
                    // Gson parses the stored JSON array into GeneralObject elements; malformed
                    // JSON throws here, from the constructor.
                    Object[] objArray = HealthyApplication.Companion.getInstance().getGson().fromJson(readHistoryString, GeneralObject[].class);

                    if (objArray != null) {
                        // copyOf makes a same-length copy that is then wrapped in an ArrayList.
                        historyList = ListUtilsKt.arrayListOf(Arrays.copyOf(objArray, objArray.length));
                    } else {
                        historyList = new ArrayList();
                    }
                } else {
                    historyList = new ArrayList();
                }

                // Returns early so that the empty fallback below runs only when nothing was
                // stored.
                return;
            }

            historyList = new ArrayList();
        } else if (5 == viewType) {
            selectedExam = new ItemInfo();

            ExamDataManager examDataManager = ExamDataManager.INSTANCE;

            List<ItemInfo> list2 = examDataManager.getItemsForRange("NR_DHO");
            exams = list2;
        }
    }

    /**
     * Fills the views that all bound types share. The first row hides its divider, and dates go
     * through DateUtils.convertServerDateToLocal with the row's context. Callers pass the name and
     * interval they resolved and may change visibilities afterwards, so the order is bind here
     * first, override after.
     */
    public final void bindCommonFields(FollowUpViewHolder viewHolder, FollowSettingHnsObject object, int position, String interval, String name) {
        if (position == 0) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        TextView intervalText = viewHolder.intervalText;
        TextView nextReturnText = viewHolder.nextReturnText;
        ImageView editReturnIcon = viewHolder.editReturnIcon;
        Group returnDateGroup = viewHolder.returnDateGroup;
        ImageView chartIcon = viewHolder.chartIcon;
        Group intervalGroup = viewHolder.intervalGroup;
        ImageView followIcon = viewHolder.followIcon;
        ImageView editNextIcon = viewHolder.editNextIcon;
        Group nextReturnDateGroup = viewHolder.nextReturnDateGroup;
        TextView doctorText = viewHolder.doctorText;

        // Set interval
        intervalText.setText(interval);

        // Set return date
        TextView returnText = viewHolder.returnText;
        Context context = viewHolder.itemView.getContext();
        String mDate = object.getReturnDate();
        String displayDate = DateUtils.convertServerDateToLocal(context, mDate);
        returnText.setText(displayDate);

        // Set display name
        viewHolder.nameText.setText(StringUtils.isEmpty(name) ? "" : FormatUtils.fromHtml(name));

        // viewType 8: shows doctor info
        if (viewType == 8) {

            // 1) Doctor info
            if (!StringUtils.isEmpty(object.getDoctorId())) {
                doctorText.setVisibility(View.VISIBLE);
                // The string is used as a format whose only argument is the doctor name.
                String byFormat = viewHolder.itemView.getContext().getString(R.string.STR_BY);
                Intrinsics.checkNotNullExpressionValue(
                        byFormat, "getString(...)"
                );
                doctorText.setText(String.format(byFormat, Arrays.copyOf(new Object[]{object.getDoctorName()}, 1)));
            } else {
                doctorText.setVisibility(View.GONE);
            }

            // 2) Follow icon, interval and return date always shown
            followIcon.setImageResource(R.drawable.ic_follow_up);
            intervalGroup.setVisibility(View.VISIBLE);
            chartIcon.setVisibility(View.VISIBLE);
            returnDateGroup.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the return-date edit icon's layout space while hiding it.
            editReturnIcon.setVisibility(View.INVISIBLE);

            // 3) Next return date visibility/edit
            if (StringUtils.isEmpty(object.getNextReturnDate())) {
                nextReturnText.setText("");
                nextReturnDateGroup.setVisibility(View.GONE);
                editNextIcon.setVisibility(View.GONE);
            } else {
                Context context1 = viewHolder.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context1, "getContext(...)");
                nextReturnText.setText(DateUtils.convertServerDateToLocal(context1, object.getNextReturnDate()));
                nextReturnDateGroup.setVisibility(View.VISIBLE);
                editNextIcon.setVisibility(View.VISIBLE);
            }
        } else {
            // Other view types
            doctorText.setVisibility(View.GONE);

            // Display next return date
            Context context1 = viewHolder.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context1, "getContext(...)");
            // Set whether or not the row is followed, because the next-return group may be shown.
            nextReturnText.setText(DateUtils.convertServerDateToLocal(context1, object.getNextReturnDate()));

            // The follow flag drives all six follow-up views together: on shows them all, off
            // hides them all with GONE.
            if (object.isFollow()) {
                // Following: show all follow-up views
                followIcon.setImageResource(R.drawable.ic_switch_on);
                intervalGroup.setVisibility(View.VISIBLE);
                chartIcon.setVisibility(View.VISIBLE);
                returnDateGroup.setVisibility(View.VISIBLE);
                editReturnIcon.setVisibility(View.INVISIBLE);
                nextReturnDateGroup.setVisibility(View.VISIBLE);
                editNextIcon.setVisibility(View.VISIBLE);
            } else {
                // Not following: hide follow-up views
                followIcon.setImageResource(R.drawable.ic_switch_off);
                intervalGroup.setVisibility(View.GONE);
                chartIcon.setVisibility(View.GONE);
                returnDateGroup.setVisibility(View.GONE);
                editReturnIcon.setVisibility(View.GONE);
                nextReturnDateGroup.setVisibility(View.GONE);
                editNextIcon.setVisibility(View.GONE);
            }
        }
        // tvLabelChart is not held by the view holder, so it is looked up on every bind; this runs
        // after both branches, and onBindViewHolder may change it again.
        viewHolder.itemView.findViewById(R.id.tvLabelChart).setVisibility(chartIcon.getVisibility()); // the chart's word goes with it
    }

    /**
     * Clears initialLoad at once and posts a DelayedRunnable, built with this adapter and 21, to
     * run 1500 ms later on the main thread; each call posts another runnable.
     */
    public final void enableAfterDelay() {
        initialLoad = false;
        DelayedRunnable runnable = new DelayedRunnable(this, 21);
        handler.postDelayed(runnable, 1500L);
    }

    @Override
    public int getItemCount() {
        // Counts every item, including rows collapsed with GONE at bind, so hidden rows still
        // occupy adapter positions.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FollowUpViewHolder viewHolder = (FollowUpViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");

        ImageView editReturnIcon = viewHolder.editReturnIcon;
        ImageView editNextIcon = viewHolder.editNextIcon;
        ImageView chartIcon = viewHolder.chartIcon;
        ImageView followIcon = viewHolder.followIcon;

        // Reset first because a recycled view may still be GONE from an earlier row.
        viewHolder.itemView.setVisibility(View.VISIBLE);
        FollowSettingHnsObject object = (FollowSettingHnsObject) items.get(position);

        // Initialize variables for interval and name, along with a validity flag
        String interval = "";
        int viewType = this.viewType;
        String name = "";
        // isValid becomes true only when a lookup finds a match; otherwise types 4 and 5 collapse
        // the row.
        boolean isValid = false;

        if (viewType == 4) {
            // For viewType 4 (history-based follow-up)
            // Check if historyList contains data
            ArrayList historyList = this.historyList;

            if (historyList != null && !historyList.isEmpty()) {
                // Set selectedObject's code to object's ID
                GeneralObject selectedObject = this.selectedObject;
                if (selectedObject != null) {
                    // The row id becomes the probe's code, so indexOf finds the history entry
                    // through GeneralObject.equals.
                    selectedObject.setCode(object.getId());
                }

                // Find matching item in the list by index
                int index = historyList.indexOf(selectedObject);
                if (index >= 0) {
                    // Get the matching item and read name and interval
                    GeneralObject matched = (GeneralObject) historyList.get(index);
                    name = matched.getName();
                    // The history interval is converted to text here, while types 5 and 8 take the
                    // object's interval string.
                    interval = String.valueOf(matched.getInterval());
                    isValid = true;
                }
            }

            if (isValid) {
                // Bind common fields for the viewHolder
                bindCommonFields(viewHolder, object, position, interval, name);
                // After the common binding, type 4 hides the chart icon, its label and the return
                // edit icon with INVISIBLE and removes the chart click. That leaves only the
                // follow toggle and the next-date edit active.
                followIcon.setVisibility(View.VISIBLE);
                followIcon.setOnClickListener(new FollowToggleListener(this, viewHolder));
                editNextIcon.setOnClickListener(new HnsCopyClickListener(this, viewHolder));
                chartIcon.setVisibility(View.INVISIBLE);
                editReturnIcon.setVisibility(View.INVISIBLE);
                chartIcon.setOnClickListener(null);
                viewHolder.itemView.findViewById(R.id.tvLabelChart).setVisibility(View.INVISIBLE);
            } else {
                // If not valid, hide the item
                viewHolder.itemView.setVisibility(View.GONE);
            }
            // Returning skips the type-8 reset block below.
            return;
        } else if (viewType == 5) {
            // For viewType 5 (exam items)
            ItemInfo selectedExam;
            if (exams != null && !exams.isEmpty()) {
                selectedExam = this.selectedExam;
                if (selectedExam != null) {
                    String code = object.getId();
                    // Throws if the row id is null, before it is stored as the probe's itemCode.
                    Intrinsics.checkNotNullParameter(code, "<set-?>");
                    selectedExam.itemCode = code;
                }

                // Find matching exam by index
                List<ItemInfo> examList = this.exams;
                if (examList != null) {
                    // Matching uses ItemInfo.equals against the probe whose code was just set.
                    int index = examList.indexOf(selectedExam);
                    if (index >= 0) {
                        name = examList.get(index).getLocalizedUnitLabel();  // Display name of the matching exam
                        // Unlike type 4, the interval comes from the row object rather than from
                        // the matched entry.
                        interval = object.getInterval();  // Get interval from object
                        isValid = true;
                    }
                }
            }

            if (isValid) {
                // Bind common fields for the viewHolder
                bindCommonFields(viewHolder, object, position, interval, name);
                followIcon.setVisibility(View.VISIBLE);
                followIcon.setOnClickListener(new HnsFollowToggleListener(this, viewHolder));
                editNextIcon.setOnClickListener(new DeepCopyClickListener(this, viewHolder));
                // Type 5 keeps the chart icon as bindCommonFields set it and gives it a click
                // handler.
                chartIcon.setOnClickListener(new HnsFollowListener(this, viewHolder));
            } else {
                // If not valid, hide the item
                viewHolder.itemView.setVisibility(View.GONE);
            }
            return;
        } else if (viewType == 8) {
            // viewType 8: doctor information is handled in bindCommonFields
            name = object.getName();
            interval = object.getInterval();

            // Type 8 needs no lookup, so every row is shown with the object's own name and
            // interval.
            bindCommonFields(viewHolder, object, position, interval, name);
            followIcon.setVisibility(View.VISIBLE);
            // bindCommonFields has already set this icon's image to ic_follow_up; here it gets the
            // edit click handler.
            followIcon.setOnClickListener(new EditItemClickListener(this, viewHolder));


        } else {
            // If none of the cases are valid, hide the item
            viewHolder.itemView.setVisibility(View.GONE);
            // Any other viewType collapses every row.
            return;
        }

        // Only executed if viewType == 8
        {
            // Clear and reset icons for viewType 8
            editReturnIcon.setVisibility(View.GONE);
            // Reached only after the type-8 branch; this hides the edit icons, the chart and its
            // label and drops their listeners, undoing what bindCommonFields made visible.
            editNextIcon.setVisibility(View.GONE);
            editNextIcon.setOnClickListener(null);
            chartIcon.setVisibility(View.GONE);
            chartIcon.setOnClickListener(null);
            viewHolder.itemView.findViewById(R.id.tvLabelChart).setVisibility(View.GONE);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // The adapter-level viewType picks the layout; type 8 uses the _e row layout.
        boolean isChoiceMode = this.viewType == 8;

        int layoutResId = isChoiceMode
                ? R.layout.item_list_follow_up_setting_hns_e
                : R.layout.item_list_follow_up_setting_hns;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = inflater.inflate(layoutResId, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");

        return new FollowUpViewHolder(view);
    }

    /**
     * Looks up each row view once by id. A layout missing any id fails the null check at creation,
     * and each cast requires the matching widget type.
     */
    public static final class FollowUpViewHolder extends RecyclerView.ViewHolder {

        public final Group returnDateGroup;
        public final Group nextReturnDateGroup;
        public final Group intervalGroup;

        public final ImageView followIcon;
        public final ImageView editNextIcon;
        public final ImageView chartIcon;
        public final ImageView editReturnIcon;

        public final TextView nameText;

        public final TextView intervalText;
        public final TextView nextReturnText;
        public final TextView returnText;
        public final TextView doctorText;
        public final View divider;
        public FollowUpViewHolder(View view) {
            super(view);

            // --- Groups and icons ---
            View gr_return_date = view.findViewById(R.id.gr_return_date);
            Intrinsics.checkNotNullExpressionValue(
                    gr_return_date, "findViewById(...)"
            );
            returnDateGroup = (Group)gr_return_date;

            View gr_next_return_date = view.findViewById(R.id.gr_next_return_date);
            Intrinsics.checkNotNullExpressionValue(
                    gr_next_return_date, "findViewById(...)"
            );
            nextReturnDateGroup = (Group)gr_next_return_date;

            View gr_interval = view.findViewById(R.id.gr_interval);
            Intrinsics.checkNotNullExpressionValue(
                    gr_interval, "findViewById(...)"
            );
            intervalGroup = (Group) gr_interval;

            View ivFollow = view.findViewById(R.id.ivFollow);
            Intrinsics.checkNotNullExpressionValue(
                    ivFollow, "findViewById(...)"
            );
            followIcon = (ImageView)ivFollow;

            View ivEditNexReturnDate = view.findViewById(R.id.ivEditNexReturnDate);
            Intrinsics.checkNotNullExpressionValue(
                    ivEditNexReturnDate, "findViewById(...)"
            );
            editNextIcon = (ImageView) ivEditNexReturnDate;

            View ivChartHistoryExam = view.findViewById(R.id.ivChartHistoryExam);
            Intrinsics.checkNotNullExpressionValue(
                    ivChartHistoryExam, "findViewById(...)"
            );
            chartIcon = (ImageView)ivChartHistoryExam;

            View ivEditReturnDate = view.findViewById(R.id.ivEditReturnDate);
            Intrinsics.checkNotNullExpressionValue(
                    ivEditReturnDate, "findViewById(...)"
            );
            editReturnIcon = (ImageView)ivEditReturnDate;

            // --- TextViews ---
            View tvNameFollow = view.findViewById(R.id.tvNameFollow);
            Intrinsics.checkNotNullExpressionValue(
                    tvNameFollow, "findViewById(...)"
            );
            nameText = (TextView)tvNameFollow;

            View tvCountInterval = view.findViewById(R.id.tvCountInterval);
            Intrinsics.checkNotNullExpressionValue(
                    tvCountInterval, "findViewById(...)"
            );
            intervalText = (TextView)tvCountInterval;

            View tvNextReturnDate = view.findViewById(R.id.tvNextReturnDate);
            Intrinsics.checkNotNullExpressionValue(
                    tvNextReturnDate, "findViewById(...)"
            );
            nextReturnText = (TextView)tvNextReturnDate;

            View tvReturnDate = view.findViewById(R.id.tvReturnDate);
            Intrinsics.checkNotNullExpressionValue(
                    tvReturnDate, "findViewById(...)"
            );
            returnText = (TextView)tvReturnDate;

            View tvNameDoctor = view.findViewById(R.id.tvNameDoctor);
            Intrinsics.checkNotNullExpressionValue(
                    tvNameDoctor, "findViewById(...)"
            );
            doctorText = (TextView)tvNameDoctor;

            View vDivider = view.findViewById(R.id.vDivider);
            Intrinsics.checkNotNullExpressionValue(
                    vDivider, "findViewById(...)"
            );
            // Kept as a plain View because only its visibility changes.
            divider = vDivider;
        }

    }
}
