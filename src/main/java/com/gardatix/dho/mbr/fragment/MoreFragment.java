/*
 * Builds the member menu screen. inflateBinding inflates the layout and checks that every required
 * view is present. setupListeners wires the profile header and eight menu rows, and onResume fills
 * the header from the member stored on the application holder. Row taps go through onClick, which
 * picks a destination by view id. The header views are cached in a ProfileViewHolder created in
 * setupListeners, and both bindProfile and AvatarLoadCallback write through it, so that holder
 * must exist before the fragment resumes. The switch-account dialog is kept in a field so later
 * resumes and taps can see whether it is still showing.
 */
package com.gardatix.dho.mbr.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.AboutActivity;
import com.gardatix.dho.mbr.activity.FAQActivity;
import com.gardatix.dho.mbr.activity.ListCouponActivity;
import com.gardatix.dho.mbr.activity.ListHiddenDoctorActivity;
import com.gardatix.dho.mbr.activity.SettingActivity;
import com.gardatix.dho.mbr.activity.UserGuideActivity;
import com.gardatix.dho.mbr.activity.billing.MyAccountActivity;
import com.gardatix.dho.mbr.model.MemberObject;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.RoundedImageViewApp;

import unnamed.DoctorClinicHelper;
import unnamed.DoctorProfileLoader;
import unnamed.FragmentMoreBinding;
import unnamed.ImageLoader;
import unnamed.MemberProfileCallback;
import unnamed.StringUtils;
import unnamed.SwitchAccountDialog;
import unnamed.ThrottledClickListener;

