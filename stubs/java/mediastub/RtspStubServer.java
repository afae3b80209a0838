// Stand-in for an IP camera's RTSP server (RFC 2326) on 127.0.0.1: OPTIONS, DESCRIBE (SDP),
// SETUP (RTP/AVP/TCP interleaved only), PLAY, PAUSE and TEARDOWN, optional Digest authentication
// (asked on OPTIONS and DESCRIBE, as cameras that guard the stream description do),
// and RTP over the RTSP connection ('$' framing): H.264 of TinyMedia packetized per RFC 6184
// (single NAL units and FU-A) on channel 0, PCMA silence on channel 2. One stream path is served;
// any other path answers 404. Port: constructor argument or system property mediastub.rtsp.port,
// 0 (ephemeral) by default.
package mediastub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays a camera's RTSP side, one thread per TCP client: the connection thread answers requests
 * with fixed headers. The first PLAY starts a Streamer that writes '$'-framed RTP on the same
 * socket, and both writers lock the output stream. Unlike a real server, the session ID is fixed
 * and never checked, so PLAY, PAUSE and TEARDOWN work without SETUP, and the advertised timeout is
 * not enforced. RTCP from the client is read and dropped, and no RTCP reports are sent.
 */
public class RtspStubServer implements AutoCloseable {
    public static final String PATH = "/live";
    private static final String REALM = "mediastub";
    private static final String NONCE = "6b8b4567327b23c6";
    private static final int MAX_RTP_PAYLOAD = 200;

    private final ServerSocket serverSocket;
    private final String username;
    private final String password;
    private final Thread acceptThread;
    private volatile boolean closed;

    public RtspStubServer() throws IOException {
        this(Integer.getInteger("mediastub.rtsp.port", 0), null, null);
    }

