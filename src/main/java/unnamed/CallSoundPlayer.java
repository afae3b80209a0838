// The sound player of the call screens: ring, ringback, holding and end-reason tones, and the ring vibration.
package unnamed;

public final class CallSoundPlayer extends SoundPlayer {

    /**
     * Stops the tone but keeps the player, so a hang-up silences the ring at once and the
     * release that follows when the screen closes frees it.
     */
    public synchronized void stopPlayback() {
        if (player != null && player.isPlaying()) {
            try {
                player.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
