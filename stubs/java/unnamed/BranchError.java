// Stand-in for Branch's session error: a message and a code.
package unnamed;

/**
 * Carries a failed session start's message and code to the listener.
 */
public final class BranchError {
    public static final int ERR_BRANCH_INIT_FAILED = -104;

    public final String message;
    public final int errorCode;

    public BranchError(String message, int errorCode) {
        this.message = message;
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return message;
    }
}
