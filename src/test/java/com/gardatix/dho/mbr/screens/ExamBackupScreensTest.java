/*
 * Four Robolectric tests each get a main screen for the server rule's member, seed exams, reports,
 * follow-up settings or a backup through the server, then walk from screen to screen by tapping
 * controls. Each activity, dialog or popup reached is checked with assertUsable. Screens.next
 * picks up the activity that the given one started last. Screens.settle runs after every tap, so
 * that screen or dialog is already in place when the next line looks it up. The tests share only
 * the rule field, and JUnit builds a fresh test instance, and so a fresh rule, for each test.
 */
package com.gardatix.dho.mbr.screens;

import static com.gardatix.dho.mbr.testing.ScreenCheck.assertUsable;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.CompareExamActivity;
import com.gardatix.dho.mbr.activity.DisclaimerActivity;
import com.gardatix.dho.mbr.activity.EditItemHNSActivity;
import com.gardatix.dho.mbr.activity.HNSActivity;
import com.gardatix.dho.mbr.activity.HealthAnalysisActivity;
import com.gardatix.dho.mbr.activity.HealthListReportActivity;
import com.gardatix.dho.mbr.activity.HealthNotificationSettingActivity;
import com.gardatix.dho.mbr.activity.ExamGuideActivity;
import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.activity.SettingActivity;
import com.gardatix.dho.mbr.backup.BackupAndRestoreActivity;
import com.gardatix.dho.mbr.backup.InProgressingUploadMediaActivity;
import com.gardatix.dho.mbr.backup.RestoreActivity;
import com.gardatix.dho.mbr.backup.ShadowGoogleAuthUtil;
import com.gardatix.dho.mbr.backup.ShadowGoogleSignIn;
import com.gardatix.dho.mbr.backup.ShadowGoogleSignInClient;
import com.gardatix.dho.mbr.exam.EditExamDataActivity;
import com.gardatix.dho.mbr.exam.ExamListActivity;
import com.gardatix.dho.mbr.exam.NewExamDataActivity;
import com.gardatix.dho.mbr.exam.PayHealthReportActivity;
import com.gardatix.dho.mbr.fragment.HealthManageFragment;
import com.gardatix.dho.mbr.general_data.GeneralDataActivity;
import com.gardatix.dho.mbr.exam.Screens;
import com.gardatix.dho.mbr.exam.ShowExamDataActivity;
import com.gardatix.dho.mbr.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ActivityHnsBinding;
import unnamed.ActivitySettingBinding;
import unnamed.BackupAndRestoreBinding;
import unnamed.ActivityListHealthReportBinding;
import unnamed.ActivityShowExamDataBinding;
import unnamed.CompareExamBinding;
import unnamed.DisclaimerBinding;
import unnamed.DriveBackupManager;
import unnamed.HealthAnalysisBinding;
import unnamed.HealthNotificationSettingBinding;

