// Job 1:22 (JOBS.md): doctors on a map around a place. The Maps SDK draws nothing under
// Robolectric and never calls onMapReady, so the test runs the search that map start leads to
// (fetchNearbyDoctors) and checks the markers the screen builds from the server's answer.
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

    @Test
    public void doctorsWithinTheRadiusBecomeMarkers() throws Exception {
        // What SearchDoctorActivity's location button starts with the position found.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeographicSearchActivity.class);
        intent.putExtra("bundle.extra.object", new LatLng(10.7769, 106.7009));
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
        assertTrue(names.toString(), names.contains("Alice Nguyen") && names.contains("Bob Tran") && names.contains("Sunrise Clinic"));
    }
}
