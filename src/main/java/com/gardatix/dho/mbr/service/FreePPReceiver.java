/*
 * Uses the same queue-and-relay scheme as the app receiver, with its own static observable and
 * stack, and handles two more actions. Boot completion is accepted and ignored. The relay action
 * is unwrapped from extra_action, then delivered or queued until an observer registers. The
 * message-notify action goes straight to the shared notification helper. ObserverHub drains queued
 * intents on registration, and PlaybackEventListener is a callback contract declared beside them.
 */
package com.gardatix.dho.mbr.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Observer;
import java.util.Stack;

import unnamed.BroadcastObservable;
import unnamed.NotificationHelper;

public final class FreePPReceiver extends BroadcastReceiver {

    private static final String BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
    private static final String BROADCAST_NAME = "com.gardatix.dho.mbr.freepp.broadcast";
    private static final String EXTRA_ACTION = "extra_action";
    private static final String ACTION_MESSAGE_NOTIFY = "action.show.message.member.notification";

    public static final BroadcastObservable broadcastRelay = new BroadcastObservable();
    public static final Stack<Intent> pendingIntents = new Stack<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Fetched on every receive, though only the notify branch uses it.
        NotificationHelper notificationHelper = NotificationHelper.INSTANCE;

        if (BOOT_COMPLETED.equals(intent.getAction())) {
            // Boot completion is received but needs no handling
        } else if (BROADCAST_NAME.equals(intent.getAction())) {

            // Observers see the inner action from the extra, not the relay action. A missing extra
            // yields a null action.
            intent.setAction(intent.getStringExtra(EXTRA_ACTION));

            // Intents are kept until an observer is registered
            if (broadcastRelay.countObservers() == 0) {
                pendingIntents.push(intent);
            } else {
                // Drains older queued intents first, taken from the bottom in arrival order.
                while (!pendingIntents.empty()) {
                    Intent pending = pendingIntents.remove(0);
                    broadcastRelay.setChanged();
                    broadcastRelay.notifyObservers(pending);
                }
                broadcastRelay.setChanged();
                broadcastRelay.notifyObservers(intent);
            }
        } else if (ACTION_MESSAGE_NOTIFY.equals(intent.getAction())) {
            // This branch never queues and never reaches the observers; the notification is shown
            // at once.
            notificationHelper.showMessageNotification(intent);
        }
    }

    public static final class ObserverHub {
        public static void registerObserver(Observer ob) {
            // Removing before adding means the observer is held once, even when it is registered
            // twice.
            broadcastRelay.deleteObserver(ob);
            broadcastRelay.addObserver(ob);
            // Queued intents are delivered to all observers, not only to the one just registered.
            while (!pendingIntents.empty()) {
                Intent pending = pendingIntents.remove(0);
                broadcastRelay.setChanged();
                broadcastRelay.notifyObservers(pending);
            }
        }

        public static void unregisterObserver(Observer ob) {
            broadcastRelay.deleteObserver(ob);
        }
    }

    /**
     * Callbacks keyed by an int call id. Result and playback events carry a string; state events
     * add a remote id, a state code and a timestamp.
     */
    public interface PlaybackEventListener {
        void onResultReceived(int CallID, String ResultInfo);

        void onPlaybackEvent(int CallID, String MsgJson);

        void onStateChanged(String MsgJson, int RemoteId, int StateCode, long TimeStamp);

        void onRemoteVideoStateEvent(String MsgJson, int state);
    }
}
