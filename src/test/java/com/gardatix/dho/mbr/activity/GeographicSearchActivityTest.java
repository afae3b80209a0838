// Doctors on a map around me. The search screen's location button asks the
// platform's location manager (the device's fix is simulated) and opens the map screen there. The
// Maps SDK draws nothing under Robolectric and never calls onMapReady, so the test then runs the
// search that map start leads to (fetchNearbyDoctors) and checks the markers the screen builds
// from the server's answer.
package com.gardatix.dho.mbr.activity;

import static com.gardatix.dho.mbr.activity.DoctorScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.gardatix.dho.mbr.testing.ServerRule;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GeographicSearchActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signIn() throws Exception {
        DoctorScreens.signIn(server);
    }

    @org.junit.After
    public void forgetTheFix() {
        unnamed.LocationHelper.instance.tracker = null; // it keeps this test's fix and location manager
    }

    @Test
    public void locationButtonOpensTheMapWithTheDoctorsAroundMe() throws Exception {
        // The device: location allowed and on (the helper's tracker is a static of the app: a new one)
        unnamed.LocationHelper.instance.tracker = null;
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class);
        org.robolectric.shadows.ShadowLocationManager locations = org.robolectric.Shadows.shadowOf(manager);
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        Intent searchIntent = new Intent(RuntimeEnvironment.getApplication(), SearchDoctorActivity.class);
        searchIntent.putExtra("bundle.extra.member_profile", com.gardatix.dho.mbr.HealthyApplication.holder.getInstance().member);
        SearchDoctorActivity search = Robolectric.buildActivity(SearchDoctorActivity.class, searchIntent).setup().get();
        DoctorScreens.iconButton(DoctorScreens.root(search), 2131231022).performClick();
        android.location.Location here = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        here.setLatitude(10.7769);
        here.setLongitude(106.7009);
        locations.simulateLocation(here);
        waitFor(() -> org.robolectric.Shadows.shadowOf(search).peekNextStartedActivity() != null);
        Intent intent = DoctorScreens.nextStarted(search);
        assertEquals(GeographicSearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(new LatLng(10.7769, 106.7009), intent.getParcelableExtra("bundle.extra.object"));
        GeographicSearchActivity screen = Robolectric.buildActivity(GeographicSearchActivity.class, intent).setup().get();
        screen.fetchNearbyDoctors();
        waitFor(() -> screen.markerList.size() > 1);

        List<String> names = new ArrayList<>();
        for (GeographicSearchActivity.ItemMarker m : screen.markerList) {
            if ("".equals(m.getTitle())) {
                names.add(new com.google.gson.JsonParser().parse(m.getSnippet()).getAsJsonObject().get("full_name").getAsString());
            }
        }
        assertEquals("normal-1001", screen.markerList.get(0).getTitle());
        // the map looks for clinics (search type 1) around the member
        assertEquals(List.of("Sunrise Clinic"), names);
    }

    @Test
    public void typingAnAddressListsThePlacePredictions() throws Exception {
        // Places starts with the app's google_api_key at the first letter typed; the screen's
        // country stays Taiwan (no SIM, and the host's geocoder finds no address).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeographicSearchActivity.class)
                .putExtra("bundle.extra.object", new LatLng(25.0478, 121.5170));
        GeographicSearchActivity screen = Robolectric.buildActivity(GeographicSearchActivity.class, intent).setup().get();
        unnamed.ActivityGeographicSearchBinding binding = (unnamed.ActivityGeographicSearchBinding) screen.binding;
        binding.edtSearch.setText("T");
        waitFor(() -> !screen.placeList.isEmpty());

        assertEquals("Taipei Main Station, Zhongzheng District, Taipei, Taiwan", screen.placeList.get(0).name);
        assertEquals(android.view.View.VISIBLE, binding.recyclerView.getVisibility());
    }
}
