/*
 * Robolectric tests that drive the player library end to end against local RtspStubServer and
 * HlsStubServer instances, local files and the library's own AVI and MP4 writers. Before each
 * test, setUpDecoder registers a fake H.264 decoder. Servers a test starts go into closeables,
 * which tearDown closes. Asynchronous results are awaited with waitFor, which keeps the main
 * looper running while it polls. Listener callbacks are captured as "state,args" strings by
 * StateLog and as finished paths by Finished, and tests assert on those strings. Tests that need a
 * playing stream go through playRtsp, which configures AVI recording and waits for STATE_PLAYING.
 */
package com.elvefen.gmplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Surface;

import br.com.elvodor.rtspclient.RTSPClient;
import br.com.elvodor.rtspclient.concepts.Client;
import br.com.elvodor.rtspclient.concepts.ClientListener;
import br.com.elvodor.rtspclient.concepts.Request;
import br.com.elvodor.rtspclient.concepts.Response;

import com.elvefen.gmplayer.rtspclient.RTPPacket;
import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.UriDataSource;

import mediastub.HlsStubServer;
import mediastub.RtspStubServer;
import mediastub.TinyMedia;

import com.elvefen.gmplayer.container.AVIExtractor;
import com.elvefen.gmplayer.container.ContainersTest;
import com.elvefen.gmplayer.container.VideoContainer;
import com.elvefen.gmplayer.example.GMPlayerExample;
import com.elvefen.gmplayer.util.MediaDescriptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The gmplayer library as a caller uses it, against the RTSP and HLS stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GMPlayerJobsTest {
    /**
     * JUnit creates a fresh temporary directory for each test and deletes it afterwards. It holds
     * the AVI clip and other input files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Servers registered by a test, closed in tearDown in the order they were added.
     */
    private final List<AutoCloseable> closeables = new CopyOnWriteArrayList<>();

    /** Mounted external storage and the host's H.264 decoder under Robolectric: gives one grey 16x16 YUV 4:2:0 picture per input. */
    @Before
    public void setUpDecoder() {
        // Mounted external storage, so code that checks the storage state finds it writable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers a video/avc decoder entry with flexible YUV 4:2:0 output, so codec-list
        // lookups for H.264 find a match.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("robo.avc.decoder")
                .setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 16, 16))
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
        // Input buffers are 64 KiB. Output is 16*16*3/2 = 384 bytes, which is one 16x16 4:2:0
        // picture: 256 luma bytes plus 128 chroma bytes.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(64 * 1024, 16 * 16 * 3 / 2,
                (in, out) -> {
                    // Moving position to limit marks the whole input as consumed.
                    in.position(in.limit());
                    while (out.hasRemaining()) {
                        // Every output byte, luma and chroma alike, is set to 0x80.
                        out.put((byte) 0x80);
                    }
                }));
    }

    @After
    public void tearDown() throws Exception {
        // A close failure propagates and leaves later entries open.
        for (AutoCloseable c : closeables) {
            c.close();
        }
    }

    /** Runs the main looper until the condition holds or 10 s pass. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time. Each round advances the main looper by 20 ms of
        // simulated time and sleeps 20 ms of real time, so both looper tasks and server threads
        // make progress.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so a timeout fails with this message.
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /**
     * Reads in 4 KiB chunks until read returns 0 or less, treating that as end of data, then
     * closes the source.
     */
    private static byte[] readAll(UriDataSource source, DataSpec spec) throws IOException {
        source.open(spec);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = source.read(buf, 0, buf.length)) > 0) {
            out.write(buf, 0, n);
        }
        source.close();
        return out.toByteArray();
    }

    /** Listener that keeps every state change as "state,args...". */
    private static final class StateLog implements GMPlayer.Listener {
        /**
         * A copy-on-write list lets test code scan it while player callbacks append.
         */
        final List<String> states = new CopyOnWriteArrayList<>();

        @Override
        public void onStateChanged(int state, int... args) {
            // State s with args 16, 16, -1 becomes "s,16,16,-1". A call with no args gives just
            // "s".
            StringBuilder sb = new StringBuilder().append(state);
            for (int a : args) {
                sb.append(',').append(a);
            }
            states.add(sb.toString());
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
        }

        /**
         * Exact string match, so every argument must be spelled out.
         */
        boolean has(String state) {
            return states.contains(state);
        }
    }

    private static Surface surface() {
        // A Surface backed by a SurfaceTexture with texture name 0, giving the player a target to
        // render into.
        return new Surface(new SurfaceTexture(0));
    }

    /**
     * Each call starts its own RTSP server, registers it for closing, and returns a player that
     * has reached STATE_PLAYING. The config prefers AVI recording and sets the folder, device and
     * user names.
     */
    private GMPlayer playRtsp(StateLog log) throws Exception {
        RtspStubServer server = new RtspStubServer();
        closeables.add(server);
        GMPlayer player = new GMPlayer(log);
        player.setContext(RuntimeEnvironment.getApplication());
        GMPlayer.Config config = new GMPlayer.Config();
        config.recording_preference = GMPlayer.Config.RECORDING_PREFER_AVI;
        config.folder_name = "gmtest";
        config.device_name = "cam";
        config.user_name = "user";
        player.configure(config);
        assertTrue(player.play(server.getUri(), surface()));
        waitFor(() -> player.getState() == GMPlayer.STATE_PLAYING);
        return player;
    }

    /** Collects the paths given to onFinishScreenshot / onFinishRecording. */
    private static final class Finished implements GMPlayer.AdvancedFunctionListener {
        final List<String> screenshots = new CopyOnWriteArrayList<>();
        final List<String> recordings = new CopyOnWriteArrayList<>();

        @Override
        public void onFinishRecording(String uri) {
            recordings.add(uri);
        }

        @Override
        public void onFinishScreenshot(String uri) {
            screenshots.add(uri);
        }
    }

    /**
     * UriDataSource reads a file URI and an HTTP URI, and a byte range over HTTP: the
     * HLS stand-in answers a range request with the whole resource (200), of which the range is read.
     */
    @Test
    public void uriDataSourceReadsFileAndHttp() throws Exception {
        File file = folder.newFile("a.bin");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4, 5});
        UriDataSource source = new UriDataSource("gmtest", null);
        // The bytes read back must equal exactly the five written.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, readAll(source, new DataSpec(Uri.fromFile(file))));

        HlsStubServer hls = new HlsStubServer();
        closeables.add(hls);
        byte[] playlist = readAll(source, new DataSpec(Uri.parse(hls.getPlaylistUrl())));
        // The playlist must come back byte-for-byte, decoded as UTF-8.
        assertEquals(HlsStubServer.playlist(), new String(playlist, "UTF-8"));
        // The segment URL is derived from the playlist URL by swapping the file name.
        Uri segment = Uri.parse(hls.getPlaylistUrl().replace("stream.m3u8", "seg1.ts"));
        // Position 188 with length 376 covers two 188-byte transport-stream packets after the
        // first, which is bytes 188..563, hence copyOfRange(188, 564).
        assertArrayEquals(Arrays.copyOfRange(HlsStubServer.segment(1), 188, 564),
                readAll(source, new DataSpec(segment, 188, 376)));
    }

    /** RTSPClient speaks OPTIONS/DESCRIBE/SETUP/PLAY over TCP and gets interleaved RTP. */
    @Test
    public void rtspClientSpeaksOverTcpAndReceivesRtp() throws Exception {
        RtspStubServer server = new RtspStubServer();
        closeables.add(server);
        List<String> replies = new CopyOnWriteArrayList<>();
        AtomicInteger packets = new AtomicInteger();
        // Single-element arrays let the anonymous listener write results that the test thread
        // reads.
        boolean[] connected = {false};
        String[] sdp = {null};
        RTSPClient client = new RTSPClient(new ClientListener() {
            public void connectivityChanged(boolean c) { connected[0] = c; }
            public void invalidMessage(Client client, Throwable cause) { }
            public void mediaDescriptor(Client client, String description) { sdp[0] = description; }
            public void receiveRtpPacket(Client client, RTPPacket packet) { packets.incrementAndGet(); }
            public void receiveSize(Client client, int size) { }
            public void receiveTimeout(Client client) { }
            public void requestFailed(Client client, Request request, Throwable cause) { }
            public void response(Client client, Request request, Response response) {
                replies.add(request.getMethod() + " " + response.getStatusCode());
            }
            public void sendSize(Client client, int size) { }
        });
        assertTrue(client.connect(server.getUri(), false));
        waitFor(() -> connected[0]);
        client.options(new URI(server.getUri()), null);
        client.describe(new URI(server.getUri()), null);
        // Both OPTIONS and DESCRIBE must be answered before SETUP. The DESCRIBE reply also
        // delivers the SDP through mediaDescriptor.
        waitFor(() -> replies.size() == 2);
        // The SDP must announce H.264 with the 90 kHz RTP clock.
        assertTrue(sdp[0].contains("H264/90000"));
        client.setup(new URI(server.getUri() + "/"), 0, 0, "trackID=1", 0, 1);
        waitFor(() -> replies.size() == 3);
        client.play();
        // More than 10 interleaved RTP packets must arrive after PLAY.
        waitFor(() -> packets.get() > 10);
        client.teardown();
        // Five replies means TEARDOWN was answered. The order of all five is asserted next.
        waitFor(() -> replies.size() == 5);
        assertEquals("[OPTIONS 200, DESCRIBE 200, SETUP 200, PLAY 200, TEARDOWN 200]", replies.toString());
        client.disconnect();
    }

    /** An RTSP stream behind Digest authentication plays, frames reach the player. */
    @Test
    public void rtspStreamWithDigestAuthPlays() throws Exception {
        // This server requires Digest credentials. The config below supplies the same pair.
        RtspStubServer server = new RtspStubServer(0, "admin", "secret");
        closeables.add(server);
        StateLog log = new StateLog();
        GMPlayer player = new GMPlayer(log);
        player.setContext(RuntimeEnvironment.getApplication());
        GMPlayer.Config config = new GMPlayer.Config();
        config.setAuthentication("admin", "secret");
        player.configure(config);
        assertTrue(player.play(server.getUri(), surface()));
        waitFor(() -> player.getState() == GMPlayer.STATE_PLAYING);
        // the first drawn frame reports playing with the SPS picture size and no duration (live)
        assertTrue(log.states.toString(), log.has(GMPlayer.STATE_PLAYING + ",16,16,-1"));
        player.stop();
        // The player is destroyed only after it reports STATE_STOP.
        waitFor(() -> player.getState() == GMPlayer.STATE_STOP);
        player.destroy();
    }

    /** RTSP error path: an unknown stream path (404 on DESCRIBE) reports a connection error. */
    @Test
    public void rtspUnknownPathReportsConnectionError() throws Exception {
        RtspStubServer server = new RtspStubServer();
        closeables.add(server);
        StateLog log = new StateLog();
        GMPlayer player = new GMPlayer(log);
        player.setContext(RuntimeEnvironment.getApplication());
        assertTrue(player.play("rtsp://127.0.0.1:" + server.getPort() + "/nothing", surface()));
        // The expected entry is state STOP, followed by the error stop cause and the
        // connection-failed code.
        String error = GMPlayer.STATE_STOP + "," + GMPlayer.STOP_CAUSE_ERROR + "," + GMPlayer.ERROR_CONNECTION_FAILED;
        waitFor(() -> log.has(error));
        player.destroy();
    }

    /** Error path: nothing listens on the port, so connecting fails and the listener hears of it. */
    @Test
    public void rtspUnreachableHostReportsConnectionError() throws Exception {
        int port;
        // Binds an ephemeral loopback port and closes it before play, so no listener is on that
        // port when the player connects.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = free.getLocalPort();
        }
        StateLog log = new StateLog();
        GMPlayer player = new GMPlayer(log);
        player.setContext(RuntimeEnvironment.getApplication());
        assertTrue(player.play("rtsp://127.0.0.1:" + port + "/live", surface()));
        String error = GMPlayer.STATE_STOP + "," + GMPlayer.STOP_CAUSE_ERROR + "," + GMPlayer.ERROR_CONNECTION_FAILED;
        waitFor(() -> log.has(error));
        player.destroy();
    }

    /** stop() in the same Looper turn as play(): the Listener hears PREPARING, then STOP, as called. */
    @Test
    public void stopRightAfterPlayIsHeardLast() throws Exception {
        RtspStubServer server = new RtspStubServer();
        closeables.add(server);
        StateLog log = new StateLog();
        GMPlayer player = new GMPlayer(log);
        // No context is set. play and stop run in the same looper turn, before any posted work is
        // processed.
        assertTrue(player.play(server.getUri(), surface()));
        assertTrue(player.stop());
        // Runs all posted callbacks. The exact two-entry list then shows that nothing was reported
        // after STOP.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("" + GMPlayer.STATE_PREPARING, GMPlayer.STATE_STOP + "," + GMPlayer.STOP_CAUSE_EXPECTED), log.states);
        player.destroy();
    }

    /** An HLS playlist served over HTTP plays. */
    @Test
    public void hlsPlaylistPlays() throws Exception {
        HlsStubServer hls = new HlsStubServer();
        closeables.add(hls);
        StateLog log = new StateLog();
        GMPlayer player = new GMPlayer(log);
        player.setContext(RuntimeEnvironment.getApplication());
        assertTrue(player.play(hls.getPlaylistUrl(), surface()));
        waitFor(() -> player.getState() == GMPlayer.STATE_PLAYING);
        // stop is not awaited before destroy.
        player.stop();
        player.destroy();
    }

    /** A 0.5 s AVI clip (5 pictures, A-law audio) written by the library's AVI writer. */
    private File aviClip() throws IOException {
        MediaDescriptor.AudioDescriptor audio = new MediaDescriptor().getAudio();
        // The descriptor's audio parameters are set from format code 8.
        audio.setEncodingParamsByFormat(8);
        VideoContainer container = VideoContainer.getInstance(16, 16, TinyMedia.sps(), TinyMedia.pps(), audio, 0, false);
        File file = folder.newFile("clip.avi");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            container.writeFileHeader(out);
            for (int i = 0; i < 5; i++) {
                byte[] idr = TinyMedia.idr(i);
                // Prepends a 4-byte start code: the new array is zero-filled, so setting byte 3 to
                // 1 gives 00 00 00 01.
                byte[] frame = new byte[idr.length + 4];
                frame[3] = 1;
                System.arraycopy(idr, 0, frame, 4, idr.length);
                container.writeSample(out, frame, true, true);
                // Each picture is followed by 100 units of A-law silence as an audio sample.
                container.writeSample(out, TinyMedia.pcmaSilence(100), false, true);
                // Sleeps 100 ms between pictures, so five rounds span the 0.5 s the method comment
                // states.
                android.os.SystemClock.sleep(100);
            }
            // The trailer writer gets the output stream and a random-access handle to the same
            // file.
            try (java.io.RandomAccessFile raFile = new java.io.RandomAccessFile(file, "rw")) {
                container.writeFileTrailer(out, raFile);
            }
        }
        return file;
    }

    /** A local AVI file plays to its end. */
    @Test
    public void localAviFilePlays() throws Exception {
        File file = aviClip();
        StateLog log = new StateLog();
        GMPlayer player = new GMPlayer(log);
        player.setContext(RuntimeEnvironment.getApplication());
        assertTrue(player.play(file.getPath(), surface()));
        // Passes once any PLAYING entry reports the 16x16 picture size, whatever arguments follow.
        waitFor(() -> log.states.stream().anyMatch(st -> st.startsWith(GMPlayer.STATE_PLAYING + ",16,16")));
        player.destroy();
    }

    /**
     * A screenshot of the playing stream is written as a JPEG and reported. Under
     * Robolectric a TextureView has no surface texture to read pixels from, so the view given here
     * hands over the picture it shows; the rest is the library's own path.
     */
    @Test
    public void screenshotOfPlayingStreamIsSavedAsJpeg() throws Exception {
        StateLog log = new StateLog();
        GMPlayer player = playRtsp(log);
        Finished finished = new Finished();
        player.setAdvancedFunctionListener(finished);
        // The overridden getBitmap returns a blue 16x16 bitmap. That is what the screenshot path
        // encodes.
        player.setTextureView(new android.view.TextureView(RuntimeEnvironment.getApplication()) {
            @Override
            public android.graphics.Bitmap getBitmap() {
                android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888);
                shown.eraseColor(android.graphics.Color.BLUE);
                return shown;
            }
        });
        assertTrue(player.screenshot());
        waitFor(() -> !finished.screenshots.isEmpty());
        File jpeg = new File(finished.screenshots.get(0));
        // The reported name must follow the pic_*.jpg pattern. It is included as the assertion
        // message.
        assertTrue(jpeg.getName(), jpeg.getName().startsWith("pic_") && jpeg.getName().endsWith(".jpg"));
        // Decoding the JPEG back to a width of 16 shows a real image was written.
        assertEquals(16, android.graphics.BitmapFactory.decodeFile(jpeg.getPath()).getWidth());
        player.destroy();
    }

    /** A few seconds of the live stream are recorded to an AVI file that reads back. */
    @Test
    public void recordingWritesReadableAvi() throws Exception {
        StateLog log = new StateLog();
        GMPlayer player = playRtsp(log);
        Finished finished = new Finished();
        player.setAdvancedFunctionListener(finished);
        // Recording starts while the stream plays, with AVI preferred.
        assertTrue(player.startRecording(GMPlayer.Config.RECORDING_PREFER_AVI, true));
        // Real time passes so that live frames reach the recording.
        Thread.sleep(2000);
        assertTrue(player.stopRecording());
        waitFor(() -> !finished.recordings.isEmpty());
        AVIExtractor extractor = new AVIExtractor(finished.recordings.get(0));
        extractor.init();
        assertEquals(16, extractor.getVideoTrackInfo().width);
        // More than 3 video samples must have been written in the 2 s.
        assertTrue(extractor.getVideoTrackInfo().sampleCount > 3);
        player.destroy();
    }

    /**
     * Robolectric's MediaExtractor reads no file and gives no sample flags: it hands out the track
     * data a test gives it. The recorded stream is all key frames (as its sync sample table says),
     * so each sample is a sync sample, as the platform's extractor would report it.
     */
    @Implements(MediaExtractor.class)
    public static class ShadowKeyFrameExtractor extends ShadowMediaExtractor {
        @Implementation
        protected int getSampleFlags() {
            // Every sample is reported as a sync sample.
            return MediaExtractor.SAMPLE_FLAG_SYNC;
        }
    }

    /**
     * The live stream recorded to MP4 reads back through the file's own sample
     * tables, and the file plays as a local MP4 once the host's extractor is given the video track
     * that the tables describe.
     */
    @Test
    @Config(shadows = ShadowKeyFrameExtractor.class)
    public void recordingToMp4ReadsBackAndPlays() throws Exception {
        StateLog log = new StateLog();
        GMPlayer player = playRtsp(log);
        Finished finished = new Finished();
        player.setAdvancedFunctionListener(finished);
        assertTrue(player.startRecording(GMPlayer.Config.RECORDING_PREFER_MP4, false));
        // The deadline uses uptime, which Robolectric advances through waitFor's idleFor. The
        // looper keeps running during the 2 s, instead of blocking as Thread.sleep would.
        long until = android.os.SystemClock.uptimeMillis() + 2000;
        waitFor(() -> android.os.SystemClock.uptimeMillis() >= until);
        assertTrue(player.stopRecording());
        waitFor(() -> !finished.recordings.isEmpty());
        // The player is destroyed before the file is read back.
        player.destroy();
        String path = finished.recordings.get(0);
        assertTrue(path, path.endsWith(".mp4"));
        ByteBuffer file = ByteBuffer.wrap(Files.readAllBytes(new File(path).toPath()));
        // The duration is read at byte 16 of the mvhd box, which sits inside moov.
        ByteBuffer mvhd = ContainersTest.box(ContainersTest.box(file, "moov", 0), "mvhd", 0);
        assertTrue("duration " + mvhd.getInt(16), mvhd.getInt(16) >= 1000); // ms
        ByteBuffer video = ContainersTest.stbl(file, 0);
        ByteBuffer avcC = ContainersTest.avcC(video);
        // In the avcC record, bytes 6-7 hold the first SPS length and the SPS starts at byte 8.
        // The recorded SPS must equal the one the server sent.
        byte[] sps = new byte[avcC.getShort(6)];
        avcC.position(8).get(sps);
        assertArrayEquals(TinyMedia.sps(), sps);
        List<byte[]> samples = ContainersTest.samples(file, video);
        assertTrue(samples.size() > 3);
        ByteArrayOutputStream annexB = new ByteArrayOutputStream();
        for (byte[] sample : samples) {
            // Each sample must be exactly one length-prefixed NAL unit whose 4-byte big-endian
            // length equals the rest. The payloads are concatenated without their prefixes.
            assertEquals(sample.length - 4, ByteBuffer.wrap(sample).getInt());
            annexB.write(sample, 4, sample.length - 4);
        }

        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 16, 16);
        format.setByteBuffer("csd-0", ByteBuffer.wrap(sps));
        // Registers the track for this exact path. Robolectric's extractor then returns these
        // bytes when the player opens the file.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, annexB.toByteArray());
        StateLog playback = new StateLog();
        GMPlayer filePlayer = new GMPlayer(playback);
        filePlayer.setContext(RuntimeEnvironment.getApplication());
        assertTrue(filePlayer.play(path, surface()));
        // Waits for playback to end on its own with the finished stop cause, not through a call to
        // stop.
        waitFor(() -> playback.has(GMPlayer.STATE_STOP + "," + GMPlayer.STOP_CAUSE_FINISHED));
        assertTrue(playback.states.toString(),
                playback.states.stream().anyMatch(st -> st.startsWith(GMPlayer.STATE_PLAYING + ",16,16")));
        filePlayer.destroy();
    }

    /**
     * The README's example: a clip shorter than the example's 5 s play time ends on its own, and
     * the stop scheduled for it must not cut a later source short: the RTSP stream still gets its
     * screenshot and 3 s recording (AVI, whose audio track keeps the stream's A-law).
     */
    @Test
    public void exampleRecordsRtspAfterAShortClip() throws Exception {
        HlsStubServer hls = new HlsStubServer();
        closeables.add(hls);
        RtspStubServer rtsp = new RtspStubServer();
        closeables.add(rtsp);
        // The overridden getSurfaceTexture returns a new texture on each call. getBitmap returns a
        // blank 16x16 bitmap for the example's screenshot.
        android.view.TextureView view = new android.view.TextureView(RuntimeEnvironment.getApplication()) {
            @Override
            public SurfaceTexture getSurfaceTexture() {
                return new SurfaceTexture(0);
            }

            @Override
            public android.graphics.Bitmap getBitmap() {
                return android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888);
            }
        };
        // The example is given the short AVI clip, the HLS playlist and the RTSP URI, and is left
        // to run its own sequence.
        new GMPlayerExample(RuntimeEnvironment.getApplication(), view, aviClip().getPath(),
                hls.getPlaylistUrl(), rtsp.getUri()).start();
        // Completion is detected through the example's log lines rather than through a listener.
        waitFor(() -> logged("screenshot ") != null);
        waitFor(() -> logged("recorded ") != null);
        String path = logged("recorded ");
        assertTrue(path, path.endsWith(".avi"));
        AVIExtractor recorded = new AVIExtractor(path);
        recorded.init();
        // The duration is divided by 1000 to get milliseconds. More than 2500 ms shows the 3 s
        // recording was not cut short by the earlier clip's scheduled stop.
        long durationMs = recorded.getVideoTrackInfo().duration / 1000;
        assertTrue("recorded " + durationMs + " ms", durationMs > 2500);
        // The recorded audio track must keep the stream's A-law format.
        assertEquals(MediaFormat.MIMETYPE_AUDIO_G711_ALAW, recorded.getAudioTrackInfo().mime);
        // the RTSP stream stops at 5 s and the example destroys its player
        waitFor(() -> ShadowLog.getLogsForTag("GMPlayer-GMPlayer").stream().anyMatch(item -> item.msg.equals("[Destroy]")));
    }

    /** What the example logged after the prefix, or null. */
    private static String logged(String prefix) {
        // Returns the remainder of the first GMPlayerExample log message that starts with the
        // prefix.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GMPlayerExample")) {
            if (item.msg.startsWith(prefix)) {
                return item.msg.substring(prefix.length());
            }
        }
        return null;
    }
}
