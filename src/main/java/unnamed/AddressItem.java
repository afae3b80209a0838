// One place in the geographic search list: a Places prediction (place id, no coordinates yet) or a geocoded address (coordinates known), with the text shown for it.
package unnamed;

import com.google.android.gms.maps.model.LatLng;

public final class AddressItem {
    /** The Places id; null for a geocoded address. */
    public final String placeId;
    /** Null until known; selectPlace then fetches it by placeId. */
    public final LatLng latLng;
    /** The place's full text, shown in the list and in the search box. */
    public final String name;

    public AddressItem(String placeId, LatLng latLng, String name) {
        this.placeId = placeId;
        this.latLng = latLng;
        this.name = name;
    }

    /** A geocoded address: coordinates first, as GeographicSearchResponseHandler builds it. */
    public AddressItem(LatLng latLng, String placeId, String name) {
        this(placeId, latLng, name);
    }
}
