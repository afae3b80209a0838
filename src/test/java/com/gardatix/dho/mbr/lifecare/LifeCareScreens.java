// Test support for the life-care tests (and the walk of their screens): start a screen, wait for the replacement server's answers,
// follow the screen the app opens next, read what the user sees.
package com.gardatix.dho.mbr.lifecare;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.HealthServiceItem;
import unnamed.SuggestionManager;

public final class LifeCareScreens {
    private LifeCareScreens() {
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static boolean waitFor(BooleanSupplier condition) {
        // 20 s of real time: a slower machine's server answers take longer, whatever the app's clock says
        for (long end = System.nanoTime() + 20_000_000_000L; System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    /** Runs the main looper until the app is quiet: no request of its queue in flight and nothing
     *  due on the main looper, three rounds in a row (each round moves the clock 200 ms on). */
    public static void settle() {
        int quiet = 0;
        for (int i = 0; i < 300 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            quiet = inFlight() == 0 ? quiet + 1 : 0;
            if (quiet == 0) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    private static int inFlight() {
        java.util.Set<?> current = unnamed.ApiRequests.requestQueue.currentRequests;
        synchronized (current) {
            return current.size();
        }
    }

    /** The next screen the app started from this one (or the application), waiting for it. */
    public static Intent next(Activity from) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            found[0] = shadowOf(from).getNextStartedActivity();
            if (found[0] == null) {
                found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return found[0] != null;
        });
        assertNotNull("no screen was opened from " + from.getClass().getSimpleName() + "; last toast: "
                + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), found[0]);
        return found[0];
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T screen = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    public static <V extends View> V view(Activity screen, String name) {
        V v = screen.findViewById(id(name));
        assertNotNull("no view " + name, v);
        return v;
    }

    /** A user's tap: a moment after the last one (the app's ThrottledClickListener drops taps
     *  closer than 1.35 s), then the screen settles. */
    public static void click(Activity screen, String name) {
        click(view(screen, name));
    }

    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity screen, String name, String text) {
        ((TextView) view(screen, name)).setText(text);
    }

    /** Every visible text on the screen, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** The texts of one row of a list as its adapter draws it (the list may not be laid out). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> row(androidx.recyclerview.widget.RecyclerView list, int position) {
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = list.getAdapter();
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        List<String> texts = new ArrayList<>();
        collectAll(holder.itemView, texts);
        return texts;
    }

    /** Taps the view showing this text (a dialog's button). */
    static void clickText(View root, String text) {
        View found = withText(root, text);
        assertNotNull("no view shows " + text + " in " + allTexts(root), found);
        click(found);
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks a day in the app's date picker (month 1-12) and confirms it, as a user does. */
    static void pickDate(androidx.fragment.app.FragmentActivity screen, int year, int month, int day) {
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog picker = null;
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.wdullaer.materialdatetimepicker.date.DatePickerDialog) {
                picker = (com.wdullaer.materialdatetimepicker.date.DatePickerDialog) f;
            }
        }
        assertNotNull("no date picker is open", picker);
        picker.onDayOfMonthSelected(year, month - 1, day);
        click(picker.getDialog().findViewById(id("mdtp_ok")));
    }

    /** What the replacement server holds: asks it as the app does (form field data, the member's token). */
    static com.google.gson.JsonObject ask(com.gardatix.dho.mbr.testing.ServerRule server, String uid, com.google.gson.JsonObject data) {
        try {
            data.addProperty("token", unnamed.SessionHolder.token);
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.server.getBaseUrl() + "/" + uid).openConnection();
            c.setDoOutput(true);
            try (java.io.OutputStream out = c.getOutputStream()) {
                out.write(("data=" + java.net.URLEncoder.encode(data.toString(), "UTF-8")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            return com.google.gson.JsonParser.parseString(new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The member's readings of a service as the server stores them, newest first. */
    static com.google.gson.JsonArray storedReadings(com.gardatix.dho.mbr.testing.ServerRule server, String serviceId) {
        com.google.gson.JsonObject q = new com.google.gson.JsonObject();
        q.addProperty("m_health_service_id", serviceId);
        return ask(server, "GlLroeikui4w5sON9XMEYSdw7IrBtl", q).getAsJsonObject("data").getAsJsonArray("health_service_exams");
    }

    /** Taps the toolbar icon drawn from this drawable. */
    public static void clickIcon(Activity screen, int drawableId) {
        View icon = withIcon(screen.getWindow().getDecorView(), drawableId);
        assertNotNull("no icon " + drawableId, icon);
        click(icon.isClickable() ? icon : (View) icon.getParent()); // the app's Toolbar: the cell holding the icon and its word
    }

    private static View withIcon(View view, int drawableId) {
        if (view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null
                && shadowOf(((android.widget.ImageView) view).getDrawable()).getCreatedFromResId() == drawableId) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withIcon(((ViewGroup) view).getChildAt(i), drawableId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The y values a history chart (CCombinedChart) plots: its line series, then its bars. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<Float> plotted(Activity chart) {
        unnamed.CombinedData data = (unnamed.CombinedData) ((com.github.mikephil.charting.charts.Chart) view(chart, "chart")).getData();
        assertNotNull("nothing is drawn", data);
        List<Float> ys = new ArrayList<>();
        for (unnamed.ChartData part : data.getAllData()) {
            for (Object set : part.dataSets) {
                unnamed.ChartEntryDataSet series = (unnamed.ChartEntryDataSet) set;
                for (int i = 0; i < series.getEntryCount(); i++) {
                    ys.add(series.getEntryForIndex(i).getY());
                }
            }
        }
        return ys;
    }

    /** The chart's "more" menu item (ChartPopupMenu). */
    static void menu(Activity chart, String item) {
        click(((ChartHistoryMeasureActivity) chart).getPopupMenu().getContentView().findViewById(id(item)));
    }

    /** The texts of the visible views (a dialog's window is not "shown" under Robolectric). */
    static List<String> allTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectAll(view, texts);
        return texts;
    }

    private static void collectAll(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectAll(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Clears the app's process-wide life-care cache, as a new process starts; the member has a
     *  profile (as the sign-in stores it). */
    public static void freshProcess() {
        unnamed.SharedPrefs.putBoolean("key_has_profile", true);
        // the start-up gate has run (SplashActivity -> MainActivity) before any life-care screen
        com.gardatix.dho.mbr.HealthyApplication.Companion.getInstance().needsLoginCheck = false;
        SuggestionManager m = SuggestionManager.instance;
        m.serviceList.clear();
        m.itemList.clear();
        m.suggestionByType.clear();
        m.glucoseRuleTable = null;
        m.plasmaGlucoseRules = null;
        m.serviceConfig = null;
        // requests a former test left unanswered (its server is gone) are not this test's
        synchronized (unnamed.ApiRequests.requestQueue.currentRequests) {
            unnamed.ApiRequests.requestQueue.currentRequests.clear();
        }
    }

    /** The Life-care tab of the main screen, once its services are loaded (getLifeCareService). */
    public static com.gardatix.dho.mbr.fragment.LifeCareFragment lifeCareTab() {
        com.gardatix.dho.mbr.activity.MainActivity main = Robolectric.buildActivity(com.gardatix.dho.mbr.activity.MainActivity.class).setup().get();
        click(main, "itemMainTabLifecare");
        waitFor(() -> !SuggestionManager.instance.serviceList.isEmpty());
        settle();
        return main.lifeCareFragment;
    }

    /** Taps the tab's tile of a service type (action 1113: its suggestions are fetched) and returns
     *  the screen that opens (its chart, or its setup when it is not set up). */
    public static Intent tapTile(com.gardatix.dho.mbr.fragment.LifeCareFragment tab, String type) {
        androidx.recyclerview.widget.RecyclerView grid = tab.getView().findViewById(id("recyclerView"));
        int position = SuggestionManager.instance.serviceList.indexOf(service(type));
        grid.scrollToPosition(position);
        settle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return next(tab.getActivity());
    }

    /** Opens a service's history chart from the Life-care tab. */
    static <T extends Activity> T openService(String type) {
        T chart = open(tapTile(lifeCareTab(), type));
        settle();
        return chart;
    }

    /** The member's service of a type, as the life-care tab loaded it. */
    static HealthServiceItem service(String type) {
        for (Object o : SuggestionManager.instance.serviceList) {
            if (type.equals(((HealthServiceItem) o).serviceType)) {
                return (HealthServiceItem) o;
            }
        }
        return null;
    }
}
