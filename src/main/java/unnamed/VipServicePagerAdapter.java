/*
 * Pager adapter that inflates one card per VipItem, with a center-cropped, round-cornered image
 * and the item's note, and records each live CardView by position for getCardView callers. The
 * page view itself is the key object returned from instantiateItem.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.gardatix.dho.mbr.R;

import java.util.ArrayList;

public final class VipServicePagerAdapter extends PagerAdapter implements CardViewSource {
    public final ArrayList<VipItem> items = new ArrayList<>();

    /**
     * Must already hold a slot, possibly null, for every position: set does not grow an ArrayList,
     * so a missing slot throws. A slot is null while its page is destroyed.
     */
    public final ArrayList<CardView> cardViews = new ArrayList<>();
    public float cardElevation;

    @Override
    public final CardView getCardView(int position) {
        return (CardView)this.cardViews.get(position);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        this.cardViews.set(position, null);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_card_vip_service, container, false);
        container.addView(view);
        ImageView ivVip = view.findViewById(R.id.iv_vip);
        TextView tvNote = view.findViewById(R.id.tvNote);
        CardView cardView = view.findViewById(R.id.card_view);
        // The application context ties the Glide request to the app's lifecycle rather than to the
        // hosting screen.
        Context context = view.getContext().getApplicationContext();

        Glide.with(context)
                .load(R.drawable.iv_vip)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners((int) view.getContext().getResources().getDimension(
                        R.dimen.size_8))))
                .into(ivVip);

        tvNote.setText(items.get(position).note);

        // Taken once from the first card inflated; the max elevation is eight times it, e.g. 2
        // gives 16.
        if (this.cardElevation == 0.0F) {
            this.cardElevation = cardView.getCardElevation();
        }

        cardView.setMaxCardElevation(8 * this.cardElevation);
        this.cardViews.set(position, cardView);
        return view;
    }
}
