/*
 * Out-parameter of H264HardwareDecoder.getData: set when the decoder reported the end of the
 * stream.
 */
package com.elvefen.gmplayer.deprecated;

class MediaState
{
    public boolean endOfMedia = false;
}
