/*
 * Uploads the photo bytes through UploadAgent for a PhotoUploadTask and reports progress, success
 * or failure to a ContentUploadListener. getComm builds a JSON header from the task's type, the
 * current user id, the file md5 and the compressed size. When the transfer succeeds, handleResult
 * reads the server's JSON, stores the photo id and URL, and turns the reply into an error code
 * that picks between onSuccess and onError.
 */
package com.tencent.mtgp.upload.photo;

import android.text.TextUtils;

import com.tencent.bible.net.http.upload.UploadFileInfo;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.upload.UploadAgent;

import org.json.JSONObject;

/**
 * 图片上传器
 * <p/>
 * 用于上传真实的图片数据
 */
public class PhotoContentUploader extends UploadAgent {
    /**
     * Supplies the type, md5 and compressed dimensions that getComm sends, and the task id that
     * handleResult logs.
     */
    private PhotoUploadTask photoUploadTask;
    private ContentUploadListener listener;
    private String photoId;
    private String photoUrl;

    public void setListener(ContentUploadListener listener) {
        this.listener = listener;
    }

    public PhotoContentUploader(PhotoUploadTask photoUploadTask, UploadFileInfo fileInfo) {
        super(fileInfo);

        this.photoUploadTask = photoUploadTask;
    }

    /**
     * 上传结果的处理
     *
     * @param data
     * @return
     */
    private int handleResult(JSONObject data) {
        int errCode;
        // optInt yields 0 when the key is missing, so a reply without result follows the success
        // branch. optString likewise yields an empty string for a missing key.
        int result = data.optInt("result");
        if (result == 0) {
            photoId = data.optString("pic_id");
            photoUrl = data.optString("pic_url");
            errCode = 0;
            logInfo(String.format("taskId =%s serverPhotoId = %s imgUrl = %s", photoUploadTask.getTaskId(), photoId, photoUrl));
            // A zero result still fails with -1006 when either the id or the URL is empty. For
            // example, {"result":0,"pic_id":"p1"} gives -1006 because pic_url reads as empty.
            if (TextUtils.isEmpty(photoId) || TextUtils.isEmpty(photoUrl)) {
                errCode = -1006;
            }
        } else {
            errCode = result;
            logInfo("upload failed [errorCode:" + result + "]");
        }

        return errCode;
    }

    @Override
    protected void onUploadSucceeded(JSONObject object) {
        // photoId and photoUrl are set inside handleResult, so they can be read only after this
        // call.
        int errCode = handleResult(object);

        if (listener != null) {
            if (errCode == 0) {
                listener.onSuccess(photoId, photoUrl);
            } else {
                listener.onError(errCode, "");
            }
        }
    }

    @Override
    protected void onUploadFailed(int errCode, String errMsg) {
        if (listener != null) {
            listener.onError(errCode, errMsg);
        }
    }

    @Override
    protected int getCmd() {
        return 0xDD;
    }

    @Override
    protected void onProgress(long progress, long total) {
        if (listener != null) {
            listener.onProgress(progress, total);
        }
    }

    @Override
    protected String getComm() {
        StringBuilder comm = new StringBuilder();
        comm.append("{");

        // Each field but the last passes true to add a trailing comma. The result looks like
        // {"bussiness_type":"2","user_id":7,...,"plat_type":5}.
        appendStringField(comm, "bussiness_type", String.valueOf(photoUploadTask.getType()), true);
        appendLongField(comm, "user_id", LoginManager.getInstance().getCurrentUserId(), true);
        appendStringField(comm, "pic_md5", photoUploadTask.getUploadFile().md5, true);
        appendLongField(comm, "pic_height", photoUploadTask.getCompressedHeight(), true);
        appendLongField(comm, "pic_width", photoUploadTask.getCompressedWidth(), true);

        appendLongField(comm, "plat_type", 5, false);


        comm.append("}");

        return comm.toString();
    }

    /**
     * Wraps the value in quotes exactly as given; a null value appears as the text null inside the
     * quotes.
     */
    private void appendStringField(StringBuilder builder, String fieldName, String fieldValue, boolean hasMoreField) {
        builder.append("\"").append(fieldName)
                .append("\":")
                .append("\"").append(fieldValue)
                .append("\"");

        if (hasMoreField) {
            builder.append(",");
        }
    }

    private void appendLongField(StringBuilder builder, String fieldName, long fieldValue, boolean hasMoreField) {
        builder.append("\"").append(fieldName)
                .append("\":")
                .append(fieldValue);

        if (hasMoreField) {
            builder.append(",");
        }
    }

    /**
     * 上传过程中的回调
     */
    public interface ContentUploadListener {

        /**
         * 上传进度更新
         *
         * @param sent
         * @param total
         */
        void onProgress(long sent, long total);

        /**
         * 上传发生了错误
         *
         * @param errCode
         * @param errMsg
         */
        void onError(int errCode, String errMsg);

        /**
         * 上传成功
         *
         * @param photoId
         * @param photoUrl
         */
        void onSuccess(String photoId, String photoUrl);
    }

}
