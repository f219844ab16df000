/*
 * Final step of an edit chain. It takes the batch upload result from the previous step, picks out
 * the uploaded photos for its own keys, and builds an EditQuestionRequest from those photos and
 * its public fields.
 */
package com.tencent.mtgp.quora.publish;

import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.task.ChainProtocolTask;
import com.tencent.mtgp.upload.BatchMediaFileUploadTask;
import com.tencent.mtgp.upload.photo.PhotoUploadTask;

import java.util.ArrayList;

public class EditQuestionTask extends ChainProtocolTask {
    public long questionId;
    public ArrayList<String> photoKeys;
    public ArrayList<Picture> pictures;
    public long gameId;
    public String gameName;
    public String title;
    public String content;

    @Override
    protected ProtocolRequest buildRequest(Object param) {
        // The previous step's output must be a BatchMediaFileUploadResult; any other type fails
        // this cast.
        return buildRequest((BatchMediaFileUploadTask.BatchMediaFileUploadResult) param);
    }

    protected ProtocolRequest buildRequest(BatchMediaFileUploadTask.BatchMediaFileUploadResult param) {

        ArrayList<PhotoUploadTask.UploadPhotoResult> uploadedPhotos = new ArrayList<PhotoUploadTask.UploadPhotoResult>();
        // Order follows photoKeys. Null keys and keys with no entry in uploadResults are skipped,
        // so a photo missing from the results is simply left out of the request.
        if (photoKeys != null) {
            for (String key : photoKeys) {
                if (key != null) {
                    PhotoUploadTask.UploadPhotoResult uploadPhotoResult = param.uploadResults.get(key);
                    if (uploadPhotoResult != null) {
                        uploadedPhotos.add(uploadPhotoResult);
                    }
                }
            }
        }

        EditQuestionRequest request = new EditQuestionRequest();
        request.questionId = questionId;
        request.uploadedPhotos = uploadedPhotos;
        request.pictures = pictures;
        request.gameId = gameId;
        request.title = title;
        request.content = content;
        request.gameName = gameName;
        return request;
    }
}
