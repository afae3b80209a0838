/*
 * Immutable record of a call's id, caller id, caller name and two integer type codes, compared by
 * value: equals, hashCode and toString all use every one of the five fields, so two records with
 * the same contents are equal and hash alike.
 */
package unnamed;

public final class CallHistory {

    public final String callId;

    public final String callerId;

    public final String callerName;
    public final int mediaType;
    public final int peerGroupType;

    public CallHistory(String callId,
                       String callerId,
                       String callerName,
                       int mediaType,
                       int peerGroupType) {
        this.callId = callId;
        this.callerId = callerId;
        this.callerName = callerName;
        this.mediaType = mediaType;
        this.peerGroupType = peerGroupType;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test also rejects null, so equals(null) returns false before any field is
        // read.
        if (!(o instanceof CallHistory)) return false;
        CallHistory other = (CallHistory) o;
        if (!Intrinsics.areEqual(this.callId, other.callId)) return false;
        if (!Intrinsics.areEqual(this.callerId, other.callerId)) return false;
        if (!Intrinsics.areEqual(this.callerName, other.callerName)) return false;
        if (this.mediaType != other.mediaType) return false;
        return this.peerGroupType == other.peerGroupType;
    }

    @Override
    public final int hashCode() {
        // A null string field adds 0, so a record with all three strings null and both codes 0
        // hashes to exactly 0.
        int result = callId == null ? 0 : callId.hashCode();
        result = 31 * result + (callerId == null ? 0 : callerId.hashCode());
        result = 31 * result + (callerName == null ? 0 : callerName.hashCode());
        // Each step multiplies the running result by 31 before adding the next field, so the field
        // order changes the hash, and int overflow simply wraps around.
        result = 31 * result + this.mediaType;
        result = 31 * result + this.peerGroupType;
        return result;
    }

    @Override
    public final String toString() {
        return "CallHistory(callId=" + callId + ", callerId=" + callerId + ", callerName=" + callerName + ", mediaType=" + mediaType + ", peerGroupType=" + peerGroupType + ")";
    }
}
