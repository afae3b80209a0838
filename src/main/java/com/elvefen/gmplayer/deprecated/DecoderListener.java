/*
 * Callbacks of the deprecated H.264 decoders: the decoder could not be set up, or the first
 * decoded frame (with its presentation time in microseconds) reached the screen.
 */
package com.elvefen.gmplayer.deprecated;

interface DecoderListener
{
    void onInitializeCodecFailed();

    void onFirstFrameDisplayed(long presentationTimeUs);
}
