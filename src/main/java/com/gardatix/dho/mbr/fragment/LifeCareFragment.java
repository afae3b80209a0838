/*
 * Fragment that shows life-care measurement services, such as glucose, blood pressure, BMI,
 * temperature, PEF and oxygen, in a grid. The adapter displays the data in
 * SuggestionManager.instance.serviceList. onResume fetches the services from the server when that list is
 * empty and otherwise only refreshes the grid. Tapping an item stores it as the selected service,
 * then opens its share list or checks its suggestions. Activity results either pass OCR output to
 * OcrHelper, submit a measure record, or open the chart history for the selected service. The OCR
 * paths need pendingRequest to be set beforehand.
 */
package com.gardatix.dho.mbr.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.lifecare.ShareListActivity;
import com.gardatix.dho.mbr.lifecare.bloodpressure.ChartHistoryBloodPressureActivity;
import com.gardatix.dho.mbr.lifecare.glucose.ChartHistoryGlucoseActivity;
import com.gardatix.dho.mbr.lifecare.oxygen.ChartHistoryBOActivity;
import com.gardatix.dho.mbr.lifecare.pef_management.ChartHistoryPEFActivity;
import com.gardatix.dho.mbr.lifecare.temperature_management.ChartHistoryTemperatureActivity;
import com.gardatix.dho.mbr.lifecare.weight_management.ChartHistoryBMIActivity;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import unnamed.AesCrypto;
import unnamed.ApiRequestUtil;
import unnamed.ApiRequests;
import unnamed.DialogUtils;
import unnamed.ForwardingCallback;
import unnamed.FragmentLifecareBinding;
import unnamed.HealthServiceItem;
import unnamed.LifeCareCallback;
import unnamed.LifeCareResultListener;
import unnamed.MapUtils;
import unnamed.MeasureServiceAdapter;
import unnamed.MeasureType;
import unnamed.OcrHelper;
import unnamed.PermissionCallback;
import unnamed.ServiceSuggestionCallback;
import unnamed.SessionHolder;
import unnamed.SessionState;
import unnamed.SharedPrefs;
import unnamed.StringUtils;
import unnamed.SuggestionManager;

public final class LifeCareFragment extends BaseFragment implements PermissionCallback {

    /**
     * Set true when a fetch starts; cleared on resume and when refreshing stops.
     */
    public boolean isFetching;

    /**
     * Created in loadMemberId; every use throws an uninitialized-property error if that has not
     * run.
     */
    public OcrHelper ocrHelper;

    /**
     * Read by the OCR permission and result paths; checkNotNull throws if it is still null when
     * they run.
     */
    public LifeCareCallback pendingRequest;

    /**
     * Updated on every item tap and read when building chart-history intents; it throws if no item
     * was ever tapped.
     */
    public HealthServiceItem serviceHealthObjectSelected;

    /**
     * Created in setupListeners; refreshList throws if it runs before that.
     */
    public MeasureServiceAdapter measureServiceAdapter;

    public String ownerId = "";

    /**
     * Attached to the swipe-refresh layout in setupListeners.
     */
    public final ForwardingCallback refreshListener = new ForwardingCallback(this, 21);

