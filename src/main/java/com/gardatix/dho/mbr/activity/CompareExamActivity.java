/*
 * Lets the user pick two exams from a list and see them side by side. loadData creates the full
 * and selected lists, and initViews builds both RecyclerViews and starts the list request with an
 * ExamListCallback. Ticking items fills dataSelectedList. Once exactly two are selected,
 * setComparePanelVisible(true) fills the A/B header and points the detail adapter at the two exams
 * and their compare items. Back closes the open panel first and only then leaves.
 * requestExamDetail and showErrorDialog are static helpers that fetch one exam's data and show a
 * retry dialog for a given action and id.
 */
package com.gardatix.dho.mbr.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.exam.ExamDataManager;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.ArrayList;

import unnamed.ApiRequests;
import unnamed.CompareExamAdapter;
import unnamed.CompareExamBinding;
import unnamed.CompareExamDetailAdapter;
import unnamed.ConfirmDialog;
import unnamed.DateUtils;
import unnamed.ExamListCallback;
import unnamed.ExamRequestCallback;
import unnamed.ExamResult;
import unnamed.ThrottledClickListener;
import unnamed.CompareExamClickListener;
import unnamed.SharedPrefs;
import unnamed.StringUtils;
import unnamed.ToolbarBinding;

public final class CompareExamActivity extends BaseActionBarActivity {
    public static final int DEFAULT_ZERO;
    /**
     * The instance is handed to CompareExamAdapter in initViews, so loadData must have created it
     * first.
     */
    public ArrayList<ExamResult> dataList;
    /**
     * Holds at most two exams. Index 0 fills column A and index 1 fills column B, in the order
     * they were ticked.
     */
    public ArrayList<ExamResult> dataSelectedList;
    public CompareExamAdapter compareExamListAdapter;
    public CompareExamDetailAdapter compareExamDetailAdapter;
    /**
     * At most one error dialog is kept; showErrorDialog dismisses a visible one before building
     * the next.
     */
    public ConfirmDialog errorDialog;

    static {
        DEFAULT_ZERO = 0;
    }

    /**
     * Shows progress, then asks ApiRequests for the exam with this id, and the answer goes to an
     * ExamRequestCallback.
     */
    public static final void requestExamDetail(CompareExamActivity activity, String id) {
        BaseActionBarActivity.showProgress(activity, "");
        ExamRequestCallback callback = new ExamRequestCallback(8, activity, id);
        ApiRequests.getExamDataById(activity, id, callback);
    }

