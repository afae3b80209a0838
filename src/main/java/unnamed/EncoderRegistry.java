/*
 * Synchronized lookup over a list of type-to-encoder entries. getEncoder returns the first encoder
 * whose type equals, or is a supertype of, the requested class.
 */
package unnamed;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;

public final class EncoderRegistry {
    public final ArrayList<EncoderEntry<?>> entries = new ArrayList<>();

    public synchronized <T> Encoder<T> getEncoder(final Class<T> resourceClass) {
        for (final var entry : entries) {
            // Order matters: an Object entry placed ahead of a String entry would win for String.
            // The method returns null when nothing matches.
            if (entry.type.isAssignableFrom(resourceClass)) {
                return (Encoder<T>) entry.encoder;
            }
        }
        return null;
    }

    public static final class EncoderEntry<T> {
        public final Class<T> type;
        public final Encoder<T> encoder;

        public EncoderEntry(final Class<T> type, final Encoder<T> encoder) {
            this.type = type;
            this.encoder = encoder;
        }
    }
}
