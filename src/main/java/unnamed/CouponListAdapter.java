/*
 * Adapter for a RecyclerView that lists coupons with one divider row at the top and one at the
 * bottom. getItemViewType gives those two outer positions type 1 and every coupon row type 2.
 * onCreateViewHolder inflates a matching holder for each type, and onBindViewHolder maps adapter
 * position p to coupons index p - 1. Coupon rows are styled by the coupon's status: redeemed and
 * expired rows are dimmed and lose their QR icon and click handler, and all other rows are
 * clickable. Callers fill the public coupons list and must notify the adapter themselves, since
 * nothing here does.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class CouponListAdapter extends RecyclerView.Adapter {

    /**
     * Public and set from outside; nothing in this class reads it, but each CouponQrClickListener
     * is given the adapter and opens the QR code screen from this listener's context.
     */
    public OnItemClickListener itemClickListener;

    /**
     * A raw list that must hold Coupon objects, because onBindViewHolder casts every element it
     * reads; an empty list still yields the two divider rows.
     */
    public final ArrayList coupons = new ArrayList();

    /**
     * One builder shared by all binds and reset with setLength(0) before each label; this works
     * because RecyclerView binds rows on the UI thread one at a time.
     */
    public final StringBuilder textBuilder = new StringBuilder();

    // The first and the last row are dividers around the coupons.
    @Override
    public final int getItemCount() {
        return coupons.size() + 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // With 3 coupons the count is 5, so positions 0 and 4 give type 1 (divider) and positions
        // 1 to 3 give type 2 (coupon).
        return position != 0 && getItemCount() - 1 != position ? 2 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "parentViewHolder");
        BaseCouponViewHolder baseCouponViewHolder = (BaseCouponViewHolder) holder;
        Context context = baseCouponViewHolder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Divider rows return here, before the coupons lookup, so position 0 never reaches index
        // -1 and the last position never reaches index coupons.size().
        if (1 == getItemViewType(position)) {
            ((CouponListAdapter.DividerViewHolder) baseCouponViewHolder).dividerView.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_e));
            return;
        }

        CouponListAdapter.CouponViewHolder couponViewHolder = (CouponListAdapter.CouponViewHolder) baseCouponViewHolder;
        TextView expertNameView = couponViewHolder.expertNameView;
        TextView issuedDateView = couponViewHolder.issuedDateView;
        TextView issuedTitleView = couponViewHolder.issuedTitleView;
        TextView expiredTitleView = couponViewHolder.expiredTitleView;
        TextView expiredDateView = couponViewHolder.expiredDateView;
        View lineView = couponViewHolder.lineView;
        ImageView qrCodeView = couponViewHolder.qrCodeView;
        TextView statusView = couponViewHolder.statusView;
        TextView couponNameView = couponViewHolder.couponNameView;
        Resources res = context.getResources();
        // Localized colon that is appended after each label title below.
        String colon = res.getString(R.string.STR_COLON);
        Intrinsics.checkNotNullExpressionValue(colon, "getString(...)");
        // Shifted by one for the top divider, so adapter position 1 is coupons[0].
        Coupon coupon = (Coupon) this.coupons.get(position - 1);
        StringBuilder stringBuilder = this.textBuilder;
        stringBuilder.setLength(0);
        issuedTitleView.setText(stringBuilder.append(context.getResources().getString(R.string.STR_ISSUED_ON)).append(colon).toString());
        DateUtils dateUtils = DateUtils.INSTANCE;
        String issuedDate = coupon.issuedDate;
        String expireDate = coupon.expireDate;
        dateUtils.getClass();
        // The issued date is formatted with the context's time pattern, then only the first space
        // is widened to five spaces, which pushes the text after it further right; any later
        // spaces stay single.
        String date = dateUtils.convertDateWithPattern(context, issuedDate, dateUtils.getTimePattern(context));
        Pattern pattern = Pattern.compile(" ");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
        issuedDateView.setText(pattern.matcher(date).replaceFirst("     "));
        couponNameView.setText(coupon.campaignName);
        expertNameView.setText(coupon.firstName);
        // Only 2 and 3 get their own branches; any other value, including an unknown one, is shown
        // as an active coupon.
        int redeemed = coupon.status;
        if(redeemed == 2) {
            // Redeemed
            stringBuilder.setLength(0);
            // For a redeemed coupon the expiry title and date views are reused to show the
            // redeemed label and redeemedDate, formatted the same way as the issued date.
            expiredTitleView.setText(stringBuilder.append(baseCouponViewHolder.itemView.getContext().getResources().getString(R.string.STR_REDEEMED)).append(colon).toString());
            DateUtils dateUtils1 = DateUtils.INSTANCE;
            String timePattern = coupon.redeemedDate;
            Pattern nativePattern1 = Pattern.compile(" ");
            Intrinsics.checkNotNullExpressionValue(nativePattern1, "compile(pattern)");
            String date1 = dateUtils1.convertDateWithPattern(context, timePattern, dateUtils1.getTimePattern(context));
            String formattedDate = nativePattern1.matcher(date1).replaceFirst("     ");
            Intrinsics.checkNotNullExpressionValue(formattedDate, "nativePattern.matcher(in…replaceFirst(replacement)");
            expiredDateView.setText(formattedDate);
            statusView.setVisibility(View.VISIBLE);
            // GONE, so the QR icon takes no space; the active branch sets VISIBLE.
            qrCodeView.setVisibility(View.GONE);
            statusView.setText(context.getResources().getString(R.string.STR_REDEEMED));
            // Dims the name and line to 30% opacity; the active branch restores 1.0.
            couponNameView.setAlpha(0.3000F);
            lineView.setAlpha(0.3000F);
            // Holders are recycled, so every branch sets alpha, visibility and the click listener.
            // Clearing the listener here stops a row that was reused from an active coupon from
            // keeping that coupon's QR click handler.
            baseCouponViewHolder.itemView.setOnClickListener(null);
            return;
        }
        else if(redeemed == 3) {
            // Expired
            stringBuilder.setLength(0);
            expiredTitleView.setText(stringBuilder.append(baseCouponViewHolder.itemView.getContext().getResources().getString(R.string.STR_EXPIRES_ON)).append(colon).toString());
            // Expired coupons show expireDate through convertServerDateToLocal, not through the
            // pattern-and-space formatting used for the issued and redeemed dates.
            expiredDateView.setText(DateUtils.INSTANCE.convertServerDateToLocal(context, expireDate));
            statusView.setVisibility(View.VISIBLE);
            qrCodeView.setVisibility(View.GONE);
            statusView.setText(context.getResources().getString(R.string.STR_EXPIRED));
            couponNameView.setAlpha(0.3000F);
            lineView.setAlpha(0.3000F);
            baseCouponViewHolder.itemView.setOnClickListener(null);
        }
        else {
            stringBuilder.setLength(0);
            expiredTitleView.setText(stringBuilder.append(context.getResources().getString(R.string.STR_EXPIRES_ON)).append(colon).toString());
            expiredDateView.setText(DateUtils.INSTANCE.convertServerDateToLocal(context, expireDate));
            couponNameView.setAlpha(1.0000F);
            lineView.setAlpha(1.0000F);
            // INVISIBLE rather than GONE keeps the status view's space in the layout.
            statusView.setVisibility(View.INVISIBLE);
            qrCodeView.setVisibility(View.VISIBLE);
            // A new listener is created on every bind and carries this holder and this adapter.
            baseCouponViewHolder.itemView.setOnClickListener(new CouponQrClickListener(couponViewHolder, this));
        }
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Type 1 inflates the divider layout and any other type inflates the coupon layout;
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == 1 ? R.layout.item_divide_8dp : R.layout.item_coupon, parent, false);
        // Only type 1 makes a DividerViewHolder and every other value gets a CouponViewHolder,
        // which matches getItemViewType returning only 1 or 2.
        if(1 == viewType) {
            Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
            return new CouponListAdapter.DividerViewHolder(view);
        }
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new CouponListAdapter.CouponViewHolder(view);
    }


    /**
     * Common base, so onBindViewHolder can cast the holder once and then narrow it by view type.
     */
    public static class BaseCouponViewHolder extends RecyclerView.ViewHolder {
        public BaseCouponViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Looks up all coupon subviews once, when the holder is created, so later binds reuse them
     * instead of searching the view tree again.
     */
    public static final class CouponViewHolder extends CouponListAdapter.BaseCouponViewHolder {

        public final TextView expertNameView;
        public final TextView couponNameView;
        public final TextView expiredDateView;
        public final TextView issuedDateView;
        public final TextView expiredTitleView;
        public final TextView issuedTitleView;
        public final ImageView qrCodeView;
        public final TextView statusView;

        public final View lineView;


        public CouponViewHolder(View view) {
            super(view);
            // Each lookup is checked for null, so a layout that lacks one of these ids fails when
            // the holder is created rather than later during a bind.
            View view1 = view.findViewById(R.id.viewLine);
            Intrinsics.checkNotNullExpressionValue(view1, "findViewById(...)");
            this.lineView = view1;

            View view2 = view.findViewById(R.id.ivQrCode);
            Intrinsics.checkNotNullExpressionValue(view2, "findViewById(...)");
            this.qrCodeView = (ImageView)view2;

            view1 = view.findViewById(R.id.tvNameCoupon);
            Intrinsics.checkNotNullExpressionValue(view1, "findViewById(...)");
            this.couponNameView = (TextView)view1;

            view1 = view.findViewById(R.id.tvNameExpert);
            Intrinsics.checkNotNullExpressionValue(view1, "findViewById(...)");
            this.expertNameView = (TextView)view1;

            view1 = view.findViewById(R.id.tvIssuedonDate);
            Intrinsics.checkNotNullExpressionValue(view1, "findViewById(...)");
            this.issuedDateView = (TextView)view1;

            view1 = view.findViewById(R.id.tvExpiredDate);
            Intrinsics.checkNotNullExpressionValue(view1, "findViewById(...)");
            this.expiredDateView = (TextView)view1;

            view1 = view.findViewById(R.id.tvTitleIssuedonDate);
            Intrinsics.checkNotNullExpressionValue(view1, "findViewById(...)");
            this.issuedTitleView = (TextView)view1;

            view1 = view.findViewById(R.id.tvTitleExpiredDate);
            Intrinsics.checkNotNullExpressionValue(view1, "findViewById(...)");
            this.expiredTitleView = (TextView)view1;

            view1 = view.findViewById(R.id.tvCouponStatus);
            Intrinsics.checkNotNullExpressionValue(view1, "findViewById(...)");
            this.statusView = (TextView)view1;
        }
    }


    /**
     * Holds the single divider view that onBindViewHolder recolors.
     */
    public static final class DividerViewHolder extends CouponListAdapter.BaseCouponViewHolder {

        public final View dividerView;


        public DividerViewHolder(View itemView) {
            super(itemView);

            View view1 = itemView.findViewById(R.id.viewDivide);
            Intrinsics.checkNotNullExpressionValue(view1, "findViewById(...)");
            this.dividerView = view1;
        }
    }

}