    public static final void showErrorDialog(CompareExamActivity activity, String action, String id) {
        Dialog dialog = activity.errorDialog;
        if (dialog != null && dialog.isShowing()) {
            Dialog shownDialog = activity.errorDialog;
            if (shownDialog != null) {
                shownDialog.dismiss();
            }
        }
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(activity, ConfirmDialog.Type.CONFIRM_ONE_BUTTON);
        builder.setMessage(R.string.STR_COMPARE_EXAM_ACTIVITY_GET_EXAM_INFORMATION);
        builder.imageRes = R.drawable.image_pophup_exam;
        builder.cancelable = true;
        builder.closeOnTouchOutside = true;
        // The retry listener keeps the action and id, so "try again" can repeat the request that
        // failed.
        CompareExamClickListener retryClickListener = new CompareExamClickListener(activity, action, id);
        builder.positiveTextRes = R.string.STR_TRY_AGAIN;
        builder.positiveListener = retryClickListener;
        // The new dialog is stored in errorDialog first, so a later call can find it and dismiss
        // it.
        if (!(activity.errorDialog = new ConfirmDialog(builder)).isShowing()) {
            ConfirmDialog newDialog = activity.errorDialog;
            if (newDialog != null) {
                newDialog.show();
            }
        }
    }

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        // The same pattern as other bindings: id follows the view being looked up, so the
        // exception names the first missing one. barrier_date and tv_select_compare are only
        // checked for presence.
        View view = getLayoutInflater().inflate(R.layout.activity_compare_exam, null, false);
        int id = R.id.barrier_date;
        if ((Barrier) ViewBindings.findChildViewById(view, R.id.barrier_date) != null) {
            id = R.id.groupViewComparison;
            Group groupViewComparison = (Group) ViewBindings.findChildViewById(view, R.id.groupViewComparison);
            if (groupViewComparison != null) {
                id = R.id.rcExamDetail;
                RecyclerView rcExamDetail = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rcExamDetail);
                if (rcExamDetail != null) {
                    id = R.id.rcExamList;
                    RecyclerView rcExamList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rcExamList);
                    if (rcExamList != null) {
                        id = R.id.toolBar;
                        View toolBarView = ViewBindings.findChildViewById(view, R.id.toolBar);
                        if (toolBarView != null) {
                            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
                            id = R.id.tvExamDateA;
                            CTextView tvExamDateA = (CTextView) ViewBindings.findChildViewById(view, R.id.tvExamDateA);
                            if (tvExamDateA != null) {
                                id = R.id.tvExamDateB;
                                CTextView tvExamDateB = (CTextView) ViewBindings.findChildViewById(view, R.id.tvExamDateB);
                                if (tvExamDateB != null) {
                                    id = R.id.tvExamNameA;
                                    CTextView tvExamNameA = (CTextView) ViewBindings.findChildViewById(view, R.id.tvExamNameA);
                                    if (tvExamNameA != null) {
                                        id = R.id.tvExamNameB;
                                        CTextView tvExamNameB = (CTextView) ViewBindings.findChildViewById(view,
                                                R.id.tvExamNameB);
                                        if (tvExamNameB != null) {
                                            id = R.id.tv_select_compare;
                                            if ((CTextView) ViewBindings.findChildViewById(view, R.id.tv_select_compare)
                                                    != null) {
                                                id = R.id.view_format_header;
                                                View viewFormatHeader = ViewBindings.findChildViewById(view,
                                                        R.id.view_format_header);
                                                if (viewFormatHeader != null) {
                                                    id = R.id.view_line_select;
                                                    View viewLineSelect = ViewBindings.findChildViewById(view,
                                                            R.id.view_line_select);
                                                    if (viewLineSelect != null) {
                                                        return new CompareExamBinding((ConstraintLayout) view,
                                                                groupViewComparison, rcExamDetail, rcExamList, toolBar,
                                                                tvExamDateA, tvExamDateB, tvExamNameA, tvExamNameB,
                                                                viewFormatHeader, viewLineSelect);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void loadData() {
        this.dataSelectedList = new ArrayList<>();
        this.dataList = new ArrayList<>();
    }

    @Override
    public final void initViews() {
        Toolbar toolbar = ((CompareExamBinding) getBinding()).toolBar.toolBar;
        Toolbar.Builder title = new Toolbar.Builder(this);
        title.setTitle(R.string.STR_COMPARISION_ACTIVITY_EXAM_COMPARISON);
        // Does the same as onBackPressed: close an open comparison panel, otherwise finish.
        title.setBackListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View v) {
                int defaultZero = CompareExamActivity.DEFAULT_ZERO;
                CompareExamActivity activity = CompareExamActivity.this;
                if (((CompareExamBinding) activity.getBinding()).groupViewComparison.getVisibility() == View.VISIBLE) {
                    activity.setComparePanelVisible(false);
                    return;
                }
                activity.finish();
            }
        });
        toolbar.setBuilder(title);
        ArrayList<ExamResult> arrayList = this.dataList;
        this.compareExamListAdapter = new CompareExamAdapter(arrayList);
        this.compareExamListAdapter.listener = new CompareExamListener(this) {
            @Override
            public void onItemClick(int pos, ExamResult examResult, boolean isChecked) {
                ArrayList<ExamResult> selected = CompareExamActivity.this.dataSelectedList;
                // Unticking removes the exam. Ticking adds it only while fewer than two are
                // selected, so a third tick leaves the selection as it was. The panel is shown
                // exactly when two are selected: ticking A and B shows it, and unticking A hides
                // it again.
                if (!isChecked) {
                    selected.remove(examResult);
                } else if (selected.size() < 2) {
                    selected.add(examResult);
                }
                CompareExamActivity.this.setComparePanelVisible(selected.size() == 2);
            }
        };
        ((CompareExamBinding) getBinding()).rcExamList.setItemAnimator(new DefaultItemAnimator());
        ((CompareExamBinding) getBinding()).rcExamList.setLayoutManager(new LinearLayoutManager(this));
        ((CompareExamBinding) getBinding()).rcExamList.setHasFixedSize(true);
        RecyclerView recyclerView = ((CompareExamBinding) getBinding()).rcExamList;
        CompareExamAdapter compareExamAdapter = this.compareExamListAdapter;
        recyclerView.setAdapter(compareExamAdapter);
        // Starts with the panel hidden. The true branch reads two selected items and would fail on
        // an empty selection.
        setComparePanelVisible(false);
        this.compareExamDetailAdapter = new CompareExamDetailAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Nested scrolling is turned off on the detail list.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((CompareExamBinding) getBinding()).rcExamDetail.setNestedScrollingEnabled(false);
        ((CompareExamBinding) getBinding()).rcExamDetail.setLayoutManager(linearLayoutManager);
        RecyclerView recyclerView2 = ((CompareExamBinding) getBinding()).rcExamDetail;
        CompareExamDetailAdapter compareExamDetailAdapter = this.compareExamDetailAdapter;
        recyclerView2.setAdapter(compareExamDetailAdapter);
        // Progress is shown before the exam-list request, and the ExamListCallback gets the
        // response.
        BaseActionBarActivity.showProgress(this, "");
        ExamListCallback callback = new ExamListCallback(this, 11);
        ApiRequests.getListExamData(this, callback);
    }

    /**
     * Only call this with true when dataSelectedList holds at least two exams. The false branch
     * just hides the comparison group.
     */
    public final void setComparePanelVisible(boolean showPanel) {
        if (showPanel) {
            ((CompareExamBinding) getBinding()).groupViewComparison.setVisibility(View.VISIBLE);
            TextView tvExamNameA = ((CompareExamBinding) getBinding()).tvExamNameA;
            tvExamNameA.setText(this.dataSelectedList.get(0).examName);
            // Lifecare exams get purple text and extra compound drawable padding; other exams get
            // the standard dark text colour.
            if (this.dataSelectedList.get(0).isLifecareExam) {
                ((CompareExamBinding) getBinding()).tvExamNameA.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.size_3));
                ((CompareExamBinding) getBinding()).tvExamNameA.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.purple_93c));
            } else {
                ((CompareExamBinding) getBinding()).tvExamNameA.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_3));
            }
            Context applicationContext = getApplicationContext();
            String examDateA = this.dataSelectedList.get(0).examDate;
            // Exam dates come from the server and go through DateUtils.convertServerDateToLocal
            // before display.
            String dateA = DateUtils.convertServerDateToLocal(applicationContext, examDateA);
            ((CompareExamBinding) getBinding()).tvExamDateA.setText(dateA);
            ((CompareExamBinding) getBinding()).tvExamDateA.setSelected(true);
            ((CompareExamBinding) getBinding()).tvExamNameA.setSelected(true);
            TextView tvExamNameB = ((CompareExamBinding) getBinding()).tvExamNameB;
            tvExamNameB.setText(this.dataSelectedList.get(1).examName);
            if (this.dataSelectedList.get(1).isLifecareExam) {
                ((CompareExamBinding) getBinding()).tvExamNameB.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.size_3));
                ((CompareExamBinding) getBinding()).tvExamNameB.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.purple_93c));
            } else {
                ((CompareExamBinding) getBinding()).tvExamNameB.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_3));
            }
            Context applicationContext2 = getApplicationContext();
            String dateB = DateUtils.convertServerDateToLocal(applicationContext2, this.dataSelectedList.get(1).examDate);
            ((CompareExamBinding) getBinding()).tvExamDateB.setText(dateB);
            ((CompareExamBinding) getBinding()).tvExamNameB.setSelected(true);
            ((CompareExamBinding) getBinding()).tvExamDateB.setSelected(true);
            String areaGroup = SharedPrefs.getString("area_group", "");
            // When the "area_group" preference is missing, empty or "1", the activity finishes
            // here, after the header was filled but before the detail list is set up.
            if (areaGroup == null || StringUtils.isNullOrEmpty(areaGroup) || areaGroup.equals("1")) {
                finish();
                return;
            }
            ExamResult examResult3 = this.dataSelectedList.get(0);
            ExamResult examResult4 = this.dataSelectedList.get(1);
            ExamDataManager examDataManager = ExamDataManager.INSTANCE;
            // The later of the two exams decides which items are compared
            String formatCode = examResult3.compareTo(examResult4) > 0 ? examResult3.nRange : examResult4.nRange;
            CompareExamDetailAdapter compareExamDetailAdapter = this.compareExamDetailAdapter;
            // Puts the compare items for the chosen format code and both exams into the adapter,
            // then refreshes the whole list.
            compareExamDetailAdapter.items = examDataManager.getItemsForRange(formatCode);
            compareExamDetailAdapter.primaryFormatter = examResult3;
            compareExamDetailAdapter.secondaryFormatter = examResult4;
            RecyclerView.Adapter compareExamDetailAdapter2 = this.compareExamDetailAdapter;
            compareExamDetailAdapter2.notifyDataSetChanged();
            RecyclerView.LayoutManager layoutManager = ((CompareExamBinding) getBinding()).rcExamDetail.getLayoutManager();
            if (layoutManager != null) {
                // Scrolls back to the top so a newly chosen pair starts at its first compared
                // item.
                layoutManager.scrollToPosition(0);
            }
            return;
        }
        ((CompareExamBinding) getBinding()).groupViewComparison.setVisibility(View.GONE);
    }

    @Override
    public final void onBackPressed() {
        // While the panel is visible, back only hides it; the activity itself is left only by a
        // second back press.
        if (((CompareExamBinding) getBinding()).groupViewComparison.getVisibility() == View.VISIBLE) {
            setComparePanelVisible(false);
            return;
        }
        super.onBackPressed();
    }

    /** The compare list's listener: CompareClickListener reaches the activity through outer. */
    public static class CompareExamListener {
        public final CompareExamActivity outer;

        public CompareExamListener(CompareExamActivity outer) {
            this.outer = outer;
        }

        public void onItemClick(int pos, ExamResult examResult, boolean isChecked) {
        }
    }
}
