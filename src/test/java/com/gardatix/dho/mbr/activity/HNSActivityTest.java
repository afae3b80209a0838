package com.gardatix.dho.mbr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.LoginController;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.exam.Screens;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActivityEditItemHnsBinding;
import unnamed.ActivityHnsBinding;
import unnamed.HealthNotificationSettingBinding;

/** The member's own follow-up reminders: listed, added (with a return date picked), edited and deleted;
 *  a disease of the member's general data followed up. */
@RunWith(RobolectricTestRunner.class)
public class HNSActivityTest {
    @Rule public ServerRule server = new ServerRule();

    /** The return date the editor showed once picked. */
    private String pickedDate;

    /** The "my items" follow-up list, opened from the notification settings. */
    private HNSActivity openMyItems() throws Exception {
        return openList(Screens.main(server, 2), ui -> ui.specUser);
    }

    /** A follow-up list, opened from the main screen's notification settings through its row. */
    private static HNSActivity openList(MainActivity main, java.util.function.Function<HealthNotificationSettingBinding, View> row) throws Exception {
        Screens.click(main, "itemMenuHealthNotificationSetting");
        HealthNotificationSettingActivity settings = Screens.next(main, HealthNotificationSettingActivity.class);
        row.apply((HealthNotificationSettingBinding) settings.getBinding()).performClick();
        Screens.settle();
        return Screens.next(settings, HNSActivity.class);
    }

    /** The list's rows, laid out on a phone-size area. */
    private static RecyclerView rows(HNSActivity list) {
        RecyclerView rows = ((ActivityHnsBinding) list.getBinding()).lvFllow;
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        return rows;
    }

    private JsonArray stored() throws Exception {
        JsonObject answer = Screens.call(server, "6JQKLhYIW6EiWIy26okzN8EfZcsMXBsv", new JsonObject());
        return answer.has("data") ? answer.getAsJsonObject("data").getAsJsonArray("settings") : new JsonArray();
    }

    /** Sends the list screen the editor's result and shows the list again, as returning to it does. */
    private void back(HNSActivity list, EditItemHNSActivity editor) throws Exception {
        shadowOf(list).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        list.fetchFollowUpData(); // what its onResume does on the way back
        Screens.settle();
        rows(list);
    }

    /** The stored name of the n-th follow-up (the app sends names URL-encoded). */
    private String storedName(int n) throws Exception {
        return java.net.URLDecoder.decode(stored().get(n).getAsJsonObject().get("item_name").getAsString(), "UTF-8");
    }

    private HNSActivity listWithOneItem() throws Exception {
        HNSActivity list = openMyItems();
        View toolbar = ((ActivityHnsBinding) list.getBinding()).toolBar.toolbar;
        Screens.toolbarButton(toolbar, R.drawable.ic_add_box_white2x).performClick();
        Screens.settle();
        EditItemHNSActivity editor = Screens.next(list, EditItemHNSActivity.class);
        editor.getUi().edtName.setText("Eye check");
        // the return date: the calendar icon's picker, a day chosen, OK
        editor.getUi().ivDate.performClick();
        Screens.settle();
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog picker = (com.wdullaer.materialdatetimepicker.date.DatePickerDialog) editor.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        picker.onDayOfMonthSelected(2031, 4, 20);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        Screens.settle();
        pickedDate = editor.getUi().tvDate.getText().toString();
        assertEquals(unnamed.DateUtils.convertServerDateToLocal(editor, unnamed.DateUtils.formatServerDate(2031, 4, 20, true)), pickedDate);
        assertTrue(pickedDate, pickedDate.contains("2031"));
        editor.getUi().btnConfirm.performClick();
        Screens.settle();
        back(list, editor);
        return list;
    }

