/*
 * Helpers for image dimensions, bitmap memory size, and turning a file or content uri into a file
 * path. getImageSize reads only the image header through BitmapFactory. getPathFromUri asks the
 * content resolver for the media DATA column and closes the cursor through IOUtils.
 */
package com.tencent.bible.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片尺寸、路径等工具
 */
public class ImageUtil {

    /**
     * Plain mutable pair of width and height in pixels.
     */
    public static class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private ImageUtil() {
    }

    /**
     * 只解码图片边界取得宽高；文件不存在或无法解码时返回null
     */
    public static Size getImageSize(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Non-positive sizes mean the file could not be decoded.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new Size(options.outWidth, options.outHeight);
    }

    public static int getBitmapByteCount(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        // getByteCount gives the size of the pixel data. For example, ARGB_8888 uses 4 bytes per
        // pixel, so a 100 by 100 bitmap gives 40000.
        return bitmap.getByteCount();
    }

    /**
     * file://地址直接取路径，content://地址查询媒体库的DATA列
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri without a scheme is treated like a file uri, and its path is returned as is.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                // Only the first row is read. A missing DATA column gives index -1 and a null
                // result.
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                // ignore
            } finally {
                // Runs on every path, including the return from inside the try, so the cursor is
                // always closed.
                IOUtils.close(cursor);
            }
        }
        // Other schemes, failed queries and empty results all end here with null.
        return null;
    }
}
