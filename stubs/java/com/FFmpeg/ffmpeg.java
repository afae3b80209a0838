/*
 * Stand-in for com.FFmpeg.ffmpeg, the JNI wrapper around the ffmpeg H.264 and AAC decoders. The
 * native library is not available, so every decoder reports failure: Init and AudioInit return -1,
 * DecoderNal and AudioDecode decode nothing and return -1, Destroy and AudioDestroy do nothing.
 */
package com.FFmpeg;

public class ffmpeg {

    private static final int FAILURE = -1;

    public ffmpeg() {
    }

    /** Opens an H.264 decoder for width x height pictures; always fails here. */
    public int Init(int width, int height) {
        return FAILURE;
    }

    /** Decodes one NAL buffer into out; always fails here, leaving out untouched. */
    public int DecoderNal(byte[] in, int length, byte[] out) {
        return FAILURE;
    }

    public void Destroy() {
    }

    /** Opens an audio decoder for an ffmpeg codec id; always fails here. */
    public int AudioInit(int codecId) {
        return FAILURE;
    }

    /** Decodes one audio unit into 16-bit PCM bytes in out; always fails here. */
    public int AudioDecode(byte[] in, int length, byte[] out) {
        return FAILURE;
    }

    public void AudioDestroy() {
    }
}
