/*
 * Opens the information pages from the More tab, or starts them directly, and checks what each one
 * shows. For each page it checks the title, the URL its WebView loads and that the stub server
 * serves matching content at that URL. loaded reads the last URL from the shadow WebView. page
 * fetches that URL over plain HTTP, so a test fails on a wrong address as well as on a wrong
 * title. The user-guide test also calls the page's JavaScript bridge by reflection, which opens a
 * detail page with its own title and URL.
 */
package com.gardatix.dho.mbr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.testing.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.SharedPrefs;

import static com.gardatix.dho.mbr.activity.MoreScreens.next;
import static com.gardatix.dho.mbr.activity.MoreScreens.openFromMore;
import static com.gardatix.dho.mbr.activity.MoreScreens.texts;

/** About, privacy, terms, FAQ, user guide and the delete-account guide, reached from the More tab. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {
    @Rule public ServerRule server = new ServerRule();

    @Before
    public void signIn() throws Exception {
        // Each test starts signed in with a profile flag set, so the More tab's rows open their
        // screens.
        server.signIn();
        SharedPrefs.putBoolean("key_has_profile", true);
    }

    private String loaded(Activity a) {
        // The last URL the shadow recorded for the screen's R.id.webView; null if nothing was
        // loaded with a URL.
        return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private String web() {
        // Pages are expected under the stub server's "/web" path, for example base +
        // "/web/privacy?lang=en&app_id=1".
        return server.server.getBaseUrl() + "/web";
    }

    /** The page the server serves at this address. */
    private static String page(String url) throws Exception {
        // A real HTTP GET to the stub server, with the body read whole as UTF-8.
        return new String(new java.net.URL(url).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    @Test
    public void aboutShowsVersionAndOpensPrivacyPolicyAndTermsWithTheirTitles() throws Exception {
        Activity about = openFromMore(R.id.viewAbout);
        assertTrue(about instanceof AboutActivity);
        // Only the prefix is checked, so any version string passes.
        assertTrue(texts(about).toString(), texts(about).stream().anyMatch(t -> t.startsWith("Version ")));
        assertTrue(texts(about).contains("Copyright © DHO. All rights reserved."));

        // Each tap starts a new screen from the About page, which MoreScreens.next returns.
        about.findViewById(R.id.tvPrivacyPolicy).performClick();
        Activity privacy = next(about);
        assertTrue(texts(privacy).contains("Privacy policy"));
        assertEquals(web() + "/privacy?lang=en&app_id=1", loaded(privacy));
        assertTrue(page(loaded(privacy)).contains("Privacy policy"));

        about.findViewById(R.id.tvTermsOfUse).performClick();
        Activity terms = next(about);
        assertTrue(texts(terms).contains("Terms of use"));
        assertEquals(web() + "/term?lang=en&app_id=1", loaded(terms));
        assertTrue(page(loaded(terms)).contains("Terms of use"));
    }

    @Test
    public void faqOpensTheQaPage() throws Exception {
        Activity faq = openFromMore(R.id.viewFaq);
        assertTrue(texts(faq).contains("Dr. Here Online FAQ"));
        assertEquals(web() + "/qa?lang=en&app_id=1", loaded(faq));
        assertTrue(page(loaded(faq)).contains("FAQ"));
    }

    @Test
    public void userGuidePageOpensADetailPageThroughItsBridge() throws Exception {
        Activity guide = openFromMore(R.id.viewUserGuide);
        assertTrue(texts(guide).contains("User guide"));
        assertEquals(web() + "/question-for-member?lang=en", loaded(guide));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tvUserGuide).getVisibility());

        // the page's script calls interface.gotoUserGuideDetailWithUrlAndTitle(url, title)
        assertTrue(page(loaded(guide)).contains("interface.gotoUserGuideDetailWithUrlAndTitle('" + web() + "/question-for-member/7', 'How to chat')"));
        // The object the screen registered under the JavaScript name "interface", the same name
        // the page's script calls.
        Object bridge = shadowOf((WebView) guide.findViewById(R.id.webView)).getJavascriptInterface("interface");
        Method go = bridge.getClass().getMethod("gotoUserGuideDetailWithUrlAndTitle", String.class, String.class);
        // Lets the reflective call go through even when the bridge's class is not public.
        go.setAccessible(true);
        // The title is passed with bold tags; the detail screen is expected to show the plain text
        // "How to chat", and its URL is the given one with "?lang=en" added.
        go.invoke(bridge, web() + "/question-for-member/7", "<b>How to chat</b>");
        Activity detail = next(guide);
        assertTrue(detail instanceof DetailUserGuideActivity);
        assertTrue(texts(detail).contains("How to chat"));
        assertEquals(web() + "/question-for-member/7?lang=en", loaded(detail));
        assertTrue(page(loaded(detail)).contains("How to chat"));
    }

    @Test
    public void settingsDeleteAccountRowOpensTheDeletionGuideWithoutTheLogo() {
        Activity settings = openFromMore(R.id.viewAccountSettings);
        settings.findViewById(R.id.tvDeleteAccount).performClick();
        Activity guide = next(settings);
        assertTrue(texts(guide).contains("Account deletion"));
        // The deletion guide loads an address outside the stub server, so only its start is
        // checked and no page is fetched.
        assertTrue(loaded(guide).startsWith("https://www.clinic-app.example/user-guide-delete-account?lang="));
        // Here the tvUserGuide view is not visible, while the user-guide page shows it.
        assertFalse(guide.findViewById(R.id.tvUserGuide).getVisibility() == View.VISIBLE);
    }

    @Test
    public void storeTermsOfUseOpenWithTheirTitle() throws Exception {
        // Set false before a screen is started on its own rather than from the More tab.
        com.gardatix.dho.mbr.HealthyApplication.getInstance().needsLoginCheck = false;
        Activity terms = MoreScreens.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TermsOfUseStoreActivity.class));
        assertTrue(texts(terms).contains("Store terms of use"));
        assertEquals(web() + "/dho-store/term-of-use?lang=en&app_id=1", loaded(terms));
        assertTrue(page(loaded(terms)).contains("Store terms of use"));
    }

    @Test
    public void examGuideShowsTwoPagesWithTheirTitles() {
        com.gardatix.dho.mbr.HealthyApplication.getInstance().needsLoginCheck = false;
        Activity guide = MoreScreens.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ExamGuideActivity.class));
        assertTrue(texts(guide).contains("Record your exam results"));
        ((androidx.viewpager.widget.ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Lets the pager settle so the second page's texts are on screen before they are read.
        MoreScreens.idle();
        assertTrue(texts(guide).contains("Compare and follow your results"));
        guide.findViewById(R.id.iv_back).performClick();
        assertTrue(guide.isFinishing());
    }
}
