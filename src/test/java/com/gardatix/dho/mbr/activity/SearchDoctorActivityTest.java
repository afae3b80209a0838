// The search disclaimer, searching doctors by keyword and by division
// (with the empty state), and the advanced language filter, against the replacement server.
package com.gardatix.dho.mbr.activity;

import static com.gardatix.dho.mbr.activity.DoctorScreens.findText;
import static com.gardatix.dho.mbr.activity.DoctorScreens.id;
import static com.gardatix.dho.mbr.activity.DoctorScreens.nextStarted;
import static com.gardatix.dho.mbr.activity.DoctorScreens.root;
import static com.gardatix.dho.mbr.activity.DoctorScreens.waitForCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.testing.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test gets a signed-in member first, then drives the screens by view ids looked up through
 * DoctorScreens.id. It waits on the server's per-endpoint call counts rather than on fixed delays.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchDoctorActivityTest {
    /**
     * Key under which the stub server counts doctor-search requests; tests compare its count
     * before and after an action to know a new search or page was answered.
     */
    private static final String SEARCH = "iRfDjZpDeKILt3zZNcWxTF7lxpuuJr";

    /**
     * As a JUnit rule field it is built again for each test, so call counts and accounts start
     * fresh every time.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so HealthyApplication's holder already has a member when
        // searchScreen passes it on.
        DoctorScreens.signIn(server);
    }

    @Test
    public void agreeingToTheDisclaimerOpensTheSearch() throws Exception {
        // What the main toolbar's search button starts for a member who has not agreed yet.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisclaimerActivity.class);
        // Disclaimer type 1 is the kind whose OK button leads on to the doctor search, as the
        // assertions below expect.
        intent.putExtra("bundle.extra.disclaimer_type", 1);
        DisclaimerActivity screen = Robolectric.buildActivity(DisclaimerActivity.class, intent).setup().get();
        screen.findViewById(id("btnOk")).performClick();
        waitForCalls(server, "KL2Fgbe0I0MT3X3S7zsNAznN8FB2gf", 1);

        // Robolectric only records the started intent, so the test reads the class name from it
        // instead of finding a running search screen.
        Intent next = nextStarted(screen);
        assertEquals(SearchDoctorActivity.class.getName(), next.getComponent().getClassName());
        // After agreeing, the member held in HealthyApplication is flagged, and the disclaimer
        // finishes itself instead of staying under the search.
        assertTrue(HealthyApplication.holder.getInstance().member.isDgmClinic());
        assertTrue(screen.isFinishing());
        for (com.google.gson.JsonElement a : server.server.accountList()) {
            if ("member@example.com".equals(a.getAsJsonObject().get("email").getAsString())) {
                assertEquals("1", a.getAsJsonObject().get("is_dgm").getAsString());
            }
        }
    }

    @Test
    public void keywordSearchListsTheMatchingDoctor() throws Exception {
        ListDoctorActivity list = search(searchScreen(), "alice");
        // The keyword "alice" keeps Alice Nguyen and drops Bob Tran from the rows.
        assertNotNull(findText(root(list), "Alice Nguyen"));
        assertNull(findText(root(list), "Bob Tran"));
    }

    @Test
    public void divisionSearchListsOnlyThatDivision() throws Exception {
        SearchDoctorActivity screen = searchScreen();
        // "All" off leaves only the first division by name (Cardiology) chosen.
        screen.findViewById(id("tvAllAdvance")).performClick();
        // Gives the tap 400 ms of main-thread time to update the chosen divisions before the
        // search reads them.
        DoctorScreens.idle(400);
        // An empty keyword leaves the division as the only filter, so both Cardiology's doctor and
        // its clinic show, while Alice Nguyen stays out.
        ListDoctorActivity list = search(screen, "");
        assertNotNull(findText(root(list), "Bob Tran"));
        assertNotNull(findText(root(list), "Sunrise Clinic"));
        assertNull(findText(root(list), "Alice Nguyen"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        ListDoctorActivity list = search(searchScreen(), "");
        assertEquals(10, list.doctorList.size()); // a full first page
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(id("rycSearch"));
        // Scrolling 5000 px reaches the last of the ten rows, which asks for the next page as a
        // second search call. That page adds two rows, so 10 + 2 gives the 12 waited for.
        rows.scrollBy(0, 5000);
        waitForCalls(server, SEARCH, 2);
        DoctorScreens.waitFor(() -> list.doctorList.size() == 12);
    }

    @Test
    public void aFailedNextPageHidesTheLoadMoreSpinner() throws Exception {
        ListDoctorActivity list = search(searchScreen(), "");
        server.server.stop(); // the next page's request gets no answer
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(id("rycSearch"));
        rows.scrollBy(0, 5000);
        // The spinner shows as soon as the next page is requested, before the request has failed.
        assertEquals(View.VISIBLE, list.findViewById(id("progressBarLoadMore")).getVisibility());
        // Waits until no request is outstanding, so the failure has been handled before the
        // spinner is checked.
        DoctorScreens.waitFor(() -> DoctorScreens.inFlight() == 0);
        assertEquals(View.GONE, list.findViewById(id("progressBarLoadMore")).getVisibility());
    }

    @Test
    public void anAnswerChangesTheShownRowsOnlyOnTheMainThread() throws Exception {
        ListDoctorActivity list = search(searchScreen(), "");
        assertEquals(10, list.doctorList.size());
        ((EditText) list.findViewById(id("edtSearch"))).setText("alice");
        DoctorScreens.idle(1000); // the search button takes taps 350 ms apart
        // This second search is sent from the list screen itself, not from SearchDoctorActivity.
        list.findViewById(id("ivSearch")).performClick();
        // runs the main thread's tasks one by one until the answer has been handed over
        while (server.server.calls.get(SEARCH).get() < 2 || DoctorScreens.inFlight() > 0) {
            // Runs a single main-thread task per pass, so the main thread never runs the code that
            // hands the rows over on its own. The 5 ms sleep lets the worker thread move on.
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
        Thread.sleep(500); // the worker thread's part is done; the main thread has not run since
        // Still the ten old rows: the answer has arrived, but the rows only change when the main
        // thread runs.
        assertEquals(10, list.doctorList.size());
        // Once the main thread runs, only the single "alice" match is left.
        DoctorScreens.waitFor(() -> list.doctorList.size() == 1);
    }

    @Test
    public void searchTypeExpertListsNoClinic() throws Exception {
        SearchDoctorActivity screen = searchScreen();
        ((android.widget.Spinner) screen.findViewById(id("spFilterSearchType"))).setSelection(1); // Expert
        DoctorScreens.idle(400);
        // "sunrise" matches only the clinic, so with the Expert type there is nothing to list and
        // the empty state shows.
        ListDoctorActivity list = search(screen, "sunrise");
        assertEquals(View.VISIBLE, list.findViewById(id("ivNoData")).getVisibility());
        // Spinner position 1 reaches the list screen as the string extra "0".
        assertEquals("0", list.getIntent().getStringExtra("type_search"));
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyState() throws Exception {
        ListDoctorActivity list = search(searchScreen(), "nobody");
        // With no match, the empty image replaces the hidden list and a no-result toast is shown.
        // The toast is also what lets search() stop waiting here.
        assertEquals(View.VISIBLE, list.findViewById(id("ivNoData")).getVisibility());
        assertEquals(View.GONE, list.findViewById(id("rycSearch")).getVisibility());
        assertEquals(list.getString(R.string.STR_SEARCH_NO_RESULT_FOUND), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void advancedLanguageFilterNarrowsTheSearch() throws Exception {
        SearchDoctorActivity screen = searchScreen();
        screen.findViewById(id("btnAdvance")).performClick();
        Intent advanceIntent = nextStarted(screen);
        assertEquals(AdvanceActivity.class.getName(), advanceIntent.getComponent().getClassName());
        AdvanceActivity advance = Robolectric.buildActivity(AdvanceActivity.class, advanceIntent).setup().get();
        advance.findViewById(id("tvSelectLanguage")).performClick();
        Intent chooseIntent = nextStarted(advance);
        ChooseAdvancedSettingActivity choose = Robolectric.buildActivity(ChooseAdvancedSettingActivity.class, chooseIntent).setup().get();
        choose.findViewById(id("tvAllAdvance")).performClick(); // none
        DoctorScreens.idle(400);
        ((View) findText(root(choose), "Vietnamese").getParent()).performClick();
        choose.onBackPressed();
        // With one language chosen, leaving the picker is allowed and reports RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());

        // Back on the original search screen, the Vietnamese filter keeps Alice Nguyen and drops
        // Bob Tran.
        ListDoctorActivity list = search(screen, "");
        assertNotNull(findText(root(list), "Alice Nguyen"));
        assertNull(findText(root(list), "Bob Tran"));
    }

    @Test
    public void leavingTheLanguagePickerWithNoneChosenIsRefused() throws Exception {
        SearchDoctorActivity screen = searchScreen();
        screen.findViewById(id("btnAdvance")).performClick();
        AdvanceActivity advance = Robolectric.buildActivity(AdvanceActivity.class, nextStarted(screen)).setup().get();
        advance.findViewById(id("tvSelectLanguage")).performClick();
        ChooseAdvancedSettingActivity choose = Robolectric.buildActivity(ChooseAdvancedSettingActivity.class, nextStarted(advance)).setup().get();
        choose.findViewById(id("tvAllAdvance")).performClick(); // none
        choose.onBackPressed();
        // With no language chosen, back shows the required-language toast and the picker stays
        // open.
        assertEquals(choose.getString(R.string.STR_ADVANCE_ACTIVITY_REQUIRE_LANGUAGE), ShadowToast.getTextOfLatestToast());
        assertTrue(!choose.isFinishing());
    }

    private SearchDoctorActivity searchScreen() {
        // Builds the search screen as it is opened, with the signed-in member as its
        // member_profile extra. setup() takes it through create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchDoctorActivity.class);
        intent.putExtra("bundle.extra.member_profile", HealthyApplication.holder.getInstance().member);
        return Robolectric.buildActivity(SearchDoctorActivity.class, intent).setup().get();
    }

    /** Types the keyword, taps search and opens the list screen it starts; waits for its answer. */
    private ListDoctorActivity search(SearchDoctorActivity screen, String keyword) throws Exception {
        ((EditText) screen.findViewById(id("edtSearch"))).setText(keyword);
        // The tap only records an intent, so the list screen it asks for is built by hand from
        // that intent.
        screen.findViewById(id("ivSearch")).performClick();
        Intent next = nextStarted(screen);
        assertEquals(ListDoctorActivity.class.getName(), next.getComponent().getClassName());
        // Read before the list screen is built, because the screen sends its search when created.
        // The key is missing until the first search, hence the 0.
        int before = server.server.calls.containsKey(SEARCH) ? server.server.calls.get(SEARCH).get() : 0;
        ListDoctorActivity list = Robolectric.buildActivity(ListDoctorActivity.class, next).setup().get();
        waitForCalls(server, SEARCH, before + 1);
        // Stops waiting when rows arrive or a toast appears, so the no-result case ends as well.
        DoctorScreens.waitFor(() -> !list.doctorList.isEmpty() || ShadowToast.shownToastCount() > 0);
        // A further 200 ms for the screen to finish showing what came back.
        DoctorScreens.idle(200);
        return list;
    }
}
