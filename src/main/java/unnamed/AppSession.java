// The session token held in memory, under the name some callers use (same fields as SessionHolder).
package unnamed;

public final class AppSession extends SessionHolder {
    private AppSession() {
    }
}
