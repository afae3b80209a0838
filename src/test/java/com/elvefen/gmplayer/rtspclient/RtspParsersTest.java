/*
 * Feeds the RTSP client's parsers hand-built input and checks what they extract. The inputs cover
 * message length and Transport channels, a Digest answer compared with an MD5 worked out here, and
 * SDP and SPS parsing into a MediaDescriptor. RTP header fields are checked too, along with
 * PacketBuffer, which splits an interleaved TCP byte stream into RTP packets and RTSP messages.
 * The helpers build those inputs: rtp frames a packet behind '$', a channel byte and a length, and
 * sps writes an Exp-Golomb coded SPS bit by bit.
 */
package com.elvefen.gmplayer.rtspclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.elvodor.rtspclient.RTSPRequest;
import br.com.elvodor.rtspclient.RTSPResponse;

import com.elvefen.gmplayer.util.MediaDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** The RTSP client's parsers: messages, SDP, SPS, RTP packets and the packet buffer. */
@RunWith(RobolectricTestRunner.class)
public class RtspParsersTest {

    @Test
    public void messageLengthCountsHeadersAndContentLength() {
        // The lowercase content-length must be matched: headers, blank line and 10 body bytes make
        // up the whole array.
        byte[] crlf = ascii("RTSP/1.0 200 OK\r\nCSeq: 2\r\ncontent-length: 10\r\n\r\n0123456789");
        assertEquals(crlf.length, RTSPMessageParser.getRTSPMessageLength(crlf, 0, crlf.length));
        byte[] lf = ascii("RTSP/1.0 200 OK\nCSeq: 3\n\nrest");
        // With bare LF line ends the message ends at the blank line, and the four trailing bytes
        // are not counted, as there is no Content-Length.
        assertEquals(lf.length - 4, RTSPMessageParser.getRTSPMessageLength(lf, 0, lf.length));
        byte[] partial = ascii("RTSP/1.0 200 OK\r\nCSeq: 4\r\n");
        // With no blank line yet, -1 means the message is incomplete.
        assertEquals(-1, RTSPMessageParser.getRTSPMessageLength(partial, 0, partial.length));
    }

    @Test
    public void interleavedChannelsAreReadFromTransport() {
        RTSPResponse ok = new RTSPResponse("RTSP/1.0 200 OK\r\nTransport: RTP/AVP/TCP;unicast;interleaved=2-3;ssrc=1\r\n\r\n");
        // interleaved=2-3 yields the RTP and RTCP channels.
        assertArrayEquals(new int[]{2, 3}, RTSPMessageParser.getMediaChannel(ok));
        RTSPResponse none = new RTSPResponse("RTSP/1.0 200 OK\r\nTransport: RTP/AVP;unicast\r\n\r\n");
        assertNull(RTSPMessageParser.getMediaChannel(none));
    }

    @Test
    public void digestAnswersTheChallengeAndNeedsCredentials() throws Exception {
        RTSPRequest request = new RTSPRequest("DESCRIBE rtsp://127.0.0.1/live RTSP/1.0");
        RTSPResponse challenge = new RTSPResponse("RTSP/1.0 401 Unauthorized\r\nCSeq: 2\r\n"
                + "WWW-Authenticate: Digest realm=\"cam\", nonce=\"0a1b2c\"\r\n\r\n");
        // Without qop, the expected response is MD5(HA1:nonce:HA2), where HA1 hashes
        // user:realm:password and HA2 hashes method:uri.
        String digest = RTSPMessageParser.generateAuthenticationDigest(request, challenge, "admin", "pw", "rtsp://127.0.0.1/live");
        String ha1 = md5("admin:cam:pw");
        String ha2 = md5("DESCRIBE:rtsp://127.0.0.1/live");
        assertEquals("Digest username=\"admin\", realm=\"cam\", nonce=\"0a1b2c\", uri=\"rtsp://127.0.0.1/live\", response=\""
                + md5(ha1 + ":0a1b2c:" + ha2) + "\"", digest);
        // A null user name, and a Basic challenge, both give null.
        assertNull(RTSPMessageParser.generateAuthenticationDigest(request, challenge, null, "pw", "rtsp://127.0.0.1/live"));
        RTSPResponse basic = new RTSPResponse("RTSP/1.0 401 Unauthorized\r\nWWW-Authenticate: Basic realm=\"cam\"\r\n\r\n");
        assertNull(RTSPMessageParser.generateAuthenticationDigest(request, basic, "admin", "pw", "rtsp://127.0.0.1/live"));
    }

