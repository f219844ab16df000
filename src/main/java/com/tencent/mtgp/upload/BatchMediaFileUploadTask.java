/*
 * Uploads a set of photos and videos together as one concurrent task, with one upload subtask per
 * path, and gathers each subtask's outcome into shared maps. As each subtask finishes,
 * onTaskFinished records its result, id and URL under that subtask's task id. buildResult
 * snapshots those maps into a parcelable BatchMediaFileUploadResult. When the task is restored
 * from a parcel, readExtraFromParcel rebuilds the path arrays from the restored subtasks, so
 * getTaskType keeps reporting a path.
 */
package com.tencent.mtgp.upload;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.bible.net.http.upload.UploadFileInfo;
import com.tencent.bible.task.ConcurrentTask;
import com.tencent.bible.task.Task;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.upload.photo.BatchPhotoUploadTask;
import com.tencent.mtgp.upload.photo.PhotoUploadTask;
import com.tencent.mtgp.upload.video.VideoUploadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BatchMediaFileUploadTask extends ConcurrentTask {
    /**
     * Stays null when the matching constructor argument is null; readExtraFromParcel may later
     * replace it with paths rebuilt from the subtasks.
     */
    private String[] photoPaths;
    private String[] videoPaths;

    /**
     * Filled only by onTaskFinished, keyed by the finished subtask's task id; concurrent maps let
     * several subtask results be recorded without extra locking.
     */
    public ConcurrentHashMap<String, String> photoIds = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> photoUrls = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, PhotoUploadTask.UploadPhotoResult> photoResults = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> videoIds = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, VideoUploadTask.UploadVideoResult> videoResults = new ConcurrentHashMap<>();

    /**
     * Adds one subtask per path, photos first and then videos, so the subtask order follows the
     * argument order; a null array adds no subtasks of that kind.
     */
    public BatchMediaFileUploadTask(String taskId, String[] photoPaths, String... videoPaths) {
        setTaskId(taskId);
        if (photoPaths != null) {
            this.photoPaths = photoPaths;
            for (String photoPath : photoPaths) {
                addTask(new PhotoUploadTask(photoPath, 0));
            }
        }

        if (videoPaths != null) {
            this.videoPaths = videoPaths;
            for (String videoPath : videoPaths) {
                addTask(new VideoUploadTask(videoPath));
            }
        }
    }

    /**
     * Leaves both path arrays null, so getTaskType falls back to the parent until
     * readExtraFromParcel restores the paths.
     */
    public BatchMediaFileUploadTask() {
        super();
    }

    @Override
    public String getTaskType() {
        // Uses the first photo path as the type, else the first video path; for photos {"a.jpg"}
        // and videos {"b.mp4"} the type is "a.jpg".
        if (photoPaths != null && photoPaths.length > 0) {
            return photoPaths[0];
        }

        if (videoPaths != null && videoPaths.length > 0) {
            return videoPaths[0];
        }

        return super.getTaskType();
    }

    @Override
    public void readExtraFromParcel(Parcel source) {
        super.readExtraFromParcel(source);

        // 解析子任务子任务
        List<Task> subTasks = getTasks();
        // Paths are collected from each restored subtask's upload file info, skipping subtasks
        // whose info is null or whose path is empty.
        ArrayList<String> newPhotoPaths = new ArrayList<>();
        ArrayList<String> newVideoPaths = new ArrayList<>();
        if (subTasks != null) {
            for (Task task : subTasks) {
                if (task instanceof PhotoUploadTask) {
                    PhotoUploadTask item = (PhotoUploadTask) task;
                    UploadFileInfo fileInfo = item.getUploadFile();
                    if (fileInfo != null && !TextUtils.isEmpty(fileInfo.filePath)) {
                        newPhotoPaths.add(fileInfo.filePath);
                    }
                } else if (task instanceof VideoUploadTask) {
                    VideoUploadTask item = (VideoUploadTask) task;
                    UploadFileInfo fileInfo = item.getFileInfo();
                    if (fileInfo != null && !TextUtils.isEmpty(fileInfo.filePath)) {
                        newVideoPaths.add(fileInfo.filePath);
                    }
                }
            }
        }

        // An empty rebuilt list leaves the existing array unchanged rather than clearing it.
        if (newPhotoPaths.size() > 0) {
            photoPaths = newPhotoPaths.toArray(new String[newPhotoPaths.size()]);
        }
        if (newVideoPaths.size() > 0) {
            videoPaths = newVideoPaths.toArray(new String[newVideoPaths.size()]);
        }
    }


    @Override
    protected Object buildResult() {
        return createResult();
    }

    /**
     * Copies the entries of the five maps as they stand now into the result's own maps, so later
     * completions do not change a result already built.
     */
    protected BatchMediaFileUploadResult createResult() {
        BatchMediaFileUploadResult result = new BatchMediaFileUploadResult();
        result.photoIds.putAll(photoIds);
        result.photoUrls.putAll(photoUrls);
        result.uploadResults.putAll(photoResults);

        result.videoIds.putAll(videoIds);
        result.videoResults.putAll(videoResults);

        return result;
    }

    @Override
    protected void onTaskFinished(Task subTask, Object result) {
        // The result is cast to the type matching the subtask, so a photo subtask must report an
        // UploadPhotoResult and a video subtask an UploadVideoResult, or the cast throws.
        if (subTask instanceof PhotoUploadTask) {
            String originalFilePath = ((PhotoUploadTask) subTask).getTaskId();
            PhotoUploadTask.UploadPhotoResult uploadPhotoResult = (PhotoUploadTask.UploadPhotoResult) result;
            if (originalFilePath != null && uploadPhotoResult != null) {
                // putIfAbsent keeps the first result recorded for a task id and ignores later
                // ones; null ids and URLs are skipped because ConcurrentHashMap rejects null keys
                // and values.
                photoResults.putIfAbsent(originalFilePath, uploadPhotoResult);
                if (uploadPhotoResult.photoId != null) {
                    photoIds.putIfAbsent(originalFilePath, uploadPhotoResult.photoId);
                }
                if (uploadPhotoResult.photoUrl != null) {
                    photoUrls.putIfAbsent(originalFilePath, uploadPhotoResult.photoUrl);
                }

                RLog.info("BatchMediaFileUploadTask", String.format("photoId=%s,photoUrl=%s,originalFilePath=%s",
                        uploadPhotoResult.photoId, uploadPhotoResult.photoUrl, originalFilePath));
            } else {
                // The subtask is only logged here, so nothing is recorded for it and it is absent
                // from the built result.
                RLog.error("BatchMediaFileUploadTask", "originalFilePath or uploadPhotoResult is empty.");
            }
        } else if (subTask instanceof VideoUploadTask) {
            String originalFilePath = ((VideoUploadTask) subTask).getTaskId();
            VideoUploadTask.UploadVideoResult uploadVideoResult = (VideoUploadTask.UploadVideoResult) result;
            if (originalFilePath != null && uploadVideoResult != null) {
                videoResults.putIfAbsent(originalFilePath, uploadVideoResult);
                if (uploadVideoResult.videoId != null) {
                    videoIds.putIfAbsent(originalFilePath, uploadVideoResult.videoId);
                }

                RLog.info("BatchMediaFileUploadTask", String.format("videoId=%s,originalFilePath=%s",
                        uploadVideoResult.videoId, originalFilePath));
            } else {
                RLog.error("BatchMediaFileUploadTask", "originalFilePath or uploadVideoResult is empty.");
            }
        }
    }

    /**
     * Adds video ids and results to the photo batch result, so one object carries both kinds
     * across a parcel.
     */
    public static class BatchMediaFileUploadResult extends BatchPhotoUploadTask.BatchUploadPhotoResult
            implements Parcelable {
        public HashMap<String, String> videoIds = new HashMap<>();
        public HashMap<String, VideoUploadTask.UploadVideoResult> videoResults =
                new HashMap<>();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parent writes its fields first and the two video maps follow; readResult below
            // depends on this order.
            super.writeToParcel(dest, flags);

            dest.writeMap(videoIds);
            dest.writeMap(videoResults);
        }

        public static final Creator<BatchMediaFileUploadResult> CREATOR = new Creator<BatchMediaFileUploadResult>() {
            @Override
            public BatchMediaFileUploadResult createFromParcel(Parcel source) {
                return readResult(source);
            }

            @Override
            public BatchMediaFileUploadResult[] newArray(int size) {
                return newResultArray(size);
            }

            // Reads five maps in sequence: first the three photo maps the parent is expected to
            // write, as photoIds, photoUrls, uploadResults, then videoIds and videoResults.
            // Reading in any other order would assign maps to the wrong fields.
            public BatchMediaFileUploadResult readResult(Parcel source) {
                BatchMediaFileUploadResult result = new BatchMediaFileUploadResult();

                result.photoIds = source.readHashMap(getClass().getClassLoader());
                result.photoUrls = source.readHashMap(getClass().getClassLoader());
                result.uploadResults = source.readHashMap(getClass().getClassLoader());

                result.videoIds = source.readHashMap(getClass().getClassLoader());
                result.videoResults = source.readHashMap(getClass().getClassLoader());

                return result;
            }

            public BatchMediaFileUploadResult[] newResultArray(int size) {
                return new BatchMediaFileUploadResult[size];
            }

        };
    }
}
