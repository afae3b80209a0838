// Connectivity-change receiver of the FreePP SDK: each CONNECTIVITY_ACTION broadcast is passed to
// the registered NetWorkListener.
package com.quarovex.freeppsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkReceiver extends BroadcastReceiver {

	public interface NetWorkListener {
		void onStatusChange();
	}

	private NetWorkListener m_listener;

	public void registListener(NetWorkListener listener) {
		m_listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetWorkListener listener = m_listener;
		if (listener != null) {
			listener.onStatusChange();
		}
	}
}
