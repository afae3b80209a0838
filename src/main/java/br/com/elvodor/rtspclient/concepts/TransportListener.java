/*
 * Events of a Transport: the connection coming up or going down, bytes received (queued on the
 * transport's PacketQueue) or sent, a read timeout with the connection still up, and errors.
 */
package br.com.elvodor.rtspclient.concepts;

public interface TransportListener {

	void connectivityChanged(boolean connected);

	void dataReceived(int length);

	void dataSent(int length);

	void error(Throwable error);

	void receiveTimeout();
}
