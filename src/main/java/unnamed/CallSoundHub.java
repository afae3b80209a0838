// Holds the one call sound player shared by the call screens, so any of them can stop what another started.
package unnamed;

public final class CallSoundHub {
    private static final CallSoundHub INSTANCE = new CallSoundHub();

    public final CallSoundPlayer callPlayer = new CallSoundPlayer();

    public static CallSoundHub getInstance() {
        return INSTANCE;
    }
}
