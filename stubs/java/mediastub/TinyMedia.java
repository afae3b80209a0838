// Stand-in for a camera's / media server's source material: the small media that the RTSP and HLS
// stand-ins serve. A 16x16 baseline H.264 stream built by hand (one I_PCM macroblock a picture, so
// no encoder is needed) and A-law (PCMA) silence. Every picture is an IDR with its own grey level.
package mediastub;

import java.io.ByteArrayOutputStream;

public final class TinyMedia {
    public static final int WIDTH = 16;
    public static final int HEIGHT = 16;
    public static final int FPS = 10;

    private TinyMedia() {
    }

    /** Writes bits most significant first, with Exp-Golomb codes. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int cur;
        private int n;

        void u(int count, int value) {
            for (int i = count - 1; i >= 0; i--) {
                cur = (cur << 1) | ((value >> i) & 1);
                if (++n == 8) {
                    out.write(cur);
                    cur = 0;
                    n = 0;
                }
            }
        }

        void ue(int value) {
            int v = value + 1;
            int len = 32 - Integer.numberOfLeadingZeros(v);
            u(len - 1, 0);
            u(len, v);
        }

        void se(int value) {
            ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        void align() {
            while (n != 0) {
                u(1, 0);
            }
        }

        byte[] trailing() {
            u(1, 1);
            align();
            return out.toByteArray();
        }
    }

    /** Adds emulation-prevention bytes and the NAL header byte. */
    private static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        int zeros = 0;
        for (byte b : rbsp) {
            if (zeros >= 2 && (b & 0xff) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    /** Sequence parameter set NAL unit (no start code). */
    public static byte[] sps() {
        Bits b = new Bits();
        b.u(8, 66);       // profile_idc baseline
        b.u(8, 0xc0);     // constraint_set0/1
        b.u(8, 30);       // level 3.0
        b.ue(0);          // seq_parameter_set_id
        b.ue(0);          // log2_max_frame_num - 4
        b.ue(2);          // pic_order_cnt_type
        b.ue(1);          // max_num_ref_frames
        b.u(1, 0);        // gaps_in_frame_num_allowed
        b.ue(WIDTH / 16 - 1);
        b.ue(HEIGHT / 16 - 1);
        b.u(1, 1);        // frame_mbs_only
        b.u(1, 1);        // direct_8x8_inference
        b.u(1, 0);        // frame_cropping
        b.u(1, 0);        // vui_parameters_present
        return nal(0x67, b.trailing());
    }

    /** Picture parameter set NAL unit (no start code). */
    public static byte[] pps() {
        Bits b = new Bits();
        b.ue(0);          // pic_parameter_set_id
        b.ue(0);          // seq_parameter_set_id
        b.u(1, 0);        // entropy_coding_mode (CAVLC)
        b.u(1, 0);        // bottom_field_pic_order_in_frame_present
        b.ue(0);          // num_slice_groups - 1
        b.ue(0);          // num_ref_idx_l0_default - 1
        b.ue(0);          // num_ref_idx_l1_default - 1
        b.u(1, 0);        // weighted_pred
        b.u(2, 0);        // weighted_bipred_idc
        b.se(0);          // pic_init_qp - 26
        b.se(0);          // pic_init_qs - 26
        b.se(0);          // chroma_qp_index_offset
        b.u(1, 1);        // deblocking_filter_control_present
        b.u(1, 0);        // constrained_intra_pred
        b.u(1, 0);        // redundant_pic_cnt_present
        return nal(0x68, b.trailing());
    }

    /** IDR picture {@code index}: one I_PCM macroblock of a grey level that changes per picture. */
    public static byte[] idr(int index) {
        Bits b = new Bits();
        b.ue(0);          // first_mb_in_slice
        b.ue(7);          // slice_type I (all slices)
        b.ue(0);          // pic_parameter_set_id
        b.u(4, 0);        // frame_num
        b.ue(index & 1);  // idr_pic_id, differs between neighbours
        b.u(1, 0);        // no_output_of_prior_pics
        b.u(1, 0);        // long_term_reference_flag
        b.se(0);          // slice_qp_delta
        b.ue(1);          // disable_deblocking_filter_idc
        b.ue(25);         // mb_type I_PCM
        b.align();        // pcm_alignment_zero_bits
        int luma = 0x40 + (index * 16) % 0x80;
        for (int i = 0; i < WIDTH * HEIGHT; i++) {
            b.u(8, luma);
        }
        for (int i = 0; i < WIDTH * HEIGHT / 2; i++) {
            b.u(8, 0x80);
        }
        return nal(0x65, b.trailing());
    }

    /** Annex B stream of {@code pictures} pictures: SPS, PPS, then IDR pictures. */
    public static byte[] annexB(int firstPicture, int pictures) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[][] units = new byte[pictures + 2][];
        units[0] = sps();
        units[1] = pps();
        for (int i = 0; i < pictures; i++) {
            units[i + 2] = idr(firstPicture + i);
        }
        for (byte[] unit : units) {
            out.write(0);
            out.write(0);
            out.write(0);
            out.write(1);
            out.write(unit, 0, unit.length);
        }
        return out.toByteArray();
    }

    /** {@code ms} milliseconds of 8 kHz A-law silence (0xd5 is A-law zero). */
    public static byte[] pcmaSilence(int ms) {
        byte[] data = new byte[8 * ms];
        java.util.Arrays.fill(data, (byte) 0xd5);
        return data;
    }
}
