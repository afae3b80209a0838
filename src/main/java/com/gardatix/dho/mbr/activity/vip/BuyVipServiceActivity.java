/*
 * Shows a swipeable carousel of VIP service packages for the doctor profile passed in the
 * launching Intent, with the selected package's price, title, HTML description and optional note
 * rendered below it. loadData reads the profile and package list from Intent extras and finishes
 * when either is missing. initViews sets up the toolbar and pager, then calls populateData, which
 * fills the adapter, picks the starting page and renders it through updateVipInfo. Swiping to
 * another page changes currentVip and re-renders it. The subscribe button opens an InvoiceDialog,
 * and an OK result for request code 1001 closes the screen.
 */
package com.gardatix.dho.mbr.activity.vip;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ft.PageIndicatorView;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.CViewPager;
import com.gardatix.dho.mbr.view.Toolbar;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

import unnamed.ActivityBuyVipServiceBinding;
import unnamed.BuyVipServiceHolder;
import unnamed.FormatUtils;
import unnamed.HealthRecord2;
import unnamed.InvoiceDialog;
import unnamed.PageScaleAnimator;
import unnamed.StringUtils;
import unnamed.ThrottledClickListener;
import unnamed.ToolbarBinding;
import unnamed.VipItem;
import unnamed.VipPageRunnable;
import unnamed.VipServicePagerAdapter;

public final class BuyVipServiceActivity extends BaseActionBarActivity {
    /**
     * Starting page used when no package id matches the profile's position; onPageSelected also
     * compares selectedIndex against it.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set by populateData to the page of the profile's current package. The first onPageSelected
     * that sees it above 0 sets it to -1, so only that first selection goes through
     * pageIndicatorView.setSelected and every later one uses setSelection.
     */
    public int selectedIndex;

    public VipServicePagerAdapter cardVipAdapter;
    public PageScaleAnimator cardCardVipTransformer;

    public HealthRecord2 doctorProfile;
    /**
     * Holds VipItem elements, cast on each read. loadData replaces it with the Intent's list, or
     * with a new empty list when that extra is absent or not an ArrayList. Pager positions index
     * straight into it.
     */
    public ArrayList vipList = new ArrayList<>();
    /**
     * Package whose details updateVipInfo renders; it must be assigned before updateVipInfo runs.
     */
    public VipItem currentVip;

    /**
     * Reused buffer for the price line, emptied on each updateVipInfo call. Both fields are
     * created only in loadData, so updateVipInfo must not run before loadData.
     */
    public StringBuilder stringBuilder;
    public DecimalFormat numberFormat;

