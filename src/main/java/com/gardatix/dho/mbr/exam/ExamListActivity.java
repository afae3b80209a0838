/*
 * The member's exam list. Opened with bundle.extra.exam_list_type 1 from the Health-manage tab
 * (all exams; a row opens ShowExamDataActivity, a swipe offers delete) or 2 from the health-analysis
 * screens (only exams not yet reported; a row expands to the analysis and view buttons). The list is
 * (re)loaded on every resume through getListExamData, whose answer ExamListCallback2 puts into
 * examList / examUpdateList and the adapter. Failed loads offer a retry (ActionClickListener type 3
 * with the request key: the template key reloads the exam set-up, the list key the list). The
 * comparison row opens CompareExamActivity, which picks two of the exams.
 */
package com.gardatix.dho.mbr.exam;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.CompareExamActivity;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.ArrayList;

import unnamed.ActionClickListener;
import unnamed.ApiRequests;
import unnamed.ConfirmDialog;
import unnamed.DialogUtils;
import unnamed.ExamListAdapter;
import unnamed.ExamListBinding;
import unnamed.ExamListCallback2;
import unnamed.ExamListClickListener;
import unnamed.ExamListItemListener;
import unnamed.ExamResult;
import unnamed.SwipeButtonHelper;
import unnamed.ThrottledClickListener;

public final class ExamListActivity extends BaseActionBarActivity implements ExamListItemListener {
    /** Request code of the screens opened from the list (new exam, exam, report purchase). */
    public static final int REQUEST_CODE = 1;
    public static final int requestCode = REQUEST_CODE;
    /** The adapter's selectedPosition when no row is expanded. */
    public static final int NO_SELECTION = -1;
    public static final int mode = 0;

    /** The exams shown, newest first. */
    public ArrayList examList;
    /** The exams of the last answer before they are copied into examList. */
    public ArrayList examUpdateList;
    /** Size of examList when the last load started; a different size clears the selection. */
    public int previousExamCount;
    public ExamListAdapter adapter;
    /** 1: all exams; 2: exams that can still be analysed (health report). */
    public int displayMode = 1;
    public SwipeButtonHelper swipeButtonHelper;
    public ConfirmDialog errorDialog;

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        return ExamListBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void loadData() {
        displayMode = getIntent().getIntExtra("bundle.extra.exam_list_type", 1);
        examList = new ArrayList();
        examUpdateList = new ArrayList();
    }