    /** With a username, OPTIONS and DESCRIBE need a valid Digest Authorization header. */
    public RtspStubServer(int port, String username, String password) throws IOException {
        this.username = username;
        this.password = password;
        serverSocket = new ServerSocket(port, 8, InetAddress.getByName("127.0.0.1"));
        acceptThread = new Thread(this::acceptLoop, "RtspStubServer");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** The URI of the served stream. */
    public String getUri() {
        return "rtsp://127.0.0.1:" + getPort() + PATH;
    }

    @Override
    public void close() throws IOException {
        closed = true;
        serverSocket.close();
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                Socket socket = serverSocket.accept();
                Thread t = new Thread(() -> serve(socket), "RtspStubServer-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static String readRequest(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int c;
        int state = 0;
        while ((c = in.read()) != -1) {
            if (buf.size() == 0 && c == '$') {
                // interleaved data from the client (RTCP): skip channel, length and payload
                in.read();
                int len = (in.read() << 8) | in.read();
                in.skipNBytes(len);
                continue;
            }
            buf.write(c);
            state = (c == '\r' || c == '\n') ? state + 1 : 0;
            String s = buf.toString(StandardCharsets.ISO_8859_1);
            if (s.endsWith("\r\n\r\n") || s.endsWith("\n\n")) {
                return s;
            }
        }
        return null;
    }

    private void serve(Socket socket) {
        Streamer streamer = null;
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String request;
            while ((request = readRequest(in)) != null) {
                String[] lines = request.split("\r?\n");
                String[] first = lines[0].split(" ");
                String method = first[0];
                String uri = first.length > 1 ? first[1] : "";
                Map<String, String> headers = new LinkedHashMap<>();
                for (int i = 1; i < lines.length; i++) {
                    int colon = lines[i].indexOf(':');
                    if (colon > 0) {
                        headers.put(lines[i].substring(0, colon).trim().toLowerCase(),
                                lines[i].substring(colon + 1).trim());
                    }
                }
                int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
                in.skipNBytes(length);
                String cseq = headers.getOrDefault("cseq", "0");
                // Only OPTIONS and DESCRIBE are guarded, so SETUP and PLAY pass without
                // credentials; the nonce is a constant that is never marked stale and no qop is
                // offered, so one valid response digest stays valid for every later request of
                // that method and URI.
                if (username != null && (method.equals("OPTIONS") || method.equals("DESCRIBE"))
                        && !authorized(method, headers.get("authorization"))) {
                    send(out, "401 Unauthorized", cseq, "WWW-Authenticate: Digest realm=\"" + REALM
                            + "\", nonce=\"" + NONCE + "\"\r\n", null);
                    continue;
                }
                String path = pathOf(uri);
                switch (method) {
                    case "OPTIONS":
                        send(out, "200 OK", cseq,
                                "Public: OPTIONS, DESCRIBE, SETUP, PLAY, PAUSE, TEARDOWN\r\n", null);
                        break;
                    case "DESCRIBE":
                        if (!PATH.equals(path)) {
                            send(out, "404 Not Found", cseq, "", null);
                            break;
                        }
                        String base = "rtsp://127.0.0.1:" + getPort() + PATH + "/";
                        send(out, "200 OK", cseq, "Content-Base: " + base + "\r\nContent-Type: application/sdp\r\n",
                                sdp());
                        break;
                    // SETUP ignores the request path and whatever lower transport the client asked
                    // for: the reply always names RTP/AVP/TCP interleaved, using the client's
                    // first channel number if it gave one, else 0 for video and 2 for a URI ending
                    // in trackID=2.
                    case "SETUP":
                        String transport = headers.getOrDefault("transport", "");
                        Matcher m = Pattern.compile("interleaved=(\\d+)-(\\d+)").matcher(transport);
                        int channel = uri.endsWith("trackID=2") ? 2 : 0;
                        if (m.find()) {
                            channel = Integer.parseInt(m.group(1));
                        }
                        if (uri.endsWith("trackID=2")) {
                            audioChannel = channel;
                        } else {
                            videoChannel = channel;
                        }
                        send(out, "200 OK", cseq, "Transport: RTP/AVP/TCP;unicast;interleaved=" + channel + "-"
                                + (channel + 1) + ";ssrc=1234ABCD\r\nSession: 12345678;timeout=60\r\n", null);
                        break;
                    // PLAY ignores any Range header and always reports npt=0.000-, even after
                    // PAUSE, where the picture counter resumes rather than restarts.
                    case "PLAY":
                        send(out, "200 OK", cseq, "Session: 12345678\r\nRange: npt=0.000-\r\n", null);
                        if (streamer == null) {
                            streamer = new Streamer(out);
                            streamer.start();
                        }
                        streamer.paused = false;
                        break;
                    case "PAUSE":
                        if (streamer != null) {
                            streamer.paused = true;
                        }
                        send(out, "200 OK", cseq, "Session: 12345678\r\n", null);
                        break;
                    case "TEARDOWN":
                        if (streamer != null) {
                            streamer.interrupt();
                            streamer = null;
                        }
                        send(out, "200 OK", cseq, "Session: 12345678\r\n", null);
                        break;
                    // Any other method, including GET_PARAMETER or SET_PARAMETER that some clients
                    // send as a keep-alive, gets 501.
                    default:
                        send(out, "501 Not Implemented", cseq, "", null);
                }
            }
        } catch (IOException e) {
            // client went away
        } finally {
            if (streamer != null) {
                streamer.interrupt();
            }
        }
    }

    private volatile int videoChannel = 0;
    private volatile int audioChannel = 2;

    private static String pathOf(String uri) {
        try {
            String p = new URI(uri).getPath();
            return p == null ? "" : (p.endsWith("/") ? p.substring(0, p.length() - 1) : p);
        } catch (Exception e) {
            return "";
        }
    }

    private static String sdp() {
        Base64.Encoder b64 = Base64.getEncoder();
        return "v=0\r\no=- 0 0 IN IP4 127.0.0.1\r\ns=mediastub\r\nc=IN IP4 0.0.0.0\r\nt=0 0\r\n"
                + "m=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\n"
                + "a=fmtp:96 packetization-mode=1;profile-level-id=42C01E;sprop-parameter-sets="
                + b64.encodeToString(TinyMedia.sps()) + "," + b64.encodeToString(TinyMedia.pps()) + "\r\n"
                + "a=framerate:" + TinyMedia.FPS + ".0\r\na=control:trackID=1\r\n"
                + "m=audio 0 RTP/AVP 8\r\na=rtpmap:8 PCMA/8000\r\na=control:trackID=2\r\n";
    }

    private boolean authorized(String method, String authorization) {
        if (authorization == null || !authorization.startsWith("Digest")) {
            return false;
        }
        Map<String, String> p = new LinkedHashMap<>();
        Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(authorization);
        while (m.find()) {
            p.put(m.group(1), m.group(2));
        }
        if (!username.equals(p.get("username")) || p.get("uri") == null) {
            return false;
        }
        String ha1 = md5(username + ":" + REALM + ":" + password);
        String ha2 = md5(method + ":" + p.get("uri"));
        return md5(ha1 + ":" + NONCE + ":" + ha2).equals(p.get("response"));
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.ISO_8859_1));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(OutputStream out, String status, String cseq, String headers, String body)
            throws IOException {
        byte[] content = body == null ? new byte[0] : body.getBytes(StandardCharsets.ISO_8859_1);
        String head = "RTSP/1.0 " + status + "\r\nCSeq: " + cseq + "\r\n" + headers
                + (body == null ? "" : "Content-Length: " + content.length + "\r\n") + "\r\n";
        synchronized (out) {
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(content);
            out.flush();
        }
    }