    /**
     * Forwards every adapter click, with its action code, to handleServiceAction.
     */
    public final MeasureServiceAdapter.OnItemClickListener adapterListener = new MeasureServiceAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int action, HealthServiceItem healthServiceItem) {
            LifeCareFragment.handleServiceAction(LifeCareFragment.this, action, healthServiceItem);
        }
    };

    @Override // PermissionCallback
    public final void onPermissionDenied(int requestCode) {
    }

    @Override // com.gardatix.dho.mbr.fragment.BaseFragment
    public final ViewBinding createBinding(ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.fragment_lifecare, parent, false);
        int missingId = R.id.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
        if (recyclerView != null) {
            missingId = R.id.swipeRefreshList;
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.swipeRefreshList);
            if (swipeRefreshLayout != null) {
                return new FragmentLifecareBinding((LinearLayout) view, recyclerView, swipeRefreshLayout);
            }
        }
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
        this.ocrHelper = new OcrHelper();
    }

    @Override // com.gardatix.dho.mbr.fragment.BaseFragment
    public final void setupListeners() {
        ((FragmentLifecareBinding) getBinding()).swipeRefreshList.setVisibility(View.INVISIBLE);
        ((FragmentLifecareBinding) getBinding()).swipeRefreshList.setOnRefreshListener(this.refreshListener);
        (this.measureServiceAdapter = new MeasureServiceAdapter()).onItemClickListener = this.adapterListener;
        // Tablets get three columns, other devices two.
        int spanCount = getResources().getBoolean(R.bool.isTablet) ? 3 : 2;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getBaseActivity(), spanCount);
        ((FragmentLifecareBinding) getBinding()).recyclerView.setLayoutManager(gridLayoutManager);
        ((FragmentLifecareBinding) getBinding()).recyclerView.setItemAnimator(null);
        RecyclerView recyclerView = ((FragmentLifecareBinding) getBinding()).recyclerView;
        MeasureServiceAdapter measureServiceAdapter = this.measureServiceAdapter;
        if (measureServiceAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("measureServiceAdapter");
            throw null;
        }
        recyclerView.setAdapter(measureServiceAdapter);
    }

    // Action 1109 opens the share list of the service, 1113 checks its suggestions.
    public static final void handleServiceAction(LifeCareFragment lifeCareFragment, int action, HealthServiceItem healthServiceItem) {
        // The selection is stored before the type check, so even an item with an unknown type
        // becomes the selected one.
        lifeCareFragment.serviceHealthObjectSelected = healthServiceItem;
        String serviceType = healthServiceItem.serviceType;
        MeasureType typeFromCode = MeasureType.Factory.fromCode(serviceType);
        // Unknown service type codes are ignored, and no loading is shown for them.
        if (typeFromCode == null) {
            return;
        }
        lifeCareFragment.setLoading("");
        // This branch leaves loading showing; this method does not clear it.
        if (action == 1113) {
            SuggestionManager.instance.requestSuggestion(lifeCareFragment.getBaseActivity(), lifeCareFragment.ownerId, healthServiceItem.healthServiceId, healthServiceItem.serviceType, new ServiceSuggestionCallback(healthServiceItem, typeFromCode, lifeCareFragment));
            return;
        }
        // Any action other than 1109 or 1113 only clears the loading it just showed.
        if (action != 1109) {
            lifeCareFragment.setLoading(null);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(lifeCareFragment.getBaseActivity(), ShareListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Both the service code and the service id are passed to the share list.
        intent.putExtra("bundle.extra.health_service_id", healthServiceItem.healthServiceCode);
        intent.putExtra("bundle.extra.m_health_service_id", healthServiceItem.healthServiceId);
        lifeCareFragment.startActivity(intent);
        lifeCareFragment.setLoading(null);
    }

    @Override // PermissionCallback
    public final void onPermissionsResult(int requestCode, String[] permissions) {
        // Only request code 2022 is handled here; it runs OCR processing with the pending request.
        if (requestCode == 2022) {
            OcrHelper ocrHelper = this.ocrHelper;
            if (ocrHelper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ocrHelper");
                throw null;
            }
            BaseActionBarActivity baseActionBarActivity = getBaseActivity();
            LifeCareCallback pendingRequest = this.pendingRequest;
            Intrinsics.checkNotNull(pendingRequest);
            ocrHelper.process(baseActionBarActivity, pendingRequest);
        }
    }

    @Override // com.gardatix.dho.mbr.fragment.BaseFragment
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent;
        getBaseActivity();
        // Only RESULT_OK (-1) is handled; cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            // Result 2021 passes the OCR output to OcrHelper, with loading shown first.
            if (requestCode == 2021) {
                setLoading("");
                OcrHelper ocrHelper = this.ocrHelper;
                if (ocrHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ocrHelper");
                    throw null;
                }
                BaseActionBarActivity baseActionBarActivity = getBaseActivity();
                LifeCareCallback pendingRequest = this.pendingRequest;
                Intrinsics.checkNotNull(pendingRequest);
                ocrHelper.handleResult(baseActionBarActivity, pendingRequest);
                return;
            }
            switch (requestCode) {
                // Codes 101 to 106 each pick a chart history screen, which is opened below with
                // the selected service.
                case 101:
                    intent = new Intent(getBaseActivity(), (Class<?>) ChartHistoryGlucoseActivity.class);
                    break;
                case 102:
                    intent = new Intent(getBaseActivity(), (Class<?>) ChartHistoryBloodPressureActivity.class);
                    break;
                case 103:
                    intent = new Intent(getBaseActivity(), (Class<?>) ChartHistoryBMIActivity.class);
                    break;
                case 104:
                    intent = new Intent(getBaseActivity(), (Class<?>) ChartHistoryTemperatureActivity.class);
                    break;
                case 105:
                    intent = new Intent(getBaseActivity(), (Class<?>) ChartHistoryPEFActivity.class);
                    break;
                case 106:
                    intent = new Intent(getBaseActivity(), (Class<?>) ChartHistoryBOActivity.class);
                    break;
                case 201:
                case 202:
                case 203:
                case 204:
                case 205:
                    // Codes 201 to 205 submit the pending request's measure record and open no
                    // screen.
                    if (this.ocrHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ocrHelper");
                        throw null;
                    }
                    BaseActionBarActivity baseActionBarActivity2 = getBaseActivity();
                    LifeCareCallback pendingRequest2 = this.pendingRequest;
                    Intrinsics.checkNotNull(pendingRequest2);
                    // The record comes from the pending request and throws if it was never set.
                    SessionState measureRecord = pendingRequest2.record;
                    if (measureRecord == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("measureRecord");
                        throw null;
                    }
                    LifeCareCallback pendingRequest3 = this.pendingRequest;
                    Intrinsics.checkNotNull(pendingRequest3);
                    OcrHelper.submitMeasureRecord(baseActionBarActivity2, measureRecord, pendingRequest3);
                    return;
                default:
                    intent = null;
                    break;
            }
            // Unlisted request codes leave intent null and do nothing.
            if (intent != null) {
                intent.putExtra("bundle.extra.lifecare_type", 9009);
                HealthServiceItem healthServiceItem = this.serviceHealthObjectSelected;
                if (healthServiceItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("serviceHealthObjectSelected");
                    throw null;
                }
                intent.putExtra("bundle.extra.measure_object", healthServiceItem);
                // The owner id may be an empty string when the application had no id.
                intent.putExtra("bundle.extra.owner_id", this.ownerId);
                startActivity(intent);
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        this.isFetching = false;
        // Registers this fragment for permission results each time it resumes.
        this.permissionCallback = this;
        // An empty service list triggers a network fetch; otherwise the existing data is just
        // shown again.
        if (SuggestionManager.instance.serviceList.isEmpty()) {
            fetchLifeCareServices();
        } else {
            refreshList();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStop() {
        // Clears loading so no loading dialog stays up after the fragment is stopped.
        setLoading(null);
        super.onStop();
    }

    /**
     * Clears the fetching flag and the swipe spinner together.
     */
    public final void stopRefreshing() {
        this.isFetching = false;
        ((FragmentLifecareBinding) getBinding()).swipeRefreshList.setRefreshing(false);
    }

    /**
     * Shows loading and sends the getLifeCareService request, with LifeCareResultListener as the
     * callback.
     */
    public final void fetchLifeCareServices() {
        this.isFetching = true;
        setLoading("");
        ApiRequests apiRequestsIn = ApiRequests.INSTANCE;
        BaseActionBarActivity activity = getBaseActivity();
        LifeCareResultListener httpCallback = new LifeCareResultListener(this);
        apiRequestsIn.getClass();
        String str = SessionHolder.sessionToken;
        String authString;
        // Prefer the in-memory token, otherwise fall back to the stored encrypted one.
        if (str != null && !StringUtils.isEmpty(str)) {
            authString = SessionHolder.sessionToken;
            Intrinsics.checkNotNull(authString);
        } else {
            try {
                // The stored token is kept encrypted under "health_token" and decrypted with
                // AesCrypto.
                String strRead = SharedPrefs.getString("health_token", (String) null);
                if (strRead != null && !StringUtils.isEmpty(strRead)) {
                    authString = AesCrypto.decrypt(strRead);
                } else {
                    authString = "";
                }
            } catch (Exception e2) {
                // If reading or decrypting fails, the token becomes empty and the request is still
                // sent.
                e2.printStackTrace();
                authString = "";
            }
        }
        HashMap map = new HashMap();
        ApiRequestUtil.INSTANCE.getClass();
        // The auth token is passed to both the common-parameter helper and the send call, as well
        // as being put into the map as "token".
        ApiRequestUtil.addCommonMapParams(map, "EW9xrg6XeY8d9paBba8xo0rGzLdUXm", new String[]{authString});
        map.put("token", authString);
        if (!StringUtils.isEmpty("")) {
            map.put("member_id", "");
        }
        MapUtils.putParams(map, "device_type", "0", map, "data");
        // The URL is the current domain's base URL joined with the service path.
        ApiRequests.sendRequest(httpCallback, activity, DialogUtils.joinUrl(HealthyApplication.Companion.getInstance().getDomain().baseUrl, "/EW9xrg6XeY8d9paBba8xo0rGzLdUXm"), "EW9xrg6XeY8d9paBba8xo0rGzLdUXm", "getLifeCareService", map, null, false, new String[]{authString});
    }

    public final void refreshList() {
        // This shows the list the first time data is available.
        if (((FragmentLifecareBinding) getBinding()).swipeRefreshList.getVisibility() != View.VISIBLE) {
            ((FragmentLifecareBinding) getBinding()).swipeRefreshList.setVisibility(View.VISIBLE);
        }
        MeasureServiceAdapter measureServiceAdapter = this.measureServiceAdapter;
        if (measureServiceAdapter != null) {
            // Rebinds every item from the current service list.
            measureServiceAdapter.notifyDataSetChanged();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("measureServiceAdapter");
            throw null;
        }
    }
}
