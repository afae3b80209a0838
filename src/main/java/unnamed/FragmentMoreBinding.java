/*
 * View binding of fragment_more (MoreFragment.createBinding builds it): the profile header
 * (avatar, name, account, detail arrow, switch-account button) and the menu rows. The root
 * LinearLayout is held twice, as the root and as rootLayout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.RoundedImageViewApp;

/**
 * Has no inflate or bind of its own; every view is supplied by the caller through the constructor.
 */
public final class FragmentMoreBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CButton btnSwitchAccount;
    public final RoundedImageViewApp ivAvatar;
    public final ImageView ivProfileDetail;
    /**
     * Set from its own constructor argument, separately from rootView; getRoot always returns
     * rootView.
     */
    public final LinearLayout rootLayout;
    public final CTextView tvAccount;
    public final CTextView tvName;
    public final CTextView viewAbout;
    public final CTextView viewAccountSettings;
    public final CTextView viewBuyPoints;
    public final CTextView viewCoupon;
    public final CTextView viewFaq;
    /**
     * A plain View, unlike the CTextView menu rows around it.
     */
    public final View viewFormat;
    public final CTextView viewHiddenExpert;
    public final CTextView viewStore;
    public final CTextView viewUserGuide;

    /**
     * Assigns each argument to the field of the same name and does no lookup, so the field order
     * here must match the caller's argument order.
     */
    public FragmentMoreBinding(LinearLayout rootView, CButton btnSwitchAccount, RoundedImageViewApp ivAvatar,
                               ImageView ivProfileDetail, LinearLayout rootLayout, CTextView tvAccount, CTextView tvName,
                               CTextView viewAbout, CTextView viewAccountSettings, CTextView viewBuyPoints,
                               CTextView viewCoupon, CTextView viewFaq, View viewFormat, CTextView viewHiddenExpert,
                               CTextView viewStore, CTextView viewUserGuide) {
        this.rootView = rootView;
        this.btnSwitchAccount = btnSwitchAccount;
        this.ivAvatar = ivAvatar;
        this.ivProfileDetail = ivProfileDetail;
        this.rootLayout = rootLayout;
        this.tvAccount = tvAccount;
        this.tvName = tvName;
        this.viewAbout = viewAbout;
        this.viewAccountSettings = viewAccountSettings;
        this.viewBuyPoints = viewBuyPoints;
        this.viewCoupon = viewCoupon;
        this.viewFaq = viewFaq;
        this.viewFormat = viewFormat;
        this.viewHiddenExpert = viewHiddenExpert;
        this.viewStore = viewStore;
        this.viewUserGuide = viewUserGuide;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
