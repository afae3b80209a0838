// Holds the player of short alarm beeps (e.g. a call-quality alarm), apart from the call and message players.
package unnamed;

public final class AlarmSoundHub {
    private static final SoundPlayer PLAYER = new SoundPlayer() {
    };

    public static SoundPlayer getPlayer() {
        return PLAYER;
    }
}
