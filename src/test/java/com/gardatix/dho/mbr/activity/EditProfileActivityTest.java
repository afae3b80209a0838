package com.gardatix.dho.mbr.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.testing.ServerRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

/** JOBS 1:12: the member edits the profile reached from the More tab's profile header. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void editedNameIsSavedOnTheServer() throws Exception {
        String token = server.signIn().get("token").getAsString();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.itemMainTabMore).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.ivProfileDetail).performClick();
        LoginActivityTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), next.getComponent().getClassName());
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, next).setup().get();
        assertEquals("Test Member", ((EditText) edit.findViewById(R.id.edtFirstName)).getText().toString());
        ((EditText) edit.findViewById(R.id.edtFirstName)).setText("Renamed Member");
        edit.findViewById(R.id.btnSave).performClick();
        LoginActivityTest.waitFor(() -> server.server.calls.containsKey(StubServer.UPDATE_PROFILE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        JsonObject member = server.post(StubServer.GET_MEMBER_PROFILE, data).getAsJsonObject("item").getAsJsonObject("Member");
        assertEquals("Renamed Member", member.get("first_name").getAsString());
    }
}
