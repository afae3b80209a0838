/*
 * The ask-doctor tab (page 0 of MainActivity): the member's header over the list of contacted
 * doctors, with unread badges. onResume fetches the member profile (CallbackDispatcher kind 3),
 * which rebinds the header, loads the doctors kept in DoctorRegistry list 0 and syncs the contacted
 * and hidden doctors with the server. Background steps report back through handler message 0:
 * arg1 0 after a local reload, 20000 after the server list was saved. The row menu (hide,
 * favorite, authorize) lives in MainActivity's DoctorContactPopup; its callbacks call back here
 * through refreshIfChanged, bindHeader and updateUnreadBadge.
 */
package com.gardatix.dho.mbr.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.gardatix.dho.mbr.DoctorRegistry;
import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.GeographicSearchActivity;
import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.lifecare.CaringListActivity;
import com.gardatix.dho.mbr.model.MemberObject;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppDialog;
import unnamed.AskDoctorMessageTask;
import unnamed.AskDoctorRunnable;
import unnamed.CallbackDispatcher;
import unnamed.DoctorClinicHelper;
import unnamed.DoctorListAdapter2;
import unnamed.FragmentAskDoctorBinding;
import unnamed.HealthRecord2;
import unnamed.LocationHelper;
import unnamed.LocationTracker;
import unnamed.TaskLauncher;

public final class AskDoctorFragment extends BaseFragment {

    /** The header views of the list, bound by bindHeader. */
    public static final class HeaderViewHolder {
        public final View header;
        public final ImageView avatar;
        public final TextView nameView;
        public final TextView emptyView;

        public HeaderViewHolder(FragmentAskDoctorBinding binding) {
            this.header = binding.vHeader;
            this.avatar = binding.ivAvatar;
            this.nameView = binding.tvName;
            this.emptyView = binding.tvEmptyData;
        }
    }

    /** Set in setupListeners; callers throw if they run before it. */
    public HeaderViewHolder headerViewHolder;
    public DoctorListAdapter2 doctorAdapter;
    /** Main-thread handler of the background steps' messages. */
    public Handler handler;
    /** Owner the list was loaded for; SwitchAccountDialog compares it with the current owner. */
    public String ownerDHOId;
    /** The restore prompt built by AskDoctorRunnable kind 0, kept so a later run sees it. */
    public AppDialog permissionDialog;
    /** True while the contacted-doctor request is out; DoctorRequestCallback clears it. */
    public boolean isSyncing;
    /** Set by pull-to-refresh: the next profile callback then always asks the server. */
    public boolean isAttached;
    /** Set after a doctor was hidden; cleared by the next refresh. */
    public boolean isPendingReload;

    /** Result of the toolbar's location button: opens the map search around the found place. */
    public final LocationHelper.LocationListener2 locationListener = new LocationHelper.LocationListener2() {
        @Override
        public void onLocationFound(LatLng latLng) {
            setLoading(null);
            Intent intent = new Intent(getBaseActivity(), GeographicSearchActivity.class);
            intent.putExtra("bundle.extra.object", latLng);
            startActivity(intent);
        }

        @Override
        public void onLocationRequested() {
            setLoading("");
        }

        @Override
        public void onLocationUnavailable() {
            setLoading(null);
        }
    };

