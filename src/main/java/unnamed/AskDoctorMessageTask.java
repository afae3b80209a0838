/*
 * Background task that refreshes an AskDoctorFragment's doctor list and then sends message 0 with
 * arg1 set to 0 to that fragment's handler, which handles it on the handler's thread. The
 * fragment's handler must be set before the task runs, or an uninitialized-property error is
 * raised. Cancelling and completion do nothing, and the background step returns null.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.gardatix.dho.mbr.fragment.AskDoctorFragment;

public final class AskDoctorMessageTask implements TaskLauncher.TaskCallback {
    public final AskDoctorFragment fragment;

    public AskDoctorMessageTask(AskDoctorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doInBackground(Object... params) {
        Checks.checkParameterNotNull(params, "params");
        AskDoctorFragment fragment = this.fragment;
        AskDoctorFragment.refreshDoctorList(fragment, false);
        Handler handler = fragment.handler;
        if (handler == null) {
            Checks.throwUninitialized("mHandler");
            throw null;
        }
        Message obtainMessage = handler.obtainMessage(0);
        Checks.notNullValue(obtainMessage, "obtainMessage(...)");
        // arg1 is set explicitly because obtained messages come from a shared pool.
        obtainMessage.arg1 = 0;
        Handler handler2 = fragment.handler;
        if (handler2 == null) {
            Checks.throwUninitialized("mHandler");
            throw null;
        }
        handler2.sendMessage(obtainMessage);
        return null;
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onPostExecute(Object result) {
    }
}
