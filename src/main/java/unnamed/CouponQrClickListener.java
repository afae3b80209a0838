/*
 * Opens the QR code screen for the tapped coupon. The click maps the holder's row to an index in
 * the adapter's coupons list, and that coupon goes as an intent extra to an activity started from
 * the item click listener's context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gardatix.dho.mbr.activity.ShowCouponQRCodeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CouponQrClickListener extends ThrottledClickListener {
    public final CouponListAdapter adapter;
    public final CouponListAdapter.CouponViewHolder holder;

    public CouponQrClickListener(CouponListAdapter.CouponViewHolder couponViewHolder, CouponListAdapter couponListAdapter) {
        this.holder = couponViewHolder;
        this.adapter = couponListAdapter;
    }

    @Override
    public final void onThrottledClick(View view) {
        // Subtracting one means row 0 never maps to a coupon: row 3 reads coupons[2], while row 0
        // and NO_POSITION (-1) both give a negative index, so the tap does nothing.
        int adapterPosition = this.holder.getAbsoluteAdapterPosition() - 1;
        if (adapterPosition >= 0) {
            CouponListAdapter couponListAdapter = this.adapter;
            OnItemClickListener onItemClickListener = couponListAdapter.itemClickListener;
            Intrinsics.checkNotNull(onItemClickListener);
            Coupon coupon = (Coupon) couponListAdapter.coupons.get(adapterPosition);
            Intrinsics.checkNotNullParameter(coupon, "obj");
            // The listener's enclosing screen starts the QR code activity
            Context context = onItemClickListener.context;
            Intent intent = new Intent(context, (Class<?>) ShowCouponQRCodeActivity.class);
            intent.putExtra("bundle.extra.object", coupon);
            context.startActivity(intent);
        }
    }
}
