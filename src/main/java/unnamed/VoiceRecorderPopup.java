/*
 * Shows a popup that reflects a VoiceRecorder's state and, on dismissal, finishes the recording
 * and passes it to the chat screen. The constructor inflates and sizes the content, binds its
 * views and hands the recorder to the animation view. refreshUi reads the recorder's state and
 * start time on every call. It switches between a loading layout, a recording layout with a
 * 30-second progress bar, and a handoff to SystemUtils in state 1. dismiss stops and releases the
 * MediaRecorder if it is still in state 2, reads the file's length through MediaPlayer, and then
 * either sends the clip or asks for confirmation.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.chat.BaseChatActivity;
import com.gardatix.dho.mbr.record.RecordingAnimView;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.ResizeConstraintLayout;

import java.io.File;
import java.util.Locale;

public final class VoiceRecorderPopup extends PopupWindow {
    public static final int STATE_IDLE = 0;

    public final BaseChatActivity activity;
    public final ViewGroup rootView;
    public final VoiceRecorder recorder;

    public final RecordingAnimView recordingAnimView;
    public final ProgressBar progressBarLoading;
    public final TextView tvTimeCurrent;
    public final TextView tvDuration;
    /**
     * Pads the seconds to two digits, so 7 becomes "07 s".
     */
    public final String timeFormat;
    public final ProgressBar progressBarPlay;
    public final TextView tvTip;

    /**
     * State seen on the previous refreshUi call; the recording layout is rebuilt only when the
     * state differs from it, so repeated calls in state 2 update only the progress and time.
     */
    public int lastState;
    /**
     * When null, dismiss still stops the recorder but skips measuring and sending the clip.
     */
    public ChatProfileCallback listener;

    public VoiceRecorderPopup(BaseChatActivity activity, ResizeConstraintLayout rootView) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_voice_recorder, null));
        this.timeFormat = "%02d s";
        ViewLayoutHelper viewLayoutHelper = ViewLayoutHelper.INSTANCE;
        View contentView = this.getContentView();
        Intrinsics.checkNotNullExpressionValue(contentView, "getContentView(...)");
        viewLayoutHelper.getClass();
        // Measures the content bounded by ImageSize.size.width but with unconstrained height, so
        // the popup's width and height set below match the inflated layout.
        contentView.measure(
                android.view.View.MeasureSpec.makeMeasureSpec(ImageSize.size.width, android.view.View.MeasureSpec.AT_MOST),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        this.setWidth(this.getContentView().getMeasuredWidth());
        this.setHeight(this.getContentView().getMeasuredHeight());
        this.activity = activity;
        this.rootView = rootView;
        // The recorder receives this popup while the view fields below are still unassigned.
        this.recorder = new VoiceRecorder(this);

        View popupView = this.getContentView();
        // Each lookup fails fast through checkNotNullExpressionValue if the layout lacks the id,
        // before the cast is made.
        View view = popupView.findViewById(R.id.recording_anim_view);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.recordingAnimView = (RecordingAnimView) view;
        view = popupView.findViewById(R.id.progress_bar_loading);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.progressBarLoading = (ProgressBar) view;
        view = popupView.findViewById(R.id.tv_time_current);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.tvTimeCurrent = (TextView) view;
        view = popupView.findViewById(R.id.tv_time_duration);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.tvDuration = (TextView) view;
        view = popupView.findViewById(R.id.progress_bar_play);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.progressBarPlay = (ProgressBar) view;
        view = popupView.findViewById(R.id.tv_tip);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.tvTip = (TextView) view;
        RecordingAnimView recordingAnimView;
        if ((recordingAnimView = this.recordingAnimView) == null) Intrinsics.throwUninitializedPropertyAccessException("recordingAnimView");
        recordingAnimView.setRecorder(this.recorder);
        ProgressBar progressBarPlay;
        if ((progressBarPlay = this.progressBarPlay) == null) Intrinsics.throwUninitializedPropertyAccessException("progressBarPlay");
        // The bar counts milliseconds; 30000 is the recording limit that refreshUi enforces.
        progressBarPlay.setMax(30000);
        // Sets the initial layout from the recorder's starting state; lastState is still 0 here,
        // so a recorder already in state 2 gets the full recording layout.
        this.refreshUi();
    }

    /**
     * Chooses the layout from recorder.state. State 1 (recording finished) closes the chat's recording popup,
     * state 2 shows the recording views and progress, and any other value shows only the loading
     * spinner. The method ends by storing the state in lastState.
     */
    public final void refreshUi() {
        int state = this.recorder.state;
        VoiceRecorder voiceRecorder;
        ProgressBar progressBarLoading;
        TextView tvTimeCurrent;
        RecordingAnimView recordingAnimView;
        ProgressBar progressBarPlay;
        if (state != 1) {
            if (state == 2) {
                // Visibility, the fixed duration label and a zeroed bar are set only on entering
                // state 2, not on every call.
                if (state != this.lastState) {
                    if ((progressBarLoading = this.progressBarLoading) == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progressBarLoading");
                        throw null;
                    }

                    progressBarLoading.setVisibility(View.GONE);
                    if ((recordingAnimView = this.recordingAnimView) == null) Intrinsics.throwUninitializedPropertyAccessException("recordingAnimView");
                    recordingAnimView.setVisibility(View.VISIBLE);
                    if ((tvTimeCurrent = this.tvTimeCurrent) == null) Intrinsics.throwUninitializedPropertyAccessException("tvTimeCurrent");
                    tvTimeCurrent.setVisibility(View.VISIBLE);
                    TextView tvDuration;
                    if ((tvDuration = this.tvDuration) == null) Intrinsics.throwUninitializedPropertyAccessException("tvDuration");
                    tvDuration.setVisibility(View.VISIBLE);

                    if ((tvDuration = this.tvDuration) == null) Intrinsics.throwUninitializedPropertyAccessException("tvDuration");
                    // Formats the limit, giving "30 s".
                    tvDuration.setText(String.format(Locale.getDefault(), this.timeFormat, 30));
                    if ((progressBarPlay = this.progressBarPlay) == null) Intrinsics.throwUninitializedPropertyAccessException("progressBarPlay");
                    progressBarPlay.setVisibility(View.VISIBLE);
                    if ((progressBarPlay = this.progressBarPlay) == null) Intrinsics.throwUninitializedPropertyAccessException("progressBarPlay");
                    progressBarPlay.setMax(30000);
                    if ((progressBarPlay = this.progressBarPlay) == null) Intrinsics.throwUninitializedPropertyAccessException("progressBarPlay");
                    progressBarPlay.setProgress(0);
                    if ((recordingAnimView = this.recordingAnimView) == null) Intrinsics.throwUninitializedPropertyAccessException("recordingAnimView");
                    recordingAnimView.invalidate();
                }

                this.getWidth();
                this.getHeight();

                voiceRecorder = this.recorder;
                long elapsed;
                // Progress is derived from the wall clock against startTime rather than from
                // counted calls, so late or skipped calls still show the true elapsed time.
                int elapsedMs = (int) (elapsed = System.currentTimeMillis() - voiceRecorder.startTime);
                // At 30000 ms or more the popup dismisses itself, which stops the recording and
                // hands it on; the bar and label are not updated in that call.
                if ((elapsed = System.currentTimeMillis() - voiceRecorder.startTime) >= 30000) {
                    this.dismiss();
                } else {
                    if ((progressBarPlay = this.progressBarPlay) == null) Intrinsics.throwUninitializedPropertyAccessException("progressBarPlay");
                    progressBarPlay.setProgress(elapsedMs);
                    // Example: 12345 ms stays under the 30000 cap, divides to 12 and is formatted
                    // as "12 s"; 4500 ms gives "04 s".
                    int second = elapsedMs <= 30000 ? elapsedMs : 30000;
                    second /= 1000;
                    String timeString = String.format(Locale.getDefault(), this.timeFormat, second);
                    if ((tvTimeCurrent = this.tvTimeCurrent) == null) Intrinsics.throwUninitializedPropertyAccessException("tvTimeCurrent");

                    tvTimeCurrent.setText(StringUtils.trim(timeString).toString());
                    this.lastState = 2;
                }
            } else {
                // Any state other than 1 or 2 hides the recording views, clears the tip text and
                // shows the spinner.
                if ((recordingAnimView = this.recordingAnimView) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recordingAnimView");
                    throw null;
                }
                recordingAnimView.setVisibility(View.INVISIBLE);
                if ((tvTimeCurrent = this.tvTimeCurrent) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTimeCurrent");
                    throw null;
                }
                tvTimeCurrent.setVisibility(View.GONE);
                TextView tvDuration;
                if ((tvDuration = this.tvDuration) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvDuration");
                    throw null;
                }
                tvDuration.setVisibility(View.GONE);
                TextView tvTip;
                if ((tvTip = this.tvTip) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTip");
                    throw null;
                }
                tvTip.setText("");
                if ((progressBarPlay = this.progressBarPlay) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBarPlay");
                    throw null;
                }
                progressBarPlay.setVisibility(View.GONE);
                if ((progressBarLoading = this.progressBarLoading) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBarLoading");
                    throw null;
                }
                progressBarLoading.setVisibility(View.VISIBLE);
            }
        } else {
            BaseChatActivity chatActivity = this.activity;
            // dismissRecordingPopup is called only when IntentUtils.isActivityValid accepts the
            // activity.
            if (IntentUtils.isActivityValid(chatActivity)) {
                SystemUtils.INSTANCE.getClass();
                chatActivity.dismissRecordingPopup();
            }
        }
        // Recorded for every state so that the next state-2 call can tell whether it is entering
        // the recording layout.
        this.lastState = state;
    }

    /**
     * Does the stop-and-send work only while the popup is showing, so a later call finds it hidden
     * and goes straight to super.dismiss.
     */
    @Override
    public final void dismiss() {
        this.isShowing();
        if (this.isShowing()) {
            VoiceRecorder voiceRecorder = this.recorder;
            int state = voiceRecorder.state;
            MediaRecorder mediaRecorder;
            // Only a recording in state 2 is stopped; removeCallbacks drops any pending tickTask
            // before the MediaRecorder is touched.
            if (2 == state) {
                Handler handler = voiceRecorder.handler;
                Runnable tickTask = voiceRecorder.tickTask;
                handler.removeCallbacks(tickTask);
                mediaRecorder = voiceRecorder.recorder;
                // MediaRecorder.stop throws a RuntimeException when no valid data was captured,
                // for example a stop right after start; ignoring it lets release and the state
                // reset still run.
                try {
                    mediaRecorder.stop();
                } catch (Exception ignored) {
                }

                mediaRecorder = voiceRecorder.recorder;
                mediaRecorder.release();
                System.currentTimeMillis();

                // State 1 and a null recorder mark the recording as finished.
                voiceRecorder.state = 1;
                voiceRecorder.recorder = null;
            }

            ChatProfileCallback callback;
            if ((callback = this.listener) != null) {
                File outFile = voiceRecorder.outputFile;

                long duration;
                long playerDuration;
                MediaPlayer player;
                // The duration comes from opening the file with MediaPlayer, which is released at
                // once; a missing file or a null player gives 0 ms, which fails the length check
                // below.
                if (outFile != null && outFile.exists()) {
                    Context applicationContext = HealthyApplication.holder.getInstance().getApplicationContext();
                    if ((player = MediaPlayer.create(applicationContext, Uri.fromFile(outFile))) != null) {
                        duration = player.getDuration();
                        playerDuration = duration;
                        player.reset();
                        player.release();
                        duration = playerDuration;
                    } else {
                        duration = 0;
                    }
                } else {
                    duration = 0;
                }

                BaseChatActivity chatActivity = callback.activity;
                SystemUtils.INSTANCE.getClass();
                // pendingRecordInfo is updated only when SystemUtils.canSendRecord returns true.
                if (SystemUtils.canSendRecord()) {
                    String path;
                    if (outFile != null) {
                        path = outFile.getAbsolutePath();
                    } else {
                        path = null;
                    }

                    chatActivity.pendingRecordInfo = path;
                    // duration / 1000 is long division, so the 0.5 threshold passes only at 1000
                    // ms or more: 999 ms gives 0 and fails, while 1500 ms gives 1 and passes.
                    if (chatActivity.pendingRecordInfo != null && duration / (long) 1000 > 0.5F && SystemUtils.canSendRecord()) {
                        SharedPreferences preferences;
                        StringBuilder keyBuilder;
                        preferences = SharedPrefs.prefs;
                        keyBuilder = new StringBuilder();
                        HealthyApplication instance = HealthyApplication.holder.getInstance();
                        // The confirmation flag is stored per owner, under the owner id followed
                        // by "key.confirm.send.record". It defaults to false, so the dialog is
                        // shown until the flag is set.
                        String key = keyBuilder.append(instance.getOwnerDhoId()).append("key.confirm.send.record").toString();
                        boolean result = SharedPrefs.getBoolean(key, false);
                        String recordPath;
                        if ((recordPath = chatActivity.pendingRecordInfo) != null && !StringUtils.isBlank(recordPath)) {
                            if (duration > 0) {
                                // Durations are capped at 60000 ms before conversion, so a 75000
                                // ms file reaches formatMinutesShort as 60 seconds.
                                if (duration >= 60000) {
                                    duration = 60000;
                                }

                                int downTime = (int) (duration / (long) 1000);
                                chatActivity.pendingRecord = FormatUtils.formatMinutesShort(downTime);
                            }
                        }

                        // With the flag set, the clip is sent straight away; otherwise
                        // confirmSendRecordDialog is shown instead of sending.
                        if (result) {
                            chatActivity.sendRecord(chatActivity.pendingRecord, chatActivity.pendingRecordInfo);
                        } else {
                            Dialog confirmDialog = chatActivity.confirmSendRecordDialog;
                            confirmDialog.show();
                        }
                    }
                }
            }
        }

        // Always reached, whether or not the popup was showing.
        super.dismiss();
    }
}
