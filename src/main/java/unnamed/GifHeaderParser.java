/*
 * Parses a GIF byte stream held in buffer into the LayoutState in header. It checks the signature,
 * reads the logical screen fields and the optional global color table, then walks the blocks,
 * recording each image's frame fields and skipping its pixel data. buffer and header must be set
 * before parseHeader2. Any read problem sets header.status to 1, which hasError reports and which
 * ends the block loop. readByte, readBlock, readColorTable and skipSubBlocks all advance the
 * shared buffer position, so calls must follow the file's byte order.
 */
package unnamed;

import android.util.Log;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public final class GifHeaderParser {


    public ByteBuffer buffer;
    public LayoutState header;
    /**
     * Holds one data sub-block; a sub-block length is one unsigned byte, at most 255, so 256 bytes
     * always fit.
     */
    public final byte[] block = new byte[256];
    /**
     * Length of the last sub-block readBlock read; 0 marks the block terminator.
     */
    public int blockSize = 0;

    public final boolean hasError() {
        // Any non-zero status counts as an error; header must be non-null before this is called.
        return header.status != 0;
    }

    public final LayoutState parseHeader2() {
        if (buffer == null) {
            throw new IllegalStateException("You must call setData() before parseHeader()");
        }
        if (hasError()) {
            return header;
        }

        StringBuilder sb = new StringBuilder();
        // The first six bytes are the signature and version; only the first three are checked.
        for (int i = 0; i < 6; i++) {
            sb.append((char)readByte());
        }
        if (!sb.toString().startsWith("GIF")) {
            header.status = 1;
        } else {
            // getShort uses the buffer's own byte order and advances two bytes.
            header.width = buffer.getShort();
            header.height = buffer.getShort();

            int packed = readByte();
            header.gctFlag = (packed & 0x80) != 0;

            // The low three bits give the table size as 2^(n+1): packed 0xF7 gives n 7, so 256
            // colors, and packed 0x80 gives n 0, so 2 colors.
            header.gctSize = (int) Math.pow(2, (packed & 0x07) + 1);

            header.bgIndex = readByte();

            // The byte after the background index is read and discarded.
            header.getClass();readByte();

            if (header.gctFlag && !hasError()) {
                header.gct = readColorTable(header.gctSize);

                // gct always has 256 slots, so any bgIndex from 0 to 255 is in range.
                if (header.gct != null) {
                    header.bgColor = header.gct[header.bgIndex];
                }
            }
        }

        if (!hasError()) {
            boolean done = false;
            while (!done && !hasError() && header.frameCount <= Integer.MAX_VALUE) {
                // Each pass reads one block introducer; reading past the end yields 0, which falls
                // to the default branch and stops the loop with status 1.
                int code = readByte();

                GifFrame currentFrame;

                switch (code) {
                    case 0x2C:

                        // A graphic control extension seen earlier has already created
                        // currentFrame, so its disposal, delay and transparency carry into this
                        // image.
                        if (header.currentFrame == null) {
                            header.currentFrame = new GifFrame();
                        }
                        currentFrame = header.currentFrame;
                        currentFrame.x = buffer.getShort();
                        currentFrame.y = buffer.getShort();
                        currentFrame.width = buffer.getShort();
                        currentFrame.height = buffer.getShort();

                        int packed = readByte();
                        boolean lctFlag = (packed & 0x80) != 0;
                        int lctSize = (int) Math.pow(2, (packed & 0x07) + 1);

                        // Bit 0x40 marks interlaced rows; the low three bits size the local table
                        // the same way as the global one.
                        currentFrame.interlace = (packed & 0x40) != 0;

                        if (lctFlag) {
                            currentFrame.localColorTable = readColorTable(lctSize);
                        } else {
                            currentFrame.localColorTable = null;
                        }

                        // Records where this frame's data starts, before the byte read next and
                        // the data sub-blocks, so the data can be located again later.
                        currentFrame.bufferFrameStart = buffer.position();

                        readByte();

                        skipSubBlocks();
                        if (hasError()) {
                            break;
                        }
                        LayoutState gifHeader = header;
                        // The frame is counted and stored only if skipping its image data left no
                        // error.
                        gifHeader.frameCount++;

                        gifHeader.frames.add(gifHeader.currentFrame);
                        break;

                    case 0x21:
                        switch (readByte()) {
                            case 0xF9:


                                header.currentFrame = new GifFrame();
                                readByte();
                                packed = readByte();
                                currentFrame = header.currentFrame;
                                // Disposal is bits 2 to 4, and 0 is stored as 1. Example: packed
                                // 0x09 gives 0x08 >> 2 = 2, with transparency true.
                                currentFrame.dispose = (packed & 0x1c) >> 2;
                                if (currentFrame.dispose == 0) {
                                    currentFrame.dispose = 1;
                                }
                                currentFrame.transparency = (packed & 0x01) != 0;
                                int delayInHundredthsOfASecond = buffer.getShort();
                                // Delays under 2 hundredths become 10, and the result is turned
                                // into milliseconds: 0 gives 100 ms, and 5 gives 50 ms.
                                if (delayInHundredthsOfASecond < 0x02) {
                                    delayInHundredthsOfASecond = 0x0A;
                                }
                                currentFrame.delay = delayInHundredthsOfASecond * 10;
                                currentFrame.transparentIndex = readByte();
                                // Consumes the terminator byte that ends this extension.
                                readByte();
                                break;
                            case 0xFF:
                                // The first sub-block holds the 11-byte application identifier
                                // compared below.
                                readBlock();
                                StringBuilder app = new StringBuilder();
                                for (int i = 0; i < 11; i++) {
                                    app.append((char)block[i]);
                                }
                                if (app.toString().equals("NETSCAPE2.0")) {
                                    // Reads sub-blocks until the zero-length terminator or an
                                    // error; each readBlock refreshes blockSize.
                                    do {
                                        readBlock();
                                        if (block[0] == 1) {
                                            byte b1 = block[1];
                                            byte b2 = block[2];
                                            header.getClass();
                                        }

                                        if (blockSize <= 0) {
                                            break;
                                        }
                                    } while (!hasError());
                                } else {
                                    skipSubBlocks();
                                }
                                break;
                            case 0xFE:
                            case 0x01:
                            default:
                                // Comment, plain-text and unknown extensions are skipped whole.
                                skipSubBlocks();
                                break;
                        }
                        break;

                    case 0x3B:
                        done = true;
                        break;

                    default:

                        header.status = 1;
                        break;
                }
            }
            // frameCount can only turn negative through int overflow of the increment above, and
            // that is treated as an error.
            if (header.frameCount < 0) {
                header.status = 1;
            }
        }

        return header;
    }

    public final int readByte() {
        try {
            // Masking gives an unsigned value from 0 to 255.
            return buffer.get() & 0xFF;
        } catch (Exception e) {
            // Any failure, such as reading past the limit, sets the error status and returns 0
            // instead of throwing.
            header.status = 1;
            return 0;
        }
    }

    public final void readBlock() {
        blockSize = readByte();
        if (blockSize > 0) {
            int n = 0;
            try {
                int count;
                // The whole remainder is requested at once, so the loop runs once unless that get
                // throws; a short buffer sets status 1.
                while (n < blockSize) {
                    count = blockSize - n;
                    buffer.get(block, n, count);

                    n += count;
                }
            } catch (Exception e) {
                Log.isLoggable("GifHeaderParser", Log.DEBUG);
                header.status = 1;
            }
        }
    }

    public final int[] readColorTable(int ncolors) {
        // Each color takes three bytes: red, green and blue.
        int nbytes = 3 * ncolors;
        int[] tab = null;
        byte[] c = new byte[nbytes];
        try {
            buffer.get(c);
            tab = new int[256];
            int i = 0;
            int j = 0;
            while (i < ncolors) {
                int r = c[j++] & 0xFF;
                int g = c[j++] & 0xFF;
                int b = c[j++] & 0xFF;
                // Packs an opaque ARGB int: bytes 0x12, 0x34, 0x56 give 0xFF123456.
                tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        } catch (BufferUnderflowException e) {
            // On underflow the status becomes 1 and null is returned.
            Log.isLoggable("GifHeaderParser", Log.DEBUG);
            header.status = 1;
        }
        return tab;
    }


    public final void skipSubBlocks() {
        int blockSize;
        do {
            blockSize = readByte();
            // Clamping to the limit keeps position() from throwing; once at the end, readByte
            // returns 0 and ends the loop.
            int newPosition = Math.min(buffer.position() + blockSize, buffer.limit());
            ((Buffer) buffer).position(newPosition);

        } while (blockSize > 0);
    }

}
