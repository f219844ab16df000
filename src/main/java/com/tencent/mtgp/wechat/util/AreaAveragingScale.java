/*
 * Shrinks a bitmap by area averaging. Each destination pixel becomes the alpha-weighted average of
 * the source pixels its footprint covers, and a source pixel that is only partly covered counts by
 * the covered fraction. The constructor reads the source pixels into an int array once. Each scale
 * call creates fresh column sums and a new ARGB_8888 bitmap and passes them to accumulate.
 * Accumulate adds premultiplied channels into the sums and calls writeRow for each finished
 * destination row. The sums and sizes are instance fields, so overlapping scale calls on one
 * instance overwrite each other.
 */
package com.tencent.mtgp.wechat.util;

import android.graphics.Bitmap;

import com.tencent.bible.utils.log.DLog;

public class AreaAveragingScale {
    private static final String TAG = AreaAveragingScale.class.getSimpleName();
    /**
     * Source pixels in row-major ARGB order at index y * srcWidth + x; after the constructor they
     * are only read.
     */
    protected int[] pixels;
    private int dstWidth;
    private int dstHeight;
    private int srcWidth;
    private int srcHeight;
    /**
     * Weighted channel totals per destination column for the destination row being built;
     * accumulate clears them at the start of each new destination row.
     */
    float[] alphaSums;
    float[] redSums;
    float[] greenSums;
    float[] blueSums;

    public AreaAveragingScale(Bitmap bitmap) {
        srcWidth = bitmap.getWidth();
        srcHeight = bitmap.getHeight();
        pixels = new int[srcWidth * srcHeight];
        bitmap.getPixels(pixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);

        // Unpack and repack the channels of every pixel; the values stay the same.
        for (int y = 0; y < srcHeight; y++) {
            for (int x = 0; x < srcWidth; x++) {
                int index = y * srcWidth + x;
                int alpha = (pixels[index] >> 24) & 0xff;
                int r = (pixels[index] >> 16) & 0xff;
                int g = (pixels[index] >> 8) & 0xff;
                int b = pixels[index] & 0xff;
                pixels[index] = (alpha << 24) | (r << 16) | (g << 8) | b;
            }
        }
    }

    /**
     * Every call replaces the target sizes and the sum arrays, so one instance can be scaled to
     * different sizes in turn.
     */
    public Bitmap scale(int w, int h) {
        dstWidth = w;
        dstHeight = h;
        redSums = new float[srcWidth];
        greenSums = new float[srcWidth];
        blueSums = new float[srcWidth];
        alphaSums = new float[srcWidth];
        Bitmap scaled = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);

