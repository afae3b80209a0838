/*
 * Shows the current member's name, account and avatar above a list of saved accounts, and lets the
 * user add an account, switch to a saved one through a relogin dialog, or open account management.
 * setUpViews captures the owner id and member, and setUpListeners wires the list, the buttons and
 * the LoginController listener, then fills the views through refreshAccountView. Every login
 * outcome comes back through that one listener. On success it closes the child dialogs and this
 * one, then either launches the login target activity or refreshes MainActivity's fragments in
 * place; on failure it may reopen the relogin dialog. pendingRequest, selectedAccount and
 * currentDhoId carry state between the click handlers and that listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.DoctorRegistry;
import com.gardatix.dho.mbr.LoginController;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.account.ManageAccountActivity;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.fragment.AskDoctorFragment;
import com.gardatix.dho.mbr.fragment.HealthManageFragment;
import com.gardatix.dho.mbr.fragment.LifeCareFragment;
import com.gardatix.dho.mbr.fragment.SwitchAccountCallback;
import com.gardatix.dho.mbr.model.MemberObject;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.RoundedImageViewApp;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchAccountDialog extends BaseBindingDialog {

    // 1: adding another account, 2: switching to a saved account, -1: managing accounts
    public int pendingRequest;
    /**
     * Host callback: its host is told about the switch and, when the target is MainActivity,
     * supplies the activity, root binding and tag used for the in-place refresh.
     */
    public final SwitchAccountCallback owner;
    /**
     * Owner id read in setUpViews and never null. After a successful login it is compared with the
     * new owner id to tell whether the owner actually changed.
     */
    public String currentDhoId;
    /**
     * Member shown in the header; set once in setUpViews and read by refreshAccountView.
     */
    public MemberObject currentAccount;
    public AccountListAdapter adapter;
    /**
     * Backing list for the saved accounts; refreshAccountView clears and refills it, then hands
     * its contents to the adapter.
     */
    public final ArrayList accountList;
    /**
     * Account last tapped in the list; the failure branch of the login listener reopens the
     * relogin dialog with it.
     */
    public AccountRecord selectedAccount;
    /**
     * Relogin dialog for a saved account, kept so that a second tap reuses it instead of stacking
     * another one.
     */
    public ReloginDialog switchAccountDialog;
    /**
     * Dialog for adding another account, kept so that a repeated tap while it is showing does
     * nothing.
     */
    public LoginDialog addAccountDialog;
    /**
     * Created in setUpViews; setUpListeners installs on it the listener that receives every login
     * result.
     */
    public LoginController loginManager;

    /**
     * currentDhoId starts empty and accountList starts empty; setUpViews and refreshAccountView
     * fill them later.
     */
    public SwitchAccountDialog(BaseActionBarActivity activity,
                               SwitchAccountCallback owner) {
        super(activity);
        this.owner = owner;
        currentDhoId = "";
        accountList = new ArrayList();
    }

    /**
     * If a relogin dialog is already visible, it is retargeted by swapping its account and calling
     * updateViews, so tapping a second account while one is open changes the open dialog.
     * Otherwise a new ReloginDialog is built, with a LoginCallback pointing back at this dialog,
     * and shown. The failure branch also calls this to bring the dialog back for selectedAccount.
     */
    public static final void showSwitchAccountDialog(SwitchAccountDialog switchAccountDialog, AccountRecord account) {
        Dialog shownDialog = switchAccountDialog.switchAccountDialog;
        if (shownDialog != null && shownDialog.isShowing()) {
            ReloginDialog reloginDialog = switchAccountDialog.switchAccountDialog;
            Intrinsics.checkNotNull(reloginDialog);
            Intrinsics.checkNotNullParameter(account, "account");
            reloginDialog.account = account;
            reloginDialog.updateViews();
        } else {
            switchAccountDialog.switchAccountDialog = new ReloginDialog(switchAccountDialog.activity, account, new ReloginCallback(switchAccountDialog));
            switchAccountDialog.switchAccountDialog.show();
        }
    }

    @Override
    public final int getDialogWidth() {
        return -2;
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent, so the root's XML layout params are not applied at this point.
        View rootView = this.getLayoutInflater().inflate(R.layout.dialog_switch_account, null, false);
        // Each required child is looked up in turn, and id always holds the one tried last. When a
        // lookup returns null the nesting falls through and the exception names exactly that view:
        // a missing tvName leaves id = R.id.tvName, and the message reports its resource name.
        int id = R.id.ivAvatar;
        RoundedImageViewApp avatar = (RoundedImageViewApp) ViewBindings.findChildViewById(rootView, id);
        if (avatar != null) {
            id = R.id.ivStatus;
            ImageView statusView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (statusView != null) {
                id = R.id.rycAccount;
                RecyclerView accountRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (accountRecycler != null) {
                    id = R.id.spaceBottom;
                    Space spaceBottom = (Space) ViewBindings.findChildViewById(rootView, id);
                    if (spaceBottom != null) {
                        id = R.id.tvAccount;
                        CTextView tvAccount = (CTextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvAccount != null) {
                            id = R.id.tvAddOtherAccount;
                            CTextView tvAddOtherAccount = (CTextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvAddOtherAccount != null) {
                                id = R.id.tvManageAccount;
                                CTextView tvManageAccount = (CTextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvManageAccount != null) {
                                    id = R.id.tvName;
                                    CTextView tvName = (CTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvName != null) {
                                        id = R.id.viewFormat;
                                        View viewFormat = ViewBindings.findChildViewById(rootView, id);
                                        if (viewFormat != null) {
                                            id = R.id.view_format_header;
                                            View viewFormatHeader = ViewBindings.findChildViewById(rootView, id);
                                            if (viewFormatHeader != null) {
                                                id = R.id.viewLine;
                                                View viewLine = ViewBindings.findChildViewById(rootView, id);
                                                if (viewLine != null) {
                                                    id = R.id.viewLineList;
                                                    View viewLineList = ViewBindings.findChildViewById(rootView, id);
                                                    if (viewLineList != null) {
                                                        return new SwitchAccountBinding((ConstraintLayout) rootView, avatar, accountRecycler, tvAccount, tvAddOtherAccount, tvManageAccount, tvName, viewFormat, viewFormatHeader, viewLine, viewLineList);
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

        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final int getDialogHeight() {
        return -1;
    }

    @Override
    public final void setUpViews() {
        // A null owner id is replaced by "", so the comparison after login never deals with null;
        // null before and null after both become "" and count as unchanged.
        this.currentDhoId = HealthyApplication.holder.getInstance().getOwnerDhoId();
        if (currentDhoId == null) {
            currentDhoId = "";
        }

        MemberObject member = HealthyApplication.holder.getInstance().member;
        // Throws if the application holds no member, so the dialog cannot be set up without a
        // logged-in member.
        Intrinsics.checkNotNull(member);
        this.currentAccount = member;
        // setUpListeners reads this controller; if it has not been created yet, that method throws
        // UninitializedPropertyAccessException.
        this.loginManager = new LoginController(this.activity);
    }

    @Override
    public final void setUpListeners() {
        // Back and a tap outside both close the dialog.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        RecyclerView accountRecycler = ((SwitchAccountBinding) this.getBinding()).accountRecycler;
        accountRecycler.setLayoutManager(new LinearLayoutManager(this.getContext()));
        // The adapter must exist before refreshAccountView runs at the end of this method, because
        // that method throws when adapter is unset.
        this.adapter = new AccountListAdapter();
        // A list tap records the account, sets pendingRequest to 2 and opens or retargets the
        // relogin dialog; the result of the login comes back through the controller listener
        // below.
        this.adapter.listener = new AccountListAdapter.OnAccountClickListener() {
            @Override
            public void onItemClick(int position, AccountRecord account) {
                SwitchAccountDialog dialog = SwitchAccountDialog.this;
                Intrinsics.checkNotNullParameter(account, "account");
                dialog.selectedAccount = account;
                SwitchAccountDialog.this.pendingRequest = 2;
                SwitchAccountDialog.showSwitchAccountDialog(SwitchAccountDialog.this, account);
            }
        };
        ((SwitchAccountBinding) this.getBinding()).tvAddOtherAccount.setOnClickListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View v) {
                // A tap is ignored while an add-account dialog is already showing, so only one
                // exists; pendingRequest is left untouched in that case.
                Dialog shownDialog = SwitchAccountDialog.this.addAccountDialog;
                if (shownDialog != null && shownDialog.isShowing()) {
                    return;
                }

                SwitchAccountDialog.this.pendingRequest = 1;
                // SwitchAccountOwner gives the new LoginDialog a reference back to this dialog.
                SwitchAccountDialog.this.addAccountDialog = new LoginDialog(SwitchAccountDialog.this.activity,
                        new SwitchAccountOwner(SwitchAccountDialog.this));
                SwitchAccountDialog.this.addAccountDialog.show();
            }
        });
        ((SwitchAccountBinding) this.getBinding()).tvManageAccount.setOnClickListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View v) {
                // Opens account management without closing this dialog; setting -1 keeps the
                // failure branch from reopening the relogin dialog.
                SwitchAccountDialog.this.pendingRequest = -1;
                SwitchAccountDialog.this.activity.startActivity(new Intent(SwitchAccountDialog.this.activity, ManageAccountActivity.class));
            }
        });
        LoginController controller = this.loginManager;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loginManager");
            throw null;
        } else {
            // One listener handles every login outcome. isSuccess alone selects the success path,
            // whatever errorCode says; otherwise errorCode and pendingRequest decide whether to
            // retry.
            controller.listener = new LoginController.LoginListener() {

                @Override
                public final void onError(int errorCode, String errorMessage, boolean isSuccess) {
                    Dialog shownDialog;
                    if (isSuccess) {
                        // Both child dialogs are closed on success, whichever of them started the
                        // login.
                        shownDialog = SwitchAccountDialog.this.switchAccountDialog;
                        if (shownDialog != null && shownDialog.isShowing()) {
                            ReloginDialog reloginDialog = SwitchAccountDialog.this.switchAccountDialog;
                            if (reloginDialog != null) {
                                reloginDialog.dismiss();
                            }
                        }

                        shownDialog = SwitchAccountDialog.this.addAccountDialog;
                        if (shownDialog != null && shownDialog.isShowing()) {
                            LoginDialog loginDialog = SwitchAccountDialog.this.addAccountDialog;
                            if (loginDialog != null) {
                                loginDialog.dismiss();
                            }
                        }

                        // The new owner id gets the same null-to-"" rule as currentDhoId, so the
                        // two values compare like for like; only a real owner change sets the
                        // first-shown flag.
                        String ownerDhoId = HealthyApplication.holder.getInstance().getOwnerDhoId();
                        String newDhoId = ownerDhoId == null ? "" : ownerDhoId;
                        if (!Intrinsics.areEqual(SwitchAccountDialog.this.currentDhoId, newDhoId)) {
                            HealthyApplication.holder.getInstance();
                            HealthyApplication.setFirstMrsCaringShown(true);
                        }

                        // This dialog closes before the host is notified and the next screen is
                        // chosen.
                        SwitchAccountDialog.this.dismiss();
                        {
                            SwitchAccountDialog dialog = SwitchAccountDialog.this;
                            SwitchAccountCallback callback = dialog.owner;
                            callback.fragment.bindProfile();
                            SessionManager.instance.getClass();
                            // When the login target is some other activity, that activity is
                            // launched with the switch-success extra set to true, and MainActivity
                            // is not refreshed here.
                            Class targetClass = SessionManager.getLoginTargetClass();
                            if (!targetClass.equals(MainActivity.class)) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("bundle.extra.switch.account.success", true);
                                SessionManager.launchActivity(HealthyApplication.holder.getInstance(), true, false, targetClass, bundle);
                            } else {
                                {
                                    // Otherwise the host's activity is cast to MainActivity and
                                    // refreshed in place; the cast throws if the host activity is
                                    // of another type.
                                    MainActivity mainActivity = (MainActivity) callback.fragment.getBaseActivity();
                                    // The toolbar of the shown tab is rebuilt for the new member;
                                    // selectTab skips a tab that is already current.
                                    int shownTab = mainActivity.currentTab;
                                    mainActivity.currentTab = -1;
                                    mainActivity.selectTab(shownTab, false);
                                    AskDoctorFragment askDoctorFragment = mainActivity.askDoctorFragment;
                                    if (askDoctorFragment == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("mAskDoctorFragment");
                                        throw null;
                                    }

                                    // Each fragment is reinitialised only when the owner id it
                                    // holds differs from the application's current one. Switching
                                    // back to the same owner leaves that fragment's data and
                                    // adapters as they were.
                                    String ownerDHOId = askDoctorFragment.ownerDHOId;
                                    if (ownerDHOId == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("ownerDHOId");
                                        throw null;
                                    }

                                    String currentOwnerId = HealthyApplication.holder.getInstance().getOwnerDhoId();
                                    // A null current owner is read as "" here, so a fragment owner
                                    // id of "" counts as equal to a missing owner.
                                    if (!ownerDHOId.equals(currentOwnerId == null ? "" : currentOwnerId)) {
                                        askDoctorFragment.initData();
                                        DoctorRegistry registry = DoctorRegistry.instance;
                                        // With the class monitor held, each cached doctor list is
                                        // cleared under its own lock object, emptying both lists
                                        // for the new owner.
                                        synchronized (DoctorRegistry.class) {
                                            Boolean doctorLock = DoctorRegistry.doctorLock;
                                            Intrinsics.checkNotNull(doctorLock);
                                            synchronized (doctorLock) {
                                                DoctorRegistry.doctors.clear();
                                                Unit unit = Unit.INSTANCE;
                                            }

                                            Boolean hideLock = DoctorRegistry.hideLock;
                                            Intrinsics.checkNotNull(hideLock);
                                            synchronized (hideLock) {
                                                DoctorRegistry.hiddenDoctors.clear();
                                            }
                                        }

                                        // Once the lists are empty, the badge and the adapter are
                                        // refreshed so the previous owner's doctors no longer
                                        // show.
                                        askDoctorFragment.updateUnreadBadge();
                                        RecyclerView.Adapter doctorAdapter = askDoctorFragment.doctorAdapter;
                                        if (doctorAdapter == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("doctorAdapter");
                                            throw null;
                                        }

                                        doctorAdapter.notifyDataSetChanged();
                                    }

                                    LifeCareFragment lifeCareFragment = mainActivity.lifeCareFragment;
                                    if (lifeCareFragment == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("mLifeCareFragment");
                                        throw null;
                                    }

                                    // Unlike the check above, this compares the raw id, so null on
                                    // both sides counts as equal.
                                    if (!Intrinsics.areEqual(lifeCareFragment.ownerId, HealthyApplication.holder.getInstance().getOwnerDhoId())) {
                                        lifeCareFragment.loadMemberId();
                                        // The shared service list is emptied before the adapter
                                        // redraws.
                                        SuggestionManager.instance.serviceList.clear();
                                        RecyclerView.Adapter measureServiceAdapter = lifeCareFragment.measureServiceAdapter;
                                        if (measureServiceAdapter == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("measureServiceAdapter");
                                            throw null;
                                        }

                                        measureServiceAdapter.notifyDataSetChanged();
                                    }

                                    HealthManageFragment healthManageFragment = mainActivity.healthManageFragment;
                                    if (healthManageFragment == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("mHealthManageFragment");
                                        throw null;
                                    }

                                    // The health management fragment uses the same raw comparison,
                                    // and its menu items are rebuilt as well.
                                    if (!Intrinsics.areEqual(healthManageFragment.ownerId, HealthyApplication.holder.getInstance().getOwnerDhoId())) {
                                        healthManageFragment.loadMemberId();
                                        healthManageFragment.refreshMenuItems();
                                    }

                                    ViewGroup rootView = (ViewGroup) mainActivity.getBinding().getRoot();
                                    Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
                                    // Confirms the switch with a snackbar on the host's root view
                                    // that shows the new member.
                                    SwitchAccountSnackbar.showSwitchAccountSnackbar(rootView, HealthyApplication.holder.getInstance().member);
                                    int sessionState = FreePPHelper.Instance.getInstance().state;
                                    // A session is started with the host's tag only when the
                                    // helper's state is 0 or 2; any other state leaves the helper
                                    // alone.
                                    if (sessionState == 0 || sessionState == 2) {
                                        FreePPHelper helper = FreePPHelper.Instance.getInstance();
                                        String tag = mainActivity.tag;
                                        Intrinsics.checkNotNullExpressionValue(tag, "<get-myTag>(...)");
                                        helper.startSession(tag);
                                    }
                                }
                            }

                        }
                    } else {
                        SwitchAccountDialog dialog = SwitchAccountDialog.this;

                        // On failure, the relogin dialog is reopened for the selected account only
                        // for codes 901 or 972 while pendingRequest is 2. Any other failure, and
                        // any failure after an add or manage request, gets no handling here.
                        if ((errorCode == 901 || errorCode == 972) && dialog.pendingRequest == 2) {
                            AccountRecord selected = dialog.selectedAccount;
                            if (selected == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("selectedAccount");
                                throw null;
                            } else {
                                SwitchAccountDialog.showSwitchAccountDialog(SwitchAccountDialog.this, selected);
                            }
                        }
                    }

                }
            };
            // The header and the list are filled only after the adapter and the listeners exist.
            this.refreshAccountView();
        }
    }

    /**
     * Fills the header from currentAccount and reloads the saved-account list. The work is
     * bracketed by showLoading("") at the start and showLoading(null) at the end.
     */
    public final void refreshAccountView() {
        String name = "";
        this.showLoading("");
        TextView nameView = ((SwitchAccountBinding) this.getBinding()).tvName;
        MemberObject account = this.currentAccount;
        if (account == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentAccount");
            throw null;
        } else {
            // A blank full name shows as an empty string; any other name is trimmed, so "  X  "
            // appears as "X".
            if (!StringUtils.isBlank(account.getFullName())) {
                account = this.currentAccount;
                if (account == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentAccount");
                    throw null;
                }

                name = StringUtils.trim(account.getFullName()).toString();
            }
            nameView.setText(name);

            TextView accountView = ((SwitchAccountBinding) this.getBinding()).tvAccount;
            account = this.currentAccount;
            if (account == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentAccount");
                throw null;
            } else {
                accountView.setText(account.getAccount());
                account = this.currentAccount;
                if (account == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentAccount");
                    throw null;
                } else {
                    String avatar = account.getAvatar();
                    // A non-blank avatar URL is loaded into the avatar view through ImageLoader,
                    // with an AvatarLoadCallback that falls back to the gender placeholder.
                    if (!StringUtils.isBlank(avatar)) {
                        Context context = this.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                        ImageLoader.loadImageSimple(context, avatar, ((SwitchAccountBinding) this.getBinding()).avatar, 2002, 0, 0,
                                new AvatarLoadCallback(1, ((SwitchAccountBinding) this.getBinding()).avatar, account.isFemale()));
                    } else {
                        // Without an avatar, any pending Glide request on the view is cleared
                        // first, so an earlier load cannot replace the gender placeholder set
                        // next.
                        Glide.get(this.getContext()).getRequestManagerRetriever().get(((SwitchAccountBinding) this.getBinding()).avatar).clear(((SwitchAccountBinding) this.getBinding()).avatar);
                        RoundedImageViewApp avatarView = ((SwitchAccountBinding) this.getBinding()).avatar;
                        MemberObject member = this.currentAccount;
                        if (member == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("currentAccount");
                            throw null;
                        } else {
                            avatarView.setImageResource(member.isFemale() ? R.drawable.ic_avartar_profile_f_large
                                    : R.drawable.ic_avartar_profile_m_large);
                        }
                    }

                    // The list is rebuilt from scratch on every call; a null or empty saved
                    // collection leaves it empty.
                    ArrayList accounts = this.accountList;
                    accounts.clear();
                    Collection savedAccounts = ApiConfig.getSavedAccounts();
                    if (savedAccounts != null && !savedAccounts.isEmpty()) {
                        accounts.addAll(savedAccounts);
                    }

                    // With no saved accounts,
                    // both the separator and the list are taken out of the layout.
                    if (accounts.isEmpty()) {
                        ((SwitchAccountBinding) this.getBinding()).viewLineList.setVisibility(View.GONE);
                        ((SwitchAccountBinding) this.getBinding()).accountRecycler.setVisibility(View.GONE);
                    } else {
                        ((SwitchAccountBinding) this.getBinding()).viewLineList.setVisibility(View.VISIBLE);
                        ((SwitchAccountBinding) this.getBinding()).accountRecycler.setVisibility(View.VISIBLE);
                    }

                    AccountListAdapter listAdapter = this.adapter;
                    if (listAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    } else {
                        // The adapter's items are replaced with the current contents of
                        // accountList.
                        Intrinsics.checkNotNullParameter(accounts, "dataList");
                        listAdapter.items.clear();
                        listAdapter.items.addAll(accounts);
                        RecyclerView recycler = ((SwitchAccountBinding) this.getBinding()).accountRecycler;
                        AccountListAdapter currentAdapter = this.adapter;
                        if (currentAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        } else {
                            // The adapter is attached again on every refresh.
                            recycler.setAdapter(currentAdapter);
                            this.showLoading((String) null);
                        }
                    }
                }
            }
        }
    }
}
