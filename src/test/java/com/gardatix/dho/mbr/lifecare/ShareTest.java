package com.gardatix.dho.mbr.lifecare;

import static com.gardatix.dho.mbr.lifecare.LifeCareScreens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** JOBS 1:76, 1:77 (2:12): a service's share list, sharing it with another member, an e-mail
 *  with no account, stopping a share. */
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
        LifeCareFragment tab = lifeCareTab();
        RecyclerView grid = tab.getView().findViewById(id("recyclerView"));
        int position = unnamed.SuggestionManager.instance.serviceList.indexOf(service("3"));
        click(grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id("ivShare")));
        shareList = open(next(tab.getActivity()));
        assertTrue(shareList instanceof ShareListActivity);
        settle();
    }

    private Activity inviteMember() {
        clickIcon(shareList, ADD_ICON);
        Dialog select = ShadowDialog.getLatestDialog();
        click(select.findViewById(id("tvMember")));
        click(select.findViewById(id("btnOk")));
        return open(next(shareList));
    }

    private static void search(Activity invite, String email) {
        type(invite, "edtSearch", email);
        click(invite, "ivSearch");
        settle();
    }

    @Test
    public void shareWithAMemberThenStopSharing() {
        Activity invite = inviteMember();
        assertTrue(invite instanceof InviteShareMemberActivity);
        search(invite, "friend@example.com");
        assertEquals("Friend Member", ((TextView) view(invite, "tvMemberName")).getText().toString());
        click(invite, "btnInvite");
        settle();
        assertEquals(1, server.server.calls.get("BfxxJ5g8TtCWI2OVn0WjT2Mu2qiWDP").get());
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        assertTrue(invite.isFinishing());

        // the share list, opened again, shows the member
        shareList = org.robolectric.Robolectric.buildActivity(ShareListActivity.class, shareList.getIntent()).setup().get();
        settle();
        ListView list = view(shareList, "lvShareList");
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(List.of("Friend Member", "friend@example.com"), allTexts(row));
        click(row.findViewById(id("img_delete_item")));
        Dialog confirm = ShadowDialog.getLatestDialog();
        clickText(confirm.getWindow().getDecorView(), "OK");
        settle();
        assertEquals(1, server.server.calls.get("EmAiISziOm8TZfMEganmcd7PM4zgiV").get());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void anEmailWithoutAccountIsOfferedAnInvitation() {
        Activity invite = inviteMember();
        search(invite, "nobody@example.com");
        assertEquals(View.VISIBLE, view(invite, "tvMsgAccount").getVisibility());
        assertTrue(texts(invite).toString(), texts(invite).containsAll(List.of("Invite", "nobody@example.com", "No account found to share blood pressure data with.")));
    }
}
