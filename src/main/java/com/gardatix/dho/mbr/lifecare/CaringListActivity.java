/*
 * Shows a refreshable list inside one of two pull-to-refresh containers: one holds the list view,
 * and the other is shown when the list has no rows. The view binding is built by hand from the
 * inflated layout. initViews then wires the toolbar, both refresh containers and the adapter, and
 * it must run before updateListVisibility, or the adapter lookup throws. Every resume calls
 * loadCaringList, which takes a token from the in-memory session or from a decrypted stored value
 * and posts a request whose response goes to a CallbackDispatcher bound to this activity.
 */
package com.gardatix.dho.mbr.lifecare;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.HashMap;

import unnamed.ActivityCaringListBinding;
import unnamed.AesCrypto;
import unnamed.ApiRequestUtil;
import unnamed.ApiRequests;
import unnamed.CallbackDispatcher;
import unnamed.CaringListAdapter;
import unnamed.DialogUtils;
import unnamed.ForwardingCallback;
import unnamed.Intrinsics;
import unnamed.MapUtils;
import unnamed.SessionHolder;
import unnamed.SharedPrefs;
import unnamed.StringUtils;
import unnamed.ThrottledClickListener;
import unnamed.ToolbarBinding;

public final class CaringListActivity extends BaseActionBarActivity {
    public static final int DEFAULT_INDEX = 0;

    public CaringListAdapter caringListAdapter;
    public boolean isRefreshing;
    public boolean firstLoad = true;

    public final ForwardingCallback refreshListener;
    public final ActivityHolder activityHolder;

    /**
     * Refreshes the adapter, then shows exactly one container: with a count of 3 the list
     * container is visible and the empty one gone, and with a count of 0 it is the reverse. Both
     * null checks throw if initViews has not yet assigned the adapter.
     */
    public static final void updateListVisibility(CaringListActivity activity) {
        BaseAdapter adapter = activity.caringListAdapter;
        if (adapter == null) {
            unnamed.Intrinsics.throwUninitializedPropertyAccessException("caringListAdapter");
            throw null;
        }
        adapter.notifyDataSetChanged();
        CaringListAdapter adapter2 = activity.caringListAdapter;
        if (adapter2 == null) {
            unnamed.Intrinsics.throwUninitializedPropertyAccessException("caringListAdapter");
            throw null;
        }
        if (adapter2.getCount() > 0) {
            ((ActivityCaringListBinding) activity.getBinding()).swipeRefreshCaringList.setVisibility(View.VISIBLE);
            ((ActivityCaringListBinding) activity.getBinding()).swipeRefreshNoData.setVisibility(View.GONE);
        } else {
            ((ActivityCaringListBinding) activity.getBinding()).swipeRefreshCaringList.setVisibility(View.GONE);
            ((ActivityCaringListBinding) activity.getBinding()).swipeRefreshNoData.setVisibility(View.VISIBLE);
        }
    }

