/*
 * Loads the device's images or videos from MediaStore on a background thread pool, newest first,
 * and delivers them on the UI thread as a flat list plus per-directory groups. Each public load
 * first checks read-storage permission and otherwise hands the query to the permission request.
 * Video loading takes a second pass that fetches thumbnail paths in chunked IN queries and
 * attaches them by position in the list. DataTransferUnit is a separate static slot for passing
 * picture lists between callers.
 */
package com.tencent.mtgp.media.photo.view;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.compact.PermissionComp;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.media.video.VideoInfo;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MediaPickerManager {

    protected static final String TAG = MediaPickerManager.class.getSimpleName();

    // SQLite's default limit on bound variables in one statement.
    private static final int MAX_SQL_ARGS = 999;

    /**
     * Both lists share the same item objects. Folders appear in the order their first (newest)
     * item was met. The video path passes nulls to this method when the context is null.
     */
    public interface OnLoadMediaListener<T> {
        void onMediaLoaded(List<T> medias, List<Map.Entry<String, List<T>>> groupFolders);
    }

    /**
     * Only static members are used; the class is never instantiated.
     */
    private MediaPickerManager() {
    }

    /**
     * The Context is used only for the permission check; the query itself goes through
     * ComponentContext's application context.
     */
    public static void loadPictures(final Context context, final OnLoadMediaListener<Picture> listener) {
        if (!PermissionComp.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionComp.requestReadExternalStorage(context, new Runnable() {
                @Override
                public void run() {
                    queryPictures(listener);
                }
            });
        } else {
            queryPictures(listener);
        }
    }

    public static void loadVideos(final Context context, final OnLoadMediaListener<VideoInfo> listener) {
        if (!PermissionComp.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionComp.requestReadExternalStorage(context, new Runnable() {
                @Override
                public void run() {
                    queryVideos(context, listener);
                }
            });
        } else {
            queryVideos(context, listener);
        }
    }

    /**
     * A null context reports (null, null) synchronously on the calling thread; otherwise all work
     * runs on ThreadPool and the result is posted to the UI thread.
     */
    private static void queryVideos(final Context context,
                                    final OnLoadMediaListener<VideoInfo> listener) {
        if (context == null) {
            DLog.debug(TAG, "loadVideos fail, context can not be null.");
            if (listener != null) {
                listener.onMediaLoaded(null, null);
            }
            return;
        }

        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                long stepTime = System.currentTimeMillis();
                Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

                String[] projection = {
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.ALBUM,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.RESOLUTION,
                        MediaStore.Video.Media.WIDTH,
                        MediaStore.Video.Media.HEIGHT};

                Cursor cursor = null;
                try {
                    // A failed query is only logged; the cursor then stays null and empty lists
                    // are delivered.
                    cursor = context.getContentResolver().query(uri, projection,
                            null, null,
                            MediaStore.Video.Media.DATE_ADDED + " DESC");
                } catch (Exception e) {
                    DLog.errorWithThrowable(TAG, e.getMessage(), e);
                }

                List<VideoInfo> videos = new ArrayList<>();
                List<Map.Entry<String, List<VideoInfo>>> folders = new ArrayList<>();
                Map<String, Integer> thumbnailIdIndexPairs = new HashMap<>();
                if (cursor != null && (cursor.isBeforeFirst() || cursor.move(-1))) {

                    while (cursor.moveToNext()) {
                        VideoInfo info = new VideoInfo();
                        // The path is read before anything else, so rows with no path, or no
                        // separator in it, are skipped before their other columns are read.
                        info.path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        String parent = getParentDirectory(info.path);
                        if (!TextUtils.isEmpty(parent)) {
                            info.id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                            info.displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                            info.duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                            info.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                            info.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                            info.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));

                            // Width or height missing from the dedicated columns falls back to
                            // parsing the RESOLUTION string.
                            if (info.width <= 0 || info.height <= 0) {
                                String resolution = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION));
                                info.parseResolution(resolution);
                            }

                            info.album = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.ALBUM));
                            Map.Entry<String, List<VideoInfo>> entry = findOrCreateEntry(folders, parent);
                            entry.getValue().add(info);
                            videos.add(info);

                            // Maps the MediaStore id to the video's index in the list, so the
                            // thumbnail pass can attach paths without searching. A repeated id
                            // keeps its last index.
                            if (!TextUtils.isEmpty(info.id)) {
                                thumbnailIdIndexPairs.put(info.id, videos.size() - 1);
                            }
                        }
                    }

                    stepTime = System.currentTimeMillis();
                    DLog.debug(TAG, "query video info times:" + (stepTime - startTime) + " count:" + videos
                            .size());
                }

                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                // Called even when no videos were found; it returns at once for an empty map.
                queryVideoThumbnails(context, thumbnailIdIndexPairs, videos);
                long endTime = System.currentTimeMillis();
                DLog.debug(TAG, "query video thumbnail times:" + (endTime - stepTime));

                notifyListener(listener, videos, folders);
            }
        });
    }

    /**
     * Fills thumbnails in place on the given list items, and does nothing for a null context or an
     * empty map.
     */
    private static void queryVideoThumbnails(Context context,
                                             Map<String, Integer> thumbnailIdIndexPairs,
                                             List<VideoInfo> videos) {
        if (context == null || thumbnailIdIndexPairs == null
                || thumbnailIdIndexPairs.size() <= 0) {
            return;
        }

        Set<String> videoIDs = thumbnailIdIndexPairs.keySet();
        if (videoIDs == null || videos == null) {
            return;
        }

        Cursor thumbnailCursor = null;
        try {
            String[] thumbNailProjection = {
                    MediaStore.Video.Thumbnails.VIDEO_ID,
                    MediaStore.Video.Thumbnails.DATA};
            String[] allIDs = videoIDs.toArray(new String[videoIDs.size()]);
            // Splits the ids into chunks of at most MAX_SQL_ARGS bound arguments. For example,
            // 2500 ids become three queries of 999, 999 and 502.
            for (int start = 0; start < allIDs.length; start += MAX_SQL_ARGS) {
                String[] chunkIDs = Arrays.copyOfRange(allIDs, start,
                        Math.min(allIDs.length, start + MAX_SQL_ARGS));
                // For a chunk of three ids this gives "video_id IN (?,?,?)", with the ids passed
                // separately as selection arguments.
                String videoIDCond = MediaStore.Video.Thumbnails.VIDEO_ID + " "
                        + buildInClause(chunkIDs.length);
                thumbnailCursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                        thumbNailProjection,
                        videoIDCond, chunkIDs, null);

                if (thumbnailCursor != null
                        && (thumbnailCursor.isBeforeFirst() || thumbnailCursor.move(-1))) {
                    while (thumbnailCursor.moveToNext()) {
                        String _id = thumbnailCursor.getString(thumbnailCursor
                                .getColumnIndex(MediaStore.Video.Thumbnails.VIDEO_ID));
                        Integer index = thumbnailIdIndexPairs.get(_id);
                        // A thumbnail row for an id not in the map is ignored.
                        if (index != null && index < videos.size()) {
                            VideoInfo info = videos.get(index);
                            if (info != null) {
                                String thumbnailPath = thumbnailCursor.getString(thumbnailCursor
                                        .getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                                info.setThumbnail(thumbnailPath);
                            }
                        }
                    }
                }

                if (thumbnailCursor != null && !thumbnailCursor.isClosed()) {
                    thumbnailCursor.close();
                }
            }
        } catch (Exception e) {
            // An exception stops the remaining chunks; thumbnails already set on earlier items
            // stay.
            DLog.errorWithThrowable(TAG, e.getMessage(), e);
        }
    }

    /**
     * Queries only the file path column, newest first, on ThreadPool, and groups the pictures by
     * parent directory the same way as videos.
     */
    private static void queryPictures(final OnLoadMediaListener<Picture> listener) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = null;
                try {
                    cursor = ComponentContext.getAppContext().getContentResolver()
                            .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    filePathColumn, null, null,
                                    MediaStore.Images.Media.DATE_ADDED + " DESC");
                } catch (Exception e) {
                    DLog.errorWithThrowable(TAG, e.getMessage(), e);
                }
                List<Picture> medias = new ArrayList<>();
                List<Map.Entry<String, List<Picture>>> groupFolders = new ArrayList<>();

                if (cursor != null && (cursor.isBeforeFirst() || cursor.move(-1))) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    while (cursor.moveToNext()) {
                        String filePath = cursor.getString(columnIndex);
                        String parent = getParentDirectory(filePath);

                        // Rows with an empty path, or whose parent is empty or missing (for
                        // example "/a.jpg" gives an empty parent), are left out.
                        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(parent)) {
                            Picture picture = new Picture(filePath);

                            Map.Entry<String, List<Picture>> entry = findOrCreateEntry(groupFolders, parent);
                            entry.getValue().add(picture);
                            medias.add(picture);
                        }
                    }
                }

                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                long endTime = System.currentTimeMillis();
                DLog.debug(TAG, "times:" + (endTime - startTime) + " count:" + medias.size());

                notifyListener(listener, medias, groupFolders);
            }
        });
    }

    /**
     * Posts the callback to the UI thread; with a null listener the results are discarded.
     */
    private static <T> void notifyListener(final OnLoadMediaListener<T> listener,
                                           final List<T> medias,
                                           final List<Map.Entry<String, List<T>>> folders) {
        if (listener != null) {
            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onMediaLoaded(medias, folders);
                }
            });
        }
    }

    /**
     * Builds one placeholder per argument: size 3 gives "IN (?,?,?)" and size 0 gives "IN ()".
     */
    private static String buildInClause(int size) {
        StringBuilder inClause = new StringBuilder();
        inClause.append("IN (");
        for (int i = 1; i <= size; i++) {
            inClause.append("?");
            if (i < size) {
                inClause.append(",");
            }
        }
        inClause.append(")");
        return inClause.toString();
    }

    /**
     * Cuts at the last separator: "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM", and a path with no
     * separator gives null.
     */
    private static String getParentDirectory(String filePath) {
        String parent = null;
        if (filePath != null) {
            int separatorIndex = filePath.lastIndexOf(File.separator);
            if (-1 != separatorIndex) {
                parent = filePath.substring(0, separatorIndex);
            }
        }
        return parent;
    }

    /**
     * Linear search by directory name; a new entry is appended, so folders keep the order in which
     * they were first seen.
     */
    @NonNull
    private static <T> Map.Entry<String, List<T>> findOrCreateEntry(List<Map.Entry<String, List<T>>> folders,
                                                           String parent) {
        Map.Entry targetEntry = null;
        for (Map.Entry<String, List<T>> entry : folders) {
            if (entry.getKey().equals(parent)) {
                targetEntry = entry;
                break;
            }
        }
        if (targetEntry == null) {
            targetEntry = new AbstractMap.SimpleEntry<>(parent, new ArrayList<>());
            folders.add(targetEntry);
        }
        return targetEntry;
    }

    /**
     * Strips one trailing separator, then keeps the text after the last one: "/a/b/" gives "b",
     * and a name with no separator is returned unchanged. A null path throws NullPointerException.
     */
    public static String getFileName(String filePath) {
        if (filePath.endsWith(File.separator)) {
          filePath =  filePath.substring(0, filePath.length() - 1);
        }

        int separatorIndex = filePath.lastIndexOf(File.separator);
        if (-1 != separatorIndex) {
            filePath = filePath.substring(separatorIndex + 1);
        }
        return filePath;
    }

    /**
     * Static hand-off slots shared by the whole process; each take method returns the stored list
     * and clears it, so a second take returns null until the list is set again.
     */
    public static class DataTransferUnit {

        public static ArrayList<Picture> pictures;
        public static ArrayList<Picture> videoPictures;

        public static void setPictures(ArrayList<Picture> data) {
            pictures = data;
        }

        public static ArrayList<Picture> takePictures() {
            ArrayList<Picture> data = pictures;
            pictures = null;
            return data;
        }

        public static void setVideoPictures(ArrayList<Picture> data) {
            videoPictures = data;
        }

        public static ArrayList<Picture> takeVideoPictures() {
            ArrayList<Picture> data = videoPictures;
            videoPictures = null;
            return data;
        }
    }
}
