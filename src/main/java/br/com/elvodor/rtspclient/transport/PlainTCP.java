/*
 * Carries RTSP traffic over a plain or SSL socket that a TransportThread opens and reads. connect
 * records the target and starts the thread, which calls start, stores its result as the connected
 * flag, reads through receive until that flag clears, then calls stop. disconnect only clears the
 * flag, so the thread closes the socket after its current read.
 */
package br.com.elvodor.rtspclient.transport;

import br.com.elvodor.rtspclient.MissingHeaderException;
import br.com.elvodor.rtspclient.concepts.Message;
import br.com.elvodor.rtspclient.concepts.Transport;
import br.com.elvodor.rtspclient.concepts.TransportListener;

import com.elvefen.gmplayer.Log;
import com.elvefen.gmplayer.rtspclient.PacketQueue;
import com.elvefen.gmplayer.util.SSLCertificateManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.UnknownHostException;

public class PlainTCP implements Transport {

	private static final int CONNECT_TIMEOUT = 5000;
	private static final String TAG = "Transport";
	private static final int READ_TIMEOUT = 1000;		// 1s read timeout for client can check if it is ask to terminate.

	private boolean overSSL;
	/**
	 * Volatile because start assigns it on the transport thread while callers of sendMessage and
	 * receive read it.
	 */
	private volatile Socket socket;
	private final PacketQueue packetQueue;
	private volatile boolean connected = false;
	private TransportThread thread;
	private TransportListener transportListener;
	private URI uri;

	public PlainTCP(PacketQueue packetQueue) {
		this.packetQueue = packetQueue;
	}

	/**
	 * Returns before the socket exists; success or failure arrives later through the listener's
	 * connectivityChanged.
	 */
	public void connect(URI uri, boolean overSSL) {
		if (isConnected()) {
			return;
		}

		this.uri = uri;
		this.overSSL = overSSL;
		thread = new TransportThread(this, transportListener, packetQueue);
		thread.start();
	}

	public void disconnect() {
		if (!isConnected()) {
			return;
		}

		setConnected(false);	// thread will cleanup after this
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Returns -1 both for end of stream and for a missing, closed or unconnected socket;
	 * TransportThread treats -1 as a remote disconnect.
	 */
	public int receive(byte[] data) throws IOException {
		if (this.socket == null)
			return -1;
		if (this.socket.isClosed()) {
			Log.v(TAG, "socket is closed, ignore receive");
			return -1;
		}
		if(!this.socket.isConnected()){
			Log.v(TAG, "socket is not connected, ignore receive");
			return -1;
		}
		return this.socket.getInputStream().read(data);
	}

	public void sendMessage(Message message)
			throws MissingHeaderException, IOException {
		// Messages sent while disconnected are dropped without an error.
		if (!isConnected() || socket == null) {
			return;
		}

		this.socket.getOutputStream().write(message.getBytes());
		if (thread != null) {
			thread.getListener().dataSent(message.getBytes().length);
		}
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public void setTransportListener(TransportListener listener) {
		transportListener = listener;

		if (thread != null) {
			thread.setListener(transportListener);
		}
	}

	public void setUserData(Object userData) {
		// no user data will be saved here.
	}

	public boolean start() {
		try {
			if (overSSL) {
				this.socket = SSLCertificateManager.createSocket();	// have handle exception in below.
				if (this.socket == null) {
					throw new IOException("fail to create SSL socket");
				}
			} else {
				this.socket = new Socket();
			}

			String host = uri.getHost();
			int port = uri.getPort();
			if (host == null) {	// also should not happen
				throw new IOException("invalid host");
			}
			// A URI with no explicit port gets 554, the RTSP default.
			if (port == -1) {
				port = 554;
			}

			// Set before connect so every read returns within about a second, letting the thread's
			// loop notice a cleared connected flag.
			this.socket.setSoTimeout(READ_TIMEOUT);	// around 1s timeout
			this.socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);

			return true;
		} catch (UnknownHostException uhe) {
			Log.e(TAG, "create socket error");
			Log.w(TAG, uhe);
			return false;
		} catch (IOException ioe) {
			Log.e(TAG, "create socket error");
			Log.w(TAG, ioe);
			return false;
		} catch (AssertionError exception) {
			Log.e(TAG, "create socket error");
			Log.w(TAG, exception);
			return false;
		}
	}

	public void stop() {
		// Does nothing when no socket was created or it is already closed.
		if (this.socket == null || this.socket.isClosed())
			return;
		Log.v(TAG, "close socket");
		try {
			this.socket.close();
		} catch (IOException ioe) {
			Log.w(TAG, "close socket error");
			Log.w(TAG, ioe);
		} catch (AssertionError exception) {
			Log.w(TAG, "close socket error");
			Log.w(TAG, exception);
		}
		Log.v(TAG, "close socket (done)");
	}
}
