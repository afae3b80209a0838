/*
 * Runs the main screen: a four-page ViewPager2 with a bottom tab bar and a shared toolbar whose
 * buttons depend on the selected tab and on the member's profile. selectTab is the single place
 * that styles the tabs, rebuilds the toolbar and moves the pager, and both tab clicks and pager
 * swipes go through it. currentTab and the intent extra "bundle.extra.tab_selected" hold the
 * selected page across pause and resume. While resumed, the activity listens on
 * FreePPReceiver.ObserverHub and runs checkAppState for account and upgrade checks. Back must be
 * pressed twice to leave.
 */
package com.gardatix.dho.mbr.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import android.widget.Toast;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.fragment.AskDoctorFragment;
import com.gardatix.dho.mbr.fragment.HealthManageFragment;
import com.gardatix.dho.mbr.fragment.LifeCareFragment;
import com.gardatix.dho.mbr.fragment.MoreFragment;
import com.gardatix.dho.mbr.model.MemberObject;
import com.gardatix.dho.mbr.service.FreePPReceiver;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.ItemTabMenuView;
import com.gardatix.dho.mbr.view.Toolbar;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import unnamed.ActivityMainBinding;
import unnamed.AccountVerifyRequest;
import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.AppConstants;
import unnamed.AlarmSyncRequest;
import unnamed.AuthorizeDialog;
import unnamed.BadgeUtils;
import unnamed.ConfirmDialog;
import unnamed.DialogHelper;
import unnamed.DelayedRunnable;
import unnamed.DispatchTouchListener;
import unnamed.DoctorClinicHelper;
import unnamed.DoctorContactPopup;
import unnamed.FormatUtils;
import unnamed.FreePPHelper;
import unnamed.LifeCareCallback;
import unnamed.MainActivityCallbacks;
import unnamed.MainDialogCallback;
import unnamed.NetworkCheck;
import unnamed.OcrHelper;
import unnamed.PermissionUtils;
import unnamed.ResultCallback;
import unnamed.ScopeHolder;
import unnamed.SessionHolder;
import unnamed.SharedPrefs;
import unnamed.StringUtils;
import unnamed.TabSelectCallback;
import unnamed.TaskSequenceContinuation;
import unnamed.ThrottledClickListener;
import unnamed.ToastUtil;
import unnamed.ToolbarBinding;
import unnamed.TipDialog;
import unnamed.SuggestionManager;
import unnamed.UpgradeCheckListener;

public final class MainActivity extends BaseActionBarActivity implements Observer {

    public static final int DEFAULT_TAB_INDEX = 0;

    /**
     * Hands the pager the prebuilt fragment instances in list order, so page position equals tab
     * index: 0 ask-doctor, 1 life care, 2 health manage, 3 more.
     */
    public static final class MainPagerAdapter extends FragmentStateAdapter {

        public final List<Fragment> fragments;

        public MainPagerAdapter(MainActivity mainActivity, ArrayList fragmentList) {
            super(mainActivity);
            this.fragments = fragmentList;
        }

        @Override
        public final Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public final int getItemCount() {
            return fragments.size();
        }
    }

    /**
     * Passed to FreePPHelper.ensureLoggedIn in onResume.
     */
    public final String tag = "MainActivity";

    public LifeCareFragment lifeCareFragment;
    public AskDoctorFragment askDoctorFragment;
    public HealthManageFragment healthManageFragment;
    public MoreFragment moreFragment;

    /**
     * Index of the tab whose styling and toolbar are applied; -1 means none yet. onStop resets it
     * so the next onResume rebuilds the toolbar even for the same tab.
     */
    public int currentTab;
    public DoctorContactPopup tabPopup;
    /**
     * Filled in initViews in tab order and shared with the pager adapter, so its order must match
     * the indices used by selectTab and onClick.
     */
    public final ArrayList fragments;
    public AuthorizeDialog serviceBinder;

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    public MainActivity() {
        this.currentTab = -1;
        this.fragments = new ArrayList<>();
    }

    /**
     * 0 until the first back press; the second press while it is non-zero finishes the activity.
     */
    public int backPressCount = 0;

    public TipDialog actionHandler;
    public ConfirmDialog progressDialog;
    /**
     * Holds the password-changed dialog from checkAppState, so a later check can dismiss it before
     * showing a new one.
     */
    public ConfirmDialog dialog;

