/*
 * One listener class serves two targets. Each constructor fixes kind and target together, so the
 * cast in onCompletion always matches the stored object.
 */
package unnamed;

import android.media.MediaPlayer;

import com.gardatix.dho.mbr.chat.BaseCallActivity;

/**
 * AudioPlayer类型，执行resetPlayer()，并赋值isCompleted = true
 * BaseCallActivity类型，执行endCallScreen()
 */
public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    /**
     * Holds either an AudioPlayer or a BaseCallActivity, depending on kind.
     */
    public final Object target;
    public final int kind;

    public MediaCompletionListener(AudioPlayer audioDialog) {
        this.kind = 0;
        this.target = audioDialog;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        switch (this.kind) {
            case 0:
                AudioPlayer audioPlayer = (AudioPlayer) this.target;
                Checks.checkParameterNotNull(audioPlayer, "this$0");
                // The reset happens before isCompleted is set, so the flag is true only once the
                // player has been reset.
                audioPlayer.resetPlayer();
                audioPlayer.isCompleted = true;
                break;
            default:
                ((BaseCallActivity) this.target).endCallScreen();
        }
    }


    public MediaCompletionListener(BaseCallActivity activity, CallStore store) {
        this.kind = 1;
        this.target = activity;
    }
}