public final class MoreFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds the five profile-header views taken from one binding, so bindProfile and
     * AvatarLoadCallback reach them without casting getBinding() again.
     */
    public static final class ProfileViewHolder {
        public final RoundedImageViewApp avatar;
        public final CTextView nameView;
        public final CTextView accountView;
        public final ImageView profileDetailView;
        public final CButton switchAccountButton;

        public ProfileViewHolder(FragmentMoreBinding binding) {
            this.avatar = binding.ivAvatar;
            this.nameView = binding.tvName;
            this.accountView = binding.tvAccount;
            this.profileDetailView = binding.ivProfileDetail;
            this.switchAccountButton = binding.btnSwitchAccount;
        }
    }

    /**
     * Null until setupListeners runs; bindProfile and AvatarLoadCallback dereference it without a
     * check.
     */
    public ProfileViewHolder profileViewHolder;
    /**
     * Null until the first switch-account tap; afterwards it keeps the last dialog created,
     * whether showing or dismissed.
     */
    public SwitchAccountDialog switchAccountDialog;
    public final String tag = "MoreFragment";

    @Override
    public ViewBinding createBinding(ViewGroup parent) {
        // attachToRoot is false, so the inflated view comes back unattached and the caller decides
        // where it goes.
        View view = getLayoutInflater().inflate(R.layout.fragment_more, parent, false);
        // Every required child view is looked up; the first missing one is reported by its resource name
        int id;
        // Each lookup first stores its id in id, so a break out of this labelled block leaves id
        // naming the view that failed. For example, a missing tvName leaves id = R.id.tvName for
        // the message below. The return is reached only when all fifteen lookups succeed.
        missingId:
        {
            id = R.id.btnSwitchAccount;
            CButton btnSwitchAccount = ViewBindings.findChildViewById(view, id);
            if (btnSwitchAccount == null) {
                break missingId;
            }
            id = R.id.ivAvatar;
            RoundedImageViewApp ivAvatar = ViewBindings.findChildViewById(view, id);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.ivProfileDetail;
            ImageView ivProfileDetail = ViewBindings.findChildViewById(view, id);
            if (ivProfileDetail == null) {
                break missingId;
            }
            // The layout's root must be a LinearLayout; any other root type fails here with
            // ClassCastException rather than with the missing-view message.
            LinearLayout rootLayout = (LinearLayout) view;
            id = R.id.tvAccount;
            CTextView tvAccount = ViewBindings.findChildViewById(view, id);
            if (tvAccount == null) {
                break missingId;
            }
            id = R.id.tvName;
            CTextView tvName = ViewBindings.findChildViewById(view, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.viewAbout;
            CTextView viewAbout = ViewBindings.findChildViewById(view, id);
            if (viewAbout == null) {
                break missingId;
            }
            id = R.id.viewAccountSettings;
            CTextView viewAccountSettings = ViewBindings.findChildViewById(view, id);
            if (viewAccountSettings == null) {
                break missingId;
            }
            id = R.id.viewBuyPoints;
            CTextView viewBuyPoints = ViewBindings.findChildViewById(view, id);
            if (viewBuyPoints == null) {
                break missingId;
            }
            id = R.id.viewContentHeader;
            ConstraintLayout viewContentHeader = ViewBindings.findChildViewById(view, id);
            if (viewContentHeader == null) {
                break missingId;
            }
            id = R.id.viewCoupon;
            CTextView viewCoupon = ViewBindings.findChildViewById(view, id);
            if (viewCoupon == null) {
                break missingId;
            }
            id = R.id.viewFaq;
            CTextView viewFaq = ViewBindings.findChildViewById(view, id);
            if (viewFaq == null) {
                break missingId;
            }
            id = R.id.viewFormat;
            View viewFormat = ViewBindings.findChildViewById(view, id);
            if (viewFormat == null) {
                break missingId;
            }
            id = R.id.viewHiddenExpert;
            CTextView viewHiddenExpert = ViewBindings.findChildViewById(view, id);
            if (viewHiddenExpert == null) {
                break missingId;
            }
            id = R.id.viewStore;
            CTextView viewStore = ViewBindings.findChildViewById(view, id);
            if (viewStore == null) {
                break missingId;
            }
            id = R.id.viewUserGuide;
            CTextView viewUserGuide = ViewBindings.findChildViewById(view, id);
            if (viewUserGuide == null) {
                break missingId;
            }
            return new FragmentMoreBinding(rootLayout, btnSwitchAccount, ivAvatar, ivProfileDetail, rootLayout,
                    tvAccount, tvName, viewAbout, viewAccountSettings, viewBuyPoints, viewCoupon,
                    viewFaq, viewFormat, viewHiddenExpert, viewStore, viewUserGuide);
        }
        // Reached only through a break, so id always holds one of the ids assigned inside the
        // block.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    @Override
    public void onViewReady() {
    }

    @Override
    public void setupListeners() {
        // Any call to bindProfile before this line throws NullPointerException, because it reads
        // profileViewHolder without a null check.
        profileViewHolder = new ProfileViewHolder((FragmentMoreBinding) getBinding());
        profileViewHolder.profileDetailView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                DoctorClinicHelper.fetchMemberProfile(getBaseActivity(), new MemberProfileCallback(MoreFragment.this), true, true);
            }
        });
        profileViewHolder.switchAccountButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // A dialog still on screen is left as it is, so repeated taps never stack a second
                // dialog over it.
                if (switchAccountDialog != null && switchAccountDialog.isShowing()) {
                    return;
                }
                // The new dialog replaces the field, so onResume refreshes whichever dialog was
                // opened last.
                switchAccountDialog = new SwitchAccountDialog(getBaseActivity(), new SwitchAccountCallback(MoreFragment.this));
                switchAccountDialog.show();
            }
        });

        ((FragmentMoreBinding) getBinding()).viewUserGuide.setOnClickListener(this);
        ((FragmentMoreBinding) getBinding()).viewFaq.setOnClickListener(this);
        ((FragmentMoreBinding) getBinding()).viewStore.setOnClickListener(this);
        ((FragmentMoreBinding) getBinding()).viewBuyPoints.setOnClickListener(this);
        ((FragmentMoreBinding) getBinding()).viewCoupon.setOnClickListener(this);
        ((FragmentMoreBinding) getBinding()).viewAccountSettings.setOnClickListener(this);
        ((FragmentMoreBinding) getBinding()).viewHiddenExpert.setOnClickListener(this);
        ((FragmentMoreBinding) getBinding()).viewAbout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All eight menu rows share this fragment as their listener and are told apart by id; a
        // view id with no case here is ignored.
        switch (v.getId()) {
            case R.id.viewAbout:
                startActivity(new Intent(getBaseActivity(), AboutActivity.class));
                break;
            case R.id.viewAccountSettings:
                startActivity(new Intent(getBaseActivity(), SettingActivity.class));
                break;
            case R.id.viewBuyPoints:
                startActivity(new Intent(getBaseActivity(), MyAccountActivity.class));
                break;
            case R.id.viewCoupon:
                startActivity(new Intent(getBaseActivity(), ListCouponActivity.class));
                break;
            case R.id.viewFaq:
                startActivity(new Intent(getBaseActivity(), FAQActivity.class));
                break;
            case R.id.viewHiddenExpert:
                startActivity(new Intent(getBaseActivity(), ListHiddenDoctorActivity.class));
                break;
            case R.id.viewStore:
                // The store row is the only one that starts no activity here; it hands the base
                // activity to DoctorProfileLoader.loadProfile instead.
                DoctorProfileLoader.loadProfile(getBaseActivity());
                break;
            case R.id.viewUserGuide:
                startActivity(new Intent(getBaseActivity(), UserGuideActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on every resume shows the member the application holds at that moment, so
        // changes made while another screen was on top appear on return.
        bindProfile();
        // Only a dialog that is still showing is refreshed; a dismissed one is left untouched and
        // is replaced on the next tap.
        if (switchAccountDialog != null && switchAccountDialog.isShowing()) {
            switchAccountDialog.refreshAccountView();
        }
    }

    public void bindProfile() {
        // The member is read from the application holder on each call rather than kept in the
        // fragment.
        MemberObject member = HealthyApplication.holder.getInstance().member;
        if (member == null) {
            // With no member, the header keeps whatever text and image it already showed.
            return;
        }
        profileViewHolder.nameView.setText(StringUtils.trim(member.getFullName()).toString());
        profileViewHolder.accountView.setText(member.getAccount());
        final String avatar = member.getAvatar();
        // A blank avatar string skips ImageLoader and goes straight to the placeholder chosen by
        // isFemale(). A non-blank one is handed to ImageLoader, and AvatarLoadCallback falls back
        // to the same two placeholders if that load fails.
        if (!StringUtils.isBlank(avatar)) {
            // The callback captures the member read at this call, so a failed load picks that
            // member's placeholder even if the holder has changed since.
            ImageLoader.loadImageSimple(profileViewHolder.avatar.getContext(), avatar, profileViewHolder.avatar, 2002,
                    0, 0, new AvatarLoadCallback(this, member));
        } else {
            profileViewHolder.avatar.setImageResource(member.isFemale() ?
                    R.drawable.ic_avartar_profile_f_large : R.drawable.ic_avartar_profile_m_large);
        }
    }
}
