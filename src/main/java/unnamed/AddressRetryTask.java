// A geocode lookup repeated after an over-limit reply: run sends the same query, language and key again through AddressLookup, to the same callback.
package unnamed;

import com.gardatix.dho.mbr.activity.DoctorGoogleMapActivity;
import com.gardatix.dho.mbr.address.AddressLookup;

public final class AddressRetryTask implements Runnable {
    public final AddressLookup.AddressCallback callback;
    public final DoctorGoogleMapActivity activity;
    public final AddressLookup lookup;
    public final String query;
    public final String language;
    public final String clientKey;

    public AddressRetryTask(AddressLookup.AddressCallback callback, DoctorGoogleMapActivity activity, AddressLookup lookup, String query, String language, String clientKey) {
        this.callback = callback;
        this.activity = activity;
        this.lookup = lookup;
        this.query = query;
        this.language = language;
        this.clientKey = clientKey;
    }

    @Override
    public final void run() {
        this.lookup.lookupAddress(this.activity, this.query, this.language, this.clientKey, this.callback);
    }
}
