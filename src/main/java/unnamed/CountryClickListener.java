/*
 * On a throttled click of a country row, looks up that row's CountryObject in the adapter's items
 * and passes it to the adapter's selection listener. Nothing happens when no listener is set or
 * the row has no current adapter position.
 */
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.model.CountryObject;

public final class CountryClickListener extends ThrottledClickListener {

    public final CountryAdapter adapter;

    public final CountryAdapter.CountryViewHolder holder;

    public CountryClickListener(final CountryAdapter countryAdapter, final CountryAdapter.CountryViewHolder countryViewHolder) {
        super();
        this.adapter = countryAdapter;
        this.holder = countryViewHolder;
    }

    @Override
    public final void onThrottledClick(final View view) {
        final CountryAdapter countryAdapter = this.adapter;
        if (countryAdapter.listener != null) {
            final int absoluteAdapterPosition = this.holder.getAbsoluteAdapterPosition();
            // RecyclerView reports NO_POSITION, which is -1, for a row that is no longer bound, so
            // a negative value is skipped instead of being used to read the list.
            if (absoluteAdapterPosition >= 0) {
                final CountryObject countryObject = countryAdapter.items.get(absoluteAdapterPosition);
                final CountryAdapter.OnCountrySelectedListener onCountrySelectedListener = countryAdapter.listener;
                Intrinsics.checkNotNull(onCountrySelectedListener);
                countryObject.isSelected();
                onCountrySelectedListener.onCountrySelected(countryObject);
            }
        }
    }
}
