/*
 * Callbacks of an RTSP client, delivered on the thread that connected it: connection changes,
 * the SDP of a DESCRIBE reply (before its response callback), each response with the request it
 * answers, interleaved RTP packets, byte counts, receive timeouts and failures.
 */
package br.com.elvodor.rtspclient.concepts;

import com.elvefen.gmplayer.rtspclient.RTPPacket;

public interface ClientListener {

	void connectivityChanged(boolean connected);

	void invalidMessage(Client client, Throwable cause);

	void mediaDescriptor(Client client, String description);

	void receiveRtpPacket(Client client, RTPPacket packet);

	void receiveSize(Client client, int size);

	void receiveTimeout(Client client);

	void requestFailed(Client client, Request request, Throwable cause);

	void response(Client client, Request request, Response response);

	void sendSize(Client client, int size);
}
