/*
 * Stand-in part of the HLS support: splits the MPEG-2 transport stream of one HLS segment into
 * samples. It follows PAT and PMT to the first H.264 (stream type 0x1B) and AAC/ADTS (0x0F)
 * streams, gathers their PES packets, and gives one sample per video PES (key frame when it holds
 * an IDR slice) and one per ADTS frame. Formats come from the first SPS and ADTS header.
 * Times are the PES PTS in microseconds.
 */
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * consume looks for the transport-stream sync byte and skips forward byte by byte until it finds
 * one, then routes each 188-byte packet by its PID. PES bytes are gathered per stream until the
 * next unit start. Whatever is left is flushed at the end of each segment, so a PES never carries
 * over into the next consume call. A video PES without a PTS takes the previous video sample's
 * time. Within one PES, each ADTS frame after the first is timed 1024 samples later than the one
 * before. Both formats are set once and never change afterwards.
 */
final class TsExtractor {

  static final class Sample {
    final byte[] data;
    final long timeUs;
    final boolean keyFrame;

    Sample(byte[] data, long timeUs, boolean keyFrame) {
      this.data = data;
      this.timeUs = timeUs;
      this.keyFrame = keyFrame;
    }
  }

  private static final int PACKET_SIZE = 188;
  private static final int[] AAC_SAMPLE_RATES = {
      96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350
  };

  final List<Sample> videoSamples = new ArrayList<Sample>();
  final List<Sample> audioSamples = new ArrayList<Sample>();
  MediaFormat videoFormat;
  MediaFormat audioFormat;

  private int pmtPid = -1;
  private int videoPid = -1;
  private int audioPid = -1;
  private final ByteArrayOutputStream videoPes = new ByteArrayOutputStream();
  private final ByteArrayOutputStream audioPes = new ByteArrayOutputStream();
  private long lastAudioTimeUs;

  /** Reads a whole segment; its samples are added to the lists. */
  void consume(byte[] data) {
    int offset = 0;
    while (offset + PACKET_SIZE <= data.length) {
      if (data[offset] != 0x47) {
        offset++;
        continue;
      }
      readPacket(data, offset);
      offset += PACKET_SIZE;
    }
    flushPes(videoPid, videoPes);
    flushPes(audioPid, audioPes);
  }

  private void readPacket(byte[] b, int start) {
    boolean unitStart = (b[start + 1] & 0x40) != 0;
    int pid = ((b[start + 1] & 0x1F) << 8) | (b[start + 2] & 0xFF);
    int adaptation = (b[start + 3] >> 4) & 0x03;
    int offset = start + 4;
    if (adaptation == 2 || adaptation == 3) {
      offset += 1 + (b[offset] & 0xFF);
    }
    if (adaptation == 2 || offset >= start + PACKET_SIZE) {
      return;
    }
    int end = start + PACKET_SIZE;
    if (pid == 0) {
      readPat(b, unitStart ? offset + 1 + (b[offset] & 0xFF) : offset, end);
    } else if (pid == pmtPid) {
      readPmt(b, unitStart ? offset + 1 + (b[offset] & 0xFF) : offset, end);
    } else if (pid == videoPid || pid == audioPid) {
      ByteArrayOutputStream pes = pid == videoPid ? videoPes : audioPes;
      if (unitStart) {
        flushPes(pid, pes);
      }
      pes.write(b, offset, end - offset);
    }
  }

  private void readPat(byte[] b, int p, int end) {
    if (p + 8 > end) {
      return;
    }
    int sectionLength = ((b[p + 1] & 0x0F) << 8) | (b[p + 2] & 0xFF);
    int last = Math.min(end, p + 3 + sectionLength - 4);
    for (int i = p + 8; i + 4 <= last; i += 4) {
      int program = ((b[i] & 0xFF) << 8) | (b[i + 1] & 0xFF);
      if (program != 0) {
        pmtPid = ((b[i + 2] & 0x1F) << 8) | (b[i + 3] & 0xFF);
        return;
      }
    }
  }

