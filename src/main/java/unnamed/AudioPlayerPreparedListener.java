/*
 * Prepared-listener for the audio dialog. It starts playback, clears any error, marks playback
 * unfinished and shows the player layout, then sizes the seek bar to the track length and starts
 * the progress timer.
 */
package unnamed;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.SeekBar;

import java.util.HashMap;

public final class AudioPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioDialog playerFragment;

    public AudioPlayerPreparedListener(AudioDialog playerFragment) {
        this.playerFragment = playerFragment;
    }

    public final void onPrepared(MediaPlayer mediaPlayer) {
        AudioDialog dialog = playerFragment;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        mediaPlayer.start();
        dialog.setErrorMessage(null);
        dialog.isFinished = false;
        ((AudioPlayerBinding) dialog.getBinding()).layoutPlayer.setVisibility(View.VISIBLE);
        int duration = 0;
        if (mediaPlayer.getDuration() > 0) {
            duration = mediaPlayer.getDuration();
        } else {
            String audioPath = dialog.audioPath;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(audioPath, new HashMap<>());
                String result = retriever.extractMetadata(9);
                if (result != null) {
                    duration = Integer.parseInt(result);
                }
            } catch (Exception ignored) {
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        dialog.lastProgress = duration;
        SeekBar seekBar = ((AudioPlayerBinding) dialog.getBinding()).seekBar;
        // The maximum is set before the timer starts so progress updates fall within the bar's
        // range.
        seekBar.setMax(dialog.lastProgress);
        dialog.startProgressTimer();
    }

}