    @Test
    public void digestHashesEveryByteOfANonAsciiPassword() {
        assertEquals("2612a23260faea53f782e7e80a4e3c2f", MD5Generator.Generate("user:realm:p\u00e4ss"));
    }

    @Test
    public void sdpDescribesH264VideoAndAacAudio() {
        // 120 macroblocks across give 1920. 68 down give 1088, and a bottom crop of 4 in units of
        // 2 rows takes off 8, leaving 1080.
        byte[] sps = sps(119, 67, 4);
        String sdp = "v=0\r\no=- 0 0 IN IP4 127.0.0.1\r\ns=live\r\n"
                + "m=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\n"
                + "a=fmtp:96 packetization-mode=1;sprop-parameter-sets=" + b64(sps) + "," + b64(new byte[]{0x68, (byte) 0xce, 0x3c, (byte) 0x80})
                + "\r\na=framerate:25.0\r\na=control:trackID=1\r\n"
                + "m=audio 0 RTP/AVP 97\r\na=rtpmap:97 MPEG4-GENERIC/44100/2\r\n"
                + "a=fmtp:97 streamtype=5; mode=AAC-hbr; config=1210; sizelength=13; indexlength=3; indexdeltalength=3\r\n"
                + "a=control:trackID=2\r\n";
        // The framerate 25.0 comes back as 25. config=1210 is read as hex 0x1210, whose top five
        // bits, 00010, give object type 2.
        MediaDescriptor descriptor = SDPParser.parse(sdp);
        MediaDescriptor.VideoDescriptor video = descriptor.getVideo();
        assertTrue(video.isCodec("H264"));
        assertEquals(90000, video.clockRate);
        assertEquals(25, video.frameRate);
        assertEquals("trackID=1", video.trackName);
        assertArrayEquals(sps, video.sps);
        assertTrue(video.matchSupportedMediaFormat());
        assertEquals(1920, video.width);
        assertEquals(1080, video.height);
        MediaDescriptor.AudioDescriptor audio = descriptor.getAudio();
        assertTrue(audio.isCodec("MPEG4-GENERIC"));
        assertEquals("trackID=2", audio.trackName);
        assertEquals("AAC-hbr", audio.mode);
        assertEquals(0x1210, audio.config);
        assertEquals(13, audio.sizeLength);
        assertEquals(3, audio.indexDeltaLength);
        assertEquals(2, audio.objectType);
        assertTrue(audio.matchSupportedMediaFormat());
    }

    @Test
    public void sdpWithoutParameterSetsIsNotPlayable() {
        // Bare LF lines. The video has no sprop-parameter-sets, so it is not playable; audio
        // payload type 8 without an rtpmap counts as PCM.
        MediaDescriptor descriptor = SDPParser.parse("m=video 0 RTP/AVP 96\na=rtpmap:96 H264/90000\na=control:video\n"
                + "m=audio 0 RTP/AVP 8\na=control:audio\n");
        assertEquals("video", descriptor.getVideo().trackName);
        assertFalse(descriptor.getVideo().matchSupportedMediaFormat());
        assertTrue(descriptor.getAudio().isPCMSample());
    }

    @Test
    public void spsGivesSizeWithAndWithoutCropping() {
        assertArrayEquals(new int[]{320, 240}, SPSParser.getWidthAndHeight(sps(19, 14, 0)));
        assertArrayEquals(new int[]{1920, 1080}, SPSParser.getWidthAndHeight(sps(119, 67, 4)));
    }