  private void readPmt(byte[] b, int p, int end) {
    if (p + 12 > end) {
      return;
    }
    int sectionLength = ((b[p + 1] & 0x0F) << 8) | (b[p + 2] & 0xFF);
    int programInfoLength = ((b[p + 10] & 0x0F) << 8) | (b[p + 11] & 0xFF);
    int last = Math.min(end, p + 3 + sectionLength - 4);
    for (int i = p + 12 + programInfoLength; i + 5 <= last; ) {
      int streamType = b[i] & 0xFF;
      int pid = ((b[i + 1] & 0x1F) << 8) | (b[i + 2] & 0xFF);
      int infoLength = ((b[i + 3] & 0x0F) << 8) | (b[i + 4] & 0xFF);
      if (streamType == 0x1B && videoPid < 0) {
        videoPid = pid;
      } else if (streamType == 0x0F && audioPid < 0) {
        audioPid = pid;
      }
      i += 5 + infoLength;
    }
  }

  private void flushPes(int pid, ByteArrayOutputStream pes) {
    if (pes.size() == 0) {
      return;
    }
    byte[] b = pes.toByteArray();
    pes.reset();
    if (b.length < 9 || b[0] != 0 || b[1] != 0 || b[2] != 1) {
      return;
    }
    int headerLength = b[8] & 0xFF;
    int payloadStart = 9 + headerLength;
    if (payloadStart > b.length) {
      return;
    }
    long timeUs = -1;
    if ((b[7] & 0x80) != 0 && b.length >= 14) {
      long pts = ((long) (b[9] & 0x0E) << 29) | ((b[10] & 0xFF) << 22) | ((b[11] & 0xFE) << 14)
          | ((b[12] & 0xFF) << 7) | ((b[13] & 0xFE) >> 1);
      timeUs = pts * 100 / 9;
    }
    if (pid == videoPid) {
      readVideo(b, payloadStart, timeUs);
    } else {
      readAudio(b, payloadStart, timeUs);
    }
  }

  private void readVideo(byte[] b, int start, long timeUs) {
    boolean keyFrame = false;
    for (int i = start; i + 3 < b.length; i++) {
      if (b[i] == 0 && b[i + 1] == 0 && b[i + 2] == 1) {
        int nalType = b[i + 3] & 0x1F;
        if (nalType == 5) {
          keyFrame = true;
        } else if (nalType == 7 && videoFormat == null) {
          int[] size = SpsReader.readSize(b, i + 4, b.length);
          if (size != null) {
            videoFormat = MediaFormat.createVideoFormat("video/avc", MediaFormat.NO_VALUE,
                size[0], size[1], 1f, null);
          }
        }
      }
    }
    if (timeUs < 0 && !videoSamples.isEmpty()) {
      timeUs = videoSamples.get(videoSamples.size() - 1).timeUs;
    }
    byte[] data = new byte[b.length - start];
    System.arraycopy(b, start, data, 0, data.length);
    videoSamples.add(new Sample(data, Math.max(timeUs, 0), keyFrame));
  }