    /** Sends RTP packets, interleaved, until interrupted. */
    private final class Streamer extends Thread {
        private final OutputStream out;
        volatile boolean paused;
        private int videoSeq;
        private int audioSeq;

        Streamer(OutputStream out) {
            super("RtspStubServer-rtp");
            setDaemon(true);
            this.out = out;
        }

        @Override
        public void run() {
            try {
                // Timestamps and sequence numbers start at zero rather than at random values as
                // RFC 3550 advises, and the video timestamp stands still while paused because it
                // follows the picture count.
                int picture = 0;
                long audioTs = 0;
                while (!isInterrupted() && !closed) {
                    if (!paused) {
                        long ts = picture * (90000L / TinyMedia.FPS);
                        sendNal(TinyMedia.sps(), ts, false);
                        sendNal(TinyMedia.pps(), ts, false);
                        sendNal(TinyMedia.idr(picture), ts, true);
                        picture++;
                        for (int i = 0; i < 1000 / TinyMedia.FPS / 20; i++) {
                            rtp(audioChannel, 8, audioSeq++, audioTs, true, TinyMedia.pcmaSilence(20), 0, 160);
                            audioTs += 160;
                        }
                    }
                    Thread.sleep(1000 / TinyMedia.FPS);
                }
            } catch (IOException | InterruptedException e) {
                // connection closed or torn down
            }
        }

        private void sendNal(byte[] nal, long ts, boolean last) throws IOException {
            if (nal.length <= MAX_RTP_PAYLOAD) {
                rtp(videoChannel, 96, videoSeq++, ts, last, nal, 0, nal.length);
                return;
            }
            // FU-A: indicator keeps F/NRI with type 28, header holds S/E bits and the NAL type
            int indicator = (nal[0] & 0xe0) | 28;
            int type = nal[0] & 0x1f;
            int pos = 1;
            while (pos < nal.length) {
                int len = Math.min(MAX_RTP_PAYLOAD - 2, nal.length - pos);
                boolean start = pos == 1;
                boolean end = pos + len == nal.length;
                byte[] payload = new byte[len + 2];
                payload[0] = (byte) indicator;
                payload[1] = (byte) ((start ? 0x80 : 0) | (end ? 0x40 : 0) | type);
                System.arraycopy(nal, pos, payload, 2, len);
                rtp(videoChannel, 96, videoSeq++, ts, last && end, payload, 0, payload.length);
                pos += len;
            }
        }

        private void rtp(int channel, int payloadType, int seq, long ts, boolean marker, byte[] data, int off,
                int len) throws IOException {
            int size = 12 + len;
            byte[] packet = new byte[4 + size];
            packet[0] = '$';
            packet[1] = (byte) channel;
            packet[2] = (byte) (size >> 8);
            packet[3] = (byte) size;
            packet[4] = (byte) 0x80;
            packet[5] = (byte) ((marker ? 0x80 : 0) | payloadType);
            packet[6] = (byte) (seq >> 8);
            packet[7] = (byte) seq;
            packet[8] = (byte) (ts >> 24);
            packet[9] = (byte) (ts >> 16);
            packet[10] = (byte) (ts >> 8);
            packet[11] = (byte) ts;
            int ssrc = channel == videoChannel ? 0x1234abcd : 0x5678ef01;
            packet[12] = (byte) (ssrc >> 24);
            packet[13] = (byte) (ssrc >> 16);
            packet[14] = (byte) (ssrc >> 8);
            packet[15] = (byte) ssrc;
            System.arraycopy(data, off, packet, 16, len);
            synchronized (out) {
                out.write(packet);
                out.flush();
            }
        }
    }
}
