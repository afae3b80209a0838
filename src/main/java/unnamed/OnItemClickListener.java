// What a tap on an active coupon row of CouponListAdapter needs: the screen (context) that opens
// the coupon's QR code (see CouponQrClickListener).
package unnamed;

import android.content.Context;

public final class OnItemClickListener {
    public final Context context;

    public OnItemClickListener(Context context) {
        this.context = context;
    }
}
