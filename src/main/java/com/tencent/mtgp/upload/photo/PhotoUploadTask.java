/*
 * Uploads one image file as a task, and on success hands back the photo's id, URL and final width
 * and height. onPrepare records the original file's size and MD5 and, when compression is enabled,
 * writes a size-limited, EXIF-rotated copy into the temp cache and makes it the upload file.
 * onStart first tries a fast upload of that file. If the fast upload fails and the task is still
 * active, it falls back to a content upload. Both success paths meet in onUploadSuccess, which
 * delivers the result and deletes the temp copy. The content-upload error path also deletes that
 * copy, and the reporter records timings and outcomes along the way.
 */
package com.tencent.mtgp.upload.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.amc.annotation.ModuleApi;
import com.tencent.bible.cache.CacheManager;
import com.tencent.bible.net.http.upload.UploadFileInfo;
import com.tencent.bible.task.Task;
import com.tencent.bible.utils.BitmapUtils;
import com.tencent.bible.utils.DebugUtil;
import com.tencent.bible.utils.FileUtil;
import com.tencent.bible.utils.StringUtils;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.RLog;

import java.io.File;
import java.util.UUID;

/**
 * 上传图片任务的wrapper。主要负责图片任务的创建，实际的上传逻辑由{@link FastUploader}和{@link PhotoContentUploader}完成。
 */
@ModuleApi
public class PhotoUploadTask extends Task<PhotoUploadTask.UploadPhotoResult> {

    private final static String TAG = "Uploader.PhotoUploadTask";

    private int type;
    /**
     * Stays 200 when the file size can't be read, which matches the floor that getWeight applies.
     */
    private long sizeHint = 200; // 用于计算任务权重的文件大小，取压缩前的文件大小
    private UploadFileInfo originalFile; // 原始文件
    private UploadFileInfo uploadFile; // 最终要上传的文件，可能和原始文件不同，因为上传前可能要压缩
    private int compressedWidth; // 图片压缩后的宽高，上传成功后需要返回给上层
    private int compressedHeight;
    private PhotoUploadReporter reporter;
    private boolean compressEnabled = true;
    /**
     * Set only once compressPhoto has created a temp cache entry; an empty key tells releaseCache
     * that there is nothing to delete.
     */
    private String cacheKey;
    /**
     * Stays null until the fast upload fails, so onCancel has nothing to cancel before that point;
     * a fast upload that finishes after a cancel is instead dropped by the isCanceled check in its
     * listener.
     */
    private PhotoContentUploader contentUploader;

    /**
     * On a paused, canceled or wifi-waiting task the outcome is still reported, but no result is
     * delivered and no fallback upload starts.
     */
    private FastUploader.FastUploadListener fastUploadListener = new FastUploader.FastUploadListener() {
        @Override
        public void onSuccess(String photoId, String photoUrl) {

            // 上报结果（快传成功）
            reporter.onFastUploadResult(0, photoId, photoUrl);

            // 如果上传被暂停了，则不应该回调
            if (isPaused() || isCanceled() || isWaitWifi()) {
                RLog.info(TAG, "task " + getTaskId() + " is paused, ignore fast upload success");
                return;
            }

            onUploadSuccess(photoId, photoUrl);
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            // 上报结果（快传失败）
            reporter.onFastUploadResult(errCode, null, null);

            // 如果上传被暂停了，则不应该回调
            if (isPaused() || isCanceled() || isWaitWifi()) {
                RLog.info(TAG, "task " + getTaskId() + " is paused, ignore fast upload failed");
                return;
            }

            // A failed fast upload is not an error for the task; the same file is sent again
            // through the content upload.
            startContentUpload();
        }
    };

    /**
     * Unlike the fast-upload listener, this one does not check the paused or canceled state before
     * delivering.
     */
    private PhotoContentUploader.ContentUploadListener contentUploadListener = new PhotoContentUploader.ContentUploadListener() {
        @Override
        public void onSuccess(String photoId, String photoUrl) {
            onUploadSuccess(photoId, photoUrl);

            // 上报结果（普通上传成功）
            reporter.onUploadResult(0, null, photoId, photoUrl);
        }

        @Override
        public void onError(int errCode, String errMsg) {
            setError(errCode, errMsg);

            // 上报结果（普通上传失败）
            reporter.onUploadResult(errCode, errMsg, null, null);

            releaseCache();
        }

        @Override
        public void onProgress(long progress, long total) {
            // Turns the byte counts into a fraction, e.g. 512 of 2048 bytes gives 0.25.
            setProgress(progress * 1.0f / total);
        }
    };

    public PhotoUploadTask() {
    }

