/*
 * View binding of activity_buy_vip_service (BuyVipServiceActivity builds it): the VIP card pager with its
 * page indicator, the package title, price, description and note, and the subscribe button. viewPager is
 * the banner pager under a second name (VipPageRunnable uses it).
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ft.PageIndicatorView;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.CViewPager;

/**
 * Gathers the VIP purchase screen's views so callers reach them as fields. inflate builds the tree
 * and passes it to bind, which checks fourteen ids in a fixed order and binds the included toolbar
 * through ToolbarBinding. It builds the binding only when every lookup succeeds; otherwise missing
 * throws. The constructor stores what it is given and fills viewPager from the same argument as
 * viewPagerBannerVip.
 */
public final class ActivityBuyVipServiceBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CButton btnSubscribe;
    public final Group groupNote;
    public final Group groupViewContent;
    public final View line;
    public final PageIndicatorView pageIndicatorView;
    public final ScrollView scrView;
    public final ToolbarBinding toolBar;
    public final CTextView tvNoteVip;
    public final CTextView tvPriceVip;
    public final CTextView tvTitleInfoVip;
    public final CTextView tvTitleNoteVip;
    public final CTextView tvTitleVip;
    public final CTextView tvVipInfo;
    public final CViewPager viewPagerBannerVip;
    /**
     * Never set on its own. The constructor gives it the same pager as viewPagerBannerVip, so both
     * fields refer to one view and a change made through either shows in the other.
     */
    public final CViewPager viewPager;

    public ActivityBuyVipServiceBinding(ConstraintLayout rootView, CButton btnSubscribe, Group groupNote, Group groupViewContent, View line, PageIndicatorView pageIndicatorView, ScrollView scrView, ToolbarBinding toolBar, CTextView tvNoteVip, CTextView tvPriceVip, CTextView tvTitleInfoVip, CTextView tvTitleNoteVip, CTextView tvTitleVip, CTextView tvVipInfo, CViewPager viewPagerBannerVip) {
        this.rootView = rootView;
        this.btnSubscribe = btnSubscribe;
        this.groupNote = groupNote;
        this.groupViewContent = groupViewContent;
        this.line = line;
        this.pageIndicatorView = pageIndicatorView;
        this.scrView = scrView;
        this.toolBar = toolBar;
        this.tvNoteVip = tvNoteVip;
        this.tvPriceVip = tvPriceVip;
        this.tvTitleInfoVip = tvTitleInfoVip;
        this.tvTitleNoteVip = tvTitleNoteVip;
        this.tvTitleVip = tvTitleVip;
        this.tvVipInfo = tvVipInfo;
        this.viewPagerBannerVip = viewPagerBannerVip;
        // This second assignment aliases the banner pager rather than doing a separate lookup, so
        // the layout needs only the viewPagerBannerVip id.
        this.viewPager = viewPagerBannerVip;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityBuyVipServiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBuyVipServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_buy_vip_service, parent, false);
        // The root is inflated without attaching and added to parent only if asked; attachToParent
        // true with a null parent throws at addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static ActivityBuyVipServiceBinding bind(View view) {
        // id is reassigned before every lookup so that whichever check fails passes the right id
        // to missing. Checks run from top to bottom and stop at the first gap.
        int id;
        id = R.id.btnSubscribe;
        CButton btnSubscribe = ViewBindings.findChildViewById(view, id);
        if (btnSubscribe == null) {
            // missing always throws, so this return never completes. Returning its result only
            // satisfies the compiler that every path yields a binding.
            return missing(view, id);
        }
        id = R.id.groupNote;
        // Group is a ConstraintLayout helper that is itself a View, so it is found by id like any
        // other child.
        Group groupNote = ViewBindings.findChildViewById(view, id);
        if (groupNote == null) {
            return missing(view, id);
        }
        id = R.id.groupViewContent;
        Group groupViewContent = ViewBindings.findChildViewById(view, id);
        if (groupViewContent == null) {
            return missing(view, id);
        }
        id = R.id.line;
        View line = ViewBindings.findChildViewById(view, id);
        if (line == null) {
            return missing(view, id);
        }
        id = R.id.pageIndicatorView;
        PageIndicatorView pageIndicatorView = ViewBindings.findChildViewById(view, id);
        if (pageIndicatorView == null) {
            return missing(view, id);
        }
        id = R.id.scrView;
        ScrollView scrView = ViewBindings.findChildViewById(view, id);
        if (scrView == null) {
            return missing(view, id);
        }
        id = R.id.toolBar;
        View toolBarView = ViewBindings.findChildViewById(view, id);
        if (toolBarView == null) {
            return missing(view, id);
        }
        // The toolbar view is bound right after it is found, so any exception from
        // ToolbarBinding.bind is raised before the remaining text views are checked.
        ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
        id = R.id.tvNoteVip;
        CTextView tvNoteVip = ViewBindings.findChildViewById(view, id);
        if (tvNoteVip == null) {
            return missing(view, id);
        }
        id = R.id.tvPriceVip;
        CTextView tvPriceVip = ViewBindings.findChildViewById(view, id);
        if (tvPriceVip == null) {
            return missing(view, id);
        }
        id = R.id.tvTitleInfoVip;
        CTextView tvTitleInfoVip = ViewBindings.findChildViewById(view, id);
        if (tvTitleInfoVip == null) {
            return missing(view, id);
        }
        id = R.id.tvTitleNoteVip;
        CTextView tvTitleNoteVip = ViewBindings.findChildViewById(view, id);
        if (tvTitleNoteVip == null) {
            return missing(view, id);
        }
        id = R.id.tvTitleVip;
        CTextView tvTitleVip = ViewBindings.findChildViewById(view, id);
        if (tvTitleVip == null) {
            return missing(view, id);
        }
        id = R.id.tvVipInfo;
        CTextView tvVipInfo = ViewBindings.findChildViewById(view, id);
        if (tvVipInfo == null) {
            return missing(view, id);
        }
        id = R.id.viewPagerBannerVip;
        CViewPager viewPagerBannerVip = ViewBindings.findChildViewById(view, id);
        if (viewPagerBannerVip == null) {
            return missing(view, id);
        }
        // Reached only when all fourteen lookups are non-null. The root cast requires the layout's
        // root to be a ConstraintLayout.
        return new ActivityBuyVipServiceBinding((ConstraintLayout) view, btnSubscribe, groupNote, groupViewContent, line, pageIndicatorView, scrView, toolBar, tvNoteVip, tvPriceVip, tvTitleInfoVip, tvTitleNoteVip, tvTitleVip, tvVipInfo, viewPagerBannerVip);
    }

    /**
     * Declared to return the binding type but always throws. It turns the failing id into its
     * resource name; for example, a missing tvPriceVip gives a message ending with the full name
     * of that id.
     */
    private static ActivityBuyVipServiceBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