    @Test
    public void rtpHeaderFieldsAndPayloadFromFramedPacket() throws Exception {
        byte[] packet = rtp(1, 0x1234, 0xF0000001L, true, new byte[]{9, 8, 7});
        RTPPacket rtp = new RTPPacket(packet, packet.length);
        assertEquals(1, rtp.getChannel());
        assertEquals(2, rtp.getVersion());
        assertTrue(rtp.hasMarker());
        assertEquals(96, rtp.getPayloadType());
        assertEquals(0x1234, rtp.getSequenceNumber());
        assertEquals(0xF0000001L, rtp.getTimestamp());
        // The SSRC is the constant the rtp helper writes; the getter's name stands as it is.
        assertEquals(0xCAFEBABEL, rtp.getSscr());
        assertArrayEquals(new byte[]{9, 8, 7}, rtp.getPayload());
    }

    @Test(expected = BrokenPacketException.class)
    public void rtpWhoseCsrcListOverrunsItsLengthIsBroken() throws Exception {
        byte[] packet = rtp(0, 1, 1, false, new byte[4]);
        // The first RTP byte after the 4-byte interleave header: 0x82 is version 2 with two CSRCs.
        // These need 8 bytes past the 12-byte header, but the payload has only 4.
        packet[4] = (byte) 0x82;
        new RTPPacket(packet, packet.length);
    }

    @Test
    public void packetBufferKeepsOrderAcrossSplitsAndMessages() {
        PacketBuffer buffer = new PacketBuffer(4096);
        byte[] first = rtp(0, 1, 100, false, new byte[20]);
        byte[] second = rtp(0, 2, 200, true, new byte[20]);
        byte[] reply = ascii("RTSP/1.0 200 OK\r\nCSeq: 5\r\n\r\n");
        byte[] third = rtp(0, 3, 300, false, new byte[20]);
        byte[] all = concat(first, second, reply, third);
        // Each packet is 4 + 12 + 20 = 36 bytes, so these 30 bytes stop inside the first one; the
        // rest arrives with the next add.
        buffer.add(all, 30);
        List<ReadablePacket> out = new ArrayList<>(buffer.extractPackets());
        byte[] rest = new byte[all.length - 30];
        System.arraycopy(all, 30, rest, 0, rest.length);
        buffer.add(rest, rest.length);
        out.addAll(buffer.extractPackets());
        // The last RTP packet is held back until another packet confirms the stream.
        assertEquals(3, out.size());
        assertEquals(1, ((RTPPacket) out.get(0)).getSequenceNumber());
        assertEquals(2, ((RTPPacket) out.get(1)).getSequenceNumber());
        assertTrue(out.get(2).toString().startsWith("RTSP/1.0 200 OK"));
        buffer.add(first, first.length);
        // Adding another packet releases the held-back packet 3 ahead of it.
        assertEquals(3, ((RTPPacket) buffer.extractPackets().get(0)).getSequenceNumber());
    }

    @Test
    public void packetBufferDropsGarbageAndUnknownChannels() {
        PacketBuffer buffer = new PacketBuffer(4096);
        byte[] good1 = rtp(0, 10, 1, false, new byte[20]);
        byte[] junk = {1, 2, 3, 4, 5, 6};
        byte[] foreign = rtp(9, 11, 1, false, new byte[20]);
        byte[] good2 = rtp(0, 12, 1, false, new byte[20]);
        byte[] good3 = rtp(0, 13, 1, false, new byte[20]);
        // Six junk bytes come before the first valid frame, and channel 9 is not yet a valid
        // channel. The trailing copy of packet 10 is the held-back last packet.
        byte[] all = concat(junk, good1, good2, foreign, good3, good1);
        buffer.add(all, all.length);
        List<Integer> seqs = new ArrayList<>();
        for (ReadablePacket p : buffer.extractPackets()) {
            seqs.add(((RTPPacket) p).getSequenceNumber());
        }
        // Packet 12 sat just before the foreign channel and is discarded with it.
        assertEquals(List.of(10, 13), seqs);
        buffer.addValidChannel(9);
        buffer.add(foreign, foreign.length);
        buffer.add(good1, good1.length);
        // Index 0 is expected to be the copy of packet 10 held back from the first batch.
        assertEquals(11, ((RTPPacket) buffer.extractPackets().get(1)).getSequenceNumber());
    }

