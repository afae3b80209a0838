package com.gardatix.dho.mbr.exam;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.testing.ServerRule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.SharedPrefs;

/** Test steps of the health-manage and reminder tests: the screens as a member reaches them. */
public final class Screens {
    private Screens() {
    }

    public static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Lets the main thread and the server's answers run until the app is quiet: no request in
     *  flight and nothing due on the main looper for a few rounds (the app's clock moves on at
     *  least 1.25 s, as screens post delayed steps). */
    public static void settle() throws InterruptedException {
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        int quiet = 0;
        for (int i = 0; i < 600 && (i < 25 || quiet < 5); i++) {
            main.idleFor(Duration.ofMillis(50));
            quiet = requestsInFlight() || !main.isIdle() ? 0 : quiet + 1;
            Thread.sleep(quiet == 0 ? 20 : 3);
        }
    }

    private static boolean requestsInFlight() {
        java.util.Set<?> current = unnamed.ApiRequests.requestQueue.currentRequests;
        synchronized (current) {
            return !current.isEmpty();
        }
    }

    /** Runs the app until the condition holds (20 s of real time at most: a slower machine's
     *  server answers take longer, whatever the app's clock says). */
    public static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Signs the seed member in and opens the main screen on the given tab (2 = health manage). */
    public static MainActivity main(ServerRule server, int tab) throws Exception {
        server.signIn();
        SharedPrefs.putBoolean("key_has_profile", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.selectTab(tab, false);
        settle();
        return main;
    }

    public static void click(Activity screen, String idName) throws InterruptedException {
        View v = screen.findViewById(id(idName));
        assertNotNull(idName, v);
        v.performClick();
        settle();
    }

    /** The screen the given one started last (starts it as the system would). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent intent = null;
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            intent = i;
        }
        assertNotNull("no screen started by " + from, intent);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return screen;
    }

    public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        settle();
        return c;
    }

    /** Opens an abnormal exam item's history chart as a member does: Health notification setting,
     *  the abnormal items (the server follows each up), the item's chart icon; returns the
     *  follow-up list that started the chart. */
    public static com.gardatix.dho.mbr.activity.HNSActivity openFollowedItemChart(MainActivity main, String itemName) throws Exception {
        click(main, "itemMenuHealthNotificationSetting");
        com.gardatix.dho.mbr.activity.HealthNotificationSettingActivity settings = next(main, com.gardatix.dho.mbr.activity.HealthNotificationSettingActivity.class);
        ((unnamed.HealthNotificationSettingBinding) settings.getBinding()).specAbnormal.performClick();
        settle();
        com.gardatix.dho.mbr.activity.HNSActivity list = next(settings, com.gardatix.dho.mbr.activity.HNSActivity.class);
        openItemChart(list, itemName);
        return list;
    }

    /** Taps the chart icon of the follow-up list's row for this item. */
    public static void openItemChart(com.gardatix.dho.mbr.activity.HNSActivity list, String itemName) throws Exception {
        androidx.recyclerview.widget.RecyclerView rows = ((unnamed.ActivityHnsBinding) list.getBinding()).lvFllow;
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (texts(row).contains(itemName)) {
                row.findViewById(com.gardatix.dho.mbr.R.id.ivChartHistoryExam).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no follow-up row " + itemName + " in " + texts(rows));
    }

    /** Calls the server as the signed-in member (for test set-up); returns its answer. */
    public static com.google.gson.JsonObject call(ServerRule server, String uid, com.google.gson.JsonObject data) throws Exception {
        data.addProperty("token", unnamed.SessionHolder.token);
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.server.getBaseUrl() + "/" + uid).openConnection();
        c.setDoOutput(true);
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(("data=" + java.net.URLEncoder.encode(data.toString(), "UTF-8")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        String body = new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        server.server.calls.get(uid).decrementAndGet(); // set-up calls are not the app's
        return com.google.gson.JsonParser.parseString(body).getAsJsonObject();
    }

    /** Stores an exam for the signed-in member: name, date, then item id / SI value (or sign) pairs; returns its id. */
    public static String addExam(ServerRule server, String name, String date, String... items) throws Exception {
        com.google.gson.JsonObject data = new com.google.gson.JsonObject();
        data.addProperty("exam_name", name);
        data.addProperty("exam_date", date);
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (int i = 0; i < items.length; i += 2) {
            com.google.gson.JsonObject item = new com.google.gson.JsonObject();
            item.addProperty("exam_item_id", items[i]);
            item.addProperty("prefered_unit", "si");
            // a sign (+, -, ...) is a text value, a number the value itself
            boolean sign = items[i + 1].matches("[-+/]+");
            item.addProperty("si_value", sign ? "" : items[i + 1]);
            item.addProperty("cu_value", sign ? "" : items[i + 1]);
            item.addProperty("si_string", sign ? items[i + 1] : "");
            item.addProperty("cu_string", sign ? items[i + 1] : "");
            list.add(item);
        }
        data.add("exam_items", list);
        return call(server, "o5oUQ8SFlXXR7bZmHPTY6CFAXzYeIn", data).getAsJsonObject("data").get("exam_id").getAsString();
    }

    /** The visible texts under a view. */
    public static java.util.List<String> texts(View root) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, java.util.List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The toolbar button showing the given icon (hidden or not): the app's Toolbar's is the cell holding the icon and its word. */
    public static View toolbarButton(View toolbar, int iconRes) {
        if (toolbar instanceof android.widget.ImageView && ((android.widget.ImageView) toolbar).getDrawable() != null
                && shadowOf(((android.widget.ImageView) toolbar).getDrawable()).getCreatedFromResId() == iconRes) {
            return toolbar.isClickable() ? toolbar : (View) toolbar.getParent();
        }
        if (toolbar instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) toolbar).getChildCount(); i++) {
                View found = toolbarButton(((android.view.ViewGroup) toolbar).getChildAt(i), iconRes);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the view and every parent of it are visible. */
    public static boolean visible(View v) {
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /** Taps the positive button of the dialog on top. */
    public static void confirm() throws InterruptedException {
        ((unnamed.ConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).positiveButton.performClick();
        settle();
    }

    /** Opens an exam's results as the member does: Health-manage tab, exam list, the exam's row. */
    public static ShowExamDataActivity openExam(MainActivity main, String examName) throws Exception {
        click(main, "itemMenuExam");
        ExamListActivity list = next(main, ExamListActivity.class);
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(com.gardatix.dho.mbr.R.id.rvExamList);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (texts(row).contains(examName)) {
                row.findViewById(com.gardatix.dho.mbr.R.id.item_root_view).performClick();
                settle();
                return next(list, ShowExamDataActivity.class);
            }
        }
        throw new AssertionError("no exam " + examName);
    }

    /** WorkManager as the app's merged manifest starts it (its initializer); started once per run. */
    public static androidx.work.WorkManager workManager() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        try {
            return androidx.work.WorkManager.getInstance(context);
        } catch (IllegalStateException notStarted) {
            androidx.work.WorkManager.initialize(context, new androidx.work.Configuration.Builder().build());
            return androidx.work.WorkManager.getInstance(context);
        }
    }

    /** The app's database helpers (static, per thread) opened on this test's application, as a fresh process has them. */
    public static void freshDatabase() {
        unnamed.DatabaseManager.Cache.helpers.clear();
        unnamed.HealthDatabaseHelper.instance = new unnamed.HealthDatabaseHelper(RuntimeEnvironment.getApplication());
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
    }
}
