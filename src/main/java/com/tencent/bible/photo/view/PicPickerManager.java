/*
 * Loads every image that the media store lists under external content, on a background thread,
 * newest first by date added, and hands two lists to the listener on the UI thread. The first list
 * holds each picture whose path is non-empty and contains a separator. The second list holds one
 * entry per parent directory, in order of first appearance. Each entry holds that directory's
 * pictures in the same order. getDirName turns a directory key produced here back into a short
 * display name.
 */
package com.tencent.bible.photo.view;

import android.database.Cursor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.thread.ThreadPool;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PicPickerManager {

    protected static final String TAG = PicPickerManager.class.getSimpleName();

    private PicPickerManager() {

    }

    public interface OnLoadPictureListener {
        void onPicturesLoaded(List<Picture> pictures, List<Map.Entry<String, List<Picture>>> dirs);
    }

    /**
     * 从系统数据库加载所有图片
     */

    public static void loadPictures(final OnLoadPictureListener onLoadPictureListener) {

        // The query and the cursor walk run through ThreadPool, off the caller's thread. The
        // caller gets results only through the listener.
        ThreadPool.execute(new Runnable() {

            @Override
            public void run() {

                long startTimes = System.currentTimeMillis();

                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = null;

                // A failed query is only printed. The cursor then stays null and the listener
                // still receives two empty lists.
                try {
                    cursor = ComponentContext
                            .getAppContext()
                            .getContentResolver()
                            .query(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    projection,
                                    null,
                                    null,
                                    MediaStore.Images.Media.DATE_ADDED + " DESC"
                            );

                } catch (Exception e) {
                    e.printStackTrace();
                }

                final List<Picture> pictures = new ArrayList<Picture>();
                final List<Map.Entry<String, List<Picture>>> dirs = new ArrayList<Map.Entry<String, List<Picture>>>();
                // moveToNext below starts from the cursor's current position. The walk therefore
                // runs only when the cursor sits before the first row, or when stepping it back
                // one row succeeds.
                if (cursor != null && (cursor.isBeforeFirst() || cursor.move(-1))) {
                    int ipath = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

                    while (cursor.moveToNext()) {
                        String path = cursor.getString(ipath);

                        // Rows with a null or empty DATA column are dropped and reach neither
                        // list.
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        Picture picture = new Picture(path);

                        String currentDir = parentDir(picture.path);

                        // A path with no separator gives no parent directory. That picture is left
                        // out of both lists, so pictures.size() always equals the sum of all
                        // directory sizes.
                        if (null == currentDir) {
                            continue;
                        }

                        // The picture goes into its directory and into the flat list in the same
                        // pass, so both keep the cursor's DATE_ADDED descending order.
                        findOrCreateEntry(dirs, currentDir).getValue().add(picture);

                        pictures.add(picture);
                    }

                }

                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                long usedTimes = (System.currentTimeMillis() - startTimes);

                DLog.debug(TAG, "times:" + usedTimes + " count:" + pictures.size());

                if (null != onLoadPictureListener) {
                    // The same two lists built above are posted to the UI thread. No copy is made,
                    // so the listener owns them from here.
                    ThreadPool.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onLoadPictureListener.onPicturesLoaded(pictures, dirs);
                        }
                    });
                }
            }
        });
    }


    /**
     * Keeps the trailing separator, so "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM/". A null path, or
     * one with no separator, gives null.
     */
    private static String parentDir(String path) {
        if (path != null) {
            int index = path.lastIndexOf(File.separator);
            if (-1 != index) {
                return path.substring(0, index + 1);
            }
        }
        return null;
    }


    /**
     * Linear search by exact string key, so grouping costs pictures × directories comparisons. A
     * missing key is appended at the end, which is what keeps directories in first-seen order.
     */
    @NonNull
    private static Map.Entry<String, List<Picture>> findOrCreateEntry(
            List<Map.Entry<String, List<Picture>>> dirs,
            String path) {
        Map.Entry<String, List<Picture>> dirEntry = null;

        for (Map.Entry<String, List<Picture>> entry : dirs) {
            if (entry.getKey().equals(path)) {
                dirEntry = entry;
                break;
            }
        }

        if (null == dirEntry) {
            dirEntry = new AbstractMap.SimpleEntry<String, List<Picture>>(path, new ArrayList<Picture>());
            dirs.add(dirEntry);
        }

        return dirEntry;
    }


    /**
     * Drops one trailing separator, then returns the last segment, so "/sdcard/DCIM/" gives
     * "DCIM". With no separator left, the separator itself is returned: "/" becomes "" and then
     * "/". A null path throws NullPointerException.
     */
    public static String getDirName(String path) {
        if (path.endsWith(File.separator)) {
            path = path.substring(0, path.length() - 1);
        }

        String dirName;

        int index = path.lastIndexOf(File.separator);
        if (-1 != index) {
            dirName = path.substring(index + 1);
        } else {
            dirName = File.separator;
        }
        return dirName;
    }
}