    /**
     * The data string is the image path and also serves as the task id, which readExtraFromParcel
     * relies on to rebuild the file info.
     */
    public PhotoUploadTask(String data, int type) {
        setTaskId(data);
        this.type = type;
        // Only the path is set here; size and MD5 are filled in later by onPrepare.
        this.originalFile = new UploadFileInfo(data); // 原始图片，用来获取原始图片的MD5和大小
        this.uploadFile = originalFile; // 上传文件默认为原始图片
        this.reporter = new PhotoUploadReporter(originalFile);
    }

    public int getType() {
        return type;
    }

    public UploadFileInfo getUploadFile() {
        return this.uploadFile;
    }

    public int getCompressedWidth() {
        return compressedWidth;
    }

    public int getCompressedHeight() {
        return compressedHeight;
    }

    @Override
    public long getWeight() {
        // 权重最小为200
        return Math.max(200, sizeHint);
    }

    @Override
    public String getTaskType() {
        return originalFile.filePath;
    }

    @Override
    protected void onPrepare() {
        try {
            // 上报埋点开始
            reporter.markPrepareStart();

            // 更新文件大小(压缩前)
            originalFile.updateFileSize();
            // uploadFile still points at originalFile at this point, so sizeHint takes the size
            // before compression; a size of 0 or less keeps the default of 200.
            originalFile.computeMd5();
            if (uploadFile.fileSize > 0) {
                sizeHint = uploadFile.fileSize;
            }

            if (compressEnabled) {
                compressPhoto();
            }

            // 上报准备完毕，记录压缩后的文件
            reporter.recordCompressedFile(uploadFile);
        } catch (Throwable t) {
            // 无论什么异常都不会影响后续流程
            RLog.infoWithThrowable(TAG, t.getMessage(), t);
        }
    }

    /**
     * Returns null when the bitmap is null or its measured size is at most 1280*1620 = 2,073,600.
     * A null result tells compressPhoto to copy the original file unchanged instead of writing
     * re-encoded bytes.
     */
    private byte[] compressBitmap(Bitmap bitmap) {
        byte[] compressedData = null;
        if (bitmap != null) {
            int bitmapSize = BitmapUtils.getBitmapSize(bitmap);

            // 超过1280*1620，则进行质量压缩
            if (bitmapSize > 1280 * 1620) {
                RLog.info(TAG, String.format("图片仍然较大(bitmapsize:%d)，尝试进行质量压缩", bitmapSize));
                compressedData = BitmapUtils.compressToMaxSize(bitmap, 1280 * 1620);
            }
        }
        return compressedData;
    }

    /**
     * Returns null when the image fits within 1440x2560, e.g. 1080x1920; only larger images such
     * as 3000x4000 get a sampled decode, and on null the caller decodes at full size.
     */
    private Bitmap scaleBitmap(String imagePath) {
        Bitmap bitmap = null;

        // 超过1440*2560，则进行尺寸压缩
        int[] size = BitmapUtils.getImageSize(imagePath);
        int width = size[0];
        int height = size[1];
        if (width > 1440 || height > 2560) {
            RLog.info(TAG, String.format("图片尺寸太大(w:%d,h:%d)，尝试进行尺寸压缩", width, height));
            bitmap = BitmapUtils.decodeSampledBitmap(imagePath, 1440, 2560);
        }

        return bitmap;
    }

