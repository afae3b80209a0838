/*
 * View binding of activity_doctor_profile (DoctorProfileActivity builds it): the profile header, cover and
 * avatar, status and type, name, divisions, languages, zone, education and self-recommendation, the
 * charge-rate block, the VIP group, the smart-clinic page, the tab row and the chat / audio / video /
 * join buttons. The root RelativeLayout is held twice, as rootView and rootLayout; webContainer is the
 * smart-clinic page under the name DoctorProfileWebChromeClient uses.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CScrollView;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.RoundedImageViewApp;

/**
 * Holds the views of the inflated profile layout in final fields. bind is the only path here that
 * checks them before construction, and getRoot hands back rootView.
 */
public final class DoctorProfileBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final CButton btnRenewVip;
    public final ConstraintLayout clExpertContentDetail;
    /**
     * Binding of the included charge-rate layout, built by ChargeRateBinding.bind on the view
     * under R.id.groupChargeRate.
     */
    public final ChargeRateBinding groupChargeRate;
    /**
     * Binding of the included header layout, built by ProfileHeaderBinding.bind on the view under
     * R.id.groupDoctorProfileHeader.
     */
    public final ProfileHeaderBinding groupDoctorProfileHeader;
    /**
     * Binding of the included smart-clinic page, built by WebPageBinding.bind. The constructor
     * also stores this same object in webContainer.
     */
    public final WebPageBinding groupSmartClinicProfile;
    public final ImageView ivAudio;
    /**
     * Typed as RoundedImageViewApp, so the layout's ivAvatar must be that class or bind throws
     * ClassCastException at the lookup.
     */
    public final RoundedImageViewApp ivAvatar;
    public final ImageView ivChatExpertProfile;
    public final ImageView ivCoverDoctor2;
    public final ImageView ivDoctorStatus;
    public final ImageView ivDoctorType;
    public final ImageView ivJoinSmartClinic;
    public final ImageView ivShowHideContentRate;
    public final ImageView ivShowHideSefRecommen;
    public final ImageView ivVideo;
    public final ConstraintLayout rootViewSelfRecommendationContent;
    /**
     * Typed as CScrollView; like every typed field, a view of another class under the id fails the
     * cast in bind.
     */
    public final CScrollView scrRootView;
    /**
     * Binding of the included tab row, built by DoctorTabBinding.bind on the view under
     * R.id.tabDoctorProfile.
     */
    public final DoctorTabBinding tabDoctorProfile;
    public final CTextView tvDateVip;
    public final CTextView tvDoctorDivision;
    public final CTextView tvDoctorLanguage;
    public final CTextView tvDoctorZone;
    public final CTextView tvEducation;
    public final CTextView tvFullName;
    public final CTextView tvSefl;
    public final CTextView tvSubscriptionVip;
    public final CTextView tvSubspecialtiesDoctor2;
    public final CTextView tvTitleNameVip;
    /**
     * viewFormat, viewFormatSelfRecommendations and viewJoinOrChat are plain View fields, so a
     * view of any class passes their lookups.
     */
    public final View viewFormat;
    public final View viewFormatSelfRecommendations;
    /**
     * A ConstraintLayout Group helper rather than a drawn view; setting its visibility sets it on
     * every view it references.
     */
    public final Group viewGroupVip;
    public final ConstraintLayout viewInfoProfile;
    public final View viewJoinOrChat;
    /**
     * bind passes the same inflated view here as for rootView. The constructor itself does not
     * check that the two match.
     */
    public final RelativeLayout rootLayout;
    /**
     * Not a constructor parameter: it is copied from groupSmartClinicProfile, so both fields point
     * to one binding object.
     */
    public final WebPageBinding webContainer;

    /**
     * Stores references without checks; only bind verifies that each view exists and has the
     * expected class.
     */
    public DoctorProfileBinding(RelativeLayout rootView, CButton btnRenewVip, ConstraintLayout clExpertContentDetail, ChargeRateBinding groupChargeRate, ProfileHeaderBinding groupDoctorProfileHeader, WebPageBinding groupSmartClinicProfile, ImageView ivAudio, RoundedImageViewApp ivAvatar, ImageView ivChatExpertProfile, ImageView ivCoverDoctor2, ImageView ivDoctorStatus, ImageView ivDoctorType, ImageView ivJoinSmartClinic, ImageView ivShowHideContentRate, ImageView ivShowHideSefRecommen, ImageView ivVideo, ConstraintLayout rootViewSelfRecommendationContent, CScrollView scrRootView, DoctorTabBinding tabDoctorProfile, CTextView tvDateVip, CTextView tvDoctorDivision, CTextView tvDoctorLanguage, CTextView tvDoctorZone, CTextView tvEducation, CTextView tvFullName, CTextView tvSefl, CTextView tvSubscriptionVip, CTextView tvSubspecialtiesDoctor2, CTextView tvTitleNameVip, View viewFormat, View viewFormatSelfRecommendations, Group viewGroupVip, ConstraintLayout viewInfoProfile, View viewJoinOrChat, RelativeLayout rootLayout) {
        this.rootView = rootView;
        this.btnRenewVip = btnRenewVip;
        this.clExpertContentDetail = clExpertContentDetail;
        this.groupChargeRate = groupChargeRate;
        this.groupDoctorProfileHeader = groupDoctorProfileHeader;
        this.groupSmartClinicProfile = groupSmartClinicProfile;
        this.ivAudio = ivAudio;
        this.ivAvatar = ivAvatar;
        this.ivChatExpertProfile = ivChatExpertProfile;
        this.ivCoverDoctor2 = ivCoverDoctor2;
        this.ivDoctorStatus = ivDoctorStatus;
        this.ivDoctorType = ivDoctorType;
        this.ivJoinSmartClinic = ivJoinSmartClinic;
        this.ivShowHideContentRate = ivShowHideContentRate;
        this.ivShowHideSefRecommen = ivShowHideSefRecommen;
        this.ivVideo = ivVideo;
        this.rootViewSelfRecommendationContent = rootViewSelfRecommendationContent;
        this.scrRootView = scrRootView;
        this.tabDoctorProfile = tabDoctorProfile;
        this.tvDateVip = tvDateVip;
        this.tvDoctorDivision = tvDoctorDivision;
        this.tvDoctorLanguage = tvDoctorLanguage;
        this.tvDoctorZone = tvDoctorZone;
        this.tvEducation = tvEducation;
        this.tvFullName = tvFullName;
        this.tvSefl = tvSefl;
        this.tvSubscriptionVip = tvSubscriptionVip;
        this.tvSubspecialtiesDoctor2 = tvSubspecialtiesDoctor2;
        this.tvTitleNameVip = tvTitleNameVip;
        this.viewFormat = viewFormat;
        this.viewFormatSelfRecommendations = viewFormatSelfRecommendations;
        this.viewGroupVip = viewGroupVip;
        this.viewInfoProfile = viewInfoProfile;
        this.viewJoinOrChat = viewJoinOrChat;
        this.rootLayout = rootLayout;
        // Assigned from the groupSmartClinicProfile parameter, so webContainer and
        // groupSmartClinicProfile are the same instance.
        this.webContainer = groupSmartClinicProfile;
    }

    @Override
    public final View getRoot() {
        // Returns the root RelativeLayout. When bind built the object, this is also the object
        // held in rootLayout.
        return this.rootView;
    }

    public static DoctorProfileBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the inflated root gets no layout params from one.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so bind receives the layout's own root. A non-null parent
     * still supplies layout params. With attachToParent true the view is added afterwards, which
     * needs parent to be non-null.
     */
    public static DoctorProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_doctor_profile, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static DoctorProfileBinding bind(View view) {
        // Keeps the id under test, so each call to missing names the view that failed.
        int id;
        // The first fourteen lookups only check presence. These barriers, titles, dividers, line
        // views and groups must exist in the layout, but their results are dropped and no field
        // keeps them.
        id = R.id.barrier_charge_rules;
        if (ViewBindings.findChildViewById(view, id) == null) {
            // missing always throws, so this return never yields a value. Its declared return type
            // lets bind leave in one statement.
            return missing(view, id);
        }
        // Barriers are ConstraintLayout helpers, and findChildViewById finds them the same way as
        // any other view with the id.
        id = R.id.barrier_left_button;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.title_charge_rules;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.tvSelectLanguage;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.tv_select_region;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.tv_title_divisions;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        // The ids tv_title_eduction and view_group_eduction are looked up under exactly these R.id
        // names. Renaming them in the layout means changing the references here too.
        id = R.id.tv_title_eduction;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        // Removing any of these presence-only views from the layout makes bind throw, even though
        // no field uses them.
        id = R.id.vDivider;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.view_format_audio_video;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.view_group_eduction;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.view_line_1;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.view_line_2;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.view_line_3;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.view_line_4;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.btnRenewVip;
        // From here each found view is kept. The typed local casts the generic result, so a view
        // of another class under this id throws ClassCastException before missing can run.
        CButton btnRenewVip = ViewBindings.findChildViewById(view, id);
        if (btnRenewVip == null) {
            return missing(view, id);
        }
        id = R.id.clExpertContentDetail;
        ConstraintLayout clExpertContentDetail = ViewBindings.findChildViewById(view, id);
        if (clExpertContentDetail == null) {
            return missing(view, id);
        }
        id = R.id.groupChargeRate;
        // Included layouts are first found as plain views, then passed to their own binding's
        // bind.
        View groupChargeRateView = ViewBindings.findChildViewById(view, id);
        if (groupChargeRateView == null) {
            return missing(view, id);
        }
        // ChargeRateBinding.bind runs before the later lookups, so any exception it throws comes
        // before the remaining ids are checked.
        ChargeRateBinding groupChargeRate = ChargeRateBinding.bind(groupChargeRateView);
        id = R.id.groupDoctorProfileHeader;
        View groupDoctorProfileHeaderView = ViewBindings.findChildViewById(view, id);
        if (groupDoctorProfileHeaderView == null) {
            return missing(view, id);
        }
        ProfileHeaderBinding groupDoctorProfileHeader = ProfileHeaderBinding.bind(groupDoctorProfileHeaderView);
        id = R.id.groupSmartClinicProfile;
        View groupSmartClinicProfileView = ViewBindings.findChildViewById(view, id);
        if (groupSmartClinicProfileView == null) {
            return missing(view, id);
        }
        // This one binding object goes to the constructor once and is stored under both
        // groupSmartClinicProfile and webContainer.
        WebPageBinding groupSmartClinicProfile = WebPageBinding.bind(groupSmartClinicProfileView);
        id = R.id.ivAudio;
        ImageView ivAudio = ViewBindings.findChildViewById(view, id);
        if (ivAudio == null) {
            return missing(view, id);
        }
        id = R.id.ivAvatar;
        RoundedImageViewApp ivAvatar = ViewBindings.findChildViewById(view, id);
        if (ivAvatar == null) {
            return missing(view, id);
        }
        id = R.id.ivChatExpertProfile;
        ImageView ivChatExpertProfile = ViewBindings.findChildViewById(view, id);
        if (ivChatExpertProfile == null) {
            return missing(view, id);
        }
        id = R.id.ivCoverDoctor2;
        ImageView ivCoverDoctor2 = ViewBindings.findChildViewById(view, id);
        if (ivCoverDoctor2 == null) {
            return missing(view, id);
        }
        id = R.id.ivDoctorStatus;
        ImageView ivDoctorStatus = ViewBindings.findChildViewById(view, id);
        if (ivDoctorStatus == null) {
            return missing(view, id);
        }
        id = R.id.ivDoctorType;
        ImageView ivDoctorType = ViewBindings.findChildViewById(view, id);
        if (ivDoctorType == null) {
            return missing(view, id);
        }
        id = R.id.ivJoinSmartClinic;
        ImageView ivJoinSmartClinic = ViewBindings.findChildViewById(view, id);
        if (ivJoinSmartClinic == null) {
            return missing(view, id);
        }
        id = R.id.ivShowHideContentRate;
        ImageView ivShowHideContentRate = ViewBindings.findChildViewById(view, id);
        if (ivShowHideContentRate == null) {
            return missing(view, id);
        }
        id = R.id.ivShowHideSefRecommen;
        ImageView ivShowHideSefRecommen = ViewBindings.findChildViewById(view, id);
        if (ivShowHideSefRecommen == null) {
            return missing(view, id);
        }
        id = R.id.ivVideo;
        ImageView ivVideo = ViewBindings.findChildViewById(view, id);
        if (ivVideo == null) {
            return missing(view, id);
        }
        id = R.id.rootViewSelfRecommendationContent;
        ConstraintLayout rootViewSelfRecommendationContent = ViewBindings.findChildViewById(view, id);
        if (rootViewSelfRecommendationContent == null) {
            return missing(view, id);
        }
        id = R.id.scrRootView;
        CScrollView scrRootView = ViewBindings.findChildViewById(view, id);
        if (scrRootView == null) {
            return missing(view, id);
        }
        id = R.id.tabDoctorProfile;
        View tabDoctorProfileView = ViewBindings.findChildViewById(view, id);
        if (tabDoctorProfileView == null) {
            return missing(view, id);
        }
        // Same pattern for the tab row: the included view is found first, then bound by
        // DoctorTabBinding.bind.
        DoctorTabBinding tabDoctorProfile = DoctorTabBinding.bind(tabDoctorProfileView);
        id = R.id.tvDateVip;
        CTextView tvDateVip = ViewBindings.findChildViewById(view, id);
        if (tvDateVip == null) {
            return missing(view, id);
        }
        id = R.id.tvDoctorDivision;
        CTextView tvDoctorDivision = ViewBindings.findChildViewById(view, id);
        if (tvDoctorDivision == null) {
            return missing(view, id);
        }
        id = R.id.tvDoctorLanguage;
        CTextView tvDoctorLanguage = ViewBindings.findChildViewById(view, id);
        if (tvDoctorLanguage == null) {
            return missing(view, id);
        }
        id = R.id.tvDoctorZone;
        CTextView tvDoctorZone = ViewBindings.findChildViewById(view, id);
        if (tvDoctorZone == null) {
            return missing(view, id);
        }
        id = R.id.tvEducation;
        CTextView tvEducation = ViewBindings.findChildViewById(view, id);
        if (tvEducation == null) {
            return missing(view, id);
        }
        id = R.id.tvFullName;
        CTextView tvFullName = ViewBindings.findChildViewById(view, id);
        if (tvFullName == null) {
            return missing(view, id);
        }
        id = R.id.tvSefl;
        CTextView tvSefl = ViewBindings.findChildViewById(view, id);
        if (tvSefl == null) {
            return missing(view, id);
        }
        id = R.id.tvSubscriptionVip;
        CTextView tvSubscriptionVip = ViewBindings.findChildViewById(view, id);
        if (tvSubscriptionVip == null) {
            return missing(view, id);
        }
        id = R.id.tvSubspecialtiesDoctor2;
        CTextView tvSubspecialtiesDoctor2 = ViewBindings.findChildViewById(view, id);
        if (tvSubspecialtiesDoctor2 == null) {
            return missing(view, id);
        }
        id = R.id.tvTitleNameVip;
        CTextView tvTitleNameVip = ViewBindings.findChildViewById(view, id);
        if (tvTitleNameVip == null) {
            return missing(view, id);
        }
        id = R.id.view_format;
        // The underscore ids view_format and view_format_self_recommendations feed the camel-case
        // fields viewFormat and viewFormatSelfRecommendations.
        View viewFormat = ViewBindings.findChildViewById(view, id);
        if (viewFormat == null) {
            return missing(view, id);
        }
        id = R.id.view_format_self_recommendations;
        View viewFormatSelfRecommendations = ViewBindings.findChildViewById(view, id);
        if (viewFormatSelfRecommendations == null) {
            return missing(view, id);
        }
        id = R.id.viewGroupVip;
        // Group extends View, so the helper is found by the same child search as the drawn views.
        Group viewGroupVip = ViewBindings.findChildViewById(view, id);
        if (viewGroupVip == null) {
            return missing(view, id);
        }
        id = R.id.viewInfoProfile;
        // Like clExpertContentDetail and rootViewSelfRecommendationContent, this lookup is cast to
        // ConstraintLayout.
        ConstraintLayout viewInfoProfile = ViewBindings.findChildViewById(view, id);
        if (viewInfoProfile == null) {
            return missing(view, id);
        }
        id = R.id.viewJoinOrChat;
        // Found as a plain View, so only the presence of the id is checked.
        View viewJoinOrChat = ViewBindings.findChildViewById(view, id);
        if (viewJoinOrChat == null) {
            return missing(view, id);
        }
        // Passes the inflated view twice, cast to RelativeLayout for both rootView and rootLayout.
        // A layout with another root type throws ClassCastException here, after every lookup has
        // passed.
        return new DoctorProfileBinding((RelativeLayout) view, btnRenewVip, clExpertContentDetail, groupChargeRate, groupDoctorProfileHeader, groupSmartClinicProfile, ivAudio, ivAvatar, ivChatExpertProfile, ivCoverDoctor2, ivDoctorStatus, ivDoctorType, ivJoinSmartClinic, ivShowHideContentRate, ivShowHideSefRecommen, ivVideo, rootViewSelfRecommendationContent, scrRootView, tabDoctorProfile, tvDateVip, tvDoctorDivision, tvDoctorLanguage, tvDoctorZone, tvEducation, tvFullName, tvSefl, tvSubscriptionVip, tvSubspecialtiesDoctor2, tvTitleNameVip, viewFormat, viewFormatSelfRecommendations, viewGroupVip, viewInfoProfile, viewJoinOrChat, (RelativeLayout) view);
    }

    /**
     * Always throws a NullPointerException naming the id in package:type/name form.
     * getResourceName itself throws Resources.NotFoundException for an id missing from the app's
     * resources.
     */
    private static DoctorProfileBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
