/*
 * Decodes a whole GIF held in memory and renders its frames one at a time into a bitmap the caller
 * supplies. The constructor first parses the GIF blocks for per-frame delays and the loop count,
 * then tries Movie for drawing; if Movie gives nothing usable, the first frame from BitmapFactory
 * is kept as a still image. Each call to a draws the current frame and advances the frame and loop
 * counters. The index getters read those counters under the same lock.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Stand-in for android-gif-drawable's native GIF decoder handle (pl.droidsonroids.gif.GifInfoHandle), whose
 * native library can't run here. Frames are drawn with android.graphics.Movie; frame delays, frame count and
 * loop count are read from the GIF blocks. When Movie can't decode the data, the first frame is decoded with
 * BitmapFactory and shown as a still image.
 */
final class GifInfoHandle {

    /**
     * Used, in milliseconds, for any frame that has no graphic control block or whose delay is 10
     * ms or less.
     */
    private static final int DEFAULT_FRAME_DELAY = 100;

    private final Movie movie;
    private final Bitmap stillFrame;
    private final int width;
    private final int height;
    private final int[] frameDelays;
    /**
     * Repeat count from the looping application extension. It is 0 when that block is absent, and
     * 0 lets the animation run forever.
     */
    private final int loopCount;
    private int currentFrame = 0;
    private int currentLoop = 0;

    GifInfoHandle(byte[] data) throws IOException {
        // Parsing runs first, so data without the GIF signature fails with an IOException before
        // any decoding is tried.
        GifBlocks blocks = GifBlocks.parse(data);
        Movie decoded = null;
        try {
            decoded = Movie.decodeByteArray(data, 0, data.length);
        } catch (Throwable t) {
            decoded = null;
        }
        if (decoded != null && decoded.width() > 0 && decoded.height() > 0) {
            movie = decoded;
            stillFrame = null;
            width = decoded.width();
            height = decoded.height();
        } else {
            movie = null;
            stillFrame = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (stillFrame == null) {
                throw new IOException("Can't decode GIF data");
            }
            width = stillFrame.getWidth();
            height = stillFrame.getHeight();
        }
        frameDelays = blocks.frameDelays;
        loopCount = blocks.loopCount;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    /**
     * Renders the current frame into the buffer and moves to the next one.
     *
     * @return the delay in milliseconds until the next frame, or -1 when the animation has ended
     */
    synchronized long a(Bitmap buffer) {
        // Clears to transparent first so pixels left from the previous frame don't show through
        // transparent parts of this one.
        buffer.eraseColor(0);
        Canvas canvas = new Canvas(buffer);
        if (movie == null) {
            canvas.drawBitmap(stillFrame, 0, 0, null);
            return -1;
        }
        // Movie is positioned by elapsed time, so frame n starts at the sum of the delays before
        // it; with delays 100, 200, 50 and currentFrame 2, time is 300.
        int time = 0;
        for (int i = 0; i < currentFrame; i++) {
            time += frameDelays[i];
        }
        movie.setTime(time);
        movie.draw(canvas, 0, 0);
        int delay = frameDelays.length > 0 ? frameDelays[currentFrame] : DEFAULT_FRAME_DELAY;
        // With zero or one frame, the single frame is drawn and -1 tells the caller to schedule no
        // further draw.
        if (frameDelays.length <= 1) {
            return -1;
        }
        currentFrame++;
        if (currentFrame >= frameDelays.length) {
            currentFrame = 0;
            currentLoop++;
            // currentLoop counts completed passes. With loopCount 2, the second wrap returns -1
            // while currentFrame is already back at 0.
            if (loopCount != 0 && currentLoop >= loopCount) {
                return -1;
            }
        }
        return delay;
    }

    /**
     * @return the number of frames
     */
    int p() {
        return Math.max(frameDelays.length, 1);
    }

    synchronized int getCurrentFrameIndex() {
        return currentFrame;
    }

    synchronized int getCurrentLoop() {
        return currentLoop;
    }

    /**
     * Frame delays and loop count read from a GIF's blocks.
     */
    static final class GifBlocks {
        int[] frameDelays;
        int loopCount;

        /**
         * Walks the blocks after the 13-byte header and logical screen descriptor, recording one
         * delay per image. It stops at the trailer, at any byte it doesn't handle, or at an image
         * descriptor cut short.
         */
        static GifBlocks parse(byte[] data) throws IOException {
            if (data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
                throw new IOException("Not a GIF");
            }
            GifBlocks blocks = new GifBlocks();
            ArrayList<Integer> delays = new ArrayList<Integer>();
            int pendingDelay = DEFAULT_FRAME_DELAY;
            int pos = 13;
            int packed = data[10] & 0xFF;
            if ((packed & 0x80) != 0) {
                // A global colour table holds 2^(n+1) three-byte entries, n being the low three
                // bits; n = 7 skips 768 bytes.
                pos += 3 * (1 << ((packed & 7) + 1));
            }
            while (pos < data.length) {
                int block = data[pos++] & 0xFF;
                if (block == 0x21 && pos < data.length) {
                    int label = data[pos++] & 0xFF;
                    if (label == 0xF9 && pos + 4 < data.length) {
                        // pos is at the block-size byte, and the delay follows the packed byte,
                        // little-endian, in hundredths of a second; a field of 5 gives 50 ms.
                        int delay = ((data[pos + 2] & 0xFF) | ((data[pos + 3] & 0xFF) << 8)) * 10;
                        pendingDelay = delay <= 10 ? DEFAULT_FRAME_DELAY : delay;
                    } else if (label == 0xFF && pos + 16 < data.length && data[pos] == 11
                            && new String(data, pos + 1, 11, "US-ASCII").startsWith("NETSCAPE")) {
                        // The loop count is the little-endian value after the 11-byte identifier
                        // and the sub-block's size and index bytes.
                        blocks.loopCount = (data[pos + 14] & 0xFF) | ((data[pos + 15] & 0xFF) << 8);
                    }
                    pos = skipSubBlocks(data, pos);
                } else if (block == 0x2C) {
                    if (pos + 9 > data.length) {
                        break;
                    }
                    int imagePacked = data[pos + 8] & 0xFF;
                    pos += 9;
                    if ((imagePacked & 0x80) != 0) {
                        pos += 3 * (1 << ((imagePacked & 7) + 1));
                    }
                    pos++; // LZW minimum code size
                    pos = skipSubBlocks(data, pos);
                    delays.add(pendingDelay);
                    pendingDelay = DEFAULT_FRAME_DELAY;
                } else {
                    break;
                }
            }
            blocks.frameDelays = new int[delays.size()];
            for (int i = 0; i < delays.size(); i++) {
                blocks.frameDelays[i] = delays.get(i);
            }
            return blocks;
        }

        /**
         * Skips length-prefixed sub-blocks up to and past the zero terminator. On truncated data
         * the returned position can pass the array end, which ends the caller's loop.
         */
        private static int skipSubBlocks(byte[] data, int pos) {
            while (pos < data.length) {
                int size = data[pos++] & 0xFF;
                if (size == 0) {
                    break;
                }
                pos += size;
            }
            return pos;
        }
    }
}
