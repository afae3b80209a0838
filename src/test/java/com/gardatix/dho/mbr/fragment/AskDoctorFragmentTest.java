// The Ask-doctor tab as the doctor jobs use it: a doctor the member connected to is
// listed, and hiding it from the row menu moves it to the hidden experts.
package com.gardatix.dho.mbr.fragment;

import static com.gardatix.dho.mbr.activity.DoctorScreensAccess.findText;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.DoctorScreensAccess;
import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AskDoctorFragmentTest {
    /**
     * Key that contactedDoctorIsListedAndCanBeHidden polls for in server.server.calls after
     * confirming the hide, so the final assertion runs only once the app has made that call.
     */
    private static final String UPDATE_HIDING = "bKwS6oSOyscenwkqEwdLLdHQnpAyna";

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void toolbarLocationButtonAsksForTheLocation() throws Exception {
        // Signing in comes before MainActivity is built, so the activity starts as a signed-in
        // member.
        DoctorScreensAccess.signIn(server);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DoctorScreensAccess.idle(1000);
        // Finds the toolbar's location button among the decor view's icon buttons by its resource
        // id.
        View location = com.gardatix.dho.mbr.activity.DoctorScreensAccess.iconButton(main.getWindow().getDecorView(), 2131231022);
        assertNotNull(location);
        location.performClick();
        // Robolectric records the last permission request instead of showing a system prompt; a
        // null here means the tap asked for nothing.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = org.robolectric.Shadows.shadowOf(main).getLastRequestedPermission();
        assertNotNull(request);
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(android.Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void contactedDoctorIsListedAndCanBeHidden() throws Exception {
        DoctorScreensAccess.signIn(server);
        // Connected to Alice earlier (the profile's favorite star sends this).
        DoctorScreensAccess.post(server, "SdNxdgnpuK7nhstCzZMzl2ywfgMfhC", "doctor_id", "2001", "favorite", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DoctorScreensAccess.idle(2000);
        // The list's id is looked up by name in the application's resources at run time rather
        // than taken from a constant.
        RecyclerView rows = main.askDoctorFragment.getView().findViewById(
                RuntimeEnvironment.getApplication().getResources().getIdentifier("recyclerView", "id", RuntimeEnvironment.getApplication().getPackageName()));
        View name = findText(rows, "Alice Nguyen");
        assertNotNull(name);
        View row = name;
        // findText returns the text view itself; walking up until the parent is the RecyclerView
        // yields the row, so the long click goes to the row and not to the name inside it.
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        // A long press on the row opens the tab's popup menu, whose hide entry is tapped next.
        row.performLongClick();
        assertTrue(main.tabPopup.isShowing());
        main.tabPopup.getContentView().findViewById(
                RuntimeEnvironment.getApplication().getResources().getIdentifier("tv_hide", "id", RuntimeEnvironment.getApplication().getPackageName())).performClick();
        DoctorScreensAccess.idle(200);
        // Hiding asks for confirmation, and tapping the dialog's OK button lets it go ahead.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.STR_BTN_OK)).performClick();
        // Polls for up to 100 rounds of 50 ms, about five seconds of idle time, until the server
        // has seen the call; the loop ends early once it has.
        for (int i = 0; i < 100 && !server.server.calls.containsKey(UPDATE_HIDING); i++) {
            DoctorScreensAccess.idle(50);
        }
        // A short extra idle lets the app finish handling the reply before the state is read back.
        DoctorScreensAccess.idle(300);
        // Reads the doctor back from the server rather than from the screen, so the test checks
        // that doctor_is_hidden was actually stored.
        assertTrue(DoctorScreensAccess.post(server, "B0qSKDR9ByUWGXQJ7J05SdvePFxgY9", "doctor_id", "2001")
                .getAsJsonObject("item").getAsJsonObject("Doctor").getAsJsonObject("relationship").get("doctor_is_hidden").getAsBoolean());
    }
}
