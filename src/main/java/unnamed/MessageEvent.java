/*
 * Immutable message event holding a type, an id and two sizes. It compares for value equality with
 * any MessageEventBase through that object's getters.
 */
package unnamed;

public final class MessageEvent extends MessageEventBase {
    public final MessageEventBase.MessageType type;
    public final long messageId;
    public final long uncompressedMessageSize;
    public final long compressedMessageSize;

    public MessageEvent(MessageEventBase.MessageType type, long messageId, long uncompressedMessageSize, long compressedMessageSize) {
        this.type = type;
        this.messageId = messageId;
        this.uncompressedMessageSize = uncompressedMessageSize;
        this.compressedMessageSize = compressedMessageSize;
    }

    @Override
    public final long getCompressedMessageSize() {
        return this.compressedMessageSize;
    }

    @Override
    public final long getMessageId() {
        return this.messageId;
    }

    @Override
    public final MessageEventBase.MessageType getType() {
        return this.type;
    }

    @Override
    public final long getUncompressedMessageSize() {
        return this.uncompressedMessageSize;
    }

    /**
     * Compares through the other object's getters, so any MessageEventBase with the same four
     * values is equal, whatever its class.
     */
    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MessageEventBase)) {
            return false;
        }
        MessageEventBase that = (MessageEventBase) other;
        return this.type.equals(that.getType()) && this.messageId == that.getMessageId() && this.uncompressedMessageSize == that.getUncompressedMessageSize() && this.compressedMessageSize == that.getCompressedMessageSize();
    }

    @Override
    public final int hashCode() {
        // Mixes terms with the multiplier 1000003. Each long is folded to 32 bits by xoring its
        // high half into its low half, then xored into the running value, which is multiplied
        // between terms.
        long typeHash = (this.type.hashCode() ^ 1000003) * 1000003;
        long msgId = this.messageId;
        long uncompSize = this.uncompressedMessageSize;
        long compSize = this.compressedMessageSize;
        // Example fold: a messageId of 5 has a zero high half, so it contributes 5 unchanged.
        return (int) ((int) ((int) (typeHash ^ (msgId ^ msgId >>> 32)) * 1000003 ^ (uncompSize ^ uncompSize >>> 32)) * 1000003 ^ (compSize ^ compSize >>> 32));
    }

    @Override
    public final String toString() {
        // The helper receives the builder, the compressed size and the closing brace.
        return MapUtils.appendWithSuffix(new StringBuilder("MessageEvent{type=").append(this.type).append(", messageId=").append(this.messageId)
                .append(", uncompressedMessageSize=").append(this.uncompressedMessageSize).append(", compressedMessageSize="), this.compressedMessageSize, "}");
    }
}
