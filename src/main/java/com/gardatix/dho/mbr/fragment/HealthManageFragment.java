/*
 * Fragment behind the health management tab of MainActivity, with five tappable entries.
 * createBinding builds the view binding by hand and fails with the name of the first required view
 * that is missing. onClick tells the tapped view apart by id. General data and notification
 * settings open their activities at once. Exam list, analysis report and add-exam go through
 * checkExamThenNavigate, which shows loading and asks ExamDataManager to fetch the exam area
 * group. On success it starts the matching activity; on error it shows a one-button retry dialog.
 * onResume asks ApiRequests to check the health manage status, passing whether this tab is the one
 * shown.
 */
package com.gardatix.dho.mbr.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.DisclaimerActivity;
import com.gardatix.dho.mbr.activity.HealthNotificationSettingActivity;
import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.exam.ExamDataManager;
import com.gardatix.dho.mbr.exam.ExamListActivity;
import com.gardatix.dho.mbr.exam.NewExamDataActivity;
import com.gardatix.dho.mbr.general_data.GeneralDataActivity;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.ItemListMenuView;

import unnamed.ActivityMainBinding;
import unnamed.ApiRequests;
import unnamed.CallbackDispatcher;
import unnamed.ConfirmDialog;
import unnamed.FragmentHealthManageBinding;
import unnamed.ItemClickHandler;

public final class HealthManageFragment extends BaseFragment {

    /**
     * Set by loadMemberId; holds an empty string when the application has no owner id.
     */
    public String ownerId;

    /**
     * Kept across errors so a dialog still on screen can be dismissed before a new one replaces
     * it.
     */
    public ConfirmDialog confirmDialog;

    // Navigation targets once the exam data has been loaded.
    public final int typeExamList = 1;

    public final int typeDisclaimer = 2;

    public final int typeNewExam = 3;

