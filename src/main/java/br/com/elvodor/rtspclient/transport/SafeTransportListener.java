/*
 * Wraps a possibly null listener so each callback is skipped when none is set, and failures thrown
 * from data callbacks are routed to error instead of propagating.
 */
package br.com.elvodor.rtspclient.transport;

import br.com.elvodor.rtspclient.concepts.TransportListener;

/**
 * Listener with exception capture at end of the calling tree. Most often
 * in tcp implementation, so limit to this module.
 */
class SafeTransportListener implements TransportListener {

	/**
	 * May be null; every method checks it first.
	 */
	private final TransportListener behaviour;

	public SafeTransportListener(TransportListener behaviour) {
		this.behaviour = behaviour;
	}

	public void connectivityChanged(boolean connected) {
		if (behaviour != null) {
			behaviour.connectivityChanged(connected);
		}
	}

	public void dataReceived(int length){
		if (behaviour != null) {
			try {
				behaviour.dataReceived(length);
			} catch (Throwable t) {
				// Only dataReceived and dataSent are guarded; an exception thrown by error itself,
				// or by the other callbacks, still propagates.
				behaviour.error(t);
			}
		}
	}

	public void dataSent(int length) {
		if (behaviour != null) {
			try {
				behaviour.dataSent(length);
			} catch (Throwable t) {
				behaviour.error(t);
			}
		}
	}

	public void error(Throwable error) {
		if (behaviour != null) {
			behaviour.error(error);
		}
	}

	public void receiveTimeout() {
		if (behaviour != null) {
			behaviour.receiveTimeout();
		}
	}
}