    @Override
    public ViewBinding createBinding(ViewGroup parent) {
        View view = getLayoutInflater().inflate(R.layout.fragment_ask_doctor, parent, false);
        int missingId = R.id.appBarLayout;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, missingId);
        if (appBarLayout != null) {
            missingId = R.id.ivAvatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(view, missingId);
            if (ivAvatar != null) {
                missingId = R.id.recyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(view, missingId);
                if (recyclerView != null) {
                    missingId = R.id.swipeRefreshLayout;
                    SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(view, missingId);
                    if (swipeRefreshLayout != null) {
                        missingId = R.id.tvEmptyData;
                        TextView tvEmptyData = ViewBindings.findChildViewById(view, missingId);
                        if (tvEmptyData != null) {
                            missingId = R.id.tvName;
                            TextView tvName = ViewBindings.findChildViewById(view, missingId);
                            if (tvName != null) {
                                missingId = R.id.vHeader;
                                View vHeader = ViewBindings.findChildViewById(view, missingId);
                                if (vHeader != null) {
                                    return new FragmentAskDoctorBinding((CoordinatorLayout) view, appBarLayout, vHeader,
                                            ivAvatar, tvName, tvEmptyData, swipeRefreshLayout, recyclerView);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void loadMemberId() {
        initData();
    }

    /** Takes the current owner; the list is reloaded on the next resume. */
    public final void initData() {
        String owner = HealthyApplication.holder.getInstance().getOwnerDhoId();
        this.ownerDHOId = owner == null ? "" : owner;
        this.isPendingReload = false;
        this.isAttached = false;
    }

    @Override
    public void setupListeners() {
        FragmentAskDoctorBinding binding = (FragmentAskDoctorBinding) getBinding();
        this.headerViewHolder = new HeaderViewHolder(binding);
        // The toolbar's location button (locationListener) needs the shared tracker, made here as
        // the search screens make it when LocationHelper holds none.
        if (LocationHelper.instance.tracker == null) {
            LocationHelper.instance.tracker = new LocationTracker();
        }
        this.handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                AskDoctorFragment.this.handleMessage(message);
                return true;
            }
        });
        this.doctorAdapter = new DoctorListAdapter2(new ArrayList<>(), this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        binding.recyclerView.setAdapter(this.doctorAdapter);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AskDoctorFragment.this.isAttached = true;
                AskDoctorFragment.this.refreshData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        // Only the visible page asks the server; the pager keeps all four pages resumed.
        if (activity instanceof MainActivity
                && ((MainActivity) activity).getBinding() != null
                && ((unnamed.ActivityMainBinding) ((MainActivity) activity).getBinding()).viewPager.getCurrentItem() == 0) {
            refreshData();
        }
    }

    /** Fetches the member profile; CallbackDispatcher kind 3 continues with header and lists. */
    public final void refreshData() {
        this.isSyncing = true;
        DoctorClinicHelper.fetchMemberProfile(getHostActivity(), new CallbackDispatcher(this, 3), false, true);
    }

    /** Reloads list 0 in the background; the handler then redraws the list. */
    public final void loadDoctors(String keyword) {
        TaskLauncher.runOnIoDispatcher(new AskDoctorMessageTask(this));
    }

    public final void handleMessage(Message message) {
        if (message.what != 0 || getView() == null) {
            return;
        }
        FragmentAskDoctorBinding binding = (FragmentAskDoctorBinding) getBinding();
        binding.swipeRefreshLayout.setRefreshing(false);
        setLoading(null);
        this.doctorAdapter.notifyDataSetChanged();
        bindHeader(this.headerViewHolder);
        updateUnreadBadge();
        updateAppBarScrollFlags();
        if (message.arg1 == 20000) {
            // The server list is in: offer a chat restore or Mrs Caring once.
            this.isAttached = false;
            binding.getRoot().post(new AskDoctorRunnable(this, 0));
        }
    }

    /** Member avatar and name, and the hint shown while no doctor is in the list. */
    public final void bindHeader(HeaderViewHolder holder) {
        MemberObject member = HealthyApplication.holder.getInstance().member;
        if (member != null) {
            holder.nameView.setText(member.getFullName());
            String avatar = member.getAvatar();
            int placeholder = member.isFemale() ? R.drawable.ic_avartar_profile_f_large : R.drawable.ic_avartar_profile_m_large;
            if (avatar != null && !avatar.isEmpty() && getActivity() != null && !getActivity().isDestroyed()) {
                Glide.with(this).load(avatar).placeholder(placeholder).error(placeholder).into(holder.avatar);
            } else {
                holder.avatar.setImageResource(placeholder);
            }
        }
        holder.emptyView.setVisibility(DoctorRegistry.getList(0).isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Sums the unread counts (level) of the listed doctors and shows them on tab 0. */
    public final void updateUnreadBadge() {
        int count = 0;
        List list = DoctorRegistry.getList(0);
        for (Object item : list) {
            HealthRecord2 doctor = (HealthRecord2) item;
            if (!doctor.selected && doctor.level > 0) {
                count += doctor.level;
            }
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).updateBadge(count);
        }
    }

    /** The header scrolls away with a non-empty list and stays put over an empty one. */
    public final void updateAppBarScrollFlags() {
        View header = ((FragmentAskDoctorBinding) getBinding()).vHeader;
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) header.getLayoutParams();
        int flags = DoctorRegistry.getList(0).isEmpty() ? 0
                : AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS;
        if (params.getScrollFlags() != flags) {
            params.setScrollFlags(flags);
            header.setLayoutParams(params);
        }
    }

    /** After a favorite, authorize or hide change: re-sorts list 0 and redraws. */
    public final void refreshIfChanged() {
        DoctorRegistry.instance.sortDefault(0);
        this.isPendingReload = false;
        if (this.doctorAdapter != null) {
            this.doctorAdapter.notifyDataSetChanged();
        }
        if (this.headerViewHolder != null) {
            bindHeader(this.headerViewHolder);
        }
        updateUnreadBadge();
    }

    /**
     * Opens Mrs Caring (the care list) once after sign-in: the application's first-Mrs-caring flag
     * is set at login and cleared here and when the main screen is left.
     */
    public final void showCaringDialogIfNeeded() {
        if (!HealthyApplication.isFirstMrsCaringShown() || getActivity() == null) {
            return;
        }
        HealthyApplication.setFirstMrsCaringShown(false);
        startActivity(new Intent(getBaseActivity(), CaringListActivity.class));
    }

    /** Context for toasts of the list rows: the hosting screen. */
    public final android.content.Context getHostContext() {
        return getBaseActivity();
    }

    /** Fetches a listed doctor's profile by FreePP id (the record's serial) and hands it to callback. */
    public final void requestDoctors(String freeppId, unnamed.ResultCallback callback) {
        DoctorClinicHelper.fetchDoctorProfile(getBaseActivity(), freeppId, "", callback, false);
    }

    /** Background step: orders list 0 (pinned and recent first) for display. */
    public static void refreshDoctorList(AskDoctorFragment fragment, boolean fromServer) {
        DoctorRegistry.instance.sortDefault(0);
        if (fromServer) {
            fragment.isPendingReload = false;
        }
    }

    /** Background step of AskDoctorCallback: reorders list 0 and tells the handler. */
    public static void doBackgroundWork(AskDoctorFragment fragment, boolean fromServer) {
        refreshDoctorList(fragment, fromServer);
        Handler handler = fragment.handler;
        if (handler != null) {
            Message message = handler.obtainMessage(0);
            message.arg1 = 0;
            handler.sendMessage(message);
        }
    }
}