    @Override // com.gardatix.dho.mbr.fragment.BaseFragment
    public final ViewBinding createBinding(ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.fragment_health_manage, parent, false);
        int missingId = R.id.itemMenuAnalysisReport;
        ItemListMenuView itemListMenuView = (ItemListMenuView) ViewBindings.findChildViewById(view, R.id.itemMenuAnalysisReport);
        if (itemListMenuView != null) {
            missingId = R.id.itemMenuExam;
            ItemListMenuView itemListMenuView2 = (ItemListMenuView) ViewBindings.findChildViewById(view, R.id.itemMenuExam);
            if (itemListMenuView2 != null) {
                missingId = R.id.itemMenuGeneral;
                ItemListMenuView itemListMenuView3 = (ItemListMenuView) ViewBindings.findChildViewById(view, R.id.itemMenuGeneral);
                if (itemListMenuView3 != null) {
                    missingId = R.id.itemMenuHealthNotificationSetting;
                    ItemListMenuView itemListMenuView4 = (ItemListMenuView) ViewBindings.findChildViewById(view, R.id.itemMenuHealthNotificationSetting);
                    if (itemListMenuView4 != null) {
                        missingId = R.id.ivAddNewExam;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivAddNewExam);
                        if (imageView != null) {
                            // ivDoctor and tvManage are required but not kept in the binding.
                            missingId = R.id.ivDoctor;
                            if (ViewBindings.findChildViewById(view, R.id.ivDoctor) != null) {
                                missingId = R.id.tvManage;
                                if (ViewBindings.findChildViewById(view, R.id.tvManage) != null) {
                                    missingId = R.id.tvNoteCompleteGeneralAndExam;
                                    CTextView cTextView2 = (CTextView) ViewBindings.findChildViewById(view, R.id.tvNoteCompleteGeneralAndExam);
                                    if (cTextView2 != null) {
                                        missingId = R.id.vHeader;
                                        View headerView = ViewBindings.findChildViewById(view, R.id.vHeader);
                                        if (headerView != null) {
                                            return new FragmentHealthManageBinding((ConstraintLayout) view, itemListMenuView, itemListMenuView2, itemListMenuView3, itemListMenuView4, imageView, cTextView2, headerView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full "package:type/entry" name of the id.
        String strConcat = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(strConcat);
    }

    @Override // com.gardatix.dho.mbr.fragment.BaseFragment
    public final void loadMemberId() {
        HealthyApplication.Companion companion = HealthyApplication.Companion;
        String mbrId = companion.getInstance().getOwnerDhoId();
        if (mbrId == null) {
            mbrId = "";
        }
        this.ownerId = mbrId;
    }

    @Override // com.gardatix.dho.mbr.fragment.BaseFragment
    public final void setupListeners() {
        ((FragmentHealthManageBinding) getBinding()).itemMenuGeneral.setOnClickListener(this.clickListener);
        ((FragmentHealthManageBinding) getBinding()).itemMenuAnalysisReport.setOnClickListener(this.clickListener);
        ((FragmentHealthManageBinding) getBinding()).itemMenuExam.setOnClickListener(this.clickListener);
        ((FragmentHealthManageBinding) getBinding()).itemMenuHealthNotificationSetting.setOnClickListener(this.clickListener);
        ((FragmentHealthManageBinding) getBinding()).ivAddNewExam.setOnClickListener(this.clickListener);
        // The menu styles are reapplied every time the listeners are set up.
        refreshMenuItems();
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == ((FragmentHealthManageBinding) getBinding()).itemMenuAnalysisReport.getId()) {
            checkExamThenNavigate(this.typeDisclaimer);
            return;
        }
        // Every view except the exam item is checked inside this block; the exam item skips it and
        // reaches the exam list navigation at the end.
        if (id != ((FragmentHealthManageBinding) getBinding()).itemMenuExam.getId()) {
            if (id == ((FragmentHealthManageBinding) getBinding()).ivAddNewExam.getId()) {
                checkExamThenNavigate(this.typeNewExam);
                return;
            }
            if (id == ((FragmentHealthManageBinding) getBinding()).itemMenuGeneral.getId()) {
                startActivity(new Intent(getBaseActivity(), (Class<?>) GeneralDataActivity.class));
                return;
            } else {
                if (id == ((FragmentHealthManageBinding) getBinding()).itemMenuHealthNotificationSetting.getId()) {
                    startActivity(new Intent(getBaseActivity(), (Class<?>) HealthNotificationSettingActivity.class));
                    return;
                }
                return;
            }
        }
        // Only reached when the tapped view is itemMenuExam.
        checkExamThenNavigate(this.typeExamList);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // The health manage page is the third tab of the main view pager.
        boolean isCurrentTab = ((ActivityMainBinding) ((MainActivity) getBaseActivity()).getBinding()).viewPager.getCurrentItem() == 2;
        ApiRequests apiRequestsIn = ApiRequests.INSTANCE;
        BaseActionBarActivity activity = getBaseActivity();
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this, 17);
        apiRequestsIn.getClass();
        // The boolean is true only when the view pager's current page is index 2.
        ApiRequests.checkGeneralDataStatus(activity, isCurrentTab, callbackDispatcher);
    }

    /**
     * type is expected to be one of typeExamList, typeDisclaimer or typeNewExam. Any other value
     * loads the data and then navigates nowhere.
     */
    public final void checkExamThenNavigate(final int type) {
        // Loading is shown before the fetch starts; every listener callback except onStart clears
        // it again.
        setLoading("");
        ExamDataManager examDataManager = ExamDataManager.INSTANCE;
        BaseActionBarActivity activity = getBaseActivity();
        ExamDataManager.ExamLoadListener listener = new ExamDataManager.ExamLoadListener() {
            @Override
            public final void onSuccess() {
                HealthManageFragment fragment = HealthManageFragment.this;
                fragment.setLoading(null);
                int TYPE_DISCLAIMER = fragment.typeDisclaimer;
                int action = type;
                // The analysis report entry goes through the disclaimer screen, with disclaimer
                // type 2 in the extras.
                if (action == TYPE_DISCLAIMER) {
                    Intent intent = new Intent(fragment.getBaseActivity(), (Class<?>) DisclaimerActivity.class);
                    intent.putExtra("bundle.extra.disclaimer_type", 2);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    fragment.startActivity(intent);
                    return;
                }
                if (action == fragment.typeExamList) {
                    Intent intent2 = new Intent(fragment.getBaseActivity(), (Class<?>) ExamListActivity.class);
                    // The list is opened with exam list type 1.
                    intent2.putExtra("bundle.extra.exam_list_type", 1);
                    fragment.startActivity(intent2);
                    return;
                }
                if (action == fragment.typeNewExam) {
                    Intent intent3 = new Intent(fragment.getBaseActivity(), (Class<?>) NewExamDataActivity.class);
                    // The exam name is read from ExamDataManager after the load, so it reflects
                    // the data just fetched.
                    intent3.putExtra("bundle.extra.exam_name", ExamDataManager.INSTANCE.examName);
                    fragment.startActivity(intent3);
                }
            }

            @Override
            public final void onError() {
                HealthManageFragment fragment = HealthManageFragment.this;
                fragment.setLoading(null);
                // Only one error dialog is kept: a showing one is dismissed before the new one is
                // built.
                ConfirmDialog confirmDialog = fragment.confirmDialog;
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    ConfirmDialog confirmDialog2 = fragment.confirmDialog;
                    if (confirmDialog2 != null) {
                        confirmDialog2.dismiss();
                    }
                }
                ConfirmDialog.DialogBuilder dialogBuilder = new ConfirmDialog.DialogBuilder(fragment.getBaseActivity(), ConfirmDialog.DialogType.CONFIRM_ONE_BUTTON);
                dialogBuilder.setMessage(R.string.STR_COMPARE_EXAM_ACTIVITY_GET_EXAM_INFORMATION);
                dialogBuilder.iconRes = R.drawable.ic_dialog_info;
                dialogBuilder.isCancelable = true;
                dialogBuilder.dismissOnClick = true;
                // The retry handler is built with this fragment and the same type that failed.
                ItemClickHandler retryHandler = new ItemClickHandler(fragment, type, 0);
                dialogBuilder.positiveTextId = R.string.STR_TRY_AGAIN;
                dialogBuilder.positiveButtonListener = retryHandler;
                fragment.confirmDialog = new ConfirmDialog(dialogBuilder);
                // The dialog was built just above, so this check normally passes and the dialog is
                // shown.
                if (!fragment.confirmDialog.isShowing()) {
                    ConfirmDialog confirmDialog3 = fragment.confirmDialog;
                    if (confirmDialog3 != null) {
                        confirmDialog3.show();
                    }
                }
            }

            @Override
            public final void onRetry() {
                HealthManageFragment.this.setLoading(null);
            }

            @Override
            public final void onStart() {
                // Shows loading again when ExamDataManager reports that the fetch has started.
                HealthManageFragment.this.setLoading("");
            }

            @Override
            public final void onAreaGroupSelected() {
                HealthManageFragment.this.setLoading(null);
            }

            @Override
            public final void onDeveloping() {
                HealthManageFragment.this.setLoading(null);
            }
        };
        // The last argument is false when this fragment's loading dialog is already showing, and
        // true otherwise.
        Dialog dialog = this.loadingDialog;
        examDataManager.fetchExamAreaGroup(activity, listener, !(dialog != null && dialog.isShowing()));
    }

    /**
     * Visibility 8 is View.GONE, so the completion note is hidden. General gets the default style
     * (inactive look, still tappable) and exam the disabled style, while analysis report and
     * notification settings get the selected style.
     */
    public final void refreshMenuItems() {
        ((FragmentHealthManageBinding) getBinding()).tvNoteCompleteGeneralAndExam.setVisibility(View.GONE);
        ((FragmentHealthManageBinding) getBinding()).itemMenuGeneral.applyDefaultStyle();
        ((FragmentHealthManageBinding) getBinding()).itemMenuExam.applyDisabledStyle();
        ((FragmentHealthManageBinding) getBinding()).itemMenuAnalysisReport.applySelectedStyle();
        ((FragmentHealthManageBinding) getBinding()).itemMenuHealthNotificationSetting.applySelectedStyle();
    }
}
