/*
 * Static helpers for the sticker editor: file paths under external storage, bitmap decoding and
 * sizing, report entries, and compositing stickers onto a base image. createCanvas decodes and
 * scales the source image, draws it onto a fresh ARGB_8888 bitmap, and writes the resulting size,
 * scale and bitmap back into the StickerCreationData. drawSticker then paints each StickerInfo
 * onto that canvas. Sticker type codes 0, 1 and 2 select expression, big font and bubble handling
 * in buildReportKeyValue, and types 1 and 2 are the editable ones in getEditableText.
 */
package com.tencent.mtgp.media.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.bible.utils.BitmapUtils;
import com.tencent.bible.utils.ImageUtil;
import com.tencent.bible.utils.KeyValue;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.media.sticker.drawable.StickerDrawable;
import com.tencent.mtgp.media.sticker.stickerview.BaseStickerView;
import com.tencent.mtgp.media.sticker.stickerview.IEditableStickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class StickerUtils {

    private static final String TAG = StickerUtils.class.getSimpleName();

    /**
     * Private constructor, because every member of this class is static.
     */
    private StickerUtils() {

    }

    /**
     * Returns null when the bitmap is null or the path is empty; otherwise it returns whatever
     * BitmapUtils.saveBitmapToFile returns.
     */
    public static String saveBitmap(Bitmap bitmap, String path) {
        String filename = null;
        if (bitmap != null && !TextUtils.isEmpty(path)) {
            DLog.debug(TAG, "save bitmap >> path: " + path + ", width:" + bitmap.getWidth() + ", height:" + bitmap.getHeight());
            filename = BitmapUtils.saveBitmapToFile(bitmap, path);
        }
        return filename;
    }

    public static String getStickerDir() {
        String dir = Environment.getExternalStorageDirectory().getPath() + "/tencent/jg/sticker/";
        File temp = new File(dir);
        // The result of mkdirs is not checked, so the path is returned whether or not the
        // directory could be created.
        if (!temp.exists())
            temp.mkdirs();
        return dir;
    }

    public static String getStickerFilePath() {
        // Calls getStickerDir, so the directory is created on demand; two calls within the same
        // millisecond produce the same name.
        return getStickerDir() + "/" + generateFileName();
    }

    public static String generateFileName() {
        // For example, a call at 1500000000000 ms yields "1500000000000.jpg".
        return System.currentTimeMillis() + ".jpg";
    }

    public static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // ARGB_8888 keeps alpha and full colour; decodeFile returns null if the file cannot be
        // decoded.
        return BitmapFactory.decodeFile(path, opts);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null)
            bitmap.recycle();
    }

    /**
     * Reports the size after any EXIF rotation by fully decoding and passing the bitmap through
     * BitmapUtils.rotateBitmap, then reading the size of the result. Unrotated images need only a
     * bounds decode. If the rotated decode yields null, the size stays 0 by 0.
     */
    public static ImageUtil.Size getImageSize(String path)
    {
        int width = 0;
        int height = 0;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        Integer orientationObj = BitmapUtils.readExifRotation(path);
        // A null rotation, or one that is a multiple of 360 such as 0 or 720, takes the cheaper
        // bounds-only branch.
        if (orientationObj != null && (orientationObj % 360) != 0) {
            // RGB_565 halves the memory of this temporary full decode, because only its dimensions
            // are needed.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bmp = BitmapUtils.rotateBitmap(BitmapFactory.decodeFile(path, opts), orientationObj);
            if (bmp != null) {
                width = bmp.getWidth();
                height = bmp.getHeight();

                bmp.recycle();
            }
        } else {
            // A bounds-only decode reads the header without allocating pixels; on failure
            // BitmapFactory leaves outWidth and outHeight at -1.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);

            width = opts.outWidth;
            height = opts.outHeight;
        }
        return new ImageUtil.Size(width, height);
    }

    /** Applies the matrix's scale and translation to the given points. */
    public static void mapPoints(Matrix matrix, float[] points) {
        float[] matrixElements = {0, 0, 0, 0, 0, 0, 0, 0, 0};
        matrix.getValues(matrixElements);
        // Only the scale and translation entries are read, so any skew or rotation in the matrix
        // is ignored. For example, scale 2 and translation 10 map (3, 4) to (16, 18). An array of
        // length other than 4 has only its first pair mapped.
        points[0] = matrixElements[Matrix.MSCALE_X] * points[0] + matrixElements[Matrix.MTRANS_X];
        points[1] = matrixElements[Matrix.MSCALE_Y] * points[1] + matrixElements[Matrix.MTRANS_Y];
        if (points.length == 4) {
            points[2] = matrixElements[Matrix.MSCALE_X] * points[2] + matrixElements[Matrix.MTRANS_X];
            points[3] = matrixElements[Matrix.MSCALE_Y] * points[3] + matrixElements[Matrix.MTRANS_Y];
        }
    }

    public static String getEditableText(BaseStickerView stickerView) {
        // Only types 1 and 2 are cast to IEditableStickerView; every other type returns null.
        if (stickerView.getStickerType() == 1 || stickerView.getStickerType() == 2) {
            String text = ((IEditableStickerView) stickerView).getText();
            // the default hint text does not count as user input
            if (!"~~\u5355\u51fb\u8f93\u5165\u6587\u5b57~~".equals(text)) {
                return text;
            }
        }
        return null;
    }

    public static KeyValue buildReportKeyValue(BaseStickerView stickerView) {
        String key = null;
        Properties value = new Properties();
        switch (stickerView.getStickerType()) {
            case 0:
                key = "expression";
                // The key name and its id property change together, so reports for type 0, 1 and 2
                // each carry one id field named after the key.
                value.put("expression_id", emptyToPlaceholder(stickerView.getStickerId()));
                break;
            case 1:
                key = "big_font";
                value.put("big_font_id", emptyToPlaceholder(stickerView.getStickerId()));
                break;
            case 2:
                key = "bubble";
                value.put("bubble_id", emptyToPlaceholder(stickerView.getStickerId()));
                break;
            // Types outside 0 to 2 leave the key null but still record package_id below.
            default:
                break;
        }
        value.put("package_id", emptyToPlaceholder(stickerView.getPackageId()));
        return new KeyValue(key, value);
    }

    /**
     * Properties rejects null values, so this substitution also keeps put from throwing when an id
     * is null or empty.
     */
    public static String emptyToPlaceholder(String value) {
        return TextUtils.isEmpty(value) ? "##" : value;
    }

    public static int getMinScreenWidth(Context context) {
        int width = Tools.getScreenWidth(context);
        // This is a lower bound, not an upper one: a 1080-pixel-wide screen gives 1440, and a
        // 1600-pixel screen gives 1600. createCanvas uses it as the decode target.
        if (width <= 1440)
            width = 1440;
        return width;
    }

    public static int getMinScreenHeight(Context context) {
        int height = Tools.getScreenHeight(context);
        // Same lower-bound rule as the width, with a floor of 2560.
        if (height <= 2560)
            height = 2560;
        return height;
    }

    public static Bitmap fitBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        Bitmap resultBitmap = bitmap;
        if (bitmap != null) {
            int width = resultBitmap.getWidth();
            int height = resultBitmap.getHeight();

            // Scales up only when the bitmap is smaller than both limits; otherwise the same
            // instance is returned. Example: 300x200 into 1000x800 gives a wide box, so it fills
            // the height with scale 800/200 = 4 and returns 1200x800.
            if (width < maxWidth && height < maxHeight) {
                if (maxWidth >= maxHeight) { // 高优
                    float scale = (float)maxHeight / height;
                    // The cast truncates, so 333 * 2.4 = 799.2 becomes 799.
                    int scaledWidth = (int) (width * scale);
                    resultBitmap = Bitmap.createScaledBitmap(resultBitmap, scaledWidth, maxHeight, false);
                } else {
                    float scale = (float)maxWidth / width;
                    int scaledHeight = (int) (height * scale);
                    resultBitmap = Bitmap.createScaledBitmap(resultBitmap, maxWidth, scaledHeight, false);
                }
            }
        }
        return resultBitmap;
    }

    public static Matrix createRotationMatrix(Rect rect, float rotation) {
        Matrix matrix = new Matrix();
        // The matrix rotates about the rect's centre. The centre is moved to the origin, rotated
        // by the given degrees, then moved back. Each post call applies after the previous step,
        // so this order matters.
        matrix.postTranslate(-rect.centerX(), -rect.centerY());
        matrix.postRotate(rotation);
        matrix.postTranslate(rect.centerX(), rect.centerY());

        return matrix;
    }

    public static Canvas createCanvas(Context context, StickerCreationData canvasData) {
        Canvas canvas = null;
        if (canvasData != null) {
            // Decodes the image sampled toward at least the 1440x2560 floor, then passes it
            // through BitmapUtils.rotateByExif before any null check.
            Bitmap bitmap = BitmapUtils.decodeSampledBitmapWithConfig(canvasData.path,
                    getMinScreenWidth(context), getMinScreenHeight(context), Bitmap.Config.ARGB_8888);
            bitmap = BitmapUtils.rotateByExif(bitmap, canvasData.path);
            if (bitmap != null) {
                // Images narrower than referenceWidth are enlarged by fitBitmap and keep their
                // scale. Wider ones keep their pixels and shrink scale instead: with
                // referenceWidth 1080 and width 2160, scale is halved.
                if (bitmap.getWidth() < canvasData.referenceWidth) {
                    bitmap = fitBitmap(bitmap, canvasData.maxWidth, canvasData.maxHeight);
                } else {
                    canvasData.scale *= (float) canvasData.referenceWidth / bitmap.getWidth();
                }
                // Copies the image into a new ARGB_8888 bitmap so the canvas has a mutable target,
                // then recycles the source. The caller owns resultBitmap through
                // canvasData.bitmap.
                Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                canvas = new Canvas(resultBitmap);

                RectF bmpRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                canvas.drawBitmap(bitmap, null, bmpRect, null);
                bitmap.recycle();

                // These fields are written only when decoding succeeded. On failure null is
                // returned and canvasData keeps its earlier width, height and bitmap.
                canvasData.width = resultBitmap.getWidth();
                canvasData.height = resultBitmap.getHeight();
                canvasData.bitmap = resultBitmap;
            }
        }
        return canvas;
    }

    public static void drawSticker(Context context, Canvas canvas, StickerInfo stickerInfo, float ratio) {
        if (context != null && stickerInfo != null && canvas != null) {
            StickerDrawable drawable = new StickerDrawable(context.getResources(), stickerInfo.bitmap);
            // Each rect edge is divided by ratio to map it into canvas pixels; for example, left
            // 300 with ratio 0.5 becomes 600.
            Rect rect = new Rect((int) (stickerInfo.rect.left / ratio), (int) (stickerInfo.rect.top / ratio),
                    (int) (stickerInfo.rect.right / ratio), (int) (stickerInfo.rect.bottom / ratio));
            Matrix rotateMatrix = createRotationMatrix(rect, stickerInfo.rotation);
            // 绘制缩小图
            int saved = canvas.save(Canvas.MATRIX_SAVE_FLAG);
            canvas.concat(rotateMatrix);
            drawable.setEditMode(false);
            drawable.setBounds(rect);
            drawable.draw(canvas);
            canvas.restoreToCount(saved);
        }
    }

    /**
     * Returns null, not an empty list, for null or empty input; each Picture copies width, height
     * and imagePath.
     */
    public static List<Picture> toPictures(List<StickerCreationData> creationDataList) {
        List<Picture> ret = null;
        if (creationDataList != null && creationDataList.size() > 0) {
            ret = new ArrayList<Picture>();
            for (StickerCreationData creationData : creationDataList) {
                Picture picture = new Picture();
                picture.width = creationData.width;
                picture.height = creationData.height;
                picture.path = creationData.imagePath;

                ret.add(picture);
            }
        }
        return ret;
    }
}
