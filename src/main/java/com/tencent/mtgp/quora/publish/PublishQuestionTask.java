/*
 * Runs after the batch photo upload in the publish chain and turns its result into a
 * PublishQuestionRequest carrying the fields copied here.
 */
package com.tencent.mtgp.quora.publish;

import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.task.ChainProtocolTask;
import com.tencent.mtgp.upload.BatchMediaFileUploadTask;
import com.tencent.mtgp.upload.photo.PhotoUploadTask;

import java.util.ArrayList;

public class PublishQuestionTask extends ChainProtocolTask {

    public long gameId;
    public String title;
    public String content;
    public ArrayList<String> photoUrls;
    public String description;

    @Override
    protected ProtocolRequest buildRequest(Object data) {
        // The chained data must be the batch upload result; any other type fails this cast.
        return buildPublishRequest((BatchMediaFileUploadTask.BatchMediaFileUploadResult) data);
    }


    protected ProtocolRequest buildPublishRequest(BatchMediaFileUploadTask.BatchMediaFileUploadResult result) {
        ArrayList<PhotoUploadTask.UploadPhotoResult> photos = new ArrayList<PhotoUploadTask.UploadPhotoResult>();

        // Results are looked up by each string in photoUrls, in order. Null entries and strings
        // with no upload result are left out, so the request can carry fewer pictures than were
        // selected.
        if (photoUrls != null) {
            for (String url : photoUrls) {
                if (url != null) {
                    PhotoUploadTask.UploadPhotoResult photo = result.uploadResults.get(url);
                    if (photo != null) {
                        photos.add(photo);
                    }
                }
            }
        }

        PublishQuestionRequest request = new PublishQuestionRequest();
        request.photos = photos;
        request.gameId = gameId;
        request.title = title;
        request.content = content;
        request.description = description;
        return request;
    }
}
