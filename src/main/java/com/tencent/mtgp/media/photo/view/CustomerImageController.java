/*
 * Decodes image files into bitmaps of a requested size while capping the pixel count. decodeScaled
 * picks a target that follows the source aspect ratio, fixing one side and capping the other at
 * twice the request. It then hands that target to extractThumbNail, which reads the bounds, picks
 * a sample size, decodes, scales to cover the target and crops the center. The fixed-size helpers
 * call decodeScaled with square sizes. extractThumbNail returns null on a null path, a nonpositive
 * size, a failed decode or an OutOfMemoryError.
 */
package com.tencent.mtgp.media.photo.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.cache.CacheManager;
import com.tencent.bible.utils.log.DLog;

public class CustomerImageController {

    public static final String TAG = CustomerImageController.class.getSimpleName();

    public static final String TEMP_IMAGE_PATH = CacheManager.getTempCache(ComponentContext.getAppContext())
            .getFilePath("imagecontroller_tmp_image.jpg");

    /**
     * Only static helpers; the private constructor blocks instances.
     */
    private CustomerImageController() {
    }

    /**
     * 解码时允许的最大像素数
     **/
    private static final int TARGET_IMAGE_SIZE_BYTES = 2764800;

    /**
     * Returns a bitmap of exactly width x height, cropped from the center. For example, a
     * 4000x2000 file with a 600x600 request gives beX≈6.67 and beY≈3.33, so sample 3. The image is
     * scaled to 1200x600 and cropped at x offset 300.
     */
    @SuppressLint("NewApi")
    public static Bitmap extractThumbNail(final String path, final int height, final int width,
            Bitmap.Config bitmapConf) {
        if (path == null) {
            DLog.error(TAG, "extractThumbNail path null or nil");
            return null;
        }
        if ((height <= 0) || (width <= 0)) {
            DLog.error(TAG, "extractThumbNail height:" + height + " width:" + width);
            return null;
        }
        Bitmap scaledBitmap = null;
        Bitmap bmp = null;
        BitmapFactory.Options options = null;
        try {
            options = new BitmapFactory.Options();
            // Bounds-only mode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            bmp = BitmapFactory.decodeFile(path, options);
            if (bmp != null) {
                bmp.recycle();
            }
            DLog.debug(TAG, "extractThumbNail: round=" + width + "x" + height);
            double beX = options.outWidth * 1.0 / width;
            double beY = options.outHeight * 1.0 / height;
            DLog.debug(TAG, "extractThumbNail: extract beX = " + beX + ", beY = " + beY);
            // Uses the smaller ratio so the decoded image stays at least about as large as the
            // target on both sides; values under 1 become 1, meaning full resolution.
            options.inSampleSize = (int) (beY > beX ? beX : beY);
            if (options.inSampleSize <= 1) {
                options.inSampleSize = 1;
            }
            // Raises the sample step by step until the decoded pixel count fits the cap. For
            // example, 6000x1000 at sample 1 gives 6,000,000 pixels, over the cap; sample 2 gives
            // 1,500,000, which fits.
            while ((options.outHeight * options.outWidth / options.inSampleSize / options.inSampleSize)
                    > TARGET_IMAGE_SIZE_BYTES) {
                options.inSampleSize++;
            }

            int requiredWidth;
            int requiredHeight;
            // The side with the smaller ratio is fitted exactly and the other side is scaled by
            // the source aspect, so the scaled image covers the target before cropping.
            if (beY > beX) {
                requiredWidth = width;
                requiredHeight = (int)(requiredWidth * 1.0 * options.outHeight / options.outWidth);
            } else {
                requiredHeight = height;
                requiredWidth = (int)(requiredHeight * 1.0 * options.outWidth / options.outHeight);
            }
            options.inJustDecodeBounds = false;
            // inMutable exists only from Honeycomb on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                options.inMutable = true;
            }
            if (bitmapConf != null) {
                options.inPreferredConfig = bitmapConf;
            }
            DLog.info(TAG,
                    "bitmap required size=" + requiredWidth + "x" + requiredHeight + ", orig=" + options.outWidth
                            + "x"
                            + options.outHeight + ", sample=" + options.inSampleSize);
            bmp = BitmapFactory.decodeFile(path, options);
            if (bmp == null) {
                DLog.error(TAG, "bitmap decode failed");
                return null;
            }
            DLog.info(TAG, "bitmap decoded size=" + bmp.getWidth() + "x" + bmp.getHeight());
            // createScaledBitmap may return the same instance; the source is recycled only when a
            // distinct result was created.
            scaledBitmap = Bitmap.createScaledBitmap(bmp, requiredWidth, requiredHeight, true);
            if (bmp != scaledBitmap) {
                if (scaledBitmap != null) {
                    bmp.recycle();
                    bmp = scaledBitmap;
                }
            }
            // >> 1 halves the extra width and height, so the crop window is centered.
            scaledBitmap = Bitmap.createBitmap(bmp, (bmp.getWidth() - width) >> 1, (bmp.getHeight() - height) >> 1,
                    width, height);
            // Without a cropped bitmap, the scaled, uncropped one is returned.
            if (scaledBitmap == null) {
                return bmp;
            }
            if (scaledBitmap != bmp) {
                bmp.recycle();
                bmp = scaledBitmap;
            }
            DLog.info(TAG, "bitmap croped size=" + bmp.getWidth() + "x" + bmp.getHeight());
            return bmp;
        } catch (OutOfMemoryError e) {
            DLog.error(TAG, "decode bitmap failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Nonpositive sizes fall back to 960x960. The result comes from extractThumbNail with the
     * computed target, so it is null under the same failures.
     */
    public static Bitmap decodeScaled(String path, int height, int width, Bitmap.Config config) {
        int defHeight;
        int defWidth;
        if ((height <= 0) || (width <= 0)) {
            defWidth = 960;
            defHeight = 960;
        } else {
            defWidth = width;
            defHeight = height;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(path, options);
        if (bmp != null) {
            bmp.recycle();
        }
        // keep the source aspect ratio on the long side, capped at twice the requested size
        int targetWidth = 0;
        int targetHeight = 0;
        if (options.outWidth > options.outHeight) {
            // For example, 6000x1000 with 960x960 gives 5760, capped to 1920. extractThumbNail
            // then scales to 5760x960 and crops the center 1920x960.
            targetWidth = (int) (options.outWidth * defHeight * 1.0 / options.outHeight);
            if (targetWidth > (defWidth << 1)) {
                targetWidth = (defWidth << 1);
            }
            targetHeight = defHeight;
        } else {
            targetWidth = defWidth;
            // Square and portrait sources take this branch: width is fixed and height follows the
            // aspect, up to twice the request.
            targetHeight = (int) (options.outHeight * defWidth * 1.0 / options.outWidth);
            if (targetHeight > (defHeight << 1)) {
                targetHeight = (defHeight << 1);
            }
        }
        bmp = extractThumbNail(path, targetHeight, targetWidth, config);
        return bmp;
    }

    /**
     * The three helpers below give square requests of 960, 640 and 240; none sets a bitmap config.
     */
    public static Bitmap extractLargeThumbNail(String path) {
        return decodeScaled(path, 960, 960, null);
    }

    public static Bitmap extractMediumThumbNail(String path) {
        return decodeScaled(path, 640, 640, null);
    }

    public static Bitmap extractSmallThumbNail(String path) {
        return decodeScaled(path, 240, 240, null);
    }

    /**
     * Goes through decodeScaled rather than the four-argument extractThumbNail, so the result
     * follows the source aspect rather than being exactly height x width.
     */
    public static Bitmap extractThumbNail(String path, int height, int width) {
        return decodeScaled(path, height, width, null);
    }

}
