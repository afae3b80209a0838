/*
 * Drives VideoViewActivity under Robolectric with needsLoginCheck cleared on the application
 * before the screen is built. One test writes a small file to the app's files directory and passes
 * its path in the intent extra. It then checks that the shadow video view got that file's URI,
 * reaches the START state once the prepared callback fires, shows the control group, and finishes
 * on the stop button. The other test builds the screen with no extra and checks it is already
 * finishing after onCreate.
 */
package com.gardatix.dho.mbr.activity;

import static com.gardatix.dho.mbr.activity.MoreScreens.later;
import static com.gardatix.dho.mbr.activity.MoreScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

import unnamed.ToastUtil;

/** A downloaded video file plays in VideoViewActivity (as the doctor profile opens it); no file closes it. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {

    @Test
    public void videoFilePlaysWithItsControls() throws Exception {
        HealthyApplication.getInstance().needsLoginCheck = false;
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "self_video.mp4");
        // The bytes only give the file some content; the test checks the URI handed to the view,
        // not playback of the data.
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class)
                .putExtra("bundle.extra.uri_video", video.getPath());
        VideoViewActivity screen = (VideoViewActivity) start(intent);
        VideoView view = screen.findViewById(R.id.video_view);
        ShadowVideoView player = shadowOf(view);
        // getVideoURIString may be null, so null is kept as null instead of parsed; a screen that
        // never set a URI then fails the assertEquals instead of throwing.
        assertEquals(Uri.fromFile(video), player.getVideoURIString() == null ? null : Uri.parse(player.getVideoURIString()));

        // Nothing prepares media here, so the prepared callback is fired by hand with a fresh
        // MediaPlayer; later() runs before the state and the control group's visibility are read.
        player.getOnPreparedListener().onPrepared(new MediaPlayer());
        later();
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_group_control).getVisibility());

        screen.findViewById(R.id.btn_stop).performClick();
        // isFinishing turns true as soon as finish() is called, so the click alone is enough to
        // check, with no further lifecycle step.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noVideoFileClosesTheScreen() {
        HealthyApplication.getInstance().needsLoginCheck = false;
        // finish() in onCreate ends the screen before it is resumed
        VideoViewActivity screen = org.robolectric.Robolectric.buildActivity(VideoViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class)).create().get();
        // Only create() is run, so a true isFinishing here means onCreate itself called finish().
        assertTrue(screen.isFinishing());
    }
}
