/*
 * Recycles Resource objects, either inline or later on the main thread through a Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class RecycleHandler {
    public final Handler handler = new Handler(Looper.getMainLooper(), new RecycleCallback());

    public boolean recycling;

    public static final class RecycleCallback implements Handler.Callback {
        @Override
        public final boolean handleMessage(Message message) {
            // Only messages with what == 1 are handled, and message.obj must be a Resource; all
            // other messages return false.
            if (message.what == 1) {
                ((Resource) message.obj).recycle();
                return true;
            }
            return false;
        }
    }

    public synchronized void recycle(Resource<?> resource, boolean isExternal) {
        // A call made while a recycle is already running, such as a nested call from
        // resource.recycle() on the same thread (synchronized is reentrant), is posted as message
        // 1 instead of run inline. Any call with isExternal set is posted the same way.
        if (!recycling && !isExternal) {
            recycling = true;
            resource.recycle();
            recycling = false;
        } else {
            handler.obtainMessage(1, resource).sendToTarget();
        }
    }
}
