/*
 * A trace identifier that stores no value. All instances are equal, compare as 0 and share one
 * hash. toString prints TraceId{traceId=...} from a 32-character buffer that two writeHex calls
 * fill.
 */
package unnamed;

public final class TraceId implements Comparable {
    public static final TraceId INVALID = new TraceId(0);

    public TraceId() {
    }

    @Override
    public int compareTo(Object other) {
        ((TraceId) other).getClass();
        // The cast throws ClassCastException for an argument that is not a TraceId.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TraceId)) {
            return false;
        }
        ((TraceId) obj).getClass();
        return true;
    }

    @Override
    public int hashCode() {
        // Always (31 + 0) * 31 + 0 = 961.
        return (31 + ((int) 0L)) * 31 + ((int) 0L);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TraceId{traceId=");
        char[] cArr = new char[32];
        Base16Encoding.writeHex(cArr, 0);
        Base16Encoding.writeHex(cArr, 16);
        return DialogUtils.appendAndBuild(sb, new String(cArr), "}");
    }

    public TraceId(int i) {
    }
}
