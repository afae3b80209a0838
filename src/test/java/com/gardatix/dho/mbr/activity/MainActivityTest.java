/*
 * Opens MainActivity for a member signed in through ServerRule and checks its ViewPager2 tabs and
 * its toolbar buttons. The tab test clicks each tab and finds the shown page by the fragment
 * manager tag that ViewPager2's FragmentStateAdapter gives its fragments. The toolbar tests first
 * wait for the button's text, drain the screens the main screen starts by itself, then tap and
 * read the next started intent. The Nearby test grants location, enables the network provider,
 * feeds one location fix after the tap, and clears the static LocationHelper tracker before and
 * after, because it outlives a single test.
 */
package com.gardatix.dho.mbr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.fragment.AskDoctorFragment;
import com.gardatix.dho.mbr.fragment.HealthManageFragment;
import com.gardatix.dho.mbr.fragment.LifeCareFragment;
import com.gardatix.dho.mbr.fragment.MoreFragment;
import com.gardatix.dho.mbr.testing.ScreenCheck;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** The main screen's four tabs, opened by a signed-in member. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void eachTabOpensItsPage() throws Exception {
        server.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The contacted-doctor request comes from the main screen's startup; once it reached the
        // server, the welcome toast has been shown.
        LoginActivityTest.waitFor(() -> server.server.calls.containsKey(StubServer.GET_LIST_CONTACTED_DOCTOR));
        assertEquals("Welcome Test Member", ShadowToast.getTextOfLatestToast());
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        // Parallel arrays: clicking tabs[i] must show a page of type pages[i]. The order is not
        // the pager's order.
        int[] tabs = {R.id.itemMainTabLifecare, R.id.itemMainTabManage, R.id.itemMainTabMore, R.id.itemMainTabConsultation};
        Class<?>[] pages = {LifeCareFragment.class, HealthManageFragment.class, MoreFragment.class, AskDoctorFragment.class};
        assertEquals(0, pager.getCurrentItem());
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // FragmentStateAdapter tags each page "f" plus its item id, which with default ids is
            // the position, e.g. "f2" for the third page.
            Fragment page = main.getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
            // Being resumed, not only present, marks the page the pager actually settled on.
            assertTrue(pages[i].getSimpleName() + " shown", pages[i].isInstance(page) && page.isResumed());
            assertTrue(page.getView().isShown());
        }
    }

    /** The toolbar's Search button starts the search from a finger on its word and on its icon. */
    @Test
    public void toolbarSearchStartsFromItsWordAndFromItsIcon() throws Exception {
        server.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View bar = main.findViewById(R.id.toolBar);
        // The toolbar's button texts appear only after the screen has set them up, so wait for the
        // Search word.
        LoginActivityTest.waitFor(() -> DoctorScreens.findText(bar, main.getString(R.string.STR_SEARCH)) != null);
        // nextStarted consumes queued intents; loop until none is left so the next one read is the
        // tap's.
        while (DoctorScreens.nextStarted(main) != null) {
            // the screens the main screen opened by itself (the care list)
        }
        TextView word = DoctorScreens.findText(bar, main.getString(R.string.STR_SEARCH));
        // Two targets: the word itself and the view it is a label for, found through getLabelFor.
        for (View spot : new View[] {word, main.findViewById(word.getLabelFor())}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the button's throttle
            ScreenCheck.tap(spot);
            Intent next = DoctorScreens.nextStarted(main);
            assertTrue("a tap on " + spot + " opens the search's disclaimer", next != null && DisclaimerActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    /** On a fresh start, location allowed and on, Nearby opens the clinics around the device. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi")
    public void toolbarNearbyOpensTheClinicsAroundTheDevice() throws Exception {
        unnamed.LocationHelper.instance.tracker = null; // no search screen has made one in this run
        server.signIn();
        // Both fine and coarse location are granted so the screen's permission check passes
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager locations = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
        locations.setLocationEnabled(true);
        // Location on overall and the network provider on, matching the provider of the fix fed
        // below.
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View bar = main.findViewById(R.id.toolBar);
        LoginActivityTest.waitFor(() -> DoctorScreens.findText(bar, main.getString(R.string.toolbar_nearby)) != null);
        while (DoctorScreens.nextStarted(main) != null) {
            // the screens the main screen opened by itself (the care list)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the button's throttle
        ScreenCheck.tap(DoctorScreens.findText(bar, main.getString(R.string.toolbar_nearby)));
        // The fix is fed only after the tap, so the screen must wait for a location update rather
        // than use a stored one.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(10.7769);
        here.setLongitude(106.7009);
        locations.simulateLocation(here);
        // Delivers the update and lets the screen start the clinics search.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = DoctorScreens.nextStarted(main);
        unnamed.LocationHelper.instance.tracker = null; // it holds this test's location manager
        assertEquals(GeographicSearchActivity.class.getName(), next.getComponent().getClassName());
        // The fix's coordinates, 10.7769 and 106.7009, come back unchanged as the intent's LatLng
        // extra.
        assertEquals(new LatLng(10.7769, 106.7009), next.getParcelableExtra("bundle.extra.object"));
        // The loading indicator shown while locating must be gone once the search screen is
        // started.
        assertFalse(main.isLoadingShowing());
        GeographicSearchActivity nearby = Robolectric.buildActivity(GeographicSearchActivity.class, next).setup().get();
        // The started screen is built from the intent to show that it opens on the nearby-clinics
        // view.
        assertTrue(DoctorScreens.findText(nearby.getWindow().getDecorView(), main.getString(R.string.STR_NEARBY_CLINICS)) != null);
        ScreenCheck.picture("NearbyClinics", nearby.getWindow().getDecorView());
    }
}
