package com.gardatix.dho.mbr.lifecare;

import static com.gardatix.dho.mbr.lifecare.LifeCareScreens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.activity.lifecare.InviteShareDoctorActivity;
import com.gardatix.dho.mbr.activity.lifecare.InviteShareMemberActivity;
import com.gardatix.dho.mbr.activity.lifecare.ShareListActivity;
import com.gardatix.dho.mbr.fragment.LifeCareFragment;
import com.gardatix.dho.mbr.testing.ServerRule;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A service's share list, sharing it with another member or a
 *  doctor, an e-mail with no account, stopping a share. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static final int ADD_ICON = 2131231018;

    @Rule
    public ServerRule server = new ServerRule();

    private Activity shareList;

    @Before
    public void openShareList() throws Exception {
        freshProcess();
        server.signIn();
        // the member talked to doctor Alice before: the main screen lists her among his doctors
        com.gardatix.dho.mbr.DoctorRegistry.instance.clear(0);
        com.google.gson.JsonObject contact = new com.google.gson.JsonObject();
        contact.addProperty("doctor_id", "2001");
        ask(server, "SdNxdgnpuK7nhstCzZMzl2ywfgMfhC", contact);
        LifeCareFragment tab = lifeCareTab();
        RecyclerView grid = tab.getView().findViewById(id("recyclerView"));
        int position = unnamed.SuggestionManager.instance.serviceList.indexOf(service("3"));
        click(grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id("ivShare")));
        shareList = open(next(tab.getActivity()));
        assertTrue(shareList instanceof ShareListActivity);
        settle();
    }

    /** The member invite, chosen in the share list's add dialog. */
    private Intent inviteMember() {
        clickIcon(shareList, ADD_ICON);
        Dialog select = ShadowDialog.getLatestDialog();
        click(select.findViewById(id("tvMember")));
        click(select.findViewById(id("btnOk")));
        return next(shareList);
    }

    private static void search(Activity invite, String email) {
        type(invite, "edtSearch", email);
        click(invite, "ivSearch");
        settle();
    }

    /** Oneself is refused, an e-mail with no account is offered an invitation, a
     *  member is shared with, listed, not offered again, and stopped. */
    @Test
    public void shareWithAMemberThenStopSharing() {
        Intent request = inviteMember();
        Activity invite = open(request);
        assertTrue(invite instanceof InviteShareMemberActivity);
        // oneself is refused
        search(invite, "member@example.com");
        assertEquals("You cannot share with yourself.", ShadowToast.getTextOfLatestToast());
        // an e-mail with no account is offered an invitation
        search(invite, "nobody@example.com");
        assertEquals(View.VISIBLE, view(invite, "tvMsgAccount").getVisibility());
        assertTrue(texts(invite).toString(), texts(invite).containsAll(List.of("Invite", "nobody@example.com", "No account found to share blood pressure data with.")));
        search(invite, "friend@example.com");
        assertEquals("Friend Member", ((TextView) view(invite, "tvMemberName")).getText().toString());
        click(invite, "btnInvite");
        settle();
        assertEquals(1, server.server.calls.get("BfxxJ5g8TtCWI2OVn0WjT2Mu2qiWDP").get());
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertTrue(invite.isFinishing());

        // the share list, told the invite went through, shows the member
        org.robolectric.Shadows.shadowOf(shareList).receiveResult(request, Activity.RESULT_OK, new Intent());
        settle();
        ListView list = view(shareList, "lvShareList");
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(List.of("Friend Member", "friend@example.com", "Delete"), allTexts(row));
        // and is not offered again
        invite = open(inviteMember());
        search(invite, "friend@example.com");
        assertTrue(allTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("This person is already in your list."));
        click(row.findViewById(id("img_delete_item")));
        Dialog confirm = ShadowDialog.getLatestDialog();
        clickText(confirm.getWindow().getDecorView(), "OK");
        settle();
        assertEquals(1, server.server.calls.get("EmAiISziOm8TZfMEganmcd7PM4zgiV").get());
        assertEquals(0, list.getAdapter().getCount());
    }

    /** One of my doctors is offered; sharing with him shows him in the list until the
     *  share is stopped. */
    @Test
    public void shareWithMyDoctorThenStopSharing() {
        Intent request = inviteDoctor();
        Activity invite = open(request);
        assertTrue(invite instanceof InviteShareDoctorActivity);
        ListView doctors = view(invite, "listShareDoctor");
        assertEquals(1, doctors.getAdapter().getCount());
        View row = doctors.getAdapter().getView(0, null, doctors);
        assertEquals("Alice Nguyen", ((TextView) row.findViewById(id("tvName"))).getText().toString());
        click(row.findViewById(id("item_root_view")));
        row = doctors.getAdapter().getView(0, row, doctors);
        click(row.findViewById(id("btnShare")));
        settle();
        assertEquals(1, server.server.calls.get("BfxxJ5g8TtCWI2OVn0WjT2Mu2qiWDP").get());
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertTrue(invite.isFinishing());

        org.robolectric.Shadows.shadowOf(shareList).receiveResult(request, Activity.RESULT_OK, new Intent());
        settle();
        ListView list = view(shareList, "lvShareList");
        assertEquals(1, list.getAdapter().getCount());
        row = list.getAdapter().getView(0, null, list);
        assertTrue(allTexts(row).toString(), allTexts(row).contains("Alice Nguyen"));
        click(row.findViewById(id("img_delete_item")));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        settle();
        assertEquals(1, server.server.calls.get("EmAiISziOm8TZfMEganmcd7PM4zgiV").get());
        assertEquals(0, list.getAdapter().getCount());
    }

    /** A doctor who unbinds the member (a FreePP system message, handed on by the relay) is no
     *  longer offered. */
    @Test
    public void aDoctorWhoUnbindsIsNoLongerOffered() {
        Activity invite = open(inviteDoctor());
        ListView doctors = view(invite, "listShareDoctor");
        assertEquals(1, doctors.getAdapter().getCount());
        Intent unbind = new Intent("com.gardatix.dho.mbr.freepp.broadcast").setClass(invite, com.gardatix.dho.mbr.service.FreePPReceiver.class);
        unbind.putExtra("extra_action", "com.gardatix.dho.mbr.action.msg.received");
        unbind.putExtra("extra_healthid", "2001");
        unbind.putExtra("extra_message_application_json_type", "text/bind_unbind_user");
        unbind.putExtra("extra_message_application_json_value", "2");
        invite.sendBroadcast(unbind);
        settle();
        assertEquals(0, doctors.getAdapter().getCount());
    }

    /** The doctor invite, chosen in the share list's add dialog. */
    private Intent inviteDoctor() {
        // the main screen stores the member's doctors off the main thread
        assertTrue(waitFor(() -> !com.gardatix.dho.mbr.DoctorRegistry.getList(0).isEmpty()));
        clickIcon(shareList, ADD_ICON);
        Dialog select = ShadowDialog.getLatestDialog();
        click(select.findViewById(id("tvDoctor")));
        click(select.findViewById(id("btnOk")));
        return next(shareList);
    }
}
