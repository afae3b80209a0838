/*
 * An immutable record of a network event's type, message id, uncompressed size and compressed
 * size. It exposes them through the NetworkEventBase getters. Equality accepts any
 * NetworkEventBase with the same four values, not only this class, and hashCode mixes the same
 * four values.
 */
package unnamed;

@Deprecated
public final class NetworkEvent extends NetworkEventBase {
    public final EventType type;
    public final long messageId;
    public final long uncompressedSize;
    public final long compressedSize;

    public NetworkEvent(EventType eventType, long messageId, long uncompressedSize, long compressedSize) {
        this.type = eventType;
        this.messageId = messageId;
        this.uncompressedSize = uncompressedSize;
        this.compressedSize = compressedSize;
    }

    @Override
    public final long getCompressedSize() {
        return this.compressedSize;
    }

    @Override
    public final long getMessageId() {
        return this.messageId;
    }

    @Override
    public final EventType getType() {
        return this.type;
    }

    @Override
    public final long getUncompressedSize() {
        return this.uncompressedSize;
    }

    @Override
    public final boolean equals(Object obj) {
        // An identity shortcut; the instanceof check below also rejects null.
        if (obj == this) {
            return true;
        }
        if (obj instanceof NetworkEventBase) {
            NetworkEventBase networkEventBase = (NetworkEventBase) obj;
            networkEventBase.getClass();
            // type is compared with equals, so a null type here would throw NullPointerException;
            // the three longs are compared by value.
            if (this.type.equals(networkEventBase.getType()) && this.messageId == networkEventBase.getMessageId() && this.uncompressedSize == networkEventBase.getUncompressedSize() && this.compressedSize == networkEventBase.getCompressedSize()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes in the style of repeated multiply-by-1000003 and xor. Each long is folded as x ^
        // (x >>> 32) before the int cast, so the high bits still count: id = 2^32 + 5 folds to
        // (2^32 + 5) ^ 1, whose low 32 bits are 4.
        long h = (1000003 * 1000003 ^ this.type.hashCode()) * 1000003;
        long id = this.messageId;
        long uncompressed = this.uncompressedSize;
        long compressed = this.compressedSize;
        return (int) ((int) ((int) (h ^ (id ^ id >>> 32)) * 1000003 ^ (uncompressed ^ uncompressed >>> 32)) * 1000003 ^ (compressed ^ compressed >>> 32));
    }

    @Override
    public final String toString() {
        // kernelTimestamp=null is fixed text, and the labels uncompressedMessageSize and
        // compressedMessageSize differ from the field names. Parsers of this string must use these
        // labels.
        StringBuilder sb = new StringBuilder("NetworkEvent{kernelTimestamp=null, type=");
        sb.append(this.type);
        sb.append(", messageId=");
        sb.append(this.messageId);
        sb.append(", uncompressedMessageSize=");
        sb.append(this.uncompressedSize);
        sb.append(", compressedMessageSize=");
        // The compressed size and the closing brace are appended by
        // BuilderStrings.appendValueAndSuffix, which also produces the returned string.
        return BuilderStrings.appendValueAndSuffix(sb, this.compressedSize, "}");
    }

}
