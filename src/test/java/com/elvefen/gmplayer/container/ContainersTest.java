/*
 * Records a short H.264 clip through VideoContainer, with one three-byte audio unit after each
 * frame, as AVI (standard 0) or MP4 (standard 1), and reads it back. The AVI is read through
 * AVIExtractor; the MP4 is walked box by box with the static helpers box, stbl, avcC and samples.
 * record calls writeFileHeader, then the samples, then writeFileTrailer, sleeping 40 ms after each
 * frame. The tests expect that sleep to come out as exact 40 ms sample durations in the track's
 * ticks.
 */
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
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Recording containers and the AVI reader of local playback. */
@RunWith(RobolectricTestRunner.class)
public class ContainersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * SPS[1] (0x42) is the profile byte that the MP4 test expects the avcC box to repeat.
     */
    private static final byte[] SPS = {0x67, 0x42, 0x00, 0x1e, (byte) 0xf4, 0x0a, 0x0f, (byte) 0xc8};
    private static final byte[] PPS = {0x68, (byte) 0xce, 0x3c, (byte) 0x80};
    /**
     * Each frame carries a four-byte start code. The MP4 test expects each stored sample to be a
     * four-byte length followed by the whole array, start code included.
     */
    private static final byte[][] FRAMES = {
            {0, 0, 0, 1, 0x65, 1, 2, 3, 4}, {0, 0, 0, 1, 0x41, 5, 6}, {0, 0, 0, 1, 0x41, 7, 8, 9}};

    private File record(int standard) throws IOException {
        return record(standard, 16000, 0x1408); // AAC LC, 16 kHz, mono
    }

    private File record(int standard, int sampleRate, int mpegConfig) throws IOException {
        MediaDescriptor.AudioDescriptor audio = new MediaDescriptor().getAudio();
        // Format 8 is what the AVI test reads back as audio/g711-alaw; for standard 1 the next
        // lines replace it with AAC parameters.
        audio.setEncodingParamsByFormat(8);
        if (standard == 1) {
            audio.setEncodingParams("MPEG4-GENERIC", sampleRate, 1);
            audio.setMPEGConfig(mpegConfig);
        }
        VideoContainer container = VideoContainer.getInstance(320, 240, SPS, PPS, audio, standard, false);
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            container.writeFileHeader(out);
            for (int i = 0; i < FRAMES.length; i++) {
                // Only frame 0 is passed with the last flag set, and the readers expect it to be
                // the only key frame.
                container.writeSample(out, FRAMES[i], true, i == 0);
                // The unit's first byte is its index, so a test can tell which unit it read back
                // (unit 1 in the AVI test, unit 2 in the MP4 test).
                container.writeSample(out, new byte[]{(byte) i, 0x55, 0x55}, false, true);
                SystemClock.sleep(40);
            }
            // The trailer gets both the still-open stream and a random-access handle on the same
            // file.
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
            // A flag of 1 marks the key frame, so only frame 0 reports it; once all three frames
            // are passed, the flags read -1.
            assertEquals(i == 0 ? 1 : 0, extractor.getSampleFlags(track));
            extractor.advance(track);
        }
        assertEquals(-1, extractor.getSampleFlags(track));
        // Advancing the audio track once lands on the second unit, whose first byte is 1.
        assertArrayEquals(new byte[]{1, 0x55, 0x55}, skipTo(extractor, extractor.getAudioTrack(), 1));
        extractor.release();
    }

    /** The MP4 writer's boxes: sample tables, H.264 and AAC descriptions, as a reader finds them. */
    @Test
    public void mp4RecordingReadsBackThroughItsBoxes() throws IOException {
        File mp4 = record(1);
        ByteBuffer file = ByteBuffer.wrap(Files.readAllBytes(mp4.toPath()));
        // The first four bytes of the ftyp body are the major brand.
        assertEquals("isom", fourcc(box(file, "ftyp", 0), 0));
        ByteBuffer video = stbl(file, 0);
        ByteBuffer avcC = avcC(video);
        // avcC body: byte 0 is the version, byte 1 the profile, the low two bits of byte 4 the NAL
        // length size minus one, and bytes 6-7 the SPS length. The PPS length follows the SPS and
        // a one-byte PPS count, at 8 + 8 + 1 = 17.
        assertEquals(1, avcC.get(0));
        assertEquals(SPS[1], avcC.get(1));
        assertEquals(3, avcC.get(4) & 3); // 4-byte NAL lengths
        assertEquals(SPS.length, avcC.getShort(6));
        assertEquals(PPS.length, avcC.getShort(8 + SPS.length + 1));
        List<byte[]> samples = samples(file, video);
        assertEquals(FRAMES.length, samples.size());
        for (int i = 0; i < FRAMES.length; i++) {
            byte[] sample = samples.get(i);
            // Frame 0 (9 bytes) is expected as 13 bytes beginning with the big-endian length 9.
            assertEquals(sample.length - 4, ByteBuffer.wrap(sample).getInt());
            assertArrayEquals(FRAMES[i], Arrays.copyOfRange(sample, 4, sample.length));
        }
        // The stts body holds version/flags and an entry count, then (count, delta) pairs, so
        // offset 12 is the first delta.
        assertEquals(40 * 90, box(video, "stts", 0).getInt(12)); // 40 ms in 90 kHz ticks
        ByteBuffer stss = box(video, "stss", 0);
        // stss holds its entry count at 4 and the first sync sample number at 8: one entry, sample
        // 1.
        assertEquals(1, stss.getInt(4));
        assertEquals(1, stss.getInt(8));
        ByteBuffer mdia = box(box(box(file, "moov", 0), "trak", 0), "mdia", 0);
        // The handler type comes after version/flags and the four-byte pre_defined field.
        assertEquals("vide", fourcc(box(mdia, "hdlr", 0), 8));
        ByteBuffer mdhd = box(mdia, "mdhd", 0);
        // Version-0 mdhd puts the time scale at 12 and the packed language code at 20.
        assertEquals(90000, mdhd.getInt(12));
        assertEquals(0x55C4, mdhd.getShort(20) & 0xFFFF);

        ByteBuffer audio = stbl(file, 1);
        // Skipping 8 bytes of stsd (version/flags and entry count) reaches the sample entry. The
        // mp4a fields put the sample rate's integer part at 24, and its child boxes start at 28.
        ByteBuffer mp4a = box(box(audio, "stsd", 0).position(8), "mp4a", 0);
        assertEquals(16000, mp4a.getShort(24) & 0xFFFF);
        ByteBuffer esds = box(mp4a.position(28), "esds", 0);
        // The first four body bytes are version/flags; the descriptors follow.
        byte[] descriptors = new byte[esds.limit() - 4];
        esds.position(4).get(descriptors);
        // The ES descriptor (tag 3) and the decoder config (tag 4) both use four-byte length
        // fields. Bytes 18 to 25, the max and average bit rates, are not compared.
        assertArrayEquals(new byte[]{3, -128, -128, -128, 34, 0, 1, 0, 4, -128, -128, -128, 20, 0x40, 0x15, 0, 0, 0},
                Arrays.copyOf(descriptors, 18));
        // Tag 5 carries the two AAC config bytes given to setMPEGConfig (0x1408); tag 6 closes the
        // descriptors.
        assertArrayEquals(new byte[]{5, -128, -128, -128, 2, 0x14, 0x08, 6, -128, -128, -128, 1, 2},
                Arrays.copyOfRange(descriptors, 26, descriptors.length));
        List<byte[]> units = samples(file, audio);
        assertArrayEquals(new byte[]{2, 0x55, 0x55}, units.get(2));
    }

    /** The MP4 sample tables grow in groups of 1024 entries; the delta that ends a group is in track ticks too. */
    @Test
    public void mp4SampleDeltasStayInTicksPastAnIndexGroup() throws IOException {
        // A video-only MP4: the audio descriptor is null.
        VideoContainer container = VideoContainer.getInstance(320, 240, SPS, PPS, null, 1, false);
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            container.writeFileHeader(out);
            // 1025 frames, one more than a full group of 1024 table entries.
            for (int i = 0; i <= 1024; i++) {
                container.writeSample(out, FRAMES[1], true, i == 0);
                SystemClock.sleep(40);
            }
            try (RandomAccessFile raFile = new RandomAccessFile(file, "rw")) {
                container.writeFileTrailer(out, raFile);
            }
        }
        ByteBuffer stts = box(stbl(ByteBuffer.wrap(Files.readAllBytes(file.toPath())), 0), "stts", 0);
        // The 1024th stts pair (index 1023) sits at 8 + 8 * 1023, and its delta 4 bytes further
        // on.
        assertEquals(40 * 90, stts.getInt(8 + 8 * 1023 + 4));
    }

    /** At 44.1 kHz, 40 ms of audio is 1764 ticks of the track's time scale. */
    @Test
    public void mp4AudioDeltasAt44100HzKeepTheFraction() throws IOException {
        File file = record(1, 44100, 0x1208); // AAC LC, 44.1 kHz, mono
        ByteBuffer mp4 = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
        assertEquals(44100, box(box(box(box(mp4, "moov", 0), "trak", 1), "mdia", 0), "mdhd", 0).getInt(12));
        // 40 * 441 / 10 = 17640 / 10 = 1764 ticks, with no fraction lost.
        assertEquals(40 * 441 / 10, box(stbl(mp4, 1), "stts", 0).getInt(12));
    }

    @Test(expected = IOException.class)
    public void aviReaderRefusesAFileThatIsNotAvi() throws IOException {
        File file = folder.newFile();
        // A RIFF header whose form type is WAVE rather than AVI; init must throw IOException.
        Files.write(file.toPath(), "RIFF\0\0\0\0WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        new AVIExtractor(file.getPath()).init();
    }

    private static byte[] skipTo(AVIExtractor extractor, int track, int index) {
        for (int i = 0; i < index; i++) {
            extractor.advance(track);
        }
        return extractor.readSampleData(track);
    }

    /** The body of the nth box of the type among the boxes from the buffer's position on, or null. */
    public static ByteBuffer box(ByteBuffer boxes, String type, int nth) {
        // Works on a slice, so the caller's buffer keeps its position and offsets count from the
        // current position. Each size is read as 32 bits and counts the 8-byte header. Callers may
        // move the returned body's position to skip fixed fields before child boxes.
        ByteBuffer in = boxes.slice();
        while (in.remaining() >= 8) {
            int size = in.getInt();
            String found = fourcc(in, in.position());
            in.position(in.position() + 4);
            // nth counts down only on boxes of the wanted type.
            if (found.equals(type) && nth-- == 0) {
                ByteBuffer body = in.slice();
                body.limit(size - 8);
                return body;
            }
            in.position(in.position() + size - 8);
        }
        return null;
    }

    private static String fourcc(ByteBuffer in, int at) {
        byte[] name = new byte[4];
        // A duplicate reads at the absolute index without moving the given buffer.
        in.duplicate().position(at).get(name);
        return new String(name, StandardCharsets.US_ASCII);
    }

    /** The sample table box of the file's nth track. */
    public static ByteBuffer stbl(ByteBuffer file, int track) {
        // The file buffer must be at position 0, since box searches from there.
        ByteBuffer trak = box(box(file, "moov", 0), "trak", track);
        return box(box(box(trak, "mdia", 0), "minf", 0), "stbl", 0);
    }

    /** The avcC box of an H.264 track's sample table (past stsd's entry count and avc1's fields). */
    public static ByteBuffer avcC(ByteBuffer stbl) {
        // avc1's fixed fields take 78 bytes before its child boxes.
        return box(box(box(stbl, "stsd", 0).position(8), "avc1", 0).position(78), "avcC", 0);
    }

    /** The samples of a track, read at the offsets and sizes that its sample table gives. */
    public static List<byte[]> samples(ByteBuffer file, ByteBuffer stbl) {
        ByteBuffer stsz = box(stbl, "stsz", 0);
        ByteBuffer stco = box(stbl, "stco", 0);
        // stsz: sample count at 8 and per-sample sizes from 12. stco: chunk count at 4 and offsets
        // from 8. Equal counts mean one chunk per sample.
        assertEquals(stsz.getInt(8), stco.getInt(4));
        List<byte[]> samples = new ArrayList<>();
        for (int i = 0; i < stsz.getInt(8); i++) {
            byte[] sample = new byte[stsz.getInt(12 + 4 * i)];
            // Chunk offsets are absolute in the file; a duplicate leaves the file buffer's
            // position alone.
            file.duplicate().position(stco.getInt(8 + 4 * i)).get(sample);
            samples.add(sample);
        }
        return samples;
    }
}
