/*
 * RecyclerView adapter that shows one row per ExamResult, built from a list copied at
 * construction. Holders are recycled across rows, so each bind resets every view's text, colour
 * and visibility. It then derives the report icon, the dates and the selection state from the item
 * and two settings: the stored area group and the view mode. Row, analysis and view-exam clicks go
 * to listener objects that receive this adapter and the row's ExamResult.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;
import unnamed.ExamListItemListener;

import java.util.ArrayList;

public final class ExamListAdapter extends RecyclerView.Adapter {
    public ExamListItemListener listener;
    /**
     * Read once from the SharedPrefs key area_group, with null replaced by an empty string; the
     * value "2" hides the report icon on every row.
     */
    public final String areaGroup;
    public final ArrayList<ExamResult> items;
    /**
     * Only mode 2 lets a selected row expand; with any other value, selectedPosition is ignored.
     */
    public final int viewMode;
    /**
     * Position of the expanded row, or -1 for none; it is compared with the bind position, not
     * with an item id.
     */
    public int selectedPosition;

    public ExamListAdapter(ArrayList examResults, int viewMode) {
        this.viewMode = viewMode;
        this.selectedPosition = -1;
        String areaGroup = SharedPrefs.getString("area_group", "");
        this.areaGroup = areaGroup == null ? "" : areaGroup;
        ArrayList<ExamResult> items = new ArrayList<>();
        this.items = items;
        // The adapter keeps its own list, so later changes to the caller's list do not reach it; a
        // null or empty input leaves it empty.
        items.clear();
        if (examResults == null || examResults.isEmpty()) {
            return;
        }
        this.items.addAll(examResults);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final long getItemId(int position) {
        // IDs are positions, so they name slots rather than exams and shift when items are
        // inserted or removed.
        return position;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        View view = ((ExamViewHolder) viewHolder).rootView;
        View divider = ((ExamViewHolder) viewHolder).divider;
        Group group = ((ExamViewHolder) viewHolder).analysisGroup;
        TextView examDateLabel = ((ExamViewHolder) viewHolder).labelExamDate;
        TextView lastUpdatedLabel = ((ExamViewHolder) viewHolder).labelLastUpdated;
        TextView examDateText = ((ExamViewHolder) viewHolder).examDateText;
        TextView lastUpdatedText = ((ExamViewHolder) viewHolder).lastUpdatedText;
        TextView nameText = ((ExamViewHolder) viewHolder).nameText;
        ImageView canReportIcon = ((ExamViewHolder) viewHolder).canReportIcon;
        // Visibility codes: 0 is visible, 4 is invisible with its space kept, 8 is gone. The first
        // row hides its divider but keeps its height.
        if (position == 0) {
            divider.setVisibility(View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        Context context = viewHolder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        ExamResult examResult = this.items.get(position);
        // Area group "2" always hides the report icon; otherwise the icon shows unless isReported
        // trims to "true".
        if ("2".equals(this.areaGroup)) {
            canReportIcon.setVisibility(View.GONE);
        } else {
            String isReported = examResult.isReported;
            // Blank, null or any other text shows the icon. For example, " true " trims to "true"
            // and hides it, while "false" shows it.
            if (StringUtils.isBlank(isReported) || !Intrinsics.areEqual(StringUtils.trim(isReported).toString(), "true")) {
                canReportIcon.setVisibility(View.VISIBLE);
            } else {
                canReportIcon.setVisibility(View.GONE);
            }
        }
        String createdDate = examResult.createdDate;
        String updatedDate = examResult.updatedDate;
        DateUtils dateUtils = DateUtils.INSTANCE;
        String examDate = examResult.examDate;
        dateUtils.getClass();
        // The exam date goes through server-to-local conversion, unlike the last-updated value
        // below, which is parsed as a number.
        String examDateValue = DateUtils.convertServerDateToLocal(context, examDate);
        String lastUpdatedValue = updatedDate;
        // Last updated prefers updatedDate and falls back to createdDate; both are epoch seconds
        // scaled to milliseconds, so "1000" becomes 1000000 ms. If both are blank, the raw
        // updatedDate is shown. Non-numeric text throws NumberFormatException.
        if (!StringUtils.isBlank(updatedDate)) {
            lastUpdatedValue = DateUtils.formatMillisToLocalDate(context, Long.parseLong(updatedDate) * 1000);
        } else if (!StringUtils.isBlank(createdDate)) {
            lastUpdatedValue = DateUtils.formatMillisToLocalDate(context, Long.parseLong(createdDate) * 1000);
        }
        // Below, the clinic label shows only when clinicId is non-blank, while avatarIcon and
        // liffeCareIcon are always hidden in this list.
        String examName = examResult.examName;
        ((ExamViewHolder) viewHolder).providedByClinicText.setVisibility(StringUtils.isBlank(examResult.clinicId) ^ true ? View.VISIBLE : View.GONE);
        ((ExamViewHolder) viewHolder).avatarIcon.setVisibility(View.GONE);
        ((ExamViewHolder) viewHolder).liffeCareIcon.setVisibility(View.GONE);
        // Colours and typeface are reset on every bind so that styling from a row previously shown
        // in this holder cannot linger.
        nameText.setTextColor(ContextCompat.getColor(context, R.color.black));
        examDateText.setTextColor(ContextCompat.getColor(context, R.color.gray_9));
        lastUpdatedText.setTextColor(ContextCompat.getColor(context, R.color.gray_9));
        nameText.setTypeface(Typeface.DEFAULT);
        nameText.setText(examName);
        // Both date labels and their values are forced visible again, for the same recycling
        // reason.
        examDateLabel.setVisibility(View.VISIBLE);
        examDateText.setVisibility(View.VISIBLE);
        lastUpdatedText.setVisibility(View.VISIBLE);
        lastUpdatedLabel.setVisibility(View.VISIBLE);
        examDateText.setText(examDateValue);
        lastUpdatedText.setText(lastUpdatedValue);
        // A row expands only when the view mode is 2 and this position is selected. It then shows
        // the analysis group on a purple_fbe2f6 background; every other row gets the group gone
        // and a white background.
        if (2 == this.viewMode && this.selectedPosition == position) {
            group.setVisibility(View.VISIBLE);
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.purple_fbe2f6));
        } else {
            group.setVisibility(View.GONE);
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        ((ExamViewHolder) viewHolder).analysisButton.setOnClickListener(new ExamClickListener(this, examResult));
        ((ExamViewHolder) viewHolder).viewExamButton.setOnClickListener(new ViewExamClickListener(this, examResult));
        // All three listeners are rebuilt on each bind so that each captures this row's
        // ExamResult; the row listener also captures the position as it was at bind time.
        view.setOnClickListener(new ExamItemClickListener(this, position, examResult));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // One layout serves every row; the viewType argument is ignored.
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_exam_list, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(viewInflate, "inflate(...)");
        return new ExamViewHolder(viewInflate);
    }

    /**
     * Looks up every row view once, when the holder is created, so binding makes no findViewById
     * calls.
     */
    public static final class ExamViewHolder extends RecyclerView.ViewHolder {
        public final Button analysisButton;
        public final Group analysisGroup;
        public final ImageView avatarIcon;
        public final ImageView canReportIcon;
        public final View divider;
        public final TextView examDateText;
        public final ImageView liffeCareIcon;
        public final TextView labelExamDate;
        public final TextView labelLastUpdated;
        public final TextView lastUpdatedText;
        public final TextView nameText;
        public final TextView providedByClinicText;
        public final View rootView;
        public final Button viewExamButton;

        public ExamViewHolder(View view) {
            super(view);
            View viewFindViewById = view.findViewById(R.id.item_root_view);
            // Each lookup throws if its id is missing from item_exam_list, and each cast fails if
            // the view has another type, so layout mismatches surface when the first holder is
            // created.
            Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
            this.rootView = viewFindViewById;
            View viewFindViewById2 = view.findViewById(R.id.gr_analysis);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
            this.analysisGroup = (Group) viewFindViewById2;
            View viewFindViewById3 = view.findViewById(R.id.itemlistexam_txt_name);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
            this.nameText = (TextView) viewFindViewById3;
            View viewFindViewById4 = view.findViewById(R.id.tvExamDate);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
            this.examDateText = (TextView) viewFindViewById4;
            View viewFindViewById5 = view.findViewById(R.id.tvLastUpdated);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
            this.lastUpdatedText = (TextView) viewFindViewById5;
            View viewFindViewById6 = view.findViewById(R.id.tvLabelExamDate);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById6, "findViewById(...)");
            this.labelExamDate = (TextView) viewFindViewById6;
            View viewFindViewById7 = view.findViewById(R.id.tvLabelLastUpdated);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById7, "findViewById(...)");
            this.labelLastUpdated = (TextView) viewFindViewById7;
            View viewFindViewById8 = view.findViewById(R.id.tv_provided_by_clinic);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById8, "findViewById(...)");
            this.providedByClinicText = (TextView) viewFindViewById8;
            View viewFindViewById9 = view.findViewById(R.id.vDivider);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById9, "findViewById(...)");
            this.divider = viewFindViewById9;
            View viewFindViewById10 = view.findViewById(R.id.ivCanReport);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById10, "findViewById(...)");
            this.canReportIcon = (ImageView) viewFindViewById10;
            View viewFindViewById11 = view.findViewById(R.id.ivAvatar);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById11, "findViewById(...)");
            this.avatarIcon = (ImageView) viewFindViewById11;
            View viewFindViewById12 = view.findViewById(R.id.ivMyLiffeCare);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById12, "findViewById(...)");
            this.liffeCareIcon = (ImageView) viewFindViewById12;
            View viewFindViewById13 = view.findViewById(R.id.btnAnalysis);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById13, "findViewById(...)");
            this.analysisButton = (Button) viewFindViewById13;
            View viewFindViewById14 = view.findViewById(R.id.btnViewExam);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById14, "findViewById(...)");
            this.viewExamButton = (Button) viewFindViewById14;
        }
    }
}
