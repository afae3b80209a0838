// Dialog that plays a downloaded audio file (a doctor's self-introduction) through SingletonTag, with play/pause, seek bar and elapsed time.
package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.viewbinding.ViewBinding;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

/**
 * AudioPlayerPreparedListener starts playback and sets lastProgress to the track length before
 * calling startProgressTimer; MediaErrorListener toasts and closes the dialog. While playing, the
 * timer copies the player position into lastProgress, the seek bar and the time text. Dismissing
 * the dialog stops the player.
 */
public final class AudioDialog extends BaseBindingDialog {
    /** Local path of the file to play. */
    public final String audioPath;
    /** True once the track has played to its end (or before it starts). */
    public boolean isFinished = true;
    /** Last position shown, in ms; the prepared listener first stores the track length here. */
    public int lastProgress;
    /** Track length in ms, the seek bar's maximum. */
    public int maxProgress;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (isShowing() && !isFinished) {
                handler.postDelayed(this, 200);
            }
        }
    };

    public AudioDialog(BaseActionBarActivity activity, String audioPath) {
        super(activity);
        this.audioPath = audioPath;
    }

    @Override
    public ViewBinding createBinding() {
        return AudioPlayerBinding.inflate(getLayoutInflater());
    }

    public AudioPlayerBinding getDataBinding() {
        return (AudioPlayerBinding) getBinding();
    }

    @Override
    public void setUpViews() {
        getDataBinding().layoutPlayer.setVisibility(View.INVISIBLE);
        getDataBinding().timeText.setText(FormatUtils.formatDuration(0));
        setErrorMessage(null);
    }

    @Override
    public void setUpListeners() {
        // A tap outside the player closes the dialog, like the back key.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getBinding().getRoot().setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                dismiss();
            }
        });
        getDataBinding().playButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                togglePlay();
            }
        });
        getDataBinding().seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    getDataBinding().timeText.setText(FormatUtils.formatDuration(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SingletonTag.INSTANCE.seekTo(seekBar.getProgress());
            }
        });
        setOnDismissListener(dialog -> {
            handler.removeCallbacks(progressTask);
            SingletonTag.INSTANCE.stop();
            showLoading(null);
        });
        play();
    }

    /** Prepares the file and starts playing; the prepared listener reveals the player. */
    public void play() {
        showLoading("");
        try {
            SingletonTag.INSTANCE.playFileAsync(audioPath, new AudioPlayerPreparedListener(this),
                    new MediaErrorListener(this), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            onPlaybackFinished();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            showLoading(null);
            setErrorMessage(activity.getString(R.string.STR_TOAST_COULD_NOT_FIND_RESOURCE));
        }
    }

    /** Shows the error line with message, or hides it for null. */
    public void setErrorMessage(String message) {
        showLoading(null);
        if (message == null) {
            getDataBinding().errorText.setVisibility(View.GONE);
            getDataBinding().errorText.setText("");
        } else {
            getDataBinding().errorText.setText(message);
            getDataBinding().errorText.setVisibility(View.VISIBLE);
        }
    }

    /** Takes the seek bar's range from lastProgress (the track length) and starts the updates. */
    public void startProgressTimer() {
        maxProgress = lastProgress;
        getDataBinding().seekBar.setMax(maxProgress);
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    private void updateProgress() {
        AudioPlayerBinding binding = getDataBinding();
        if (binding.seekBar.getProgress() < maxProgress) {
            binding.playButton.setImageResource(R.drawable.ic_audio_play);
            lastProgress = SingletonTag.INSTANCE.getCurrentPosition();
            binding.seekBar.setProgress(lastProgress);
            binding.timeText.setText(FormatUtils.formatDuration(lastProgress));
        }
    }

    private void onPlaybackFinished() {
        isFinished = true;
        handler.removeCallbacks(progressTask);
        lastProgress = maxProgress;
        getDataBinding().seekBar.setProgress(maxProgress);
        getDataBinding().timeText.setText(FormatUtils.formatDuration(maxProgress));
        getDataBinding().playButton.setImageResource(R.drawable.ic_play_white);
    }

    /** Pauses while playing, resumes when paused, and plays again from the start after the end. */
    private void togglePlay() {
        if (isFinished) {
            getDataBinding().seekBar.setProgress(0);
            play();
        } else if (SingletonTag.INSTANCE.isPlaying()) {
            SingletonTag.INSTANCE.pause();
            handler.removeCallbacks(progressTask);
            getDataBinding().playButton.setImageResource(R.drawable.ic_play_white);
        } else {
            SingletonTag.INSTANCE.resume();
            handler.post(progressTask);
        }
    }
}
