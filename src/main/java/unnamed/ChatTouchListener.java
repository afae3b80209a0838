/*
 * Routes touch events from two chat views through one listener, and the mode fixed at construction
 * picks the view. Mode 0 drives press-and-hold voice recording. On a press it checks the record
 * permission and the activity's recording popup, pauses other music and the shared audio player, resets and
 * shows the record popup, then builds a MediaRecorder on the popup's recorder and starts its
 * timer. A release closes the popup through the activity's dismissRecordingPopup. Any other mode guards the message
 * field. Both branches read and write state owned by the BaseChatActivity, such as its binding,
 * its recording popup and its input-enabled and allowReload flags.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.chat.BaseChatActivity;
import com.gardatix.dho.mbr.model.MemberObject;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.CEditText;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

public final class ChatTouchListener implements View.OnTouchListener {

    /**
     * Selects the branch in onTouch: 0 is the voice button and every other value is the text
     * field. It is final, so one instance always serves one view.
     */
    public final int mode;
    public final BaseChatActivity activity;

    public ChatTouchListener(BaseChatActivity baseChatActivity, int n) {
        this.mode = n;
        this.activity = baseChatActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only case 0 is handled inside the switch; any other mode falls out of it to the
        // message-input code below.
        switch (this.mode) {
            case 0: {
                // Voice button: press starts recording, release stops it
                BaseChatActivity chatActivity = this.activity;
                Intrinsics.checkNotNullParameter(motionEvent, "event");
                // A true result ends the gesture here, unconsumed and with allowReload
                // cleared (as for every permission request), so nothing is recorded for this touch; 102 is the request code used for
                // the permission request.
                if (chatActivity.requestPermissions(PermissionUtils.getRecordPermissions(), 102, null)) {
                    chatActivity.setAllowReload(false);
                    return false;
                }
                // Actions are the MotionEvent codes 0 down, 1 up, 2 move and 3 cancel; any other
                // code falls through and is consumed by the final return true.
                int action = motionEvent.getAction();
                if (action == 0) {
                    VoiceRecorderPopup dialog = chatActivity.getRecordingPopup();
                    // A press is ignored and left unconsumed both when the activity has no recording
                    // popup and when that popup is already showing.
                    if (dialog == null || dialog.isShowing()) {
                        return false;
                    }
                    // Input is turned off for the take; dismissRecordingPopup turns it back on.
                    chatActivity.setInputEnabled(false);
                    VoiceRecorderPopup popup = chatActivity.getRecordingPopup();
                    Intrinsics.checkNotNull(popup);
                    String dir = chatActivity.getAudioDir();
                    String fileName = chatActivity.createFileName("mp3");
                    // Ask other music players to pause
                    Intent intent = new Intent("com.android.music.musicservicecommand");
                    intent.putExtra("command", "pause");
                    popup.activity.sendBroadcast(intent);
                    // isPlaying is read under the player's own lock so it does not race with code
                    // that synchronizes on the same player; stop() is called after the lock is
                    // released.
                    SingletonTag player = SingletonTag.INSTANCE;
                    boolean playing;
                    synchronized (player) {
                        MediaPlayer mediaPlayer = player.player;
                        playing = mediaPlayer != null && mediaPlayer.isPlaying();
                    }
                    if (playing) {
                        player.stop();
                    }
                    TextView tvTimeCurrent = popup.tvTimeCurrent;
                    if (tvTimeCurrent == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvTimeCurrent");
                        throw null;
                    }
                    // Resets the elapsed-time label to the popup's format applied to 0, and the
                    // progress bar to 0, before the popup is shown.
                    tvTimeCurrent.setText(String.format(Locale.getDefault(), popup.timeFormat,
                            Arrays.copyOf(new Object[]{Integer.valueOf(0)}, 1)));
                    ProgressBar progressBarPlay = popup.progressBarPlay;
                    if (progressBarPlay == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressBarPlay");
                        throw null;
                    }
                    progressBarPlay.setProgress(0);
                    popup.isShowing();
                    // The popup is shown centred (gravity 17) on its anchor view only when it is
                    // not already visible, so a repeated press does not show it twice.
                    if (!popup.isShowing()) {
                        popup.getWidth();
                        popup.getHeight();
                        popup.showAtLocation(popup.rootView, 17, 0, 0);
                    }
                    VoiceRecorder recorder = popup.recorder;
                    recorder.getClass();
                    // No recorder is created when the directory or the generated file name is
                    // empty, but the button is still marked pressed below.
                    if (!StringUtils.isAnyEmpty(dir, fileName)) {
                        // startTime stays 0 unless start() succeeds, because it is set to the
                        // current time only after the recorder is running.
                        recorder.startTime = 0L;
                        try {
                            Intrinsics.checkNotNull(fileName);
                            File file = new File(dir, fileName);
                            recorder.outputFile = file;
                            MediaRecorder mediaRecorder = new MediaRecorder();
                            recorder.recorder = mediaRecorder;
                            // MediaRecorder has to be configured in this order (source, output
                            // format, output file, encoder) and prepared before start(), or it
                            // throws IllegalStateException, which the handler below reports as an
                            // unsupported format.
                            mediaRecorder.setAudioSource(1);
                            mediaRecorder.setOutputFormat(2);
                            mediaRecorder.setOutputFile(file.getAbsolutePath());
                            mediaRecorder.setAudioEncoder(3);
                            mediaRecorder.prepare();
                            mediaRecorder.start();
                            recorder.startTime = System.currentTimeMillis();
                            // State 2 and the posted tickTask are set only once recording has
                            // actually started.
                            recorder.state = 2;
                            recorder.handler.post(recorder.tickTask);
                        } catch (NullPointerException e) {
                            VoiceRecorderPopup owner = recorder.callback;
                            AppCompatActivity context = owner.activity;
                            String message = context.getResources()
                                    .getString(R.string.STR_RECORD_POPUP_WINDOW_UNABLE_TO_ACCESS_SDCARD);
                            if (message != null) {
                                owner.dismiss();
                                ToastUtil.showMessageToast(ToastUtil.INSTANCE, context, message);
                            }
                        } catch (IllegalStateException e) {
                            VoiceRecorderPopup owner = recorder.callback;
                            AppCompatActivity context = owner.activity;
                            String message = context.getResources()
                                    .getString(R.string.STR_RECORD_POPUP_WINDOW_UNSUPPORTED_FORMAT);
                            if (message != null) {
                                owner.dismiss();
                                ToastUtil.showMessageToast(ToastUtil.INSTANCE, context, message);
                            }
                        } catch (Exception e) {
                            VoiceRecorderPopup owner = recorder.callback;
                            AppCompatActivity context = owner.activity;
                            String message = context.getResources()
                                    .getString(R.string.STR_RECORD_POPUP_WINDOW_IT_IS_BUSY_PLEASE_TRY_AGAIN_LATER);
                            if (message != null) {
                                owner.dismiss();
                                ToastUtil.showMessageToast(ToastUtil.INSTANCE, context, message);
                            }
                        }
                    }
                    ((ChatBinding) chatActivity.getBinding()).btnVoice.setPressed(true);
                } else if (action == 1) {
                    // Release closes the recording popup, which stops the take and hands it on.
                    chatActivity.dismissRecordingPopup();
                } else if (action == 2) {
                    ((ChatBinding) chatActivity.getBinding()).btnVoice.setPressed(true);
                } else if (action == 3) {
                    ((ChatBinding) chatActivity.getBinding()).btnVoice.setPressed(false);
                    VoiceRecorderPopup popup = chatActivity.getRecordingPopup();
                    if (popup != null) {
                        popup.dismiss();
                        return false;
                    }
                }
                return true;
            }
        }
        // Message input: blocks typing when the member may not send text
        BaseChatActivity chatActivity = this.activity;
        // The field's own onTouch runs first, so its normal touch handling happens even when
        // typing is then refused.
        CEditText editText = ((ChatBinding) chatActivity.getBinding()).edtMessage;
        Intrinsics.checkNotNull(view);
        Intrinsics.checkNotNull(motionEvent);
        editText.onTouch(view, motionEvent);
        // The application's current member decides the case. When text is not allowed, the
        // keyboard is hidden, a centred toast (gravity 17) is shown and any typed text is cleared.
        MemberObject member = HealthyApplication.Companion.getInstance().member;
        Intrinsics.checkNotNull(member);
        if (!member.isAllowTextMsg()) {
            BaseActionBarActivity baseActivity = chatActivity.getActivityInstance();
            SystemUtils.hideKeyboard(baseActivity);
            BaseActionBarActivity toastActivity = chatActivity.getActivityInstance();
            String message = chatActivity.getString(R.string.SEND_MESSAGE_FAILED_BALANCE_LESS_THEN_RATE);
            ToastUtil.showToast(toastActivity, message, 17);
            ((ChatBinding) chatActivity.getBinding()).edtMessage.setText("");
        }
        // Returning false leaves the event to the view's other handlers in both cases.
        return false;
    }
}