    @Test
    public void packetBufferKeepsThePacketAfterABrokenPayload() {
        PacketBuffer buffer = new PacketBuffer(4096);
        byte[] broken = rtp(0, 6, 1, false, new byte[4]);
        broken[4] = (byte) 0x82;
        // The broken packet is dropped and packet 7 is kept. Packet 8, being last, is held back,
        // so one packet comes out.
        byte[] all = concat(broken, rtp(0, 7, 1, false, new byte[20]), rtp(0, 8, 1, false, new byte[20]));
        buffer.add(all, all.length);
        List<ReadablePacket> out = buffer.extractPackets();
        assertEquals(1, out.size());
        assertEquals(7, ((RTPPacket) out.get(0)).getSequenceNumber());
    }

    /**
     * Bytes are written big-endian, and write(int) keeps only the low 8 bits. 0x80 is version 2
     * with no padding, extension or CSRCs; the second byte ORs the marker bit with payload type
     * 96.
     */
    private static byte[] rtp(int channel, int seq, long ts, boolean marker, byte[] payload) {
        int len = 12 + payload.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('$');
        out.write(channel);
        out.write(len >> 8);
        out.write(len);
        out.write(0x80);
        out.write((marker ? 0x80 : 0) | 96);
        out.write(seq >> 8);
        out.write(seq);
        for (int shift = 24; shift >= 0; shift -= 8) {
            out.write((int) (ts >> shift));
        }
        for (int shift = 24; shift >= 0; shift -= 8) {
            out.write((int) (0xCAFEBABEL >> shift));
        }
        out.write(payload, 0, payload.length);
        return out.toByteArray();
    }

    /** A baseline-profile SPS NAL unit with the given size in macroblocks and bottom cropping. */
    private static byte[] sps(int widthMbsMinus1, int heightMapUnitsMinus1, int cropBottom) {
        StringBuilder bits = new StringBuilder();
        // NAL header 0x67, profile_idc 66 (baseline), constraint flags 0, level_idc 40.
        bits.append(bin(0x67, 8)).append(bin(66, 8)).append(bin(0, 8)).append(bin(40, 8));
        // sps id, log2_max_frame_num_minus4, pic_order_cnt_type 0 and its lsb field are all 0.
        // max_num_ref_frames is 1, gaps_in_frame_num_allowed is 0, and baseline writes no chroma
        // format fields.
        bits.append(ue(0)).append(ue(0)).append(ue(0)).append(ue(0)).append(ue(1)).append('0');
        // "11" sets frame_mbs_only and direct_8x8_inference, so height units are whole
        // macroblocks.
        bits.append(ue(widthMbsMinus1)).append(ue(heightMapUnitsMinus1)).append("11");
        if (cropBottom > 0) {
            bits.append('1').append(ue(0)).append(ue(0)).append(ue(0)).append(ue(cropBottom));
        } else {
            bits.append('0');
        }
        // VUI absent, then the RBSP stop bit, then zeros up to a byte boundary.
        bits.append("01");
        while (bits.length() % 8 != 0) {
            bits.append('0');
        }
        byte[] out = new byte[bits.length() / 8];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(bits.substring(i * 8, i * 8 + 8), 2);
        }
        return out;
    }

    private static String ue(int value) {
        // Exp-Golomb: value + 1 in binary behind one zero per bit after the first, e.g. 4 becomes
        // 101, then 00101, and 0 becomes 1.
        String code = Integer.toBinaryString(value + 1);
        return "0".repeat(code.length() - 1) + code;
    }

    private static String bin(int value, int width) {
        String s = Integer.toBinaryString(value);
        return "0".repeat(width - s.length()) + s;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    private static String b64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // The signum of 1 keeps the hash positive, and %032x restores leading zeros.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
