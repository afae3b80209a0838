// The doctor's location on a map. The Maps SDK never calls onMapReady under
// Robolectric, so the test runs the address lookup onMapReady starts (AddressLookup with the
// screen's extras) against the server's geocoder and checks the location handed back.
package com.gardatix.dho.mbr.activity;

import static com.gardatix.dho.mbr.activity.DoctorScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.location.Location;

import com.gardatix.dho.mbr.address.AddressLookup;
import com.gardatix.dho.mbr.testing.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DoctorGoogleMapActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signIn() throws Exception {
        DoctorScreens.signIn(server);
    }

    @Test
    public void doctorsAddressIsGeocodedToItsLocation() throws Exception {
        AtomicReference<Object> found = new AtomicReference<>();
        lookup("1 Le Loi, District 1, Ho Chi Minh City", found);
        Location location = (Location) found.get();
        assertEquals(10.7769, location.getLatitude(), 1e-6);
        assertEquals(106.7009, location.getLongitude(), 1e-6);
    }

    @Test
    public void unknownAddressReportsNotFound() throws Exception {
        AtomicReference<Object> found = new AtomicReference<>();
        DoctorGoogleMapActivity screen = lookup("Nowhere street", found);
        assertEquals(screen.getString(com.gardatix.dho.mbr.R.string.STR_ADDRESS_NOT_FOUND), found.get());
    }

    @Test
    public void overLimitWithNoRetryLeftReportsNotFound() throws Exception {
        AtomicReference<Object> found = new AtomicReference<>();
        DoctorGoogleMapActivity screen = lookup("Nowhere street", found);
        found.set(null);
        AddressLookup.requestCount = 5; // the lookups allowed are used up
        new com.gardatix.dho.mbr.address.DoctorAddressHandler(answer(found), screen, new AddressLookup(), "VN", "Nowhere street", "vi")
                .onFailure("{\"data\":{\"status\":\"OVER_QUERY_LIMIT\",\"results\":[]}}");
        assertEquals(screen.getString(com.gardatix.dho.mbr.R.string.STR_ADDRESS_NOT_FOUND), found.get());
    }

    /** Opens the map screen as the profile's location icon does and runs its address lookup. */
    private DoctorGoogleMapActivity lookup(String address, AtomicReference<Object> found) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorGoogleMapActivity.class);
        intent.putExtra("com.gardatix.dho.mbr.LOCATION_LOCALE_EXTRA", "VN");
        intent.putExtra("com.gardatix.dho.mbr.LOCATION_ADDRESS_EXTRA", address);
        intent.putExtra("com.gardatix.dho.mbr.LOCATION_LANGUAGE_CODE_EXTRA", "vi");
        intent.putExtra("doctor-name", "Alice Nguyen");
        DoctorGoogleMapActivity screen = Robolectric.buildActivity(DoctorGoogleMapActivity.class, intent).setup().get();
        // As onMapReady passes them: the locale, the address and the language extras.
        new AddressLookup().lookupAddress(screen, intent.getStringExtra("com.gardatix.dho.mbr.LOCATION_LOCALE_EXTRA"),
                intent.getStringExtra("com.gardatix.dho.mbr.LOCATION_ADDRESS_EXTRA"),
                intent.getStringExtra("com.gardatix.dho.mbr.LOCATION_LANGUAGE_CODE_EXTRA"),
                answer(found));
        waitFor(() -> found.get() != null);
        return screen;
    }

    /** Keeps the location found, or the error's message. */
    private static AddressLookup.AddressCallback answer(AtomicReference<Object> found) {
        return new AddressLookup.AddressCallback() {
            @Override
            public void onAddressFound(Location location, String formatted) {
                found.set(location);
            }

            @Override
            public void onError(String message) {
                found.set(message);
            }
        };
    }
}
