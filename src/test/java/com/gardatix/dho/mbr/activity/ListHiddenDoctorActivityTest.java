// The hidden experts list and unhiding a doctor from it.
package com.gardatix.dho.mbr.activity;

import static com.gardatix.dho.mbr.activity.DoctorScreens.findText;
import static com.gardatix.dho.mbr.activity.DoctorScreens.id;
import static com.gardatix.dho.mbr.activity.DoctorScreens.waitFor;
import static com.gardatix.dho.mbr.activity.DoctorScreens.waitForCalls;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.testing.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each test builds a fresh ServerRule through the field below and signs in before it runs, so the
 * hidden list is read as a signed-in member.
 */
@RunWith(RobolectricTestRunner.class)
public class ListHiddenDoctorActivityTest {
    /**
     * Opaque call key under which the server counts requests for the hidden list; waitForCalls
     * blocks on its counter.
     */
    private static final String HIDDEN_LIST = "zK2TjlOWxBdMZ0J0jgG6rD8jC6e3BI";
    /**
     * Call key counted for the hiding update; the test expects it twice: once from the direct post
     * that hides the doctor, once from the unhide tap.
     */
    private static final String UPDATE_HIDING = "bKwS6oSOyscenwkqEwdLLdHQnpAyna";

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signIn() throws Exception {
        DoctorScreens.signIn(server);
    }

    @Test
    public void hiddenDoctorIsListedAndCanBeUnhidden() throws Exception {
        // Hidden from the Ask-doctor tab's row menu (its request, as that screen sends it).
        DoctorScreens.post(server, UPDATE_HIDING, "doctor_id", "2001", "doctor_is_hidden", "1");

        // setup() runs create, start and resume, and the screen then requests its list by itself,
        // which is the one call awaited next.
        ListHiddenDoctorActivity screen = Robolectric.buildActivity(ListHiddenDoctorActivity.class).setup().get();
        waitForCalls(server, HIDDEN_LIST, 1);
        RecyclerView rows = screen.findViewById(id("rycHiddenDoctor"));
        // Rows arrive only after the server answer is handled, so wait until the list has laid out
        // at least one child.
        waitFor(() -> rows.getChildCount() > 0);
        View name = findText(rows, "Alice Nguyen");
        assertNotNull(name);
        // findText returns the text view inside the row; climb parents until reaching the direct
        // child of the list, the row view that takes the long click.
        View row = name;
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        assertTrue(screen.doctorPopup.isShowing());
        // The popup's tv_hide item is tapped while the doctor is hidden, so it undoes the hiding
        // after the confirmation below.
        screen.doctorPopup.getContentView().findViewById(id("tv_hide")).performClick();
        // Let the confirmation dialog the tap posts be shown before it is read.
        DoctorScreens.idle(200);
        DoctorProfileActivityTest.clickText(ShadowDialog.getLatestDialog(), screen.getString(R.string.STR_YES));
        // Two calls: the direct post above plus the confirmed unhide.
        waitForCalls(server, UPDATE_HIDING, 2);
        // Reads doctor 2001 back from the server; its relationship must no longer carry the hidden
        // flag.
        assertFalse(DoctorScreens.post(server, "B0qSKDR9ByUWGXQJ7J05SdvePFxgY9", "doctor_id", "2001")
                .getAsJsonObject("item").getAsJsonObject("Doctor").getAsJsonObject("relationship").get("doctor_is_hidden").getAsBoolean());
    }
}