    /**
     * Accepts the new path only if the file exists, and then measures and hashes it.
     */
    private void setUploadFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File compressedFile = new File(filePath);
            if (compressedFile.exists()) {
                uploadFile = new UploadFileInfo(filePath);
                uploadFile.updateFileSize();
                uploadFile.computeMd5();
            }
        }

        // 如果最终的待上传文件md5为空，或者文件大小为0，说明压缩后出现异常了。则使用原始文件上传即可
        if (TextUtils.isEmpty(uploadFile.md5) || uploadFile.fileSize <= 0) {
            uploadFile = originalFile;
        }
    }

    /**
     * 压缩图片，压缩后的文件放在临时缓存目录下，而不是和原始文件放在一起
     */
    private void compressPhoto() {
        try {
            // The local copy shadows the field, so the steps below keep reading the unmodified
            // original.
            UploadFileInfo originalFile = this.originalFile;
            if (DebugUtil.isDebuggable(ComponentContext.getAppContext())) {
                DLog.info(TAG, "原始文件大小：" + StringUtils.formatSize(new File(originalFile.filePath).length()));
            }
            Bitmap bitmap = scaleBitmap(originalFile.filePath);
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeFile(originalFile.filePath);
            }
            if (bitmap != null) {
                Bitmap rotatedBitmap = BitmapUtils.rotateByExif(bitmap, originalFile.filePath);
                if (rotatedBitmap != null) {
                    byte[] compressedBitmapData = compressBitmap(rotatedBitmap);

                    // A fresh random key gives each task its own temp entry, which releaseCache
                    // later deletes by the same key.
                    cacheKey = UUID.randomUUID().toString();
                    String compressedFilePath = CacheManager.getTempCache(ComponentContext.getAppContext()).getFilePath(cacheKey);
                    if (!TextUtils.isEmpty(compressedFilePath)) {
                        // No re-encoded bytes means the image stayed under the size limit, so the
                        // original file's bytes are copied as they are.
                        if (compressedBitmapData == null) {
                            FileUtil.copyFile(new File(originalFile.filePath), new File(compressedFilePath));
                        } else {
                            BitmapUtils.saveBytesToFile(compressedBitmapData, compressedFilePath);
                        }
                        // Recycled only after it has been used or written, since nothing reads it
                        // after this point.
                        rotatedBitmap.recycle();
                        setUploadFile(compressedFilePath);

                        RLog.info(TAG, "压缩后文件 " + compressedFilePath);

                        // 获取图片的尺寸
                        int[] imageSize = BitmapUtils.getImageSize(compressedFilePath);
                        compressedWidth = imageSize[0];
                        compressedHeight = imageSize[1];

                        if (DebugUtil.isDebuggable(ComponentContext.getAppContext())) {
                            DLog.info(TAG, "压缩后文件大小：" + StringUtils.formatSize(new File(compressedFilePath).length()));
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            RLog.errorWithThrowable(TAG, throwable.getMessage(), throwable);
            RLog.info(TAG, "Exception ocurre when compressPhoto ,try to upload original files");
        }
    }

    private void releaseCache() {
        if (!TextUtils.isEmpty(cacheKey)) {
            CacheManager.getTempCache(ComponentContext.getAppContext()).delete(cacheKey);
        }
    }

    /**
     * Always starts with the fast upload; the content upload only runs from the fast-upload
     * failure callback.
     */
    @Override
    protected void onStart() {
        reporter.markQueueEnd();

        FastUploader uploader = new FastUploader();
        uploader.setListener(fastUploadListener);
        uploader.uploadFile(uploadFile);
    }

    @Override
    protected void onCancel() {
        if (contentUploader != null) {
            contentUploader.cancel();
        }
    }

    @Override
    public void writeExtraToParcel(Parcel parcel) {
        // Only the type is written; the file info and reporter are rebuilt from the task id when
        // read back, and onPrepare recomputes size, MD5 and any compressed copy.
        parcel.writeInt(type);
    }

    @Override
    public void readExtraFromParcel(Parcel parcel) {
        this.type = parcel.readInt();
        this.originalFile = new UploadFileInfo(getTaskId());
        this.uploadFile = originalFile;
        this.reporter = new PhotoUploadReporter(originalFile);
    }

    /**
     * Each call creates a new content uploader and keeps it in the field so that onCancel can
     * reach it.
     */
    private void startContentUpload() {
        /**
         * 上报快传结束
         */
        reporter.markUploadStart();

        contentUploader = new PhotoContentUploader(this, uploadFile);
        contentUploader.setListener(contentUploadListener);
        contentUploader.upload();
    }

    /**
     * The width and height are the compressed values from compressPhoto, not the original image's
     * dimensions.
     */
    private void onUploadSuccess(String photoId, String photoUrl) {
        UploadPhotoResult result = new UploadPhotoResult();
        result.photoWidth = compressedWidth;
        result.photoHeight = compressedHeight;
        result.photoId = photoId;
        result.photoUrl = photoUrl;
        deliverResult(result);

        releaseCache();
    }

    @ModuleApi
    public static class UploadPhotoResult implements Parcelable {
        @ModuleApi
        public String photoId;
        @ModuleApi
        public String photoUrl;
        @ModuleApi
        public int photoWidth;
        @ModuleApi
        public int photoHeight;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // The fields are written in the same order that CREATOR reads them back; changing one
            // side requires changing the other.
            parcel.writeString(photoId);
            parcel.writeString(photoUrl);
            parcel.writeInt(photoWidth);
            parcel.writeInt(photoHeight);
        }

        public static final Creator<UploadPhotoResult> CREATOR = new Creator<UploadPhotoResult>() {
            @Override
            public UploadPhotoResult createFromParcel(Parcel parcel) {
                UploadPhotoResult result = new UploadPhotoResult();
                result.photoId = parcel.readString();
                result.photoUrl = parcel.readString();
                result.photoWidth = parcel.readInt();
                result.photoHeight = parcel.readInt();
                return result;
            }

            @Override
            public UploadPhotoResult[] newArray(int size) {
                return new UploadPhotoResult[size];
            }
        };
    }
}
