/*
 * Shows the results of one exam and the report actions for it. loadData reads the exam id and list
 * type from the intent, initViews builds the toolbar, the report group, the result list and the
 * delete popup, and then calls populateData to request the exam by id. The report-group click and
 * the static helpers (checkExamStatus, applyAreaGroupRules, openPayHealthReport) take the activity
 * as an argument and read mExamDataObject, so that field must be set before they run. The edit
 * screen (request 2) and the report purchase screen (request 1) report back through
 * onResultReceived, which finishes the screen or returns to the main screen.
 */
package com.gardatix.dho.mbr.exam;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.FillCharacterTextView;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.Arrays;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import unnamed.ActivityShowExamDataBinding;
import unnamed.ApiRequests;
import unnamed.ConfirmDialog;
import unnamed.DeleteExamDataPopup;
import unnamed.DispatchingClickListener;
import unnamed.DoctorClinicHelper;
import unnamed.ExamDataCallback;
import unnamed.ExamDataFilterDialog;
import unnamed.ExamRequestCallback;
import unnamed.ExamResult;
import unnamed.ExamResultAdapter;
import unnamed.FontLoader;
import unnamed.HealthRecord2;
import unnamed.OneTaskRunner;
import unnamed.ScopeHolder;
import unnamed.SharedPrefs;
import unnamed.StringUtils;
import unnamed.TaskLauncher;
import unnamed.TextScrollTouchListener;
import unnamed.ThrottledClickListener;
import unnamed.ToolbarBinding;

/**
 * Shows the data of a single exam.
 */
public class ShowExamDataActivity extends BaseActionBarActivity {
    public static final int DEFAULT_VALUE = 0;
    public ExamResultAdapter adapter;
    public String reportMessage;
    public ExamResult mExamDataObject;
    /**
     * openPayHealthReport does nothing unless this is true, and it clears the flag after
     * launching, so each true value opens the purchase screen at most once.
     */
    public boolean needsReportNavigation;
    /**
     * loadData replaces a missing extra with "", so examId is never null after loadData runs.
     */
    public String examId = "";
    /**
     * Only the value 2 makes returnToMain hand RESULT_OK back to the caller; any other value,
     * including the default 1, opens MainActivity instead.
     */
    public int examListType = 1;
    public DeleteExamDataPopup popupMenu;
    public ConfirmDialog examDataHelper;
    /**
     * Set by applyAreaGroupRules to the opposite of the parsed isReported value and cleared by
     * returnToMain; it decides whether a cancelled purchase screen brings the report group back.
     */
    public boolean showReportButton;
    public double pointPurchase;
    /**
     * The result filter: 100 lists every item, 101 only items with data. Passed to
     * ExamDataFilterDialog, which writes the new choice back and reloads.
     */
    public int dialogTheme = 100;

