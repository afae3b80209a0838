/*
 * Hands each MediaPlayer that finishes playing to BeepManager.a and keeps no state of its own.
 */
package unnamed;

import android.media.MediaPlayer;

import com.google.zxing.client.android.BeepManager;

public final class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
    public BeepCompletionListener() {}

    @Override
    public final void onCompletion(MediaPlayer mp) {
        BeepManager.a(mp);
    }
}
