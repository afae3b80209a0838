/*
 * Shows a list of accounts in a RecyclerView under a titled toolbar whose back button closes the
 * screen. The signed-in member comes first, then any accounts saved through ApiConfig. The base
 * onCreate calls createBinding, then loadData, which takes the member from the application, then
 * initViews. initViews sets up the toolbar, layout manager and adapter, and finally calls
 * populateData. populateData reads currentAccount, so it relies on loadData having run first and
 * on the member being non-null.
 */
package com.gardatix.dho.mbr.account;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.model.MemberObject;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.AccountListAdapter;
import unnamed.AccountListener;
import unnamed.AccountRecord;
import unnamed.ActivityManageAccountBinding;
import unnamed.ApiConfig;
import unnamed.ConfirmDialog;
import unnamed.ThrottledClickListener;
import unnamed.ToolbarBinding;

public final class ManageAccountActivity extends BaseActionBarActivity {
    /**
     * Created in initViews before populateData assigns its items and attaches it to the list view.
     */
    public AccountListAdapter adapter;

    /**
     * Raw list that becomes the adapter's items. The current account always goes in first, and
     * saved accounts follow it.
     */
    public final ArrayList accountList = new ArrayList();
    public ConfirmDialog dialog;
    public MemberObject currentAccount;

    @Override
    public final void populateData() {
        // An empty message still counts as non-null, so this shows the loading dialog. The null
        // call at the end of the method dismisses it again.
        BaseActionBarActivity.showProgress(this, "");
        AccountRecord accountRecord = new AccountRecord();
        accountRecord.name = this.currentAccount.getFullName();
        accountRecord.account = this.currentAccount.getAccount();
        accountRecord.avatar = this.currentAccount.getAvatar();
        // Gives 1 when the member is not female and 0 when female.
        accountRecord.sex = !this.currentAccount.isFemale() ? 1 : 0;
        ArrayList accountList = this.accountList;
        accountList.add(accountRecord);
        Collection savedAccounts = ApiConfig.getSavedAccounts();
        // A null or empty collection leaves only the current account in the list.
        if (savedAccounts != null && !savedAccounts.isEmpty()) {
            accountList.addAll(savedAccounts);
        }

        AccountListAdapter accountAdapter = this.adapter;
        // The adapter receives this same list object, not a copy.
        accountAdapter.items = accountList;
        ((ActivityManageAccountBinding) this.getBinding()).accountListView.setAdapter(this.adapter);
        BaseActionBarActivity.showProgress(this, null);
    }

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        View rootView = this.getLayoutInflater().inflate(R.layout.activity_manage_account, null, false);
        // missingId always holds the ID currently being looked up. The exception below therefore
        // names lvAccount if the list is absent, or toolBar if only the toolbar is.
        int missingId = R.id.lvAccount;
        RecyclerView accountListView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.lvAccount);
        if (accountListView != null) {
            missingId = R.id.toolBar;
            View toolbarView = ViewBindings.findChildViewById(rootView, R.id.toolBar);
            if (toolbarView != null) {
                ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                // The root view is cast to LinearLayout, so the layout's root element has to be
                // one.
                return new ActivityManageAccountBinding((LinearLayout) rootView, accountListView, toolbarBinding);
            }
        }

        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void loadData() {
        MemberObject member = HealthyApplication.Companion.getInstance().member;
        this.currentAccount = member;
    }

    @Override
    public final void initViews() {
        Toolbar toolbar = ((ActivityManageAccountBinding) this.getBinding()).toolbarBinding.toolbar;
        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.setTitle(R.string.STR_MANAGE_ACCOUNTS);
        builder.setBackClickListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                ManageAccountActivity.this.finish();
            }
        });
        toolbar.setBuilder(builder);
        ((ActivityManageAccountBinding) this.getBinding()).accountListView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before populateData runs, because populateData writes its items
        // and sets it on the RecyclerView.
        this.adapter = new AccountListAdapter();
        this.adapter.host = new AccountListener(this);

        this.populateData();
    }
}
