/*
 * HandlerThread that runs its looper at audio priority, so the player's control thread keeps up
 * with the stream while the UI is busy.
 */
package com.elvefen.gmplayer.util;

import android.os.HandlerThread;
import android.os.Process;

public class PriorityHandlerThread extends HandlerThread {

    public PriorityHandlerThread(String name) {
        super(name, Process.THREAD_PRIORITY_AUDIO);
    }
}
