/*
 * Loads images and videos from MediaStore on a pool thread, after first checking storage read
 * permission. Each load builds a flat list of MediaData plus folder groups keyed by parent
 * directory. Video loads also fill in thumbnails through batched queries. Each load posts its
 * result to the UI thread through notifyLoaded. DataTransferUnit is a separate static slot for
 * handing picture lists between screens.
 */
package com.tencent.mtgp.media;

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
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.media.video.VideoInfo;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 媒体数据管理器
 */

public class MediaPickerManager {

    protected static final String TAG = MediaPickerManager.class.getSimpleName();

    // SQLite's default limit on bound variables in one statement.
    private static final int MAX_SQL_ARGS = 999;

    /**
     * No instances: everything here is static.
     */
    private MediaPickerManager(){}

    /**
     * 加载所有图片数据
     * @param context 当前的Activity
     * @param loaderListener 异步加载完成的回调
     */
    public static void loadPictures(final Context context, final OnLoadMediaListener<MediaData> loaderListener){

        // Without the permission, the query runs only through the runnable given to the permission
        // request; otherwise it starts at once.
        if(!PermissionComp.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")){
            PermissionComp.requestReadExternalStorage(context, new Runnable() {
                @Override
                public void run() {
                    // The context is used only for the permission check; queryPictures uses the
                    // application context for its query.
                    queryPictures(loaderListener);
                }
            });
        }else{
            queryPictures(loaderListener);
        }

    }

    /**
     * 加载所有视频数据
     * @param loaderListener 异步加载完成的回调
     */
    public static void loadVideos(final Context context, final OnLoadMediaListener<MediaData> loaderListener){

        if(!PermissionComp.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")){
            PermissionComp.requestReadExternalStorage(context, new Runnable() {
                @Override
                public void run() {
                    queryVideos(context, loaderListener);
                }
            });
        }else{
            queryVideos(context, loaderListener);
        }
    }

