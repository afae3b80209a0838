/*
 * Keeps a list of entries, each pairing a Class with the FileEncoder handler for values of that
 * type.
 */
package unnamed;

import java.util.ArrayList;

public final class TypedRegistry {
    public final ArrayList items = new ArrayList();

    public static final class TypedEntry<T> {
        public final Class<T> type;
        public final FileEncoder<T> handler;

        public TypedEntry(Class<T> cls, FileEncoder<T> fileEncoder) {
            this.type = cls;
            this.handler = fileEncoder;
        }
    }
}
