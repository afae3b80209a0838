// Time-tick receiver of the FreePP SDK: each ACTION_TIME_TICK broadcast (once a minute) is passed to
// the registered TimeChangeListener.
package com.quarovex.freeppsdk.timetick;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TimeChangeReceiver extends BroadcastReceiver {

	public interface TimeChangeListener {
		void onTimeChange();
	}

	private TimeChangeListener m_listener;

	public void registListener(TimeChangeListener listener) {
		m_listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		TimeChangeListener listener = m_listener;
		if (listener != null) {
			listener.onTimeChange();
		}
	}
}
