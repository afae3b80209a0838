// Test helper of the More-tab tests: reaches a screen as a user does and reads what it shows.
package com.gardatix.dho.mbr.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardatix.dho.mbr.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public final class MoreScreens {
    private MoreScreens() {
    }

    /** Opens the main screen, goes to the More tab and taps a row; returns the screen the row opens. */
    public static Activity openFromMore(int rowId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.itemMainTabMore).performClick();
        idle();
        main.findViewById(rowId).performClick();
        return next(main);
    }

    /** Starts (create, start, resume) the screen the given one asked for. */
    public static Activity next(Activity from) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        return start(intent);
    }

    public static ActivityController<? extends Activity> controllerFor(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static Activity start(Intent intent) {
        Activity a = controllerFor(intent).setup().get();
        idle();
        return a;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a second pass: taps on one control closer than its throttle interval count once. */
    public static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Runs the main thread until the condition holds (server answers arrive on other threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Taps the toolbar icon showing the given drawable. */
    public static void clickIcon(Activity a, int drawable) {
        View icon = findIcon(a.getWindow().getDecorView(), drawable);
        assertNotNull("no icon " + drawable, icon);
        icon.performClick();
    }

    private static View findIcon(View v, int drawable) {
        // the button is the icon or, in the app's Toolbar, the cell holding the icon and its word
        View button = v.hasOnClickListeners() || !(v.getParent() instanceof View) ? v : (View) v.getParent();
        if (v instanceof android.widget.ImageView && button.hasOnClickListeners() && ((android.widget.ImageView) v).getDrawable() != null
                && shadowOf(((android.widget.ImageView) v).getDrawable()).getCreatedFromResId() == drawable) {
            return button;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findIcon(((ViewGroup) v).getChildAt(i), drawable);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Robolectric's web views run no script: once the payment page at url has loaded, the app asks its type
     *  ("javascript:Mobile.pageTypeDHO(getPageTypeDHO());"); the page is fetched from the server as the web view has it
     *  and the type its getPageTypeDHO() answers is handed to the app's bridge "Mobile", as the script would. */
    public static void answerPageType(android.webkit.WebView page, String url) throws Exception {
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        org.junit.Assert.assertEquals("javascript:Mobile.pageTypeDHO(getPageTypeDHO());", shadowOf(page).getLastLoadedUrl());
        String html = new String(new java.net.URL(url).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        java.util.regex.Matcher type = java.util.regex.Pattern.compile("getPageTypeDHO\\(\\)\\s*\\{\\s*return (\\d+)").matcher(html);
        org.junit.Assert.assertTrue(url + " defines no getPageTypeDHO()", type.find());
        ((unnamed.PaymentJavascriptBridge) shadowOf(page).getJavascriptInterface("Mobile")).pageTypeDHO(Integer.parseInt(type.group(1)));
    }

    /** The visible texts of a screen. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