/**
 * The exam, report, follow-up and backup screens as a signed-in member reaches
 * them on a 411x891 dp phone; each screen and dialog shows its controls with their words, none
 * under another and none of no size (ScreenCheck, pictures in target/screens).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ExamBackupScreensTest {
    /**
     * The rule instance is passed to every Screens call that reads or seeds server data, so
     * screens and seeded data come from the same server.
     */
    @Rule public ServerRule server = new ServerRule();

    /** The first shown view with the id under root (rows of a list repeat ids). */
    private static View shown(View root, int id) {
        // A match must have the id, be shown (itself and every ancestor visible and attached) and
        // be laid out with some width. A row that has scrolled off or is gone, even with the same
        // id, is passed over.
        if (root.getId() == id && root.isShown() && root.getWidth() > 0) {
            return root;
        }
        // Depth-first, parent before children, children in index order, so the first shown match
        // in layout order wins, e.g. the top row of a list.
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = shown(((android.view.ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        // Nothing under root both has the id and is shown.
        return null;
    }

    /** Taps a control that the check found usable on its screen. */
    private static void tap(View control) throws InterruptedException {
        // performClick fires listeners even on hidden or zero-sized views, so the test first
        // fails, naming the view, unless a user could actually see and touch it.
        assertTrue(control + " is not shown", control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
        control.performClick();
        Screens.settle();
    }

    /** The Health-manage tab, a new exam, the exam list, an exam with its filter and menu, its editor with
     *  the unit converter and the guide, the comparison and the general data. */
    @Test
    public void examScreens() throws Exception {
        // Every later screen is reached from this main activity, by a tap or a menu click.
        MainActivity main = Screens.main(server, 2);
        // After hospital and date come item-id and value pairs, so this exam carries three items
        // and the next exam one.
        Screens.addExam(server, "City Hospital", "2026-10-03", "00002C-05", "36.6", "00003G-01", "5.2", "00007U-01", "+");
        Screens.addExam(server, "Harbour Clinic", "2026-11-20", "00003G-01", "6.8");
        // The tab is checked only if a HealthManageFragment is among the attached fragments;
        // otherwise the loop checks nothing.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HealthManageFragment) {
                assertUsable("HealthManageTab", f.getView());
            }
        }

        // The add button lives on main, and the new-exam activity it starts is taken with
        // Screens.next.
        tap(main.findViewById(R.id.ivAddNewExam));
        assertUsable(Screens.next(main, NewExamDataActivity.class));

        Screens.click(main, "itemMenuExam");
        ExamListActivity list = Screens.next(main, ExamListActivity.class);
        assertUsable(list);
        // Opened by hospital name, so the City Hospital exam with its three items is shown.
        ShowExamDataActivity shown = Screens.openExam(main, "City Hospital");
        assertUsable(shown);
        View toolbar = ((ActivityShowExamDataBinding) shown.getBinding()).toolbarBinding.toolbar;
        // The filter dialog is checked, then cancelled, so the menu popup below opens with no
        // dialog over it.
        tap(Screens.toolbarButton(toolbar, 2131231183)); // filter
        assertUsable(ShadowDialog.getLatestDialog());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel));
        tap(Screens.toolbarButton(toolbar, 2131231238)); // more
        // A popup has no activity of its own, so its content view is checked under an explicit
        // name.
        assertUsable("ShowExamDataMenu", shown.popupMenu.getContentView());
        tap(shown.popupMenu.getContentView().findViewById(R.id.tvCancel));

        tap(Screens.toolbarButton(toolbar, 2131231158)); // edit
        EditExamDataActivity edit = Screens.next(shown, EditExamDataActivity.class);
        assertUsable(edit);
        // Every item row of the editor has an iv_convert, and findViewById would return the first
        // in the tree whether shown or not; shown() returns the first one a user can see.
        tap(shown(edit.getWindow().getDecorView(), R.id.iv_convert)); // the first item's unit converter
        assertUsable(ShadowDialog.getLatestDialog());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnCancelConvert));
        // This toolbar button is found by its drawable instead of an id constant.
        tap(Screens.toolbarButton(edit.findViewById(R.id.toolBar), R.drawable.ic_info));
        assertUsable(Screens.next(edit, ExamGuideActivity.class));

        // The list activity opened earlier is still alive, so its compare entry can be tapped
        // after the exam screens.
        tap(list.findViewById(R.id.tvExamListCompare));
        CompareExamActivity compare = Screens.next(list, CompareExamActivity.class);
        assertUsable(compare);
        // With two exams seeded, positions 0 and 1 are their rows and position 2 holds the compare
        // button. Both checkboxes are ticked before compare is pressed.
        RecyclerView exams = ((CompareExamBinding) compare.getBinding()).rcExamList;
        tap(exams.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cbSelect));
        tap(exams.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cbSelect));
        tap(exams.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btnCompare));
        // The same activity now shows the comparison, so its window is checked again under a
        // second name.
        assertUsable("CompareExamActivity-compared", compare.getWindow().getDecorView());

        tap(list.findViewById(R.id.tvExamListGeneralData));
        assertUsable(Screens.next(list, GeneralDataActivity.class));
    }

    /** Health reports: by body system, the exams still to analyse, paying for a report. */
    @Test
    public void reportScreens() throws Exception {
        MainActivity main = Screens.main(server, 2);
        // The returned id ties the report below to the City Hospital exam.
        String examId = Screens.addExam(server, "City Hospital", "2026-10-03", "00003G-01", "6.8");
        Screens.addExam(server, "Harbour Clinic", "2026-11-20", "00003G-01", "5.2");
        // A report with point 0 for the first exam is sent before any screen opens, so the report
        // list has a row to open.
        com.google.gson.JsonObject report = new com.google.gson.JsonObject();
        report.addProperty("exam_id", examId);
        report.addProperty("point", "0");
        Screens.call(server, "4c263xJFNge1vlBwOO3sXzmapMvHGX", report);

        // The analysis menu goes through the disclaimer; once it is accepted, the analysis screen
        // is the activity the disclaimer starts.
        Screens.click(main, "itemMenuAnalysisReport");
        DisclaimerActivity disclaimer = Screens.next(main, DisclaimerActivity.class);
        ((DisclaimerBinding) disclaimer.getBinding()).btnOk.performClick(); // another test's screen
        Screens.settle();
        HealthAnalysisActivity analysis = Screens.next(disclaimer, HealthAnalysisActivity.class);
        assertUsable(analysis);
        tap(((HealthAnalysisBinding) analysis.getBinding()).viewRespi);
        HealthListReportActivity reports = Screens.next(analysis, HealthListReportActivity.class);
        assertUsable(reports);
        // lvReports is a list view, so its first row is clicked through the Robolectric shadow
        // instead of tap(), and the opened report is checked in the same window.
        org.robolectric.Shadows.shadowOf(((ActivityListHealthReportBinding) reports.getBinding()).lvReports).performItemClick(0);
        Screens.settle();
        assertUsable("HealthListReportActivity-report", reports.getWindow().getDecorView());

        // The analysis activity is still alive after the report list opened, so its toolbar can
        // still be used.
        tap(Screens.toolbarButton(((HealthAnalysisBinding) analysis.getBinding()).toolBar.toolbar, 2131231018)); // exams to analyse
        ExamListActivity toAnalyse = Screens.next(analysis, ExamListActivity.class);
        RecyclerView rows = toAnalyse.findViewById(R.id.rvExamList);
        // The first row is tapped before the check, so the list is checked in the state that tap
        // leaves.
        tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_root_view));
        assertUsable(toAnalyse);

        // Harbour Clinic is the second exam, which got no report call; its report group leads to
        // the payment screen.
        ShowExamDataActivity shown = Screens.openExam(main, "Harbour Clinic");
        tap(((ActivityShowExamDataBinding) shown.getBinding()).groupReport);
        assertUsable(Screens.next(shown, PayHealthReportActivity.class));
    }

    /** Follow-ups: the member's own (empty, then its editor), the abnormal items with their filter and the
     *  history charts of a value item and a sign item. */
    @Test
    public void followUpAndChartScreens() throws Exception {
        MainActivity main = Screens.main(server, 2);
        Screens.addExam(server, "City Hospital", "2026-10-03", "00003G-01", "5.2", "00007U-01", "+");
        Screens.addExam(server, "Harbour Clinic", "2026-11-20", "00003G-01", "6.8", "00007U-01", "-");
        // Each item is marked followed by its own call, with its setting object wrapped under
        // "settings".
        for (String[] item : new String[][]{{"00003G-01", "Fasting glucose"}, {"00007U-01", "Urine protein"}}) {
            com.google.gson.JsonObject setting = new com.google.gson.JsonObject();
            setting.addProperty("item_tmp_id", item[0]);
            setting.addProperty("item_name", item[1]);
            setting.addProperty("is_follow", "1");
            com.google.gson.JsonObject data = new com.google.gson.JsonObject();
            data.add("settings", setting);
            Screens.call(server, "gH7jt1el4xIKSHUBQDjMEo0FkyY0S7", data);
        }

        Screens.click(main, "itemMenuHealthNotificationSetting");
        // The settings screen is used twice: here for the member's own follow-ups, and below for
        // the abnormal items.
        HealthNotificationSettingActivity settings = Screens.next(main, HealthNotificationSettingActivity.class);
        ((HealthNotificationSettingBinding) settings.getBinding()).specUser.performClick(); // another test's screen
        Screens.settle();
        HNSActivity mine = Screens.next(settings, HNSActivity.class);
        assertUsable(mine);
        // The add button is found by its drawable and opens the item editor.
        tap(Screens.toolbarButton(((ActivityHnsBinding) mine.getBinding()).toolBar.toolbar, R.drawable.ic_add_box_white2x));
        assertUsable(Screens.next(mine, EditItemHNSActivity.class));

        ((HealthNotificationSettingBinding) settings.getBinding()).specAbnormal.performClick();
        Screens.settle();
        // Screens.next on the same settings activity now returns the second HNSActivity it
        // started.
        HNSActivity abnormal = Screens.next(settings, HNSActivity.class);
        assertUsable(abnormal);
        tap(Screens.toolbarButton(((ActivityHnsBinding) abnormal.getBinding()).toolBar.toolbar, R.drawable.ic_filter));
        assertUsable(ShadowDialog.getLatestDialog());
        // Choosing all in the filter leaves both followed items listed for the chart loop.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvAll));

        RecyclerView rows = ((ActivityHnsBinding) abnormal.getBinding()).lvFllow;
        // Two rows, one per followed item: the value item and the sign item.
        for (int i = 0; i < 2; i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            tap(row.findViewById(R.id.ivChartHistoryExam));
            // The chart activity is built from the intent that was actually sent, and its class is
            // read from the component. setup() takes it through create, start and resume before
            // the check.
            Intent opened = org.robolectric.Shadows.shadowOf(abnormal).getNextStartedActivity();
            android.app.Activity chart = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(android.app.Activity.class), opened).setup().get();
            Screens.settle();
            assertUsable(chart);
        }
    }

    /** Backup and restore, from More -> Settings: the backup screen, its account choice, the backups to
     *  restore from and the progress of a running backup. */
    @Test
    @Config(shadows = {ShadowGoogleSignIn.class, ShadowGoogleSignInClient.class, ShadowGoogleAuthUtil.class})
    public void backupScreens() throws Exception {
        // The sign-in shadow holds this account before main starts, so the backup screens see a
        // signed-in Drive account.
        ShadowGoogleSignIn.signIn("member.drive@gmail.com");
        MainActivity main = Screens.main(server, 3);
        com.google.gson.JsonObject backup = new com.google.gson.JsonObject();
        backup.addProperty("email", "member.drive@gmail.com");
        // backup_data is itself a JSON string, nested inside the request, carrying device, sizes
        // and a local time.
        backup.addProperty("backup_data", "{\"device\":\"Pixel\",\"json_size\":1200,\"media_size\":40000,\"time_local\":1700000000}");
        Screens.call(server, "yytwusfhxdbnzodrgoqmghedusipqhvu", backup);

        Screens.click(main, "viewAccountSettings");
        SettingActivity settings = Screens.next(main, SettingActivity.class);
        ((ActivitySettingBinding) settings.binding).tvBackupRestore.performClick(); // another test's screen
        Screens.settle();
        BackupAndRestoreActivity screen = Screens.next(settings, BackupAndRestoreActivity.class);
        BackupAndRestoreBinding b = (BackupAndRestoreBinding) screen.binding;
        // The backup list loads after the screen opens, so the test waits for hasBackups before
        // checking.
        Screens.until(screen::hasBackups);
        Screens.settle();
        assertUsable(screen);
        // The account row opens a dialog, which is checked and then dismissed with its negative
        // button.
        tap(b.accountRow);
        assertUsable(ShadowDialog.getLatestDialog());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative));

        tap(b.restoreButton);
        assertUsable(Screens.next(screen, RestoreActivity.class));

        // a backup is running: 1 of 2 media files are up
        DriveBackupManager.saveInt(3, "pref.key.media.file.uploaded.to.drive.status");
        DriveBackupManager.saveDownloadSizes(120, 0, 2, 1);
        // With the upload status and sizes stored above, the backup button leads to the
        // in-progress screen that the next line expects.
        tap(b.backupButton);
        assertUsable(Screens.next(screen, InProgressingUploadMediaActivity.class));
    }
}
