/*
 * RTSP client over one TCP (or SSL) connection with RTP interleaved on it. Requests get rising
 * CSeq numbers and are kept until their reply arrives; replies and RTP packets are cut from the
 * received bytes by PacketBuffer and handed to the ClientListener on the thread that called
 * connect. SETUP replies give the Session used by PLAY, PAUSE and TEARDOWN; a DESCRIBE reply's SDP
 * goes to mediaDescriptor before its response callback. TEARDOWN also closes the connection.
 */
package br.com.elvodor.rtspclient;

import br.com.elvodor.rtspclient.concepts.Client;
import br.com.elvodor.rtspclient.concepts.ClientListener;
import br.com.elvodor.rtspclient.concepts.Header;
import br.com.elvodor.rtspclient.concepts.Request;
import br.com.elvodor.rtspclient.concepts.TransportListener;
import br.com.elvodor.rtspclient.headers.BaseIntegerHeader;
import br.com.elvodor.rtspclient.messages.RTSPOptionsRequest;
import br.com.elvodor.rtspclient.messages.RTSPPauseRequest;
import br.com.elvodor.rtspclient.messages.RTSPPlayRequest;
import br.com.elvodor.rtspclient.transport.PlainTCP;

import com.elvefen.gmplayer.Log;
import com.elvefen.gmplayer.rtspclient.PacketBuffer;
import com.elvefen.gmplayer.rtspclient.PacketQueue;
import com.elvefen.gmplayer.rtspclient.RTPPacket;
import com.elvefen.gmplayer.rtspclient.RTSPMessageParser;
import com.elvefen.gmplayer.rtspclient.RTSPResponsePacket;
import com.elvefen.gmplayer.rtspclient.ReadablePacket;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class RTSPClient implements Client, TransportListener {

	private static final String TAG = "RTSPClient";
	private static final String USER_AGENT = "GMPlayer";

	/** Holds a few interleaved packets of the largest size (4 + 65535 bytes) plus one read. */
	private static final int PACKET_BUFFER_SIZE = 256 * 1024;

	private final ClientListener listener;
	private PacketQueue packetQueue = new PacketQueue();
	private PacketBuffer packetBuffer = new PacketBuffer(PACKET_BUFFER_SIZE);
	private final Map<Integer, Request> outstanding = new HashMap<Integer, Request>();

	private PlainTCP transport;
	private int cseq = 0;

	/** Session id from the last SETUP reply, without its ";timeout=" part. */
	private String session;
	/** Aggregate control URI for PLAY, PAUSE and TEARDOWN: Content-Base, else the DESCRIBE URI. */
	private String controlURI;
	/** Content-Base of the DESCRIBE reply, against which relative track names resolve. */
	private String contentBase;

	/** 0 turns receive timeouts off. */
	private int receiveTimeoutMs = 0;
	private long lastReceiveTimeMs;

	public RTSPClient(ClientListener listener) {
		this.listener = listener;
	}

	/**
	 * Starts connecting and returns at once; false only when the URI can't be parsed. The result
	 * arrives through connectivityChanged on this thread, which needs a Looper.
	 */
	public boolean connect(String uri, boolean overSSL) {
		URI target;
		try {
			target = new URI(uri);
		} catch (URISyntaxException e) {
			Log.e(TAG, "invalid uri : " + uri);
			return false;
		}
		disconnect();
		session = null;
		controlURI = uri;
		contentBase = null;
		outstanding.clear();
		packetQueue = new PacketQueue();
		packetBuffer = new PacketBuffer(PACKET_BUFFER_SIZE);
		lastReceiveTimeMs = System.currentTimeMillis();

		transport = new PlainTCP(packetQueue);
		transport.setTransportListener(this);
		transport.connect(target, overSSL);
		return true;
	}

	public void disconnect() {
		if (transport != null) {
			transport.disconnect();
			transport = null;
		}
	}

	public void options(URI uri, String authorization) throws MissingHeaderException, IOException, URISyntaxException {
		RTSPOptionsRequest request = new RTSPOptionsRequest();
		request.setLine(uri.toString(), Request.Method.OPTIONS);
		send(request, authorization);
	}

	public void describe(URI uri, String authorization) throws MissingHeaderException, IOException, URISyntaxException {
		RTSPRequest request = new RTSPRequest();
		request.setLine(uri.toString(), Request.Method.DESCRIBE);
		request.addHeader(new Header("Accept", "application/sdp"));
		send(request, authorization);
	}

	/**
	 * Sets up one track for RTP interleaved on this connection on the given channel pair; the
	 * resource is the SDP control attribute, absolute or relative to the DESCRIBE reply's
	 * Content-Base (or to the URI when there was none). The port is not used over TCP.
	 */
	public void setup(URI uri, int port, int mediaType, String resource, int channel1, int channel2)
			throws MissingHeaderException, IOException, URISyntaxException {
		RTSPRequest request = new RTSPRequest();
		String base = contentBase != null ? contentBase : uri.toString();
		request.setLine(resolveTrackURI(base, resource), Request.Method.SETUP);
		request.addHeader(new Header("Transport", "RTP/AVP/TCP;unicast;interleaved=" + channel1 + "-" + channel2));
		addSession(request);
		send(request, null);
	}

	public void play() throws MissingHeaderException, IOException, URISyntaxException {
		RTSPPlayRequest request = new RTSPPlayRequest();
		request.setLine(controlURI, Request.Method.PLAY);
		request.addHeader(new Header("Range", "npt=0.000-"));
		addSession(request);
		send(request, null);
	}

	public void pause() throws MissingHeaderException, IOException, URISyntaxException {
		RTSPPauseRequest request = new RTSPPauseRequest();
		request.setLine(controlURI, Request.Method.PAUSE);
		addSession(request);
		send(request, null);
	}

	/**
	 * Ends the session and closes the connection; its reply is not waited for.
	 */
	public void teardown() throws MissingHeaderException, IOException, URISyntaxException {
		RTSPRequest request = new RTSPRequest();
		request.setLine(controlURI, Request.Method.TEARDOWN);
		addSession(request);
		try {
			send(request, null);
		} finally {
			disconnect();
			session = null;
		}
	}

	public void setReceiveTimeout(int timeoutMs) {
		receiveTimeoutMs = timeoutMs;
		lastReceiveTimeMs = System.currentTimeMillis();
	}

	private void addSession(RTSPRequest request) {
		if (session != null) {
			request.addHeader(new Header("Session", session));
		}
	}

	private static String resolveTrackURI(String base, String resource) {
		if (resource == null || resource.length() == 0 || resource.equals("*")) {
			return base;
		}
		if (resource.regionMatches(true, 0, "rtsp://", 0, 7) || resource.regionMatches(true, 0, "rtsps://", 0, 8)) {
			return resource;
		}
		return base.endsWith("/") ? base + resource : base + "/" + resource;
	}

	private void send(RTSPRequest request, String authorization) throws MissingHeaderException, IOException {
		if (transport == null) {
			throw new IOException("not connected");
		}
		int sequence = ++cseq;
		request.addHeader(new BaseIntegerHeader("CSeq", sequence));
		if (authorization != null) {
			request.addHeader(new Header("Authorization", authorization));
		}
		request.addHeader(new Header("User-Agent", USER_AGENT));
		outstanding.put(sequence, request);
		try {
			transport.sendMessage(request);
		} catch (MissingHeaderException e) {
			outstanding.remove(sequence);
			throw e;
		} catch (IOException e) {
			outstanding.remove(sequence);
			throw e;
		}
	}

	private void handleResponse(RTSPResponsePacket packet) {
		RTSPResponse response;
		try {
			response = new RTSPResponse(packet.toString());
		} catch (IllegalArgumentException e) {
			listener.invalidMessage(this, e);
			return;
		}

		Request request = outstanding.remove(response.getCSeq());
		if (request == null) {
			Log.w(TAG, "response without request, cseq = " + response.getCSeq());
			return;
		}

		if (response.getStatusCode() == 200) {
			switch (request.getMethod()) {
				case SETUP:
					String value = response.getHeaderValue("Session");
					if (value != null) {
						int semicolon = value.indexOf(';');
						session = (semicolon >= 0 ? value.substring(0, semicolon) : value).trim();
					}
					int[] channels = RTSPMessageParser.getMediaChannel(response);
					if (channels != null) {
						packetBuffer.addValidChannel(channels[0]);
						packetBuffer.addValidChannel(channels[1]);
					}
					break;
				case DESCRIBE:
					String base = response.getHeaderValue("Content-Base");
					contentBase = (base != null && base.length() > 0) ? base : null;
					controlURI = contentBase != null ? contentBase : request.getURI();
					String entity = response.getEntity();
					if (entity != null) {
						listener.mediaDescriptor(this, entity);
					}
					break;
				default:
					break;
			}
		}

		listener.response(this, request, response);
	}

	/* TransportListener, called on the thread that connected */

	public void connectivityChanged(boolean connected) {
		lastReceiveTimeMs = System.currentTimeMillis();
		listener.connectivityChanged(connected);
	}

	public void dataReceived(int length) {
		lastReceiveTimeMs = System.currentTimeMillis();
		listener.receiveSize(this, length);

		byte[] data;
		while ((data = packetQueue.get()) != null) {
			packetBuffer.add(data, data.length);
		}
		for (ReadablePacket packet : packetBuffer.extractPackets()) {
			if (packet instanceof RTPPacket) {
				listener.receiveRtpPacket(this, (RTPPacket) packet);
			} else if (packet instanceof RTSPResponsePacket) {
				handleResponse((RTSPResponsePacket) packet);
			}
		}
	}

	public void dataSent(int length) {
		listener.sendSize(this, length);
	}

	public void error(Throwable error) {
		listener.invalidMessage(this, error);
	}

	/**
	 * The socket times out every second; the listener hears of it once nothing arrived for the
	 * configured time, and the count then starts again.
	 */
	public void receiveTimeout() {
		if (receiveTimeoutMs <= 0) {
			return;
		}
		long now = System.currentTimeMillis();
		if (now - lastReceiveTimeMs >= receiveTimeoutMs) {
			lastReceiveTimeMs = now;
			listener.receiveTimeout(this);
		}
	}
}
