/*
 * Wraps a non-null list of entries, exposes it through getItems, and bases equality and hashing on
 * the list's contents.
 */
package unnamed;

import java.util.List;

public final class TraceState extends ObjectListSource {
    public final List<Object> entries;

    public TraceState(List<Object> entries) {
        if (entries == null) {
            throw new NullPointerException("Null entries");
        }
        this.entries = entries;
    }

    @Override
    public final List<Object> getItems() {
        return entries;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any ObjectListSource with an equal item list counts as equal, not only another
        // TraceState.
        if (obj instanceof ObjectListSource) {
            ObjectListSource other = (ObjectListSource) obj;
            return this.entries.equals(other.getItems());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Depends only on entries, so equal lists give equal hashes.
        return this.entries.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "Tracestate{entries=" + this.entries + "}";
    }
}