    public CaringListActivity() {
        // Both refresh containers share this one listener, so a pull on either container triggers
        // the same handling.
        this.refreshListener = new ForwardingCallback(this, 4);
        // Handed to the adapter as its listener in initViews.
        this.activityHolder = new ActivityHolder(this);
    }

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated without a parent, and the root must be a LinearLayout because it is cast to one
        // below.
        View view = getLayoutInflater().inflate(R.layout.activity_caring_list, null, false);
        // id always holds the view currently being looked up, so on failure the exception names
        // the first required view that was not found.
        int id = R.id.lvCaringList;
        ListView lvCaringList = (ListView) ViewBindings.findChildViewById(view, R.id.lvCaringList);
        if (lvCaringList != null) {
            id = R.id.swipeRefreshCaringList;
            SwipeRefreshLayout swipeRefreshCaringList = (SwipeRefreshLayout) ViewBindings.findChildViewById(view,
                    R.id.swipeRefreshCaringList);
            if (swipeRefreshCaringList != null) {
                id = R.id.swipeRefreshNoData;
                SwipeRefreshLayout swipeRefreshNoData = (SwipeRefreshLayout) ViewBindings.findChildViewById(view,
                        R.id.swipeRefreshNoData);
                if (swipeRefreshNoData != null) {
                    id = R.id.toolBar;
                    View toolBarView = ViewBindings.findChildViewById(view, R.id.toolBar);
                    if (toolBarView != null) {
                        ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
                        return new ActivityCaringListBinding((LinearLayout) view, lvCaringList,
                                swipeRefreshCaringList, swipeRefreshNoData, toolBar);
                    }
                }
            }
        }
        // Reached only when a required child is absent, and resourceName is taken from that
        // child's id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void loadData() {
    }

    @Override
    public final void initViews() {
        Toolbar toolbar = ((ActivityCaringListBinding) getBinding()).toolBar.toolbar;
        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.setTitle(R.string.STR_MAIN_ACTIVITY_CARELIST);
        // The toolbar's back action finishes this activity.
        builder.setBackClickListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                CaringListActivity.this.finish();
            }
        });
        toolbar.setBuilder(builder);

        ((ActivityCaringListBinding) getBinding()).swipeRefreshCaringList.setOnRefreshListener(this.refreshListener);
        ((ActivityCaringListBinding) getBinding()).swipeRefreshNoData.setOnRefreshListener(this.refreshListener);

        // Created here and not in the constructor, so any access before initViews hits the
        // uninitialized-property checks.
        this.caringListAdapter = new CaringListAdapter();
        ((CaringListAdapter) this.caringListAdapter).listener = this.activityHolder;

        ListView listView = ((ActivityCaringListBinding) getBinding()).lvCaringList;
        BaseAdapter adapter = this.caringListAdapter;
        if (adapter == null) {
            unnamed.Intrinsics.throwUninitializedPropertyAccessException("caringListAdapter");
            throw null;
        }
        listView.setAdapter(adapter);
    }

    /**
     * Clears the flag and the spinner on both containers, since the user may have pulled either
     * one.
     */
    public final void stopRefreshing() {
        this.isRefreshing = false;
        ((ActivityCaringListBinding) getBinding()).swipeRefreshCaringList.setRefreshing(false);
        ((ActivityCaringListBinding) getBinding()).swipeRefreshNoData.setRefreshing(false);
    }

    public final void loadCaringList() {
        this.isRefreshing = true;
        // If neither the session nor the stored preference yields a token, this initial value is
        // what gets sent.
        String token = "";
        BaseActionBarActivity.showProgress(this, "");

        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this, 9);

        // The in-memory session token wins, and the stored encrypted copy is read only when it is
        // null or empty.
        String sessionToken = SessionHolder.token;
        if (sessionToken != null && !StringUtils.isEmpty(sessionToken)) {
            token = SessionHolder.token;
            unnamed.Intrinsics.checkNotNull(token);
        } else {
            // A failed read or decrypt is printed and swallowed, which leaves token at its
            // previous value.
            try {
                String encrypted = SharedPrefs.getString("health_token", (String) null);
                if (encrypted != null && !StringUtils.isEmpty(encrypted)) {
                    token = AesCrypto.decrypt(encrypted);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The same token is passed to both parameter helpers and again as the request's final
        // argument.
        HashMap params = new HashMap();
        ApiRequestUtil.addCommonMapParams(params, "S1fizHlfsirPfjeKdhWivj8", new String[]{token});
        MapUtils.addParams(params, "token", token, params, "data");
        // The URL is the current domain's base URL joined with the endpoint path, and the response
        // is routed to callbackDispatcher.
        ApiRequests.sendRequest(
                callbackDispatcher,
                this,
                DialogUtils.joinUrl(HealthyApplication.holder.getInstance().getDomain().baseUrl,
                        "/S1fizHlfsirPfjeKdhWivj8"),
                "S1fizHlfsirPfjeKdhWivj8",
                "getCaringList",
                params,
                null,
                false,
                new String[]{token});
    }

    @Override
    public final void onResume() {
        // Reloads on every resume, so the list is fetched again after returning from another
        // screen as well as when the screen is first shown.
        super.onResume();
        loadCaringList();
    }

    @Override
    public final void onStop() {
        BaseActionBarActivity.showProgress(this, (String) null);
        super.onStop();
    }
}
