package com.elvefen.gmplayer.container;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import com.elvefen.gmplayer.util.MediaDescriptor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Recording containers (JOBS 2:67) and the AVI reader of local playback (JOBS 2:65). */
@RunWith(RobolectricTestRunner.class)
public class ContainersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final byte[] SPS = {0x67, 0x42, 0x00, 0x1e, (byte) 0xf4, 0x0a, 0x0f, (byte) 0xc8};
    private static final byte[] PPS = {0x68, (byte) 0xce, 0x3c, (byte) 0x80};
    private static final byte[][] FRAMES = {
            {0, 0, 0, 1, 0x65, 1, 2, 3, 4}, {0, 0, 0, 1, 0x41, 5, 6}, {0, 0, 0, 1, 0x41, 7, 8, 9}};

    private File record(int standard) throws IOException {
        MediaDescriptor.AudioDescriptor audio = new MediaDescriptor().getAudio();
        audio.setEncodingParamsByFormat(8);
        VideoContainer container = VideoContainer.getInstance(320, 240, SPS, PPS, audio, standard, false);
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            container.writeFileHeader(out);
            for (int i = 0; i < FRAMES.length; i++) {
                container.writeSample(out, FRAMES[i], true, i == 0);
                container.writeSample(out, new byte[]{(byte) i, 0x55, 0x55}, false, true);
                SystemClock.sleep(40);
            }
            try (RandomAccessFile raFile = new RandomAccessFile(file, "rw")) {
                container.writeFileTrailer(out, raFile);
            }
        }
        return file;
    }

    @Test
    public void aviRecordingReadsBackFrameByFrame() throws IOException {
        AVIExtractor extractor = new AVIExtractor(record(0).getPath());
        extractor.init();
        AVIExtractor.TrackInfo video = extractor.getVideoTrackInfo();
        assertEquals(3, video.sampleCount);
        assertEquals(320, video.width);
        assertEquals(240, video.height);
        assertEquals("audio/g711-alaw", extractor.getAudioTrackInfo().mime);
        int track = extractor.getVideoTrack();
        for (int i = 0; i < FRAMES.length; i++) {
            assertArrayEquals(FRAMES[i], extractor.readSampleData(track));
            assertEquals(i == 0 ? 1 : 0, extractor.getSampleFlags(track));
            extractor.advance(track);
        }
        assertEquals(-1, extractor.getSampleFlags(track));
        assertArrayEquals(new byte[]{1, 0x55, 0x55}, skipTo(extractor, extractor.getAudioTrack(), 1));
        extractor.release();
    }

    @Test(expected = IOException.class)
    public void aviReaderRefusesAFileThatIsNotAvi() throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), "RIFF\0\0\0\0WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        new AVIExtractor(file.getPath()).init();
    }

    private static byte[] skipTo(AVIExtractor extractor, int track, int index) {
        for (int i = 0; i < index; i++) {
            extractor.advance(track);
        }
        return extractor.readSampleData(track);
    }
}
