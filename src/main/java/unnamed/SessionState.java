/*
 * Holds serializable session data in public fields: two flags, a retry count, a timestamp and five
 * strings that start out empty rather than null. The two token setters reject a null argument
 * before storing it.
 */
package unnamed;

import java.io.Serializable;

public class SessionState implements Serializable {
    public boolean enabled;
    public boolean forced;
    public int retryCount;
    public long timestamp;
    public String token = "";
    public String region = "";
    public String locale = "";
    public String sessionToken = "";
    public String refreshToken = "";


    public boolean isEnabled(){
        return false;
    }

    public final void setSessionToken(String sessionToken) {
        Intrinsics.checkNotNullParameter(sessionToken, "<set-?>");
        this.sessionToken = sessionToken;
    }

    public final void setRefreshToken(String refreshToken) {
        Intrinsics.checkNotNullParameter(refreshToken, "<set-?>");
        this.refreshToken = refreshToken;
    }

}