    @Override
    public void populateData() {
        // With no packages there is nothing to page through, so the screen backs out before any
        // adapter or index work.
        int size = vipList.size();
        if (size == 0) {
            onBackPressed();
            return;
        }

        // Only a special-role profile whose order is 1 gets the history icon. It edits the builder
        // that initViews has already installed, which is why populateData runs at the end of
        // initViews.
        if (doctorProfile.isSpecialRole() && 1 == doctorProfile.order) {
            Toolbar toolbar = (Toolbar) ((ActivityBuyVipServiceBinding) getBinding()).toolBar.toolbar;
            Toolbar.Builder builder = ((Toolbar) ((ActivityBuyVipServiceBinding) getBinding()).toolBar.toolbar).getBuilder();
            builder.setRightIcon(R.drawable.ic_select_history_vip, new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    Intent intent = new Intent(BuyVipServiceActivity.this, HistoryBuyVipServiceActivity.class);
                    intent.putExtra("bundle.extra.doctor_profile", doctorProfile);
                    startActivity(intent);
                }
            });
            toolbar.setBuilder(builder);
        }

        // The adapter's items and views are cleared and refilled together, so both lists always
        // have one entry per package in vipList order.
        ArrayList items = cardVipAdapter.items;
        items.clear();
        ArrayList views = cardVipAdapter.cardViews;
        views.clear();
        items.addAll(vipList);
        int itemCount = items.size();
        // keep one empty placeholder per item
        for (int i = 0; i < itemCount; i++) {
            views.add(null);
        }
        cardVipAdapter.notifyDataSetChanged();
        ((ActivityBuyVipServiceBinding) getBinding()).pageIndicatorView.setCount(size);

        // Picks the page whose VipItem id equals the profile's position. For example, ids [5, 9,
        // 12] with position 9 give selectedIndex 1, and no match leaves it at 0.
        selectedIndex = DEFAULT_INDEX;
        for (int i = DEFAULT_INDEX; i < size; i++) {
            VipItem vipItem = (VipItem) vipList.get(i);
            if (doctorProfile.position == vipItem.id) {
                selectedIndex = i;
                break;
            }
        }

        currentVip = (VipItem) vipList.get(selectedIndex);

        ((ActivityBuyVipServiceBinding) getBinding()).viewPagerBannerVip.postDelayed(new VipPageRunnable(this, 0), 100);

        // Renders the chosen package right away instead of waiting for the VipPageRunnable (mode
        // 0) posted 100 ms late on the pager.
        updateVipInfo();
    }

    @Override
    public BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public ViewBinding createBinding() {
        // Inflates with no parent. Each required child view is then looked up in a fixed order,
        // and the first one missing decides which id is reported.
        View rootView = getLayoutInflater().inflate(R.layout.activity_buy_vip_service, null, false);
        int id;
        // Any failed lookup breaks out of this labeled block with id still holding the missing
        // view's id. The block returns only when every view is found.
        missingId:
        {
            id = R.id.btnSubscribe;
            CButton btnSubscribe = (CButton) ViewBindings.findChildViewById(rootView, id);
            if (btnSubscribe == null) {
                break missingId;
            }
            id = R.id.groupNote;
            Group groupNote = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupNote == null) {
                break missingId;
            }
            id = R.id.groupViewContent;
            Group groupViewContent = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupViewContent == null) {
                break missingId;
            }
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }
            id = R.id.pageIndicatorView;
            PageIndicatorView pageIndicatorView = (PageIndicatorView) ViewBindings.findChildViewById(rootView, id);
            if (pageIndicatorView == null) {
                break missingId;
            }
            id = R.id.scrView;
            ScrollView scrView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrView == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            // The toolbar is bound as a nested binding, so its inner views are reached through
            // toolBarBinding.
            ToolbarBinding toolBarBinding = ToolbarBinding.bind(toolBar);
            id = R.id.tvNoteVip;
            CTextView tvNoteVip = (CTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNoteVip == null) {
                break missingId;
            }
            id = R.id.tvPriceVip;
            CTextView tvPriceVip = (CTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPriceVip == null) {
                break missingId;
            }
            id = R.id.tvTitleInfoVip;
            CTextView tvTitleInfoVip = (CTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitleInfoVip == null) {
                break missingId;
            }
            id = R.id.tvTitleNoteVip;
            CTextView tvTitleNoteVip = (CTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitleNoteVip == null) {
                break missingId;
            }
            id = R.id.tvTitleVip;
            CTextView tvTitleVip = (CTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitleVip == null) {
                break missingId;
            }
            id = R.id.tvVipInfo;
            CTextView tvVipInfo = (CTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVipInfo == null) {
                break missingId;
            }
            id = R.id.viewPagerBannerVip;
            CViewPager viewPagerBannerVip = (CViewPager) ViewBindings.findChildViewById(rootView, id);
            if (viewPagerBannerVip == null) {
                break missingId;
            }
            // The cast needs the layout's root to be a ConstraintLayout.
            return new ActivityBuyVipServiceBinding((ConstraintLayout) rootView, btnSubscribe, groupNote,
                    groupViewContent, line, pageIndicatorView, scrView, toolBarBinding, tvNoteVip, tvPriceVip,
                    tvTitleInfoVip, tvTitleNoteVip, tvTitleVip, tvVipInfo, viewPagerBannerVip);
        }
        // Converts the id left by the failed lookup into its resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void loadData() {
        // With a null Intent both fields keep their defaults: a null profile and an empty list.
        // The check below then finishes the activity.
        Intent intent = getIntent();
        if (intent != null) {
            Serializable serializable = intent.getSerializableExtra("bundle.extra.doctor_profile");
            // The instanceof test turns a missing or wrong-typed extra into null instead of a
            // ClassCastException.
            doctorProfile = serializable instanceof HealthRecord2 ? (HealthRecord2) serializable : null;

            Serializable vipListSerializable = intent.getSerializableExtra("bundle.extra.list_object");
            vipList = vipListSerializable instanceof ArrayList ? (ArrayList) vipListSerializable : null;
            if (vipList == null) {
                vipList = new ArrayList<>();
            }
        }

        // A profile and at least one package are both required, because initViews reads the
        // profile's display name and populateData indexes the list.
        if (doctorProfile == null || vipList.isEmpty()) {
            finish();
            return;
        }

        stringBuilder = new StringBuilder();
        numberFormat = FormatUtils.getDecimalFormat();
    }

    @Override
    public void initViews() {
        // Builds a fresh toolbar titled with the profile's display name, with a back action that
        // routes through onBackPressed.
        Toolbar toolbar = (Toolbar) ((ActivityBuyVipServiceBinding) getBinding()).toolBar.toolbar;
        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.title = doctorProfile.getDisplayName();
        builder.isEnableBackButton = true;
        builder.setLeftAction(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setBuilder(builder);

        cardVipAdapter = new VipServicePagerAdapter();
        // The transformer is given both the pager and the adapter, and scaling is turned on before
        // it is attached to the pager.
        cardCardVipTransformer = new PageScaleAnimator(((ActivityBuyVipServiceBinding) getBinding()).viewPagerBannerVip, cardVipAdapter);
        cardCardVipTransformer.enableScale = true;

        ((ActivityBuyVipServiceBinding) getBinding()).viewPagerBannerVip.setAdapter(cardVipAdapter);
        ((ActivityBuyVipServiceBinding) getBinding()).viewPagerBannerVip.setPageTransformer(false, cardCardVipTransformer);
        ((ActivityBuyVipServiceBinding) getBinding()).viewPagerBannerVip.setOffscreenPageLimit(3);
        ((ActivityBuyVipServiceBinding) getBinding()).viewPagerBannerVip.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // The first page change after an initial jump past page 0 updates the indicator
                // with setSelected and clears selectedIndex. Every other change uses setSelection.
                if (selectedIndex > DEFAULT_INDEX) {
                    selectedIndex = -1;
                    ((ActivityBuyVipServiceBinding) getBinding()).pageIndicatorView.setSelected(i);
                } else {
                    ((ActivityBuyVipServiceBinding) getBinding()).pageIndicatorView.setSelection(i);
                }

                // Indexing vipList by pager position works because populateData copied vipList
                // into the adapter in the same order.
                currentVip = (VipItem) vipList.get(i);
                // After rendering, paging is switched off and VipPageRunnable in mode 1 is posted
                // 300 ms later.
                updateVipInfo();

                ((ActivityBuyVipServiceBinding) getBinding()).viewPagerBannerVip.setPagingEnabled(false);
                ((ActivityBuyVipServiceBinding) getBinding()).viewPagerBannerVip.postDelayed(new VipPageRunnable(BuyVipServiceActivity.this, 1), 300);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        ((ActivityBuyVipServiceBinding) getBinding()).btnSubscribe.setOnClickListener(clickListener);

        ((ActivityBuyVipServiceBinding) getBinding()).groupViewContent.setVisibility(View.GONE);
        ((ActivityBuyVipServiceBinding) getBinding()).tvTitleInfoVip.setText(String.format("%1$s%2$s", getString(R.string.STR_VIP_SERVICE_PACKAGE_INCLUDES), getString(R.string.STR_COLON)));
        ((ActivityBuyVipServiceBinding) getBinding()).tvTitleNoteVip.setText(String.format("%1$s%2$s", getString(R.string.STR_NOTE), getString(R.string.STR_COLON)));

        // Runs last because it uses the adapter, the pager listener and the toolbar builder
        // created above. The content group stays hidden until updateVipInfo shows it.
        populateData();
    }

    @Override
    public void onResultReceived(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 1001 closes the screen. Other results are ignored.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            finish();
        }
    }

    /**
     * update data of currentVip vip
     */
    public void updateVipInfo() {
        // Builds the package name, a space, then the price formatted with numberFormat, for
        // example "Gold" followed by a formatted 500000. The content group is then made visible
        // and the scroll view is reset to the top.
        stringBuilder.setLength(0);
        stringBuilder.append(currentVip.currency).append(" ").append(numberFormat.format(currentVip.price));
        ((ActivityBuyVipServiceBinding) getBinding()).tvPriceVip.setText(stringBuilder.toString());

        ((ActivityBuyVipServiceBinding) getBinding()).tvTitleVip.setText(currentVip.title);
        ((ActivityBuyVipServiceBinding) getBinding()).tvVipInfo.setText(FormatUtils.fromHtml(currentVip.service));

        // The note section is shown only when the package has non-empty noteHtml. Otherwise the
        // whole note group is hidden.
        if (!StringUtils.isEmpty(currentVip.note)) {
            ((ActivityBuyVipServiceBinding) getBinding()).tvNoteVip.setText(FormatUtils.fromHtml(currentVip.note));
            ((ActivityBuyVipServiceBinding) getBinding()).groupNote.setVisibility(View.VISIBLE);
        } else {
            ((ActivityBuyVipServiceBinding) getBinding()).groupNote.setVisibility(View.GONE);
        }

        ((ActivityBuyVipServiceBinding) getBinding()).groupViewContent.setVisibility(View.VISIBLE);
        ((ActivityBuyVipServiceBinding) getBinding()).scrView.scrollTo(0, 0);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first, then this one reacts only to the subscribe button.
        super.onClick(view);

        if (view.getId() == ((ActivityBuyVipServiceBinding) getBinding()).btnSubscribe.getId()) {
            // The invoice dialog gets a BuyVipServiceHolder that wraps this activity.
            new InvoiceDialog(this, new BuyVipServiceHolder(this)).show();
        }
    }
}
