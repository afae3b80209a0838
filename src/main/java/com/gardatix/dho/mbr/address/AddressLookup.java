/*
 * Resolves addresses in two directions. reverseGeocode turns a LatLng into text with the platform
 * Geocoder. lookupAddress sends a forward geocode request, and DoctorAddressHandler handles its
 * response. The static requestCount and handlerThread are shared with that handler, which reads
 * them to decide whether to schedule a retry and on which thread.
 */
package com.gardatix.dho.mbr.address;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.gardatix.dho.mbr.activity.DoctorGoogleMapActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import unnamed.ApiRequests;
import unnamed.Intrinsics;

public final class AddressLookup {

    /** Request count, initial count is {@code 0}. */
    public static int requestCount;

    /**
     * Handler thread.
     */
    public static HandlerThread handlerThread;

    /** Shared instance. */
    public static AddressLookup instance;

    public static void reverseGeocode(Context context, LatLng latLng, AddressLookup.AddressCallback callback) {
        if (latLng != null) {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());

            try {
                List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                Intrinsics.checkNotNull(addresses);
                Address address = addresses.get(0);
                Objects.toString(address);

                ArrayList lines = new ArrayList<>();
                int maxIndex = address.getMaxAddressLineIndex();
                for (int index = 0; index <= maxIndex; index++) {
                    lines.add(address.getAddressLine(index));
                }
                String joined = TextUtils.join("\n", lines);

                // The Location argument is always null here; only the text is delivered.
                callback.onAddressFound(null, joined);
            } catch (Exception e) {
                e.printStackTrace();
                String message = e.getMessage();
                // An exception without a message reports "" instead of null.
                callback.onError(message == null ? "" : message);
            }

        }
    }

    public interface AddressCallback {
        void onAddressFound(Location location, String address);

        void onError(String message);
    }

    /**
     * The request is counted before it is sent, so any retry the handler schedules sees the
     * updated total.
     */
    public final void lookupAddress(DoctorGoogleMapActivity activity, String query, String language, String clientKey, AddressLookup.AddressCallback callback) {
        requestCount++;
        Intrinsics.checkNotNull(language);
        Intrinsics.checkNotNull(query);
        DoctorAddressHandler handler = new DoctorAddressHandler(callback, activity, this, query, language, clientKey);
        ApiRequests.getGeocodeAddress(activity, language, query, clientKey, handler);
    }

}
