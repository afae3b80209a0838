/*
 * Shows a pull-to-refresh list of coupons fetched from the server. Every time the activity
 * resumes, loadCouponList builds a request carrying a session token and sends it with a
 * CouponListener bound to this activity. refreshCouponList copies the coupons field into the
 * adapter and then shows either the list layout or the no-data layout. onRefreshDone clears the
 * loading flag and stops the spinners. initViews creates the adapter, so it has to run before
 * refreshCouponList, which throws when the adapter is unset.
 */
package com.gardatix.dho.mbr.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActivityListCouponBinding;
import unnamed.ApiRequestUtil;
import unnamed.ApiRequests;
import unnamed.AesCrypto;
import unnamed.CouponListAdapter;
import unnamed.CouponListener;
import unnamed.DialogUtils;
import unnamed.ForwardingCallback;
import unnamed.Intrinsics;
import unnamed.MapUtils;
import unnamed.OnItemClickListener;
import unnamed.SessionHolder;
import unnamed.SharedPrefs;
import unnamed.StringUtils;
import unnamed.ThrottledClickListener;
import unnamed.ToolbarBinding;

public final class ListCouponActivity extends BaseActionBarActivity {

  /**
   * This is the source list for refreshCouponList. The adapter gets a copy of its contents, so
   * changes made here appear only after that method runs again.
   */
  public final ArrayList coupons = new ArrayList();
  public CouponListAdapter adapter;
  /**
   * Set to true when loadCouponList starts and back to false only in onRefreshDone.
   */
  public boolean isLoading;

  public static final int DEFAULT_VALUE = 0;


  /**
   * Both swipe layouts get this same listener in initViews, so a pull on either one reaches the
   * same callback.
   */
  public final ForwardingCallback refreshListener = new ForwardingCallback(this, 22);

  public final OnItemClickListener adapterCallback = new OnItemClickListener(this);

