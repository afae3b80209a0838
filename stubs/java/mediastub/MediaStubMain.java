// Starts the RTSP and HLS stand-ins (RtspStubServer, HlsStubServer) on 127.0.0.1 for the gmplayer
// example and prints their URLs; ports from -Dmediastub.rtsp.port / -Dmediastub.hls.port (0 = any).
package mediastub;

public final class MediaStubMain {
    private MediaStubMain() {
    }

    public static void main(String[] args) throws Exception {
        RtspStubServer rtsp = new RtspStubServer();
        HlsStubServer hls = new HlsStubServer();
        System.out.println("RTSP " + rtsp.getUri());
        System.out.println("HLS  " + hls.getPlaylistUrl());
        Thread.currentThread().join();
    }
}
