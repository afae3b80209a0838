/*
 * Holds the state of one voice recording and reports to a VoiceRecorderPopup.
 */
package unnamed;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public final class VoiceRecorder {
    public int state;
    public long startTime;
    public File outputFile;
    public MediaRecorder recorder;
    public final VoiceRecorderPopup callback;
    public final Handler handler;
    public final PeriodicTask tickTask;

    public VoiceRecorder(VoiceRecorderPopup voiceRecorderPopup) {
        this.callback = voiceRecorderPopup;
        // Bound to the main looper, so work posted to it runs on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.tickTask = new PeriodicTask(this, 3);
    }
}