    @Override
    public final ViewBinding createBinding() {
        // Each required child is looked up in turn, and missingId always holds the id being
        // checked, so the exception below names the first view that is absent. For example, if
        // grReport is found but iv_report_1 is not, the message names iv_report_1 and no later
        // lookup runs.
        View view = getLayoutInflater().inflate(R.layout.activity_show_exam_data, null, false);
        int missingId = R.id.grReport;
        Group groupReport = (Group) ViewBindings.findChildViewById(view, R.id.grReport);
        if (groupReport != null) {
            missingId = R.id.iv_report_1;
            // The two report images are only checked for presence; they are not passed to the
            // binding.
            if ((ImageView) ViewBindings.findChildViewById(view, R.id.iv_report_1) != null) {
                missingId = R.id.iv_report_2;
                if ((ImageView) ViewBindings.findChildViewById(view, R.id.iv_report_2) != null) {
                    missingId = R.id.rcListExam;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rcListExam);
                    if (recyclerView != null) {
                        missingId = R.id.toolBar;
                        View toolbarView = ViewBindings.findChildViewById(view, R.id.toolBar);
                        if (toolbarView != null) {
                            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                            missingId = R.id.tvReportExam;
                            FillCharacterTextView reportText = (FillCharacterTextView) ViewBindings.findChildViewById(view,
                                    R.id.tvReportExam);
                            if (reportText != null) {
                                missingId = R.id.vEmpty;
                                View emptyView = ViewBindings.findChildViewById(view, R.id.vEmpty);
                                if (emptyView != null) {
                                    ConstraintLayout root = (ConstraintLayout) view;
                                    // The inflated root is passed twice, as both the first and the
                                    // last constructor argument.
                                    return new ActivityShowExamDataBinding(root, groupReport, recyclerView, toolbarBinding,
                                            reportText, emptyView, root);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final void loadData() {
        examId = getIntent().getStringExtra("bundle.extra.exam_id");
        if (examId == null) examId = "";
        examListType = getIntent().getIntExtra("bundle.extra.exam_list_type", 1);
    }

    @Override
    public final void initViews() {
        Toolbar toolbar = ((ActivityShowExamDataBinding) getBinding()).toolbarBinding.toolbar;
        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.setBackListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                onBackPressed();
            }
        });
        // popupMenu is assigned near the end of initViews, so this click handler depends on
        // initViews having finished; it opens the popup over the bottom of the root.
        builder.addLeftButton(R.drawable.ic_toolbar_exam_back, new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                popupMenu.showAtLocation(((ActivityShowExamDataBinding) getBinding()).root, Gravity.BOTTOM, 0, 0);
                popupMenu.update();
            }
        });
        builder.addRightButton(R.drawable.ic_toolbar_exam_menu, new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                Intent intent = new Intent(ShowExamDataActivity.this, EditExamDataActivity.class);
                intent.putExtra("bundle.extra.exam_id", examId);
                // Request code 2 is handled in onResultReceived, where RESULT_OK from the edit
                // screen closes this screen.
                startActivityWithRequest(intent, 2);
            }
        });
        ThrottledClickListener filterClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                Dialog dialog = new ExamDataFilterDialog(ShowExamDataActivity.this, dialogTheme,
                        new ExamFilterDialogListener(ShowExamDataActivity.this));
                // Any exception thrown by show() is printed and swallowed, so the filter button
                // never crashes the screen.
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        builder.filterIcon = R.drawable.ic_toolbar_filter;
        builder.showFilter = true;
        builder.filterListener = filterClickListener;
        toolbar.setBuilder(builder);
        toolbar.setVisibilityBtnRight(View.GONE);
        toolbar.setVisibilityBtnRight2(View.GONE);

        ActivityShowExamDataBinding binding = (ActivityShowExamDataBinding) getBinding();
        binding.reportText.setTypeface(FontLoader.getTypeface(getApplicationContext(), 0));
        binding.groupReport.setClickable(true);
        binding.groupReport.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // An unbound VIP exam goes through doctor selection first. Choosing a doctor
                // clears unbindFlag, so checkExamStatus then sees unbindFlag false and vipStatus 1
                // and requests report creation. Every other combination goes straight to
                // checkExamStatus.
                if (mExamDataObject.unbindFlag && mExamDataObject.vipStatus == 1) {
                    showProgress(ShowExamDataActivity.this, "");
                    DoctorClinicHelper.handleJoinStatus(
                            ShowExamDataActivity.this,
                            mExamDataObject.doctorFirstName,
                            mExamDataObject.doctorId,
                            mExamDataObject.userType,
                            false,
                            new DoctorClinicHelper.DoctorPickListener() {
                                @Override
                                public void onDoctorSelected(HealthRecord2 doctor) {
                                    mExamDataObject.unbindFlag = false;
                                    checkExamStatus(ShowExamDataActivity.this);
                                }

                                @Override
                                public void onAccepted() {
                                    showProgress(ShowExamDataActivity.this, null);
                                }

                                @Override
                                public void onCancel() {
                                    showProgress(ShowExamDataActivity.this, null);
                                }
                            });
                } else {
                    checkExamStatus(ShowExamDataActivity.this);
                }
            }
        });

        // The list is wired before populateData runs, so the adapter exists when the first
        // response arrives.
        adapter = new ExamResultAdapter(this);
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);

        DeleteExamDataPopup popupWindow = new DeleteExamDataPopup(this);
        final View popupView = LayoutInflater.from(this).inflate(R.layout.popup_menu_setting_show_exam, null);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_trans_50, getTheme()));
        // One DispatchingClickListener, built with the popup and the code 14, handles all four
        // popup views: cancel, the root backdrop, the delete row and the delete text.
        View.OnClickListener onPopupClickListener = new DispatchingClickListener(popupWindow, 14);
        View viewDelete = popupView.findViewById(R.id.view_format_delete);
        CTextView tvDeleteData = popupView.findViewById(R.id.tvDeleteData);
        popupView.findViewById(R.id.tvCancel).setOnClickListener(onPopupClickListener);
        popupView.findViewById(R.id.viewRoot).setOnClickListener(onPopupClickListener);
        viewDelete.setOnClickListener(onPopupClickListener);
        tvDeleteData.setOnClickListener(onPopupClickListener);
        // Focusable together with outside-touchable lets the popup take key input and be dismissed
        // by touches outside it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new TextScrollTouchListener(popupWindow, 11));
        popupMenu = popupWindow;
        popupWindow.activityHolder = new PopupHandler(this);
        // Runs last, so that the toolbar, the list and popupMenu all exist before the request is
        // sent.
        populateData();
    }

    @Override
    public final void onResultReceived(int requestCode, int resultCode, Intent data) {
        // Code 1 comes from openPayHealthReport and code 2 from the edit button; other codes are
        // ignored.
        switch (requestCode) {
            case 1:
                // A completed purchase leaves through returnToMain. A cancelled one shows the
                // report group again, which openPayHealthReport hid, but only while
                // showReportButton is still true.
                if (resultCode == RESULT_OK) {
                    returnToMain();
                } else if (resultCode == RESULT_CANCELED && showReportButton) {
                    ((ActivityShowExamDataBinding) getBinding()).groupReport.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    @Override
    public final void populateData() {
        ((ActivityShowExamDataBinding) getBinding()).emptyView.setVisibility(View.VISIBLE);
        // The second argument 2 marks this request as different from the 1 and 0 used by the
        // callbacks in checkExamStatus.
        ApiRequests.getExamDataById(this, examId, new ExamRequestCallback(this, 2));
    }

    /**
     * Loads exam data in the lifecycle scope, or in the global scope when there is none.
     */
    public final void loadExamData() {
        // The progress indicator is shown before the task is launched on either scope.
        showProgress(this, "");
        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this);
        ExamDataCallback task = new ExamDataCallback(this);
        // The task takes no arguments; the empty array is copied and passed to whichever runner is
        // used.
        Object[] args = new Object[0];
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        Object[] argsCopy = Arrays.copyOf(args, 0);
        // If there is no lifecycle scope, the task runs on the shared ScopeHolder.scope with the
        // shared dispatcher and mode 2. Otherwise it runs on the lifecycle scope with a null
        // dispatcher and mode 3.
        if (lifecycleScope == null) {
            OneTaskRunner runner = new OneTaskRunner(task, argsCopy, null);
            TaskLauncher.launch(ScopeHolder.scope, dispatcher, runner, 2);
            return;
        }
        TaskLauncher.launch(lifecycleScope, null, new OneTaskRunner(task, argsCopy, null), 3);
    }

    /**
     * Requests report creation or checks the data status, depending on the exam's flags.
     */
    public static void checkExamStatus(ShowExamDataActivity activity) {
        // Example: unbindFlag false with vipStatus 1 creates a report for examId with "0" and
        // callback code 1. vipStatus 0, or unbindFlag true, checks the general data status with
        // callback code 0 instead. Both branches show progress first.
        if (!activity.mExamDataObject.unbindFlag && activity.mExamDataObject.vipStatus == 1) {
            showProgress(activity, "");
            ApiRequests.createReport(activity, activity.examId, "0", new ExamRequestCallback(activity, 1));
        } else {
            showProgress(activity, "");
            ApiRequests.checkGeneralDataStatus(activity, false, new ExamRequestCallback(activity, 0));
        }
    }

    public static void applyAreaGroupRules(ShowExamDataActivity activity) {
        // An area group that is missing, empty or "1" closes the screen at once; loadExamData is
        // not called and the report group is left as it was.
        String areaGroup = SharedPrefs.getString("area_group", "");
        boolean isEmptyAreaGroup = areaGroup == null || StringUtils.isEmpty(areaGroup);
        if (isEmptyAreaGroup || areaGroup.equals("1")) {
            activity.finish();
            return;
        }

        // The report group and showReportButton change only when isReported is non-empty.
        // Boolean.parseBoolean returns true only for "true" in any letter case, so "TRUE" hides
        // the group, while "yes" or "1" shows it and sets showReportButton to true.
        if (!StringUtils.isEmpty(activity.mExamDataObject.isReported)) {
            boolean isRequestExamReport = Boolean.parseBoolean(activity.mExamDataObject.isReported);
            ((ActivityShowExamDataBinding) activity.getBinding()).groupReport.setVisibility(isRequestExamReport ? View.GONE : View.VISIBLE);
            activity.showReportButton = !isRequestExamReport;
        }

        // Reached only when the area group allows it, whether or not isReported was present.
        activity.loadExamData();
    }

    /**
     * Opens the health report purchase screen when a report navigation is pending.
     */
    public static void openPayHealthReport(ShowExamDataActivity activity) {
        if (!activity.needsReportNavigation) return;

        Intent intent = new Intent(activity, PayHealthReportActivity.class);
        intent.putExtra("examId", activity.examId);
        intent.putExtra("examName", activity.mExamDataObject.examName);
        intent.putExtra("examDate", activity.mExamDataObject.examDate);
        intent.putExtra("pointPurchase", activity.pointPurchase);
        intent.putExtra("haveLifecareExam", activity.mExamDataObject.isLifecareExam);
        // Request code 1 brings the outcome back to onResultReceived.
        activity.startActivityWithRequest(intent, 1);
        ((ActivityShowExamDataBinding) activity.getBinding()).groupReport.setVisibility(View.GONE);
        activity.needsReportNavigation = false;
    }

    /**
     * Closes the screen, either returning a result to the caller or opening the main screen.
     */
    public final void returnToMain() {
        // Cleared first, so that no later cancel result can show the report group again.
        showReportButton = false;
        // Either way the screen finishes: list type 2 hands RESULT_OK back to the caller, and any
        // other type opens MainActivity with the extra tab_selected set to 2.
        if (2 == examListType) {
            setResult(RESULT_OK);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("bundle.extra.tab_selected", 2);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Shows report dialog.
     */
    public final void showReportDialog() {
        // A null message is shown as ""; closing the dialog leaves the screen through
        // returnToMain.
        ExamDataManager.showReportMessage(this, reportMessage != null ? reportMessage : "", new ExamDataManager.ExamCloseListener() {
            @Override
            public void onClose() {
                returnToMain();
            }
        });
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed here; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads using the examId already held; this method does not read the new intent's
        // extras.
        populateData();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key reads as false or null. When the flag is set, the dialog is shown again
        // with the restored message, and a null message becomes "" in showReportDialog.
        boolean reShowDialog = savedInstanceState.getBoolean("re_show_report_dialog");
        reportMessage = savedInstanceState.getString("report_message");
        if (reShowDialog) {
            showReportDialog();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /** Gives the delete popup (DeleteExamDataPopup) the activity whose exam it deletes. */
    public static final class PopupHandler {
        public final ShowExamDataActivity owner;

        public PopupHandler(ShowExamDataActivity owner) {
            this.owner = owner;
        }
    }

    /**
     * Holds only the activity, and is handed to ExamDataFilterDialog when the filter button is
     * tapped.
     */
    public static final class ExamFilterDialogListener {
        public final ShowExamDataActivity activity;

        public ExamFilterDialogListener(ShowExamDataActivity activity) {
            this.activity = activity;
        }
    }
}
