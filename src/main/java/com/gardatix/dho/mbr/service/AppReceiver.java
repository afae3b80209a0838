/*
 * Relays one app-wide broadcast action to in-process observers through a static observable shared
 * by every receiver instance. onReceive takes the real action from an extra. If nobody is
 * listening, it queues the intent on a static stack. Otherwise it flushes the queue and then
 * delivers the new intent. ObserverRegister adds an observer and at once drains anything queued,
 * so intents sent before registration still arrive. Queued intents come off the bottom of the
 * stack, oldest first.
 */
package com.gardatix.dho.mbr.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Observer;
import java.util.Stack;

import unnamed.BroadcastObservable;

public final class AppReceiver extends BroadcastReceiver {

    private static final String BROADCAST_NAME = "com.gardatix.dho.mbr.app.broadcast";
    private static final String EXTRA_ACTION = "com.gardatix.dho.mbr.app.action";

    public static final BroadcastObservable broadcastRelay = new BroadcastObservable();
    public static final Stack<Intent> pendingIntents = new Stack<>();

    @Override
    public void onReceive(Context context, Intent intent) {

        if (BROADCAST_NAME.equals(intent.getAction())) {

            // Replaces the wrapper action with the one carried in the extra, so observers can
            // switch on getAction(). If the extra is missing, the action becomes null.
            intent.setAction(intent.getStringExtra(EXTRA_ACTION));

            // Intents are kept until an observer is registered
            if (broadcastRelay.countObservers() == 0) {
                pendingIntents.push(intent);
            } else {
                // Older queued intents go out before the new one, taken from the bottom of the
                // stack so they keep their arrival order.
                while (!pendingIntents.empty()) {
                    Intent pending = pendingIntents.remove(0);
                    broadcastRelay.setChanged();
                    broadcastRelay.notifyObservers(pending);
                }
                // Each delivery sets the changed flag again, because a notification is only sent
                // after the flag is set.
                broadcastRelay.setChanged();
                broadcastRelay.notifyObservers(intent);
            }
        }
    }

    public static final class ObserverRegister {

        public static void registerObserver(Observer observer) {
            broadcastRelay.addObserver(observer);
            // Queued intents go to every registered observer, not only the one just added.
            while (!pendingIntents.empty()) {
                Intent pending = pendingIntents.remove(0);
                broadcastRelay.setChanged();
                broadcastRelay.notifyObservers(pending);
            }
        }

        public static void unregisterObserver(Observer observer) {
            broadcastRelay.deleteObserver(observer);
        }
    }
}
