/*
 * Opens the socket through PlainTCP, reads into an 8 KB buffer, queues a copy of each chunk on the
 * PacketQueue and reports events through a Handler. Connectivity changes, data lengths and read
 * timeouts become Handler messages, so listener callbacks run on the Looper of the thread that
 * constructed this object, not on this one.
 */
package br.com.elvodor.rtspclient.transport;

import android.os.Handler;
import android.os.Message;

import br.com.elvodor.rtspclient.concepts.TransportListener;

import com.elvefen.gmplayer.Log;
import com.elvefen.gmplayer.rtspclient.PacketQueue;

import java.io.IOException;
import java.net.SocketTimeoutException;

class TransportThread extends Thread {

	private static final String TAG = "PacketHandler";
	private static final int RECEIVE_LENGTH = 8192;		// 8K is for handling with RTP/TCP
	private static final int MSG_CONNECTIVITY_CHANGED = 0;
	private static final int MSG_DATA_RECEIVED = 1;
	private static final int MSG_RECEIVE_TIMEOUT = 2;

	private final PlainTCP mTransport;
	private final PacketQueue mPacketQueue;
	private volatile SafeTransportListener mListener;
	private final Handler mHandler;

	public TransportThread(PlainTCP transport, TransportListener listener, PacketQueue packetQueue) {
		super();
		setName(TAG);

		mTransport = transport;
		mListener = new SafeTransportListener(listener);
		mPacketQueue = packetQueue;
		// The no-argument Handler binds to the constructing thread's Looper, so the constructor
		// must run on a thread that has one.
		mHandler = new Handler() {	// deliver listener callbacks on the thread that created this handler
			public void handleMessage(Message msg) {
				switch (msg.what)
				{
				case MSG_CONNECTIVITY_CHANGED :
					mListener.connectivityChanged((msg.arg1 == 1) ? true : false);
					break;
				case MSG_DATA_RECEIVED :
					mListener.dataReceived(msg.arg1);
					break;
				case MSG_RECEIVE_TIMEOUT :
					mListener.receiveTimeout();
					break;
				}
			}
		};
	}

	private void notifyConnectivityChanged(boolean connected) {
		// arg1 carries the flag as 1 or 0; arg2 is unused.
		mHandler.obtainMessage(MSG_CONNECTIVITY_CHANGED, connected ? 1 : 0, -1).sendToTarget();
	}

	private void notifyDataReceived(byte[] data, int length)	{
		byte [] new_data;

		// The read buffer is reused on the next read, so the queued chunk must be its own copy;
		// e.g. a 300-byte read queues a 300-byte array.
		new_data = new byte[length];
		System.arraycopy(data, 0, new_data, 0, length);
		//notify to connection thread
		mPacketQueue.put(new_data);
		mHandler.obtainMessage(MSG_DATA_RECEIVED, length, -1).sendToTarget();
	}

	private void notifyReceiveTimeout() {
		mHandler.sendEmptyMessage(MSG_RECEIVE_TIMEOUT);
	}

	public SafeTransportListener getListener() {
		return this.mListener;
	}

	@Override
	public void run() {
		boolean result;

		result = mTransport.start();
		mTransport.setConnected(result);
		notifyConnectivityChanged(result);

		byte[] data = new byte[RECEIVE_LENGTH];
		while (mTransport.isConnected()) {
			try {
				int length = mTransport.receive(data);
				if (length == -1) {
					Log.w(TAG, "remote disconnected");
					mTransport.setConnected(false);
					notifyConnectivityChanged(false);
				} else {
					notifyDataReceived(data, length);
				}
			} catch (SocketTimeoutException ste) {	// interrupt, let it try again
				notifyReceiveTimeout();	// yes, it is time out, just notify user to handle, socket still there
			} catch (IOException ioe) {	// exception actually break the connection.
				Log.w(TAG, "socket receive error");
				Log.w(TAG, ioe);
				mTransport.setConnected(false);
				notifyConnectivityChanged(false);
			}
		}
		// Reached whichever path cleared the flag, including disconnect from another thread, so
		// the socket is closed here.
		mTransport.stop();
	}

	public void setListener(TransportListener listener) {
		mListener = new SafeTransportListener(listener);
	}
}