    /** Diseases follow-up (type 4) with nothing to follow: the notice says so. */
    @Test
    public void noDiseaseToFollowUpIsSaid() throws Exception {
        openList(Screens.main(server, 2), ui -> ui.diseasesFollowUpSetting);
        android.app.Dialog notice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(notice.getWindow().getDecorView()).contains("No diseases to follow up currently."));
    }

    /** The toolbar's back arrow is announced by its name. */
    @Test
    public void backButtonIsNamed() throws Exception {
        View toolbar = ((ActivityHnsBinding) openMyItems().getBinding()).toolBar.toolbar;
        java.util.ArrayList<View> named = new java.util.ArrayList<>();
        toolbar.findViewsWithText(named, "Back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, named.size());
        assertTrue(named.get(0).hasOnClickListeners());
    }

    @Test
    public void addedFollowUpIsStoredAndListed() throws Exception {
        HNSActivity list = listWithOneItem();

        assertEquals(1, stored().size());
        assertEquals("Eye check", storedName(0));
        String returnDate = stored().get(0).getAsJsonObject().get("return_date").getAsString();
        assertEquals(pickedDate, unnamed.DateUtils.convertServerDateToLocal(list, returnDate));
        RecyclerView rows = ((ActivityHnsBinding) list.getBinding()).lvFllow;
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertTrue(Screens.texts(rows).toString(), Screens.texts(rows).contains("Eye check"));
    }

    @Test
    public void diseaseTheGeneralDataNamesIsFollowedUpInTheDiseasesList() throws Exception {
        server.signIn();
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new LoginController(host).fetchAppSettings(host); // the sign-in's app settings: the personal-history diseases
        Screens.settle();
        shadowOf(host).clearNextStartedActivities(); // the main screen the sign-in opens: started here
        MainActivity main = Screens.main(server, 2);
        JsonObject general = new JsonObject();
        general.addProperty("personal_history", "[\"1\"]"); // hypertension, as the general-data screen saves it
        Screens.call(server, "UD8tOGU9UR1qADcsCg01FMdYSelFLG", general);
        RecyclerView rows = rows(openList(main, ui -> ui.diseasesFollowUpSetting));
        assertTrue(Screens.texts(rows).toString(), Screens.texts(rows).contains("Hypertension"));
        assertEquals(1, rows.getAdapter().getItemCount()); // diabetes, not named, has none
    }

    /** A return date picked again is read anew, not as the one read before. */
    @Test
    public void changedReturnDateIsReadAgain() {
        com.gardatix.dho.mbr.model.FollowSettingHnsObject item = new com.gardatix.dho.mbr.model.FollowSettingHnsObject("1");
        com.gardatix.dho.mbr.model.FollowSettingHnsObject other = new com.gardatix.dho.mbr.model.FollowSettingHnsObject("2");
        item.setReturnDate(unnamed.DateUtils.formatServerDate(2031, 4, 20, true));
        item.getReturnDateTimeLong(true);
        item.setReturnDate(unnamed.DateUtils.formatServerDate(2031, 5, 3, true));
        other.setReturnDate(unnamed.DateUtils.formatServerDate(2031, 5, 3, true));
        assertEquals(other.getReturnDateTimeLong(true), item.getReturnDateTimeLong(true));
        assertEquals(other.getDateCompare(true), item.getDateCompare(true));
    }

    /** A setting stays found by its id in a hash set once its return date has been read. */
    @Test
    public void settingIsFoundByIdInAHashSet() {
        com.gardatix.dho.mbr.model.FollowSettingHnsObject item = new com.gardatix.dho.mbr.model.FollowSettingHnsObject("1");
        item.setReturnDate(unnamed.DateUtils.formatServerDate(2031, 4, 20, true));
        java.util.Set<com.gardatix.dho.mbr.model.FollowSettingHnsObject> set = new java.util.HashSet<>(java.util.List.of(item));
        item.getReturnDateTimeLong(true);
        assertTrue(set.contains(item));
    }

    @Test
    public void editedThenDeletedFollowUp() throws Exception {
        HNSActivity list = listWithOneItem();
        RecyclerView rows = ((ActivityHnsBinding) list.getBinding()).lvFllow;
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivFollow).performClick();
        Screens.settle();
        EditItemHNSActivity editor = Screens.next(list, EditItemHNSActivity.class);
        editor.getUi().edtName.setText("Eye check (left)");
        editor.getUi().btnConfirm.performClick();
        Screens.settle();
        assertEquals("Eye check (left)", storedName(0));
        back(list, editor);

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivFollow).performClick();
        Screens.settle();
        EditItemHNSActivity again = Screens.next(list, EditItemHNSActivity.class);
        View delete = Screens.toolbarButton(again.getUi().toolBar.toolbar, R.drawable.btn_delete);
        assertTrue("the delete button is shown when editing", Screens.visible(delete));
        delete.performClick();
        Screens.settle();
        Screens.confirm();
        assertEquals(0, stored().size());
    }
}
