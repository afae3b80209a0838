/*
 * Holds a named option whose identity is only its string key: equals, hashCode and toString all
 * use the key, so two options with the same key but different values or updaters count as the
 * same. The updater lets a caller feed the key bytes and a value into a message digest, and the
 * shared no-op updater adds nothing.
 */
package unnamed;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {
    public final T value;
    /**
     * This class never assigns it; volatile makes a write from one thread visible to readers on
     * other threads.
     */
    public volatile byte[] keyBytes;
    public final Updater<T> updater;
    public final String key;

    public interface Updater<T> {
        void update(byte[] keyBytes, T t, MessageDigest messageDigest);
    }

    public static final Updater<Object> NO_OP_UPDATER = new Updater<Object>() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {

        }
    };

    /**
     * Raw-typed factory that pairs the value with the shared no-op updater, so digest updates for
     * this option add nothing.
     */
    public static Option of(Object value, String key) {
        return new Option<>(key, value, Option.NO_OP_UPDATER);
    }

    public Option(String key, T value, Updater<T> updater) {
        // TextUtils.isEmpty rejects both null and empty keys, which keeps the key dereferences in
        // equals and hashCode from failing.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof Option) {
            final Option<?> option = (Option<?>)o;
            return this.key.equals(option.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendAndBuild(new StringBuilder("Option{key='"), this.key, "'}");
    }
}