    @Override
    public final void initViews() {
        ExamListBinding ui = (ExamListBinding) getBinding();
        Toolbar toolbar = ui.toolBar.toolbar;
        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.setTitle(displayMode == 2 ? R.string.STR_MAIN_ACTIVITY_EXAM_HEALTH_ANALYSIS : R.string.STR_HISTORY_EXAM_DATA_ACTIVITY_HISTORY);
        builder.setBackListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        });
        builder.setRightButton(R.drawable.ic_toolbar_add, new ExamListClickListener(this, 1));
        toolbar.setBuilder(builder);

        findViewById(R.id.tvExamListGeneralData).setOnClickListener(new ExamListClickListener(this, 0));
        findViewById(R.id.tvExamListAdd).setOnClickListener(new ExamListClickListener(this, 1));
        // Two of the member's exams side by side (CompareExamActivity loads the list itself).
        findViewById(R.id.tvExamListCompare).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                startActivity(new Intent(ExamListActivity.this, CompareExamActivity.class));
            }
        });

        adapter = new ExamListAdapter(examList, displayMode);
        adapter.listener = this;
        RecyclerView recyclerView = findViewById(R.id.rvExamList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Exams are deleted by swiping a row in the full list only.
        if (displayMode != 2) {
            swipeButtonHelper = new SwipeButtonHelper(this, recyclerView, getString(R.string.STR_EXAM_LIST_DELETE), new ExamDeleteClickListener(this));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadExamList();
    }

    /** Requests the exam list; ExamListCallback2 fills the screen. */
    public final void loadExamList() {
        previousExamCount = examList.size();
        showProgress(this, "");
        ApiRequests.getListExamData(this, new ExamListCallback2(this));
    }

    /** Shows the load error with a retry that repeats the request named by key. */
    public static void handleError(ExamListActivity activity, String key) {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.errorDialog != null && activity.errorDialog.isShowing()) {
            activity.errorDialog.dismiss();
        }
        ConfirmDialog.DialogBuilder builder = new ConfirmDialog.DialogBuilder(activity, ConfirmDialog.DialogButtons.CONFIRM_ONE_BUTTON);
        builder.setMessage(R.string.STR_MODELMANAGER_ERROR_UNKNOWHOST_EXCEPTION);
        builder.okButtonText = R.string.STR_TRY_AGAIN;
        builder.okButtonListener = new ActionClickListener(3, key, activity);
        activity.errorDialog = DialogUtils.showDialog(builder);
    }

    /** Retry of the exam set-up (template) load; the list follows once it is there. */
    public final void handleFirstOption() {
        showProgress(this, "");
        ExamDataManager.fetchExamTemplate(this, new ExamDataManager.ExamLoadListener() {
            @Override
            public void onError() {
                showProgress(ExamListActivity.this, null);
                handleError(ExamListActivity.this, "7l5ChVVufLdFtCfHMs5Sdh7PZzFgZo");
            }

            @Override
            public void onAreaGroupSelected() {
            }

            @Override
            public void onDeveloping() {
                showProgress(ExamListActivity.this, null);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onRetry() {
                showProgress(ExamListActivity.this, null);
            }

            @Override
            public void onSuccess() {
                loadExamList();
            }
        }, ExamDataManager.instance);
    }

    /** Retry of the exam list load. */
    public final void handleSecondOption() {
        loadExamList();
    }

    /** Called when a full list (type 1) has been shown. */
    public static void onExamListLoaded(ExamListActivity activity) {
        activity.previousExamCount = activity.examList.size();
    }

    /** The add action: loads the exam set-up, then opens the new-exam screen. */
    public final void onActionClicked() {
        showProgress(this, "");
        ExamDataManager.instance.fetchExamAreaGroup(this, new ExamDataManager.ExamLoadListener() {
            @Override
            public void onError() {
                showProgress(ExamListActivity.this, null);
                handleError(ExamListActivity.this, "7l5ChVVufLdFtCfHMs5Sdh7PZzFgZo");
            }

            @Override
            public void onAreaGroupSelected() {
                showProgress(ExamListActivity.this, null);
            }

            @Override
            public void onDeveloping() {
                showProgress(ExamListActivity.this, null);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onRetry() {
                showProgress(ExamListActivity.this, null);
            }

            @Override
            public void onSuccess() {
                showProgress(ExamListActivity.this, null);
                Intent intent = new Intent(ExamListActivity.this, NewExamDataActivity.class);
                intent.putExtra("bundle.extra.exam_name", ExamDataManager.instance.examName);
                startActivityWithRequest(intent, REQUEST_CODE);
            }
        }, !isLoadingShowing());
    }

    /** A row tap: in the analysis list it expands or folds the row, otherwise it opens the exam. */
    @Override
    public final void onExamItemClick(int position, ExamResult exam) {
        if (displayMode == 2) {
            adapter.selectedPosition = adapter.selectedPosition == position ? NO_SELECTION : position;
            adapter.notifyDataSetChanged();
            return;
        }
        onViewExam(exam);
    }

    @Override
    public final void onViewExam(ExamResult exam) {
        Intent intent = new Intent(this, ShowExamDataActivity.class);
        intent.putExtra("bundle.extra.exam_id", exam.examId);
        intent.putExtra("bundle.extra.exam_list_type", displayMode);
        startActivityWithRequest(intent, REQUEST_CODE);
    }

    /** Removes the row of a deleted exam. */
    public final void onExamRemoved(int position) {
        if (position >= 0 && position < examList.size()) {
            examList.remove(position);
        }
        adapter.items.clear();
        adapter.items.addAll(examList);
        adapter.selectedPosition = NO_SELECTION;
        adapter.notifyDataSetChanged();
        ((ExamListBinding) getBinding()).emptyLayout.setVisibility(examList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
