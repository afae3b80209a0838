// Stand-in for an HLS origin server (RFC 8216) on 127.0.0.1: GET /stream.m3u8 gives a VOD media
// playlist of SEGMENTS segments of SEGMENT_SECONDS each, and GET /segN.ts gives segment N as an
// MPEG-2 transport stream (PAT, PMT, one H.264 PES per TinyMedia picture, PTS at 90 kHz). Anything
// else answers 404. Port: constructor argument or system property mediastub.hls.port, 0 (ephemeral)
// by default.
package mediastub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Serves a fixed video-on-demand HLS stream from memory: the playlist always lists SEGMENTS
 * segments and ends with EXT-X-ENDLIST, so unlike a live origin it never grows. Each segment
 * request rebuilds the transport stream from TinyMedia pictures, which are numbered on across
 * segments so timestamps keep rising. Segments carry video only, with SPS and PPS repeated before
 * every picture. A segment index at or past SEGMENTS answers 404, as any other path does.
 */
public class HlsStubServer implements AutoCloseable {
    public static final int SEGMENTS = 3;
    public static final int SEGMENT_SECONDS = 1;
    private static final int VIDEO_PID = 0x100;
    private static final int PMT_PID = 0x1000;

    private final HttpServer server;

    public HlsStubServer() throws IOException {
        this(Integer.getInteger("mediastub.hls.port", 0));
    }

    public HlsStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 8);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** URL of the media playlist. */
    public String getPlaylistUrl() {
        return "http://127.0.0.1:" + getPort() + "/stream.m3u8";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = null;
        if (path.equals("/stream.m3u8")) {
            body = playlist().getBytes(StandardCharsets.UTF_8);
            type = "application/vnd.apple.mpegurl";
        } else if (path.matches("/seg\\d+\\.ts")) {
            int n = Integer.parseInt(path.substring(4, path.length() - 3));
            if (n < SEGMENTS) {
                body = segment(n);
                type = "video/mp2t";
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The VOD media playlist text. */
    public static String playlist() {
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:"
                + SEGMENT_SECONDS + "\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int i = 0; i < SEGMENTS; i++) {
            sb.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\nseg").append(i).append(".ts\n");
        }
        return sb.append("#EXT-X-ENDLIST\n").toString();
    }

    /** Segment {@code n}: SEGMENT_SECONDS * FPS pictures as a transport stream. */
    public static byte[] segment(int n) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] cc = new int[0x2000];
        // PAT: program 1 -> PMT_PID
        section(out, cc, 0, new byte[]{0x00, (byte) 0xb0, 0x0d, 0x00, 0x01, (byte) 0xc1, 0x00, 0x00,
                0x00, 0x01, (byte) (0xe0 | (PMT_PID >> 8)), (byte) PMT_PID});
        // PMT: PCR on VIDEO_PID, one stream of type 0x1B (H.264)
        section(out, cc, PMT_PID, new byte[]{0x02, (byte) 0xb0, 0x12, 0x00, 0x01, (byte) 0xc1, 0x00, 0x00,
                (byte) (0xe0 | (VIDEO_PID >> 8)), (byte) VIDEO_PID, (byte) 0xf0, 0x00,
                0x1b, (byte) (0xe0 | (VIDEO_PID >> 8)), (byte) VIDEO_PID, (byte) 0xf0, 0x00});
        int pictures = SEGMENT_SECONDS * TinyMedia.FPS;
        for (int i = 0; i < pictures; i++) {
            int picture = n * pictures + i;
            long pts = 90000L * picture / TinyMedia.FPS;
            byte[] es = TinyMedia.annexB(picture, 1);
            ByteArrayOutputStream pes = new ByteArrayOutputStream();
            pes.write(0);
            pes.write(0);
            pes.write(1);
            pes.write(0xe0);
            pes.write(0);          // PES length 0: unbounded (video)
            pes.write(0);
            pes.write(0x80);
            pes.write(0x80);       // PTS only
            pes.write(5);
            pes.write((int) (0x21 | ((pts >> 29) & 0x0e)));
            pes.write((int) (pts >> 22));
            pes.write((int) (0x01 | ((pts >> 14) & 0xfe)));
            pes.write((int) (pts >> 7));
            pes.write((int) (0x01 | ((pts << 1) & 0xfe)));
            pes.write(es, 0, es.length);
            packets(out, cc, VIDEO_PID, pes.toByteArray());
        }
        return out.toByteArray();
    }

    private static void section(ByteArrayOutputStream out, int[] cc, int pid, byte[] section) {
        int crc = crc32(section);
        byte[] data = new byte[1 + section.length + 4];
        data[0] = 0; // pointer field
        System.arraycopy(section, 0, data, 1, section.length);
        data[data.length - 4] = (byte) (crc >> 24);
        data[data.length - 3] = (byte) (crc >> 16);
        data[data.length - 2] = (byte) (crc >> 8);
        data[data.length - 1] = (byte) crc;
        packets(out, cc, pid, data);
    }

    /** Splits a payload into 188-byte packets; the last one is padded with an adaptation field. */
    private static void packets(ByteArrayOutputStream out, int[] cc, int pid, byte[] payload) {
        int pos = 0;
        boolean first = true;
        while (pos < payload.length) {
            int room = 184;
            int len = Math.min(room, payload.length - pos);
            int stuffing = room - len;
            byte[] p = new byte[188];
            p[0] = 0x47;
            p[1] = (byte) ((first ? 0x40 : 0) | (pid >> 8));
            p[2] = (byte) pid;
            p[3] = (byte) ((stuffing > 0 ? 0x30 : 0x10) | (cc[pid]++ & 0x0f));
            int at = 4;
            if (stuffing > 0) {
                p[at++] = (byte) (stuffing - 1);
                if (stuffing > 1) {
                    p[at++] = 0;
                    for (int i = 2; i < stuffing; i++) {
                        p[at++] = (byte) 0xff;
                    }
                }
            }
            System.arraycopy(payload, pos, p, at, len);
            out.write(p, 0, 188);
            pos += len;
            first = false;
        }
    }

    private static int crc32(byte[] data) {
        int crc = 0xffffffff;
        for (byte b : data) {
            crc ^= (b & 0xff) << 24;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x80000000) != 0 ? (crc << 1) ^ 0x04c11db7 : crc << 1;
            }
        }
        return crc;
    }
}