        accumulate(0, 0, srcWidth, srcHeight, scaled);
        return scaled;
    }

    /**
     * Counts in sub-units: a source pixel is dstWidth wide and dstHeight tall, and a destination
     * pixel is srcWidth wide and srcHeight tall, so both grids span the same length. For example,
     * with srcWidth 4 and dstWidth 2, destination column 0 takes source columns 0 and 1, each with
     * horizontal weight 2.
     */
    private void accumulate(int x, int y, int w, int h, Bitmap bitmap) {
        // y_count holds the units left in source row sy, and dyLeft holds the units still needed
        // to finish destination row dy.
        int y_count = dstHeight;
        int dy = 0, dx = 0, sy = y, dyLeft = 0;
        while (sy < y + h) {
            if (dyLeft == 0) {
                for (int ct = 0; ct < dstWidth; ct++) {
                    redSums[ct] = greenSums[ct] = blueSums[ct] = alphaSums[ct] = 0;
                }
                dyLeft = srcHeight;
            }
            // y_inc is the vertical overlap between the current source row and destination row.
            int y_inc = ((y_count < dyLeft) ? y_count : dyLeft);
            int dxLeft = srcWidth;
            float redSum = 0;
            float blueSum = 0;
            float greenSum = 0;
            float alphaSum = 0;
            int sx = 0;
            int dxx = 0;
            int x_count = 0;
            while (sx < w) {
                // On a new source pixel, its colour is premultiplied by alpha/255, so nearly
                // transparent pixels add little colour.
                if (x_count == 0) {
                    x_count = dstWidth;
                    alphaSum = alphaAt(sx, sy);
                    redSum = redAt(sx, sy);
                    greenSum = greenAt(sx, sy);
                    blueSum = blueAt(sx, sy);
                    if (alphaSum != 255) {
                        float dd = alphaSum / 255;
                        greenSum *= dd;
                        redSum *= dd;
                        blueSum *= dd;
                    }
                }
                int x_inc = (x_count < dxLeft) ? x_count : dxLeft;
                // The overlap area of this source pixel and this destination pixel, which is its
                // weight.
                float dxsy = (float) x_inc * y_inc;
                alphaSums[dx + dxx] += alphaSum * dxsy;
                redSums[dx + dxx] += redSum * dxsy;
                greenSums[dx + dxx] += greenSum * dxsy;
                blueSums[dx + dxx] += blueSum * dxsy;
                x_count -= x_inc;
                if (x_count == 0) {
                    sx++;
                }
                dxLeft -= x_inc;
                if (dxLeft == 0) {
                    dxx++;
                    dxLeft = srcWidth;
                }
            }
            dyLeft -= y_inc;
            // The destination row is full. The loop repeats only when one source row alone covered
            // a whole destination row and has height left, and it writes the same sums to the next
            // rows.
            if (dyLeft == 0) {
                do {
                    writeRow(dy++, bitmap);
                    y_count -= y_inc;
                } while (y_count >= y_inc && y_inc == srcHeight);
            } else {
                y_count -= y_inc;
            }
            // The source row is used up, so the next one starts with a full dstHeight of units.
            if (y_count == 0) {
                y_count = dstHeight;
                sy++;
            }
        }
    }

    /**
     * Columns at or past dstWidth are dropped by setScaledPixel, so only the first dstWidth sums
     * reach the bitmap.
     */
    private void writeRow(int y, Bitmap bitmap) {
        // This is the area of one destination pixel in sub-units. Halving 4x4 to 2x2 gives 16,
        // which is four source pixels each weighted 2*2.
        float weight = (float) srcWidth * srcHeight;
        // check for truncation in toInt conversions
        for (int x = 0; x < srcWidth; x++) {
            int a = Math.round((alphaSums[x]) / weight);
            float divisor;
            // For an averaged alpha of 1 to 254, dividing by alphaSums/255 undoes the
            // premultiplication. At 0 or 255 the plain area weight is used instead, which avoids
            // dividing by a zero alpha sum.
            if (a <= 0) {
                a = 0;
                divisor = weight;
                // safety to avoid divide by 0's which
                // are the special case when alpha == 0
            } else if (a >= 255) {
                a = 255;
                divisor = weight;
                // safety to avoid divide by 0's which are
                // the special case when alpha == 0
            } else {
                // un-apply the pre-multiplied alpha
                divisor = (float) alphaSums[x] / 255;
            }
            int r = Math.round((redSums[x]) / divisor);
            int g = Math.round((greenSums[x]) / divisor);
            int b = Math.round((blueSums[x]) / divisor);
            // Rounding and un-premultiplying can push a channel outside 0..255, so each channel is
            // clamped before packing.
            if (r < 0) {
                r = 0;
            } else if (r > 255) {
                r = 255;
            }
            if (g < 0) {
                g = 0;
            } else if (g > 255) {
                g = 255;
            }
            if (b < 0) {
                b = 0;
            } else if (b > 255) {
                b = 255;
            }
            setScaledPixel(bitmap, x, y, r, g, b, a);
        }
    }

    /**
     * Adding gives the same result as OR because each channel is already within 0..255 and the
     * channels do not overlap. Out-of-range coordinates are only logged.
     */
    private void setScaledPixel(Bitmap bitmap, int x, int y, int r, int g, int b, int a) {
        int pixel = (a << 24) + (r << 16) + (g << 8) + b;
        if (x < dstWidth && y < dstHeight)
            bitmap.setPixel(x, y, pixel);
        else {
            DLog.debug(TAG, "Do nothing");
        }
    }

    /**
     * The unsigned shift keeps the top byte from sign-extending, so alpha stays within 0..255.
     */
    private int alphaAt(int x, int y) {
        return (pixels[(y * srcWidth) + x] & 0xff000000) >>> 24;
    }

    private int redAt(int x, int y) {
        return (pixels[y * srcWidth + x] & 0x00ff0000) >>> 16;
    }

    private int greenAt(int x, int y) {
        return (pixels[y * srcWidth + x] & 0x0000ff00) >>> 8;
    }

    private int blueAt(int x, int y) {
        return (pixels[y * srcWidth + x] & 0x000000ff);
    }
}
