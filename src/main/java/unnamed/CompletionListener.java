// Listener for the Firebase token request BindAccountJob makes while it sets up the FreePP SDK:
// a token received is stored like FCMService.onNewToken stores one and handed to the SDK for push.
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.quarovex.freeppsdk.FreeppSDK;

public final class CompletionListener implements OnCompleteListener<String> {

    /** The job that asked for the token. */
    public final Object owner;
    public final int kind;

    public CompletionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task<String> task) {
        // A failed request leaves the SDK with the token it had; FCMService.onNewToken brings a
        // later one.
        if (!task.isSuccessful()) {
            return;
        }
        String token = task.getResult();
        if (token == null || StringUtils.isBlank(token)) {
            return;
        }
        SharedPrefs.putString("pref.key.fcm.token", token);
        FreeppSDK.getInstance().setGcmRegID(token);
    }
}