  private void readAudio(byte[] b, int start, long timeUs) {
    long frameTimeUs = timeUs >= 0 ? timeUs : lastAudioTimeUs;
    int i = start;
    while (i + 7 <= b.length) {
      if ((b[i] & 0xFF) != 0xFF || (b[i + 1] & 0xF0) != 0xF0) {
        i++;
        continue;
      }
      boolean protectionAbsent = (b[i + 1] & 0x01) != 0;
      int profile = (b[i + 2] >> 6) & 0x03;
      int sampleRateIndex = (b[i + 2] >> 2) & 0x0F;
      int channels = ((b[i + 2] & 0x01) << 2) | ((b[i + 3] >> 6) & 0x03);
      int frameLength = ((b[i + 3] & 0x03) << 11) | ((b[i + 4] & 0xFF) << 3) | ((b[i + 5] >> 5) & 0x07);
      int headerLength = protectionAbsent ? 7 : 9;
      if (sampleRateIndex >= AAC_SAMPLE_RATES.length || frameLength < headerLength
          || i + frameLength > b.length) {
        break;
      }
      int sampleRate = AAC_SAMPLE_RATES[sampleRateIndex];
      if (audioFormat == null) {
        int config = ((profile + 1) << 11) | (sampleRateIndex << 7) | (channels << 3);
        byte[] csd = {(byte) (config >> 8), (byte) config};
        audioFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", MediaFormat.NO_VALUE,
            channels, sampleRate, Collections.singletonList(csd));
      }
      byte[] frame = new byte[frameLength - headerLength];
      System.arraycopy(b, i + headerLength, frame, 0, frame.length);
      audioSamples.add(new Sample(frame, frameTimeUs, true));
      frameTimeUs += 1024L * 1000000L / sampleRate;
      i += frameLength;
    }
    lastAudioTimeUs = frameTimeUs;
  }

  /** Reads the picture size from an H.264 sequence parameter set. */
  private static final class SpsReader {

    private final byte[] data;
    private int bitPosition;

    private SpsReader(byte[] data) {
      this.data = data;
    }

    /** from is the first byte after the NAL header; returns {width, height} or null. */
    static int[] readSize(byte[] b, int from, int to) {
      // Drop emulation prevention bytes (00 00 03) and stop at the next start code.
      ByteArrayOutputStream rbsp = new ByteArrayOutputStream();
      int zeros = 0;
      for (int i = from; i < to; i++) {
        int v = b[i] & 0xFF;
        if (zeros >= 2 && v == 3) {
          zeros = 0;
          continue;
        }
        if (zeros >= 2 && v <= 1) {
          break;
        }
        rbsp.write(v);
        zeros = v == 0 ? zeros + 1 : 0;
      }
      try {
        return new SpsReader(rbsp.toByteArray()).parse();
      } catch (ArrayIndexOutOfBoundsException e) {
        return null;
      }
    }

    private int[] parse() {
      int profileIdc = bits(8);
      bits(16); // constraint flags, level
      ue(); // seq_parameter_set_id
      int chromaFormatIdc = 1;
      if (profileIdc == 100 || profileIdc == 110 || profileIdc == 122 || profileIdc == 244
          || profileIdc == 44 || profileIdc == 83 || profileIdc == 86 || profileIdc == 118
          || profileIdc == 128 || profileIdc == 138 || profileIdc == 139 || profileIdc == 134
          || profileIdc == 135) {
        chromaFormatIdc = ue();
        if (chromaFormatIdc == 3) {
          bits(1);
        }
        ue(); // bit_depth_luma_minus8
        ue(); // bit_depth_chroma_minus8
        bits(1); // qpprime_y_zero_transform_bypass_flag
        if (bits(1) == 1) { // seq_scaling_matrix_present_flag
          int lists = chromaFormatIdc != 3 ? 8 : 12;
          for (int i = 0; i < lists; i++) {
            if (bits(1) == 1) {
              skipScalingList(i < 6 ? 16 : 64);
            }
          }
        }
      }
      ue(); // log2_max_frame_num_minus4
      int picOrderCntType = ue();
      if (picOrderCntType == 0) {
        ue();
      } else if (picOrderCntType == 1) {
        bits(1);
        se();
        se();
        int cycle = ue();
        for (int i = 0; i < cycle; i++) {
          se();
        }
      }
      ue(); // max_num_ref_frames
      bits(1); // gaps_in_frame_num_value_allowed_flag
      int widthInMbs = ue() + 1;
      int heightInMapUnits = ue() + 1;
      int frameMbsOnly = bits(1);
      if (frameMbsOnly == 0) {
        bits(1);
      }
      bits(1); // direct_8x8_inference_flag
      int width = widthInMbs * 16;
      int height = (2 - frameMbsOnly) * heightInMapUnits * 16;
      if (bits(1) == 1) { // frame_cropping_flag
        int left = ue();
        int right = ue();
        int top = ue();
        int bottom = ue();
        int cropUnitX = chromaFormatIdc == 0 || chromaFormatIdc == 3 ? 1 : 2;
        int cropUnitY = (chromaFormatIdc == 1 ? 2 : 1) * (2 - frameMbsOnly);
        width -= (left + right) * cropUnitX;
        height -= (top + bottom) * cropUnitY;
      }
      return new int[] {width, height};
    }

    private void skipScalingList(int size) {
      int last = 8;
      int next = 8;
      for (int i = 0; i < size; i++) {
        if (next != 0) {
          next = (last + se() + 256) % 256;
        }
        last = next == 0 ? last : next;
      }
    }

    private int bits(int count) {
      int value = 0;
      for (int i = 0; i < count; i++) {
        int bit = (data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1;
        value = (value << 1) | bit;
        bitPosition++;
      }
      return value;
    }

    private int ue() {
      int leadingZeros = 0;
      while (bits(1) == 0) {
        leadingZeros++;
      }
      return (1 << leadingZeros) - 1 + (leadingZeros > 0 ? bits(leadingZeros) : 0);
    }

    private int se() {
      int value = ue();
      return (value & 1) == 1 ? (value + 1) / 2 : -(value / 2);
    }
  }
}
