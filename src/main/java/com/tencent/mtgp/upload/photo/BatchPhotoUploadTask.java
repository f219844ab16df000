/*
 * Uploads several photos as one task: the constructor adds one PhotoUploadTask per file path as a
 * sub-task, and onTaskFinished files each sub-task's result, photo id and URL into three maps
 * keyed by that sub-task's task id. buildResult then copies those maps into a
 * BatchUploadPhotoResult, a Parcelable whose three maps are written and read in the same fixed
 * order. After unparcelling, readExtraFromParcel rebuilds the file path array from the restored
 * sub-tasks, and getTaskType reports the first path.
 */
package com.tencent.mtgp.upload.photo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.bible.net.http.upload.UploadFileInfo;
import com.tencent.bible.task.ConcurrentTask;
import com.tencent.bible.task.Task;
import com.tencent.bible.utils.log.RLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 批量的照片上传 Task
 */
public class BatchPhotoUploadTask extends ConcurrentTask {

    /**
     * 上传的照片Ids
     */
    public ConcurrentHashMap<String, String> photoIds = new ConcurrentHashMap<String, String>();

    /**
     * 上传照片的URLs
     */
    public ConcurrentHashMap<String, String> photoUrls = new ConcurrentHashMap<String, String>();

    /**
     * 上传结果
     */
    public ConcurrentHashMap<String, PhotoUploadTask.UploadPhotoResult> uploadResults = new ConcurrentHashMap<String, PhotoUploadTask.UploadPhotoResult>();

    /**
     * 上传文件路径列表
     */
    private String[] filePaths;

    public BatchPhotoUploadTask() {
    }

    /**
     * 装载照片
     *
     * @param filePaths
     */
    public BatchPhotoUploadTask(String taskId, int deviceSupportMediaToSize, String... filePaths) {
        setTaskId(taskId);

        // A null array adds no sub-tasks and leaves filePaths null. An empty array is stored but
        // adds none, so getTaskType then falls back to the superclass.
        if (filePaths != null) {
            this.filePaths = filePaths;
            for (String filePath : filePaths) {
                addTask(new PhotoUploadTask(filePath, deviceSupportMediaToSize));
            }
        }
    }

    @Override
    public String getTaskType() {
        if (filePaths != null && filePaths.length > 0) {
            return filePaths[0];
        } else {
            return super.getTaskType();
        }
    }

    @Override
    public void readExtraFromParcel(Parcel dest) {
        super.readExtraFromParcel(dest);


        // 在 PhotoUploadTask.java 中有保存对应的照片文件路径
        // 反序列化把 SubTask 用数组保存下来即可
        List<Task> tasks = getTasks();
        // Only sub-tasks that are PhotoUploadTask and carry a non-empty path contribute, in
        // sub-task order. If none do, filePaths keeps its earlier value rather than becoming
        // empty.
        List<String> filePathList = new ArrayList<String>();
        if (tasks != null) {
            for (Task task : tasks) {
                if (task instanceof PhotoUploadTask) {
                    UploadFileInfo fileInfo = ((PhotoUploadTask) task).getUploadFile();
                    if (fileInfo != null && !TextUtils.isEmpty(fileInfo.filePath)) {
                        filePathList.add(fileInfo.filePath);
                    }
                }
            }
        }

        if (filePathList.size() > 0) {
            filePaths = filePathList.toArray(new String[filePathList.size()]);
        }
    }

    /**
     * Copies the current entries into plain HashMaps, so the result is a snapshot that
     * BatchUploadPhotoResult can parcel.
     */
    protected BatchUploadPhotoResult createResult() {
        BatchUploadPhotoResult batchResult = new BatchUploadPhotoResult();
        batchResult.photoIds.putAll(photoIds);
        batchResult.photoUrls.putAll(photoUrls);
        batchResult.uploadResults.putAll(uploadResults);
        return batchResult;
    }

    @Override
    protected void onTaskFinished(Task subTask, Object result) {
        if (subTask instanceof PhotoUploadTask) {
            // 根据匹配任务 taskId 填充结果
            String taskId = ((PhotoUploadTask) subTask).getTaskId();
            // Assumes a PhotoUploadTask finishes with an UploadPhotoResult; any other result type
            // throws ClassCastException at this cast.
            PhotoUploadTask.UploadPhotoResult uploadResult = (PhotoUploadTask.UploadPhotoResult) result;

            if (taskId != null && uploadResult != null) {
                // putIfAbsent keeps the first result for a task id, and a later one for the same
                // id is ignored. The id and URL maps follow the same rule.
                uploadResults.putIfAbsent(taskId, uploadResult);

                // A result may lack an id or a URL. It is still kept in uploadResults but is
                // missing from the matching map.
                if (uploadResult.photoId != null) {
                    photoIds.putIfAbsent(taskId, uploadResult.photoId);
                }

                if (uploadResult.photoUrl != null) {
                    photoUrls.putIfAbsent(taskId, uploadResult.photoUrl);
                }

                RLog.warn("BatchPhotoUploadTask", String.format("photoId=%s,photoUrl=%s", uploadResult.photoId, uploadResult.photoUrl));
            }

        }
    }

    @Override
    protected Object buildResult() {
        return createResult();
    }

    /**
     * Plain HashMaps that can be written to a Parcel. Their keys are the sub-task ids used in
     * onTaskFinished.
     */
    public static class BatchUploadPhotoResult implements Parcelable {
        public HashMap<String, String> photoIds = new HashMap<String, String>();
        public HashMap<String, String> photoUrls = new HashMap<String, String>();
        public HashMap<String, PhotoUploadTask.UploadPhotoResult> uploadResults = new HashMap<String, PhotoUploadTask.UploadPhotoResult>();

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<BatchUploadPhotoResult> CREATOR = new Creator<BatchUploadPhotoResult>() {

            @Override
            public BatchUploadPhotoResult[] newArray(int size) {
                return new BatchUploadPhotoResult[size];
            }

            @Override
            public BatchUploadPhotoResult createFromParcel(Parcel source) {
                return readResult(source);
            }

            @SuppressWarnings("unchecked")
            public BatchUploadPhotoResult readResult(Parcel source) {
                BatchUploadPhotoResult result = new BatchUploadPhotoResult();
                // Read order must match writeToParcel: photoIds, then photoUrls, then
                // uploadResults. The Creator's own class loader resolves the stored values.
                result.photoIds = source.readHashMap(getClass().getClassLoader());
                result.photoUrls = source.readHashMap(getClass().getClassLoader());
                result.uploadResults = source.readHashMap(getClass().getClassLoader());
                return result;
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeMap(photoIds);
            dest.writeMap(photoUrls);
            dest.writeMap(uploadResults);
        }
    }
}
