/*
 * Marks an explicit JSON null: it equals both itself and null, and prints as "null".
 */
package unnamed;

public final class NullSentinel {
    @Override
    public final boolean equals(Object obj) {
        return obj == this || obj == null;
    }

    @Override
    public final String toString() {
        return "null";
    }
}