    private static void queryVideos(final Context context, final OnLoadMediaListener<MediaData> loaderListener){
        // A null context is reported with two nulls at once on the calling thread, not posted
        // through the UI thread; the activity still counts it as a completed load.
        if(context == null){
            DLog.debug(TAG, "loadVideos fail, context can not be null.");
            if(loaderListener != null){
                loaderListener.onMediaLoaded(null, null);
            }
        }else{
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    long time1 = System.currentTimeMillis();
                    // time2 is updated only when the cursor is read, so the thumbnail timing below
                    // also includes the query time when the cursor is null.
                    long time2 = System.currentTimeMillis();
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
                            MediaStore.Video.Media.HEIGHT,
                            MediaStore.Video.Media.DATE_ADDED
                    };
                    String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";
                    Cursor cursor = null;

                    try {
                        // A failed query leaves the cursor null, so the listener still receives
                        // two empty lists.
                        cursor = context.getContentResolver().query(uri, projection, null, null, sortOrder);
                    } catch (Exception e) {
                        DLog.errorWithThrowable(TAG, e.getMessage(), e);
                    }

                    List<MediaData> mediaList = new ArrayList<>();
                    List<Map.Entry<String, List<MediaData>>> folderList = new ArrayList<>();
                    Map<String, Integer> videoIndex = new HashMap<>();

                    // Moves the cursor to before the first row, so the moveToNext loop starts at
                    // row 0 even if the cursor arrives already on a row.
                    if(cursor != null && (cursor.isBeforeFirst() || cursor.move(-1))){
                        while(cursor.moveToNext()){
                            VideoInfo videoInfo = new VideoInfo();
                            videoInfo.path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                            String parent = getParentDir(videoInfo.path);
                            // Skips rows whose path is null or has no separator, and rows directly
                            // under the root: /clip.mp4 gives an empty parent.
                            if(TextUtils.isEmpty(parent)){
                                continue;
                            }
                            videoInfo.id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                            videoInfo.displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                            // MediaStore reports duration in milliseconds, the same unit as the
                            // activity's videoMaxDuration.
                            videoInfo.duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                            // SIZE is read as long so files over 2 GB keep their real size.
                            videoInfo.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                            videoInfo.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                            videoInfo.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                            // Missing or zero width and height fall back to parsing the RESOLUTION
                            // text.
                            if(videoInfo.width <= 0 || videoInfo.height <= 0){
                                videoInfo.parseResolution(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION)));
                            }
                            videoInfo.album = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.ALBUM));
                            MediaData data = new MediaData(videoInfo, cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)));
                            // The same MediaData object goes into both the folder group and the
                            // flat list, so the thumbnails filled in later appear in both.
                            findOrCreateEntry(folderList, parent).getValue().add(data);
                            mediaList.add(data);
                            if(!TextUtils.isEmpty(videoInfo.id)){
                                // Records each video's position in mediaList so that thumbnail
                                // rows can be matched back to it; videos with an empty id get no
                                // thumbnail lookup.
                                videoIndex.put(videoInfo.id, mediaList.size() - 1);
                            }
                        }
                        time2 = System.currentTimeMillis();
                        DLog.debug(TAG, "query video info times:" + (time2 - time1) + " count:" + mediaList.size());
                    }

                    if(cursor != null && !cursor.isClosed()){
                        cursor.close();
                    }

                    // Runs after the main cursor is closed and changes the VideoInfo objects
                    // already in the lists, before they are handed out.
                    fillVideoThumbnails(context, videoIndex, mediaList);
                    long time3 = System.currentTimeMillis();
                    DLog.debug(TAG, "query video thumbnail times:" + (time3 - time2));

                    //异步回调数据
                    notifyLoaded(loaderListener, mediaList, folderList);
                }
            });
        }
    }

    private static void fillVideoThumbnails(Context context, Map<String, Integer> videoIndex, List<MediaData> list){
        // Nothing to look up when there are no ids; the videos keep no thumbnail.
        if(context == null || videoIndex == null || videoIndex.size() <= 0){
            return;
        }
        Set<String> videoIds = videoIndex.keySet();
        if(videoIds == null || list == null){
            return;
        }
        try {
            String[] projection = {
                    MediaStore.Video.Thumbnails.VIDEO_ID,
                    MediaStore.Video.Thumbnails.DATA
            };
            // Splits the ids into chunks of at most MAX_SQL_ARGS. For example, 2100 ids become
            // chunks of 999, 999 and 102.
            String[] allIds = videoIds.toArray(new String[videoIds.size()]);
            for (int start = 0; start < allIds.length; start += MAX_SQL_ARGS) {
                String[] chunkIds = Arrays.copyOfRange(allIds, start, Math.min(allIds.length, start + MAX_SQL_ARGS));
                // One placeholder per id, bound in chunks that stay under SQLite's bound-argument
                // limit.
                String selection = MediaStore.Video.Thumbnails.VIDEO_ID + " " + buildInClause(chunkIds.length);
                Cursor cursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                        projection, selection, chunkIds, null);
                if(cursor != null && (cursor.isBeforeFirst() || cursor.move(-1))){
                    while (cursor.moveToNext()){
                        // Maps the row's video id back to its list position; rows for unknown ids
                        // are ignored. When one video has several thumbnail rows, the last row
                        // read wins.
                        Integer index = videoIndex.get(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.VIDEO_ID)));
                        if(index != null && index < list.size()){
                            MediaData data = list.get(index);
                            if(data != null && data.isVideo()){
                                VideoInfo videoInfo = data.getData();
                                if(videoInfo != null){
                                    videoInfo.setThumbnail(
                                            cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA)));
                                }
                            }
                        }
                    }
                }
                if(cursor != null && !cursor.isClosed()){
                    cursor.close();
                }
            }
        } catch (Exception e) {
            DLog.errorWithThrowable(TAG, e.getMessage(), e);
        }
    }

    private static void queryPictures(final OnLoadMediaListener<MediaData> loaderListener){
        // Unlike the video path there is no context to check, because the application context is
        // used.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {

                long time1 = System.currentTimeMillis();

                String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.ImageColumns.MIME_TYPE};

                String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";

                Cursor c = null;

                try {
                    c = ComponentContext.getAppContext()
.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
                } catch (Exception e) {
                    DLog.errorWithThrowable(TAG, e.getMessage(), e);
                }

                List<MediaData> list = new ArrayList<>();
                List<Map.Entry<String, List<MediaData>>> containers = new ArrayList<>();

                if (c != null && (c.isBeforeFirst() || c.move(-1))) {

                    // The column indexes are looked up once, before the loop, rather than once per
                    // row.
                    int dataColumn = c.getColumnIndex(projection[0]);

                    int dateColumn = c.getColumnIndex(projection[1]);

                    /*mime 类型 "image/jpeg" "image/png"*/
                    int mimeTypesColumn = c.getColumnIndex(projection[2]);

                    while (c.moveToNext()) {
                        String path = c.getString(dataColumn);
                        String parent = getParentDir(path);

                        // Rows with an empty path or no usable parent directory are left out of
                        // both lists.
                        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(parent)) {
                            continue;
                        }

                        Picture picture = new Picture(path);
                        MediaData data = new MediaData(picture,c.getLong(dateColumn));

                        findOrCreateEntry(containers, parent).getValue().add(data);

                        list.add(data);
                    }
                }
                if (c != null && !c.isClosed()) {
                    c.close();
                }

                long time2 = System.currentTimeMillis();

                DLog.debug(TAG, "times:" + (time2 - time1) + " count:" + list.size());

                //异步回调数据
                notifyLoaded(loaderListener, list, containers);
            }
        });
    }

    /**
     * Results are built on a pool thread and handed to the listener via ThreadPool.runOnUiThread.
     */
    private static <T> void notifyLoaded(final OnLoadMediaListener<T> listener, final List<T> list, final List<Map.Entry<String, List<T>>> queue){
        // With a null listener the loaded results are dropped.
        if(listener != null){
            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onMediaLoaded(list, queue);
                }
            });
        }
    }

    /**
     * Builds one placeholder per value, for example 3 gives "IN (?,?,?)".
     */
    private static String buildInClause(int valueCount){
        StringBuilder inClause = new StringBuilder();
        inClause.append("IN (");
        for (int i = 1; i <= valueCount; i++) {
            inClause.append("?");
            if (i < valueCount) {
                inClause.append(",");
            }
        }
        inClause.append(")");
        return inClause.toString();
    }

    /**
     * Returns everything before the last separator, for example /a/b/c.jpg gives /a/b; a path with
     * no separator, or a null path, gives null.
     */
    private static String getParentDir(String path){
        if(path != null){
            int sepPo = path.lastIndexOf(File.separator);
            if(-1 != sepPo){
                return path.substring(0, sepPo);
            }
        }
        return null;
    }

    @NonNull
    private static <T> Map.Entry<String, List<T>> findOrCreateEntry(List<Map.Entry<String, List<T>>> containers, String parent) {
        Map.Entry<String, List<T>> entry = null;
        for (Map.Entry<String, List<T>> container : containers) {
            if (container.getKey().equals(parent)) {
                entry = container;
                break;
            }
        }
        if (entry == null) {
            entry = new AbstractMap.SimpleEntry<>(parent, new ArrayList<T>());
            containers.add(entry);
        }
        return entry;
    }

    /**
     * Drops one trailing separator and then keeps the last segment, for example /sdcard/DCIM/
     * gives DCIM; a key with no separator is returned whole.
     */
    public static String getFolderName(String folderKey) {
        if (folderKey.endsWith(File.separator)) {
            folderKey = folderKey.substring(0, folderKey.length() - 1);
        }
        int indexSplit = folderKey.lastIndexOf(File.separator);
        if (-1 != indexSplit) {
            folderKey = folderKey.substring(indexSplit + 1);
        }
        return folderKey;
    }

    public interface OnLoadMediaListener<T> {
        /**
         * Receives the flat item list and the folder groups; both are null when the video load has
         * no context.
         */
        void onMediaLoaded(List<T> pictures, List<Map.Entry<String, List<T>>> containers);
    }

    /**
     * Static hand-off slots shared by the whole process. Each take returns the stored list and
     * clears the slot, so a second take returns null until the list is set again.
     */
    public static class DataTransferUnit {

        public static ArrayList<Picture> pictures;
        public static ArrayList<Picture> backupPictures;

        public static void setPictures(ArrayList<Picture> pictures){
            DataTransferUnit.pictures = pictures;
        }

        public static ArrayList<Picture> takePictures() {
            ArrayList<Picture> temp = pictures;
            pictures = null;
            return temp;
        }

        public static void setBackupPictures(ArrayList<Picture> backupPictures){
            DataTransferUnit.backupPictures = backupPictures;
        }

        public static ArrayList<Picture> takeBackupPictures() {
            ArrayList<Picture> temp = backupPictures;
            backupPictures = null;
            return temp;
        }

    }
}
