/*
 * Checks that changes made on the edit-profile screen reach the stub server by reading the member
 * profile back with a direct post, not from the screen. One test opens the screen from the More
 * tab and renames the member. The other signs in with the full app settings, takes a camera photo,
 * crops it and checks that the uploaded avatar is served as a JPEG.
 */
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

/** The member edits the profile reached from the More tab's profile header. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own server and its own
     * call counts.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void editedNameIsSavedOnTheServer() throws Exception {
        // The returned token is kept to query the profile directly at the end; this path loads no
        // app settings.
        String token = server.signIn().get("token").getAsString();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.itemMainTabMore).performClick();
        // Gives the tab's content a second to load, then clears the earlier starts so the next
        // started activity is the one the profile header opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.ivProfileDetail).performClick();
        LoginActivityTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), next.getComponent().getClassName());
        // Building from the started intent gives the screen the extras the header passed.
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, next).setup().get();
        assertEquals("Test Member", ((EditText) edit.findViewById(R.id.edtFirstName)).getText().toString());
        ((EditText) edit.findViewById(R.id.edtFirstName)).setText("Renamed Member");
        edit.findViewById(R.id.btnSave).performClick();
        // Waits only until the server has seen an update call; the idle after it lets the app
        // handle the answer.
        LoginActivityTest.waitFor(() -> server.server.calls.containsKey(StubServer.UPDATE_PROFILE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        JsonObject member = server.post(StubServer.GET_MEMBER_PROFILE, data).getAsJsonObject("item").getAsJsonObject("Member");
        assertEquals("Renamed Member", member.get("first_name").getAsString());
    }

    /** The avatar: a photo taken with the camera, cropped, uploads as the profile picture, which the
     *  server keeps, serves and puts in the member's profile. */
    @Test
    public void photoTakenForTheAvatarBecomesTheProfilePicture() throws Exception {
        DoctorScreens.signIn(server); // with the app settings the screen's lists come from
        // Taken after DoctorScreens.signIn, which stores the session token there.
        String token = unnamed.SessionHolder.token;
        android.app.Application app = RuntimeEnvironment.getApplication();
        // With both permissions granted, the camera choice starts the capture intent instead of
        // asking for permission.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_PHONE_STATE);
        // FileProvider keeps the paths of its first application (an earlier test's files folder)
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        Intent open = new Intent(app, EditProfileActivity.class);
        open.putExtra("bundle.extra.member_profile", com.gardatix.dho.mbr.HealthyApplication.getInstance().member);
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, open).setup().get();
        // the country list's code shows with its one "+"
        assertEquals("+84", ((android.widget.TextView) edit.findViewById(R.id.tvCountryCode)).getText().toString());
        edit.findViewById(R.id.ivEditAvatar).performClick();
        android.app.Dialog choice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        DoctorScreens.findText(choice.getWindow().getDecorView(), edit.getString(R.string.STR_BTN_CAMERA)).performClick();
        Intent capture = shadowOf(edit).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A 40×40 JPEG is written where the screen told the camera to save. The result then comes
        // back with null data, so the screen has only that file to read.
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(edit.getPhotoPath())) {
            shot.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(edit).receiveResult(capture, android.app.Activity.RESULT_OK, null);
        android.app.Dialog crop = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Sending before the cropper has its image would upload nothing, so the test waits for the
        // URI and lets loading settle.
        LoginActivityTest.waitFor(() -> ((com.theartofdev.edmodo.cropper.CropImageView) crop.findViewById(R.id.civContainer)).getImageUri() != null);
        DoctorScreens.idle(500);
        crop.findViewById(R.id.tvSend).performClick();
        // The avatar turns non-empty only once the upload's answer has been handled.
        LoginActivityTest.waitFor(() -> !edit.mProfileObject.getAvatar().isEmpty());

        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        String avatar = server.post(StubServer.GET_MEMBER_PROFILE, data).getAsJsonObject("item").getAsJsonObject("Member").get("avatar").getAsString();
        assertEquals(avatar, edit.mProfileObject.getAvatar());
        byte[] served = new java.net.URL(avatar).openStream().readAllBytes();
        // Masking with 0xFF undoes sign extension: bytes -1 and -40 become 0xFF and 0xD8, and
        // (0xFF << 8) | 0xD8 gives 0xFFD8, the JPEG start-of-image marker.
        assertEquals("a JPEG", 0xFFD8, (served[0] & 0xFF) << 8 | served[1] & 0xFF);
    }
}
