/*
 * The connection an RTSP client talks over. connect returns at once and reports through the
 * listener; received bytes go to the PacketQueue the transport was built with.
 */
package br.com.elvodor.rtspclient.concepts;

import br.com.elvodor.rtspclient.MissingHeaderException;

import java.io.IOException;
import java.net.URI;

public interface Transport {

	void connect(URI uri, boolean overSSL);

	void disconnect();

	boolean isConnected();

	void sendMessage(Message message) throws MissingHeaderException, IOException;

	void setTransportListener(TransportListener listener);

	void setUserData(Object userData);
}
