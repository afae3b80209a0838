/*
 * Shows a full-screen store menu as a PopupWindow and sends each menu choice to the
 * DHOStorePageActivity held in the public holder field. initView inflates the layout, fills the
 * screen over a translucent background and routes every item through one ThrottledClickListener
 * into onClick. onClick dismisses the popup for the root area or cancel, starts the
 * customer-service or terms screens directly, and for order history and shipping address checks
 * the network first and then calls runStoreAction. holder must be set before any menu item is tapped,
 * because each item dereferences it through checkNotNull.
 */
package com.gardatix.dho.mbr.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.content.res.ResourcesCompat;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.CustomerServiceStoreActivity;
import com.gardatix.dho.mbr.activity.DHOStorePageActivity;
import com.gardatix.dho.mbr.activity.StorePageHolder;
import com.gardatix.dho.mbr.activity.TermsOfUseStoreActivity;

import unnamed.Intrinsics;
import unnamed.NetworkCheck;
import unnamed.ThrottledClickListener;
import unnamed.ToastUtil;

public final class PopupMenuDHOStore extends PopupWindow implements View.OnClickListener {
    public StorePageHolder holder;

    /**
     * This constructor does not call initView, so no content view is set until initView is called.
     */
    public PopupMenuDHOStore(Context context) {
        super(context);
    }

    public PopupMenuDHOStore(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        initView(context);
    }

    public final void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_menu_dho_store, null);
        Intrinsics.checkNotNullExpressionValue(contentView, "inflate(...)");
        setContentView(contentView);
        // -1 is MATCH_PARENT, so the popup covers the whole window and a tap on rlRoot outside the
        // menu dismisses it.
        setWidth(-1);
        setHeight(-1);
        Resources resources = context.getResources();
        int backgroundRes = R.drawable.bg_trans_50;
        Resources.Theme theme = context.getTheme();
        setBackgroundDrawable(ResourcesCompat.getDrawable(resources, backgroundRes, theme));
        // All six views share one throttled listener, so quick repeated taps on any of them are
        // filtered the same way before onClick sees them.
        ThrottledClickListener listener = new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                PopupMenuDHOStore.this.onClick(view);
            }
        };
        contentView.findViewById(R.id.tv_order_history).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_shipping_address).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_customer_service).setOnClickListener(listener);
        contentView.findViewById(R.id.tvTermsOfUse).setOnClickListener(listener);
        contentView.findViewById(R.id.tvCancel).setOnClickListener(listener);
        contentView.findViewById(R.id.rlRoot).setOnClickListener(listener);
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        int id = v.getId();
        // The root area and cancel only close the popup and never read holder, so they work even
        // when holder is null.
        if (id == R.id.rlRoot || id == R.id.tvCancel) {
            dismiss();
        } else if (id != R.id.tvTermsOfUse) {
            switch (id) {
                // Customer service starts its activity without a network check and leaves this
                // popup open.
                case R.id.tv_customer_service:
                    StorePageHolder profileHolder = holder;
                    Intrinsics.checkNotNull(profileHolder);
                    Context activity = profileHolder.activity;
                    activity.startActivity(new Intent(activity, CustomerServiceStoreActivity.class));
                    return;
                case R.id.tv_order_history:
                    StorePageHolder profileHolder2 = holder;
                    Intrinsics.checkNotNull(profileHolder2);
                    DHOStorePageActivity activity2 = profileHolder2.activity;
                    // Without a network, a toast is shown and the method returns, so the popup
                    // stays open and no page opens.
                    if (!NetworkCheck.isNetworkAvailable(activity2)) {
                        ToastUtil toastUtil = ToastUtil.INSTANCE;
                        Context applicationContext = activity2;
                        String string = activity2.getString(R.string.STR_NETWORK_UNAVAILABLE);
                        ToastUtil.showMessageToast(toastUtil, applicationContext, string);
                        return;
                    }
                    // The activity's popupMenu is closed before runStoreAction runs. If it is null, only
                    // the page opens.
                    PopupWindow popupWindow = activity2.popupMenu;
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    activity2.runStoreAction(DHOStorePageActivity.StoreAction.GOTO_ORDER_HISTORY);
                    return;
                case R.id.tv_shipping_address:
                    StorePageHolder profileHolder3 = holder;
                    Intrinsics.checkNotNull(profileHolder3);
                    DHOStorePageActivity activity3 = profileHolder3.activity;
                    if (!NetworkCheck.isNetworkAvailable(activity3)) {
                        ToastUtil toastUtil2 = ToastUtil.INSTANCE;
                        Context applicationContext2 = activity3;
                        String string2 = activity3.getString(R.string.STR_NETWORK_UNAVAILABLE);
                        ToastUtil.showMessageToast(toastUtil2, applicationContext2, string2);
                        return;
                    }
                    PopupWindow popupWindow2 = activity3.popupMenu;
                    if (popupWindow2 != null) {
                        popupWindow2.dismiss();
                    }
                    activity3.runStoreAction(DHOStorePageActivity.StoreAction.GOTO_SHIPPING_ADDRESS);
                    return;
                // Any other view id is ignored.
                default:
                    return;
            }
        } else {
            // Terms of use starts its activity with no network check and does not dismiss the
            // popup.
            StorePageHolder holder2 = this.holder;
            Intrinsics.checkNotNull(holder2);
            Context activity4 = holder2.activity;
            activity4.startActivity(new Intent(activity4, TermsOfUseStoreActivity.class));
        }
    }
}