    /**
     * Builds the binding by hand, looking up each required child in a fixed order. missingId is updated
     * before each lookup, so when one is missing the exception names exactly that view's resource.
     */
    @Override
    public final ViewBinding createBinding() {
        final View inflate = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // Tracks the view being looked up so a missing one can be reported by name
        int missingId = R.id.barrier_top_bottom_menu;
        final Barrier barrier = ViewBindings.findChildViewById(inflate, R.id.barrier_top_bottom_menu);
        if (barrier != null) {
            missingId = R.id.itemMainTabConsultation;
            final ItemTabMenuView itemTabMenuView = ViewBindings.findChildViewById(inflate, R.id.itemMainTabConsultation);
            if (itemTabMenuView != null) {
                missingId = R.id.itemMainTabLifecare;
                final ItemTabMenuView itemTabMenuView2 = ViewBindings.findChildViewById(inflate, R.id.itemMainTabLifecare);
                if (itemTabMenuView2 != null) {
                    missingId = R.id.itemMainTabManage;
                    final ItemTabMenuView itemTabMenuView3 = ViewBindings.findChildViewById(inflate, R.id.itemMainTabManage);
                    if (itemTabMenuView3 != null) {
                        missingId = R.id.itemMainTabMore;
                        final ItemTabMenuView itemTabMenuView4 = ViewBindings.findChildViewById(inflate, R.id.itemMainTabMore);
                        if (itemTabMenuView4 != null) {
                            // The inflated root is the ConstraintLayout itself and is passed to
                            // the binding twice, as its root and as a layout field.
                            final ConstraintLayout constraintLayout = (ConstraintLayout)inflate;
                            missingId = R.id.toolBar;
                            final View viewById = ViewBindings.findChildViewById(inflate, R.id.toolBar);
                            if (viewById != null) {
                                final ToolbarBinding toolbarBinding = ToolbarBinding.bind(viewById);
                                missingId = R.id.viewPager;
                                final ViewPager2 viewPager2 = ViewBindings.findChildViewById(inflate, R.id.viewPager);
                                if (viewPager2 != null) {
                                    return (ViewBinding)new ActivityMainBinding(constraintLayout, itemTabMenuView, itemTabMenuView2, itemTabMenuView3, itemTabMenuView4, constraintLayout, toolbarBinding, viewPager2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId still holds the id of that first missing
        // view.
        final String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void loadData() {
    }

    /**
     * Wires the four tabs to the shared click listener, then sets up the pages, the popup and the
     * page-change callback; the fragment list is rebuilt on every call.
     */
    @Override
    public final void initViews() {
        ((ActivityMainBinding)this.getBinding()).consultationTab.setOnClickListener(this.defaultClickListener);
        ((ActivityMainBinding)this.getBinding()).lifeCareTab.setOnClickListener(this.defaultClickListener);
        ((ActivityMainBinding)this.getBinding()).manageTab.setOnClickListener(this.defaultClickListener);
        ((ActivityMainBinding)this.getBinding()).moreTab.setOnClickListener(this.defaultClickListener);
        final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        final Collection<Fragment> fragments = (Collection<Fragment>)supportFragmentManager.getFragments();
        AskDoctorFragment mAskDoctorFragment = null;
        LifeCareFragment mLifeCareFragment = null;
        HealthManageFragment healthManageFragment = null;
        MoreFragment moreFragment = null;
        // Reuse fragments restored by the fragment manager
        if (!fragments.isEmpty()) {
            final Iterator<Fragment> iterator = supportFragmentManager.getFragments().iterator();
            LifeCareFragment lifeCareFragment;
            HealthManageFragment healthManageFragment2;
            MoreFragment moreFragment2;
            AskDoctorFragment askDoctorFragment;
            // Each pass copies the current slots into locals before advancing, and each fragment
            // fills only the slot of its own type. A later instance of the same type replaces an
            // earlier one; fragments of any other type leave all slots unchanged.
            while (true) {
                lifeCareFragment = mLifeCareFragment;
                healthManageFragment2 = healthManageFragment;
                moreFragment2 = moreFragment;
                askDoctorFragment = mAskDoctorFragment;
                if (!iterator.hasNext()) {
                    break;
                }
                final Fragment next = iterator.next();
                if (next instanceof AskDoctorFragment) {
                    mAskDoctorFragment = (AskDoctorFragment)next;
                }
                else if (next instanceof LifeCareFragment) {
                    mLifeCareFragment = (LifeCareFragment)next;
                }
                else if (next instanceof HealthManageFragment) {
                    healthManageFragment = (HealthManageFragment)next;
                }
                else {
                    mAskDoctorFragment = askDoctorFragment;
                    mLifeCareFragment = lifeCareFragment;
                    healthManageFragment = healthManageFragment2;
                    if (!(next instanceof MoreFragment)) {
                        continue;
                    }
                    moreFragment = (MoreFragment)next;
                    mAskDoctorFragment = askDoctorFragment;
                    mLifeCareFragment = lifeCareFragment;
                    healthManageFragment = healthManageFragment2;
                }
            }
            mAskDoctorFragment = askDoctorFragment;
            mLifeCareFragment = lifeCareFragment;
            healthManageFragment = healthManageFragment2;
            moreFragment = moreFragment2;
        }
        // If any one of the four pages was not restored, all four are recreated together, so the
        // pager never mixes restored and new instances.
        if (mAskDoctorFragment == null || mLifeCareFragment == null || healthManageFragment == null || moreFragment == null) {
            mAskDoctorFragment = new AskDoctorFragment();
            mLifeCareFragment = new LifeCareFragment();
            healthManageFragment = new HealthManageFragment();
            moreFragment = new MoreFragment();
        }
        this.askDoctorFragment = mAskDoctorFragment;
        this.lifeCareFragment = mLifeCareFragment;
        this.healthManageFragment = healthManageFragment;
        this.moreFragment = moreFragment;
        final ArrayList fragments2 = this.fragments;
        // Clearing first keeps the list at exactly four entries if initViews runs again.
        fragments2.clear();
        fragments2.add(this.askDoctorFragment);
        fragments2.add(this.lifeCareFragment);
        fragments2.add(this.healthManageFragment);
        fragments2.add(this.moreFragment);
        final MainPagerAdapter adapter = new MainPagerAdapter(this, fragments2);
        ((ActivityMainBinding)this.getBinding()).viewPager.setAdapter(adapter);
        ((ActivityMainBinding)this.getBinding()).viewPager.setOffscreenPageLimit(fragments2.size());
        (this.tabPopup = new DoctorContactPopup(this)).setHideState(false);
        final DoctorContactPopup tabPopup = this.tabPopup;
        tabPopup.listener = new MainActivityCallbacks(this);
        final PopupWindow tabPopup2 = this.tabPopup;
        // The popup is checked for null before each setting; it is focusable and closes on outside
        // touches.
        if (tabPopup2 != null) {
            tabPopup2.setFocusable(true);
        }
        final PopupWindow tabPopup3 = this.tabPopup;
        if (tabPopup3 != null) {
            tabPopup3.setOutsideTouchable(true);
        }
        final PopupWindow tabPopup4 = this.tabPopup;
        if (tabPopup4 != null) {
            tabPopup4.setTouchInterceptor(new DispatchTouchListener(this, 8));
        }
        ((ActivityMainBinding)this.getBinding()).viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageSelected(final int position) {
                MainActivity.this.selectTab(position, true);
            }
        });
    }

    @Override
    public final void onResultReceived(final int requestCode, final int resultCode, final Intent intent) {
        // Activity results are forwarded through SessionHolder along with the fragment manager, so
        // the pages can receive them.
        SessionHolder.dispatchActivityResult(this.getSupportFragmentManager(), requestCode, resultCode, intent);
    }

    /**
     * Does nothing while offline or without a session token. Otherwise only one branch runs, in
     * priority order: a verified account change shows the password-changed dialog; a pending
     * verification flag in SharedPrefs resends the stored account credentials for verification;
     * failing both, an upgrade check runs if due.
     */
    public final void checkAppState() {
        if (!NetworkCheck.isNetworkAvailable(this.getApplicationContext())) {
            return;
        }
        final String sessionToken = SessionHolder.getSessionToken();
        if (StringUtils.isEmpty(sessionToken)) {
            return;
        }
        final HealthyApplication.AppState holder = HealthyApplication.holder;
        holder.getInstance();
        if (HealthyApplication.isAccountChangeVerified()) {
            // Dismisses any previous dialog first so at most one password dialog is showing.
            final Dialog dialog = this.dialog;
            if (dialog != null && dialog.isShowing()) {
                final Dialog dialog2 = this.dialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                this.dialog = null;
            }
            this.dialog = DialogHelper.instance.showPasswordChangedDialog(this);
            return;
        }
        holder.getInstance();
        if (SharedPrefs.getBoolean("pref.key.verifycode.change.account.notresponse", false)) {
            BaseActionBarActivity.showProgress(this, "");
            final String accountToken = SessionHolder.getAccountToken();
            final String accountSecret = SessionHolder.getAccountSecret();
            final String accountCode = SessionHolder.getAccountCode();
            // If any of the three stored credentials is empty, showProgress is called again with
            // null and no request is sent.
            if (FormatUtils.isAnyEmpty(accountToken, accountSecret, accountCode)) {
                BaseActionBarActivity.showProgress(this, null);
                return;
            }
            AccountVerifyRequest.verify(new MainDialogCallback(this), this, accountToken, accountSecret, accountCode);
        }
        else {
            holder.getInstance();
            // A stored value of 0 means no check has been recorded. Example: last check at T and
            // now T plus 11 hours gives 39,600,000 ms, below 43,200,000, so the check is skipped;
            // at 12 hours it runs.
            final long lastCheckTime = SharedPrefs.prefs.getLong("PREF.LAST.LONGTIME.CHECK.UPGRADE.APP.VERSION", 0L);
            final long timeInMillis = Calendar.getInstance().getTimeInMillis();
            // Check for an app upgrade at most once every 12 hours
            if (lastCheckTime == 0L || timeInMillis - lastCheckTime >= 43200000L) {
                ApiRequests.INSTANCE.checkToken(this, sessionToken, false, new UpgradeCheckListener(this));
            }
        }
    }

    /**
     * Negative counts are clamped to 0. A positive count shows the number on the consultation tab
     * (visibility 0 is VISIBLE). Zero clears the text and uses INVISIBLE (4), so the tab keeps its
     * layout space. The clamped count is also sent to BadgeUtils.updateAppBadge; for example, -3
     * hides the badge and passes 0.
     */
    public final void updateBadge(int count) {
        if (count < 0) {
            count = 0;
        }
        final ItemTabMenuView consultationTab = ((ActivityMainBinding)this.getBinding()).consultationTab;
        if (count > 0) {
            if (consultationTab.badgeView.getVisibility() != View.VISIBLE) {
                consultationTab.badgeView.setVisibility(View.VISIBLE);
            }
            consultationTab.badgeView.setText(String.valueOf(count));
        }
        else {
            consultationTab.badgeView.setText("");
            consultationTab.badgeView.setVisibility(View.INVISIBLE);
        }
        BadgeUtils.updateAppBadge(this, count);
    }

    /**
     * As in every tab setup, the active tab gets applyNormalStyle and the other three get
     * applySelectedStyle. The toolbar is built only after the member profile arrives; on error
     * nothing changes, so the previous toolbar stays.
     */
    public final void setupConsultationToolbar() {
        ((ActivityMainBinding)this.getBinding()).consultationTab.applyNormalStyle();
        ((ActivityMainBinding)this.getBinding()).lifeCareTab.applySelectedStyle();
        ((ActivityMainBinding)this.getBinding()).manageTab.applySelectedStyle();
        ((ActivityMainBinding)this.getBinding()).moreTab.applySelectedStyle();
        DoctorClinicHelper.fetchMemberProfile(this, new ResultCallback() {
            @Override
            public final void onError2(final int code, final String message, final boolean flag) {
            }

            @Override
            public final void onSuccess(final Object o) {
                final MemberObject memberObject = (MemberObject)o;
                final MainActivity activity = MainActivity.this;
                // A member with an exclusive clinic gets one left button and the clinic logo;
                // otherwise the toolbar gets left and right buttons, an extra left icon with its
                // own listener, and a title.
                if (memberObject.hasExclusiveClinic()) {
                    final Toolbar toolbar = ((ActivityMainBinding)activity.getBinding()).toolbar.toolbarView;
                    final Toolbar.Builder builder = new Toolbar.Builder(activity);
                    builder.backgroundResId = R.drawable.bg_toolbar_shadow;
                    builder.hasShadow = true;
                    builder.addLeftButton(R.drawable.ic_toolbar_helper, new HelperLaunchClickListener(activity));
                    toolbar.setBuilder(builder);
                    ((ActivityMainBinding)activity.getBinding()).toolbar.toolbarView.setImageWithoutTittleLeft(memberObject.getExclusiveClinicLogo());
                }
                else {
                    final Toolbar toolbar2 = ((ActivityMainBinding)activity.getBinding()).toolbar.toolbarView;
                    final Toolbar.Builder builder2 = new Toolbar.Builder(activity);
                    builder2.backgroundResId = R.drawable.bg_toolbar_shadow;
                    builder2.hasShadow = true;
                    builder2.addLeftButton(R.drawable.ic_toolbar_search_doctor, new DoctorSearchClickListener(activity));
                    builder2.addRightButton(R.drawable.ic_toolbar_ask_doctor, new AskDoctorClickListener(activity));
                    final int leftIconRes = R.drawable.ic_toolbar_helper;
                    final StartActivityClickListener startActivityClickListener = new StartActivityClickListener(activity);
                    builder2.leftIconRes = leftIconRes;
                    builder2.showLeft = true;
                    builder2.leftClickListener = startActivityClickListener;
                    toolbar2.setBuilder(builder2);
                    ((ActivityMainBinding)activity.getBinding()).toolbar.toolbarView.setTittleLeft(R.drawable.ic_toolbar_logo);
                }
            }
        }, false, true);
    }

    /**
     * Applies the tab styling for index 3. Resetting the toolbar to a plain builder right away
     * clears the previous tab's buttons before the profile request returns; the callback then sets
     * only the logo or the title.
     */
    public final void setupManageToolbar() {
        ((ActivityMainBinding)this.getBinding()).consultationTab.applySelectedStyle();
        ((ActivityMainBinding)this.getBinding()).lifeCareTab.applySelectedStyle();
        ((ActivityMainBinding)this.getBinding()).manageTab.applySelectedStyle();
        ((ActivityMainBinding)this.getBinding()).moreTab.applyNormalStyle();
        ((ActivityMainBinding)this.getBinding()).toolbar.toolbarView.setBuilder(new Toolbar.Builder(this));
        DoctorClinicHelper.fetchMemberProfile(this, new ResultCallback() {
            @Override
            public final void onError2(final int code, final String message, final boolean flag) {
            }

            @Override
            public final void onSuccess(final Object o) {
                final MemberObject memberObject = (MemberObject)o;
                final BaseActionBarActivity activity = MainActivity.this;
                if (memberObject.hasExclusiveClinic()) {
                    ((ActivityMainBinding)activity.getBinding()).toolbar.toolbarView.setImageWithoutTittleLeft(memberObject.getExclusiveClinicLogo());
                }
                else {
                    ((ActivityMainBinding)activity.getBinding()).toolbar.toolbarView.setTittleLeft(R.drawable.ic_toolbar_logo);
                }
            }
        }, false, true);
    }

    /**
     * Adds the right toolbar button only when ApiConfig.lifeCareEnabled is set; otherwise the
     * button is set to GONE (8).
     */
    public final void setupLifeCareToolbar() {
        if (ApiConfig.lifeCareEnabled) {
            ((ActivityMainBinding)this.getBinding()).toolbar.toolbarView.setBtnRight(R.drawable.ic_toolbar_lifecare_add, new ThrottledClickListener() {
                @Override
                public final void onThrottledClick(final View view) {
                    final LifeCareFragment mLifeCareFragment = MainActivity.this.lifeCareFragment;
                    mLifeCareFragment.setLoading("");
                    mLifeCareFragment.pendingRequest = new LifeCareCallback(mLifeCareFragment);
                    final OcrHelper mOcrHelper = mLifeCareFragment.ocrHelper;
                    mOcrHelper.activity = null;
                    mOcrHelper.resultCallback = null;
                    mOcrHelper.fragment = null;
                    final BaseActionBarActivity baseActivity = mLifeCareFragment.getBaseActivity();
                    final LifeCareCallback pendingOcrRequest = mLifeCareFragment.pendingRequest;
                    if (!SystemUtils.hasEnoughMemory()) {
                        pendingOcrRequest.onCancel();
                        return;
                    }
                    if (baseActivity.requestPermissions(PermissionUtils.getCameraPermissions(), 2022, null)) {
                        pendingOcrRequest.onCancel();
                        return;
                    }
                    mOcrHelper.startCapture(baseActivity, pendingOcrRequest);
                }
            });
        }
        else {
            ((ActivityMainBinding)this.getBinding()).toolbar.toolbarView.setVisibilityBtnRight(View.GONE);
        }
    }

    /**
     * Returns early when the tab is already applied, which stops repeated work when a click and
     * the page-change callback both arrive. Index 0 and 3 delegate to their setup methods; 1 and 2
     * style the tabs inline and pass their profile result to TabSelectCallback. Any other index
     * changes no styling but is still stored and sent to the pager.
     */
    public final void selectTab(final int currentTab, final boolean fromPageChange) {
        if (this.currentTab == currentTab) {
            return;
        }
        SystemUtils.hideKeyboard(this);
        if (currentTab != 0) {
            if (currentTab != 1) {
                if (currentTab != 2) {
                    if (currentTab == 3) {
                        this.setupManageToolbar();
                    }
                }
                else {
                    ((ActivityMainBinding)this.getBinding()).consultationTab.applySelectedStyle();
                    ((ActivityMainBinding)this.getBinding()).lifeCareTab.applySelectedStyle();
                    ((ActivityMainBinding)this.getBinding()).manageTab.applyNormalStyle();
                    ((ActivityMainBinding)this.getBinding()).moreTab.applySelectedStyle();
                    // This tab uses a transparent toolbar background, unlike the shadowed
                    // background of the others.
                    final Toolbar toolbar = ((ActivityMainBinding)this.getBinding()).toolbar.toolbarView;
                    final Toolbar.Builder builder = new Toolbar.Builder(this);
                    builder.backgroundResId = R.drawable.bg_toolbar_transparent;
                    builder.hasShadow = true;
                    toolbar.setBuilder(builder);
                    DoctorClinicHelper.fetchMemberProfile(this, new TabSelectCallback(this, 0), false, true);
                }
            }
            else {
                ((ActivityMainBinding)this.getBinding()).consultationTab.applySelectedStyle();
                ((ActivityMainBinding)this.getBinding()).lifeCareTab.applyNormalStyle();
                ((ActivityMainBinding)this.getBinding()).manageTab.applySelectedStyle();
                ((ActivityMainBinding)this.getBinding()).moreTab.applySelectedStyle();
                final Toolbar toolbar2 = ((ActivityMainBinding)this.getBinding()).toolbar.toolbarView;
                final Toolbar.Builder builder2 = new Toolbar.Builder(this);
                builder2.backgroundResId = R.drawable.bg_toolbar_shadow;
                builder2.hasShadow = true;
                toolbar2.setBuilder(builder2);
                // The life-care right button is added after setBuilder, since a fresh builder
                // would otherwise replace it.
                this.setupLifeCareToolbar();
                DoctorClinicHelper.fetchMemberProfile(this, new TabSelectCallback(this, 1), false, true);
            }
        }
        else {
            this.setupConsultationToolbar();
        }
        this.currentTab = currentTab;
        // Storing the index in the activity's intent lets onResume restore the same page after the
        // activity returns to the foreground.
        this.getIntent().putExtra("bundle.extra.tab_selected", this.currentTab);
        // When called from the pager callback the pager is already on this page; moving it again
        // would be redundant. Taps jump without scroll animation.
        if (!fromPageChange) {
            ((ActivityMainBinding)this.getBinding()).viewPager.setCurrentItem(currentTab, false);
        }
    }

    @Override
    public final void onPermissionResult(final int requestCode, final String[] permissions) {
        super.onPermissionResult(requestCode, permissions);
        // Permission results go to the base class first, then to the fragments via SessionHolder.
        SessionHolder.dispatchPermissionResult(this.getSupportFragmentManager(), requestCode, permissions);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.itemMainTabMore: {
                this.selectTab(3, false);
                break;
            }
            case R.id.itemMainTabManage: {
                this.selectTab(2, false);
                break;
            }
            case R.id.itemMainTabLifecare: {
                this.selectTab(1, false);
                break;
            }
            case R.id.itemMainTabConsultation: {
                // The consultation tab is ignored while the pager already shows page 0; the other
                // tabs rely on selectTab's own same-tab check.
                if (((ActivityMainBinding)this.getBinding()).viewPager.getCurrentItem() != 0) {
                    this.selectTab(0, false);
                    break;
                }
                break;
            }
        }
    }

    /**
     * Shows a welcome toast with the member's full name only when a name exists and no password
     * change is pending. It then clears any stored deep-link URI and launches the alarm sync task
     * on ScopeHolder.scope.
     */
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final HealthyApplication.AppState holder = HealthyApplication.holder;
        final MemberObject member = holder.getInstance().member;
        holder.getInstance();
        final boolean passwordChangeRequired = HealthyApplication.isPasswordChangeRequired();
        if (member != null && !StringUtils.isEmpty(member.getFullName()) && !passwordChangeRequired) {
            ToastUtil.INSTANCE.showMessageToast(ToastUtil.INSTANCE, this, this.getString(R.string.STR_WELCOME) + " " + member.getFullName());
        }
        holder.getInstance().deepLinkUri = null;
        SessionHolder.launch(ScopeHolder.scope, AppConstants.defaultStyle, new TaskSequenceContinuation(new AlarmSyncRequest(this, SuggestionManager.instance), new Object[0], null), 2);
    }

    @Override
    public final void onDestroy() {
        // The loading dialog is dismissed before the views are released so it does not outlive the
        // activity.
        final Dialog mLoadingDialog = this.loadingDialog;
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        this.loadingDialog = null;
        // Any exception from releasing the view tree or from the base class is printed and
        // swallowed.
        try {
            final ConstraintLayout root = ((ActivityMainBinding)this.getBinding()).root;
            SystemUtils.releaseViewTree(root);
            Runtime.getRuntime();
            System.gc();
            System.runFinalization();
            super.onDestroy();
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        // Handles only the back key on its ACTION_DOWN event; every other key goes
        // to the base class.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // First back press only warns; a second one within 3 seconds exits
            if (this.backPressCount == 0) {
                ToastUtil.INSTANCE.showToast(this, this.getString(R.string.STR_TOAST_PRESS_BACK_BUTTON), Toast.LENGTH_LONG);
                ++this.backPressCount;
                ((ActivityMainBinding)this.getBinding()).root.postDelayed(new DelayedRunnable(this, 23), 3000L);
                return true;
            }
            this.backPressCount = 0;
            final HealthyApplication.AppState holder = HealthyApplication.holder;
            final HealthyApplication instance2 = holder.getInstance();
            // The application's reference to the current activity is cleared and dropped before
            // finish, so it no longer points at this activity.
            final Reference currentActivityRef = instance2.currentActivityRef;
            if (currentActivityRef != null) {
                currentActivityRef.clear();
            }
            instance2.currentActivityRef = null;
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        HealthyApplication.holder.getInstance().deepLinkUri = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        DialogHelper.instance.dismissAlertDialog();
        // Unregisters here to pair with the registration in onResume, so update only runs while
        // the activity is in the foreground.
        FreePPReceiver.ObserverHub.unregisterObserver(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Defaults to tab 0 when no tab was saved. Because onStop set currentTab to -1, this
        // rebuilds the toolbar even when the tab is the same one.
        this.selectTab(this.getIntent().getIntExtra("bundle.extra.tab_selected", 0), false);
        FreePPReceiver.ObserverHub.registerObserver(this);
        FreePPHelper.Instance.getInstance();
        // When ensureLoggedIn returns true, checkAppState is skipped here; update runs it once the
        // "service ready" intent arrives.
        if (FreePPHelper.ensureLoggedIn(this.tag)) {
            return;
        }
        this.checkAppState();
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.currentTab = -1;
    }

    /**
     * Only Intent payloads are handled; other observable values are ignored.
     */
    @Override
    public final void update(final Observable observable, final Object o) {
        if (o instanceof Intent) {
            final Intent intent = (Intent)o;
            final String action = intent.getAction();
            if ("bundle.extra.freepp.service.ready".equals(action)) {
                this.checkAppState();
            }
            else if ("com.gardatix.dho.mbr.action.msg.received".equals(action) && this.currentTab == 0 && "text/bind_unbind_user".equalsIgnoreCase(intent.getStringExtra("extra_message_application_json_type")) && "2".equalsIgnoreCase(intent.getStringExtra("extra_message_application_json_value"))) {
                this.setupConsultationToolbar();
            }
        }
    }

}
