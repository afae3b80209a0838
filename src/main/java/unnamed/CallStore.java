// Why a call ended, as the FreePP engine reports it: the ordinal is the engine's end reason, and the call screen picks its announcement from it.
package unnamed;

public enum CallStore {
    /** 0: hung up normally. */
    HANGUP,
    /** 1: the callee is offline. */
    CALLEE_OFFLINE,
    /** 2: the callee is busy. */
    CALLEE_BUSY,
    /** 3: the callee turned the call down. */
    CALLEE_REJECTED,
    /** 4: the callee did not answer. */
    NO_ANSWER,
    /** 5: the callee has no FreePP account. */
    NOT_FREEPP_USER,
    /** 6: no network. */
    NO_NETWORK,
    /** 7: the ringing timed out. */
    RING_TIMEOUT,
    /** 8: the caller cancelled before it was answered; no announcement. */
    CANCELLED,
    /** 9: the peer hung up. */
    PEER_HANGUP,
    /** 10: the call could not be connected. */
    CANNOT_CONNECT,
    /** 11: the callee's side did not respond. */
    NO_RESPONSE
}
