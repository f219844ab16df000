package com.tencent.mtgp.upload.photo.luban;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.bible.utils.BitmapUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 按压缩参数缩小图片并以JPEG写到目标路径
 */
class LubanEngine {

    private final LubanOptions options;

    LubanEngine(LubanOptions options) {
        this.options = options;
    }

    /**
     * @return 压缩后的文件
     * @throws IllegalArgumentException 源文件不存在或不是图片时
     */
    File compress(File source) {
        if (source == null || !source.isFile()) {
            throw new IllegalArgumentException("source image not found: " + source);
        }
        if (TextUtils.isEmpty(options.targetPath)) {
            throw new IllegalStateException("no target path for " + source);
        }
        String path = source.getAbsolutePath();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("not an image: " + path);
        }

        double scale = computeScale(width, height);
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = computeSampleSize(scale);
        Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
        if (bitmap == null) {
            throw new IllegalArgumentException("decode failed: " + path);
        }
        int targetWidth = Math.max(1, (int) (width * scale));
        int targetHeight = Math.max(1, (int) (height * scale));
        if (bitmap.getWidth() != targetWidth || bitmap.getHeight() != targetHeight) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        bitmap = BitmapUtils.rotateByExif(bitmap, path);

        File target = new File(options.targetPath);
        OutputStream out = null;
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new BufferedOutputStream(new FileOutputStream(target));
            bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality(options.quality), out);
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException("write compressed image failed: " + target, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            bitmap.recycle();
        }
        return target;
    }

    /**
     * 缩放比例不大于1：短边不超过最大宽、长边不超过最大高，像素数不超过最大像素数
     */
    double computeScale(int width, int height) {
        double scale = 1;
        int shortSide = Math.min(width, height);
        int longSide = Math.max(width, height);
        int maxShort = options.maxWidth > 0 && options.maxHeight > 0
                ? Math.min(options.maxWidth, options.maxHeight) : Math.max(options.maxWidth, options.maxHeight);
        int maxLong = options.maxWidth > 0 && options.maxHeight > 0
                ? Math.max(options.maxWidth, options.maxHeight) : options.maxHeight;
        if (maxShort > 0 && shortSide > maxShort) {
            scale = Math.min(scale, (double) maxShort / shortSide);
        }
        if (maxLong > 0 && longSide > maxLong) {
            scale = Math.min(scale, (double) maxLong / longSide);
        }
        if (options.maxSize > 0 && (long) width * height > options.maxSize) {
            scale = Math.min(scale, Math.sqrt((double) options.maxSize / ((long) width * height)));
        }
        return scale;
    }

    private static int computeSampleSize(double scale) {
        int sampleSize = 1;
        while (sampleSize * 2 <= 1 / scale) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private static int jpegQuality(int gear) {
        switch (gear) {
            case LubanOptions.FIRST_GEAR:
                return 60;
            case LubanOptions.SECOND_GEAR:
                return 75;
            default:
                return 85;
        }
    }
}
