// Retry task of ApiRequests.sendStringRequest (runs it again after "Try again"); the chat exam flow also reads it as a holder of the exam to open and its confirmation texts.
package unnamed;

import android.app.Activity;

import java.util.HashMap;

public final class StringRequestWrapper implements PreRequestCallback {
    public final ErrorCallback2 cb;
    public final Activity activity;
    public final String urlUid;
    public final String url;
    public final String keyCode;
    public final HashMap<String, String> dataSend;
    public final boolean dialogNeeded;
    public final String[] tag;

    /** Chat exam flow: the exam id, whether to ask first, and the texts of that question. */
    public String examId;
    public boolean requiresConfirm;
    public Object confirmation;
    public Object confirmTitle;
    public Object confirmMessage;

    public StringRequestWrapper(ErrorCallback2 cb, Activity activity, String urlUid, String url, String keyCode,
                                HashMap<String, String> dataSend, boolean dialogNeeded, String[] tag) {
        this.cb = cb;
        this.activity = activity;
        this.urlUid = urlUid;
        this.url = url;
        this.keyCode = keyCode;
        this.dataSend = dataSend;
        this.dialogNeeded = dialogNeeded;
        this.tag = tag;
    }

    @Override
    public void onPreRequest() {
        ApiRequests.sendStringRequest(cb, activity, url, urlUid, keyCode, dataSend, dialogNeeded, tag);
    }
}