  /**
   * Clears the adapter's items, adds every coupon and redraws the list. The list layout is shown
   * only when the adapter holds more than two items: with 3 coupons the list is visible and the
   * no-data layout is gone, while with 2 or 0 the no-data layout is shown instead.
   */
  public static final void refreshCouponList(ListCouponActivity activity) {
    CouponListAdapter adapter = activity.adapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("adapter");
      throw null;
    }
    ArrayList list = activity.coupons;
    Intrinsics.checkNotNullParameter(list, "list");
    ArrayList items = adapter.coupons;
    items.clear();
    items.addAll(list);
    adapter.notifyDataSetChanged();
    CouponListAdapter currentAdapter = activity.adapter;
    if (currentAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("adapter");
      throw null;
    } else if (currentAdapter.getItemCount() > 2) {
      ((ActivityListCouponBinding) activity.getBinding()).swipeRefreshList.setVisibility(View.VISIBLE);
      ((ActivityListCouponBinding) activity.getBinding()).swipeRefreshNoData.setVisibility(View.GONE);
    } else {
      ((ActivityListCouponBinding) activity.getBinding()).swipeRefreshList.setVisibility(View.GONE);
      ((ActivityListCouponBinding) activity.getBinding()).swipeRefreshNoData.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final BaseActionBarActivity getActivityInstance() {
    return this;
  }

  @Override
  public final ViewBinding createBinding() {
    View view = getLayoutInflater().inflate(R.layout.activity_list_coupon, /* root= */ null,
        /* attachToRoot= */ false);
    // viewId always holds the id currently being looked up, so the exception at the end names the
    // first required view that is missing. For example, a layout without swipeRefreshNoData makes
    // the exception report that id.
    int viewId = R.id.listView;
    RecyclerView listView = ViewBindings.findChildViewById(view, R.id.listView);
    if (listView != null) {
      viewId = R.id.swipeRefreshList;
      SwipeRefreshLayout refreshList = ViewBindings.findChildViewById(view, R.id.swipeRefreshList);
      if (refreshList != null) {
        viewId = R.id.swipeRefreshNoData;
        SwipeRefreshLayout noDataRefresh = ViewBindings.findChildViewById(view, R.id.swipeRefreshNoData);
        if (noDataRefresh != null) {
          viewId = R.id.toolBar;
          View toolBarView = ViewBindings.findChildViewById(view, R.id.toolBar);
          if (toolBarView != null) {
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolBarView);

            return new ActivityListCouponBinding(
              ((LinearLayout) view),
              listView, refreshList, noDataRefresh, toolbarBinding);
          }
        }
      }
    }
    String resourceName = view.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final void loadData() {}

  /**
   * Both layouts start out hidden, so neither appears until refreshCouponList picks one. The
   * adapter is created and attached here, and every later adapter access depends on this having
   * run.
   */
  @Override
  public final void initViews() {
    Toolbar toolbar = (Toolbar) ((ActivityListCouponBinding) getBinding())
        .toolBar.toolbar;
    Toolbar.Builder builder = new Toolbar.Builder(this);
    builder.setTitle(R.string.STR_COUPON);
    builder.setOnBackClickListener(new ThrottledClickListener() {
      @Override
      public final void onThrottledClick(View view) {
        finish();
      }
    });
    toolbar.setBuilder(builder);
    ((ActivityListCouponBinding) getBinding()).swipeRefreshList.setVisibility(View.GONE);
    ((ActivityListCouponBinding) getBinding()).swipeRefreshNoData.setVisibility(View.GONE);
    ((ActivityListCouponBinding) getBinding()).listView.setLayoutManager(new LinearLayoutManager(this));
    SwipeRefreshLayout refreshList = ((ActivityListCouponBinding) getBinding()).swipeRefreshList;
    ForwardingCallback listener = this.refreshListener;
    refreshList.setOnRefreshListener(listener);
    ((ActivityListCouponBinding) getBinding()).swipeRefreshNoData.setOnRefreshListener(listener);
    adapter = new CouponListAdapter();
    adapter.itemClickListener = adapterCallback;
    RecyclerView listView = ((ActivityListCouponBinding) getBinding()).listView;
    CouponListAdapter currentAdapter = this.adapter;
    if (currentAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("adapter");
      throw null;
    }
    listView.setAdapter(currentAdapter);
  }

  /**
   * Stops the spinner on both layouts, because the pull may have started on either one.
   */
  public final void onRefreshDone() {
    isLoading = false;
    ((ActivityListCouponBinding) getBinding()).swipeRefreshList.setRefreshing(false);
    ((ActivityListCouponBinding) getBinding()).swipeRefreshNoData.setRefreshing(false);
  }

  /**
   * Shows a progress indicator with an empty tip and marks the activity as loading before the
   * request goes out.
   */
  public final void loadCouponList() {
    isLoading = true;
    BaseActionBarActivity.showProgress(this, "");
    final ApiRequests requests = ApiRequests.INSTANCE;
    CouponListener listener = new CouponListener(this);
    requests.getClass();
    String token = SessionHolder.token;
    // Uses the in-memory session token when it is not blank. Otherwise it decrypts the cached
    // "health_token" value, and it falls back to an empty string when that value is absent or
    // blank or when decryption throws.
    if (token != null && !StringUtils.isBlank(token)) {
      token = SessionHolder.token;
      Intrinsics.checkNotNull(token);
    } else {
      try {
        String tokenCache = SharedPrefs.getString("health_token", null);
        if (tokenCache != null && !StringUtils.isBlank(tokenCache)) {
          token = AesCrypto.decrypt(tokenCache);
        } else {
          token = "";
        }
      } catch (Exception ex) {
        ex.printStackTrace();
        token = "";
      }
    }
    // The same token is passed to the common parameters and is also added to the map under the
    // "token" key.
    HashMap<String, String> data = new HashMap<>();
    ApiRequestUtil.INSTANCE.getClass();
    ApiRequestUtil.addCommonMapParams(data, "08ihhfmkp4qM05nzOZYJMseLo4Zo8pG6", new String[]{token});
    MapUtils.putEntries(data, "token", token, data, "data");
    // The URL is the current domain's base URL followed by the path segment, and the token is
    // passed again as the last argument.
    ApiRequests.sendRequest(listener, this, DialogUtils.concat(HealthyApplication.holder.getInstance().getDomain().baseUrl,
      "/08ihhfmkp4qM05nzOZYJMseLo4Zo8pG6"), "08ihhfmkp4qM05nzOZYJMseLo4Zo8pG6", "getCouponList", data,
        null, false, new String[]{token});
  }

  /**
   * Reloads the coupons every time the activity comes back to the foreground, not only the first
   * time it starts.
   */
  @Override
  public final void onResume() {
    super.onResume();
    loadCouponList();
  }

  @Override
  public final void onStop() {
    BaseActionBarActivity.showProgress(this, /* tip= */ null);
    super.onStop();
  }
}
