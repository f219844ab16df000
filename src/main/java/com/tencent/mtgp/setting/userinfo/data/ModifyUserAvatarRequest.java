/*
 * Second step of an avatar change. After a batch photo upload finishes, its result arrives here as
 * the parent result. The URL recorded for this request's photoPath then becomes the face URL of a
 * command 115 request. The upload result stays reachable through getPhotoUrls, which the manager
 * reads to report the new URL.
 */
package com.tencent.mtgp.setting.userinfo.data;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.task.ChainProtocolTask;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodySetUserFaceReq;
import com.tencent.mtgp.upload.photo.BatchPhotoUploadTask.BatchUploadPhotoResult;

import java.util.HashMap;

public class ModifyUserAvatarRequest extends ChainProtocolTask {
    /**
     * Key into the upload result's photoUrls map. It must equal the path the upload used, or no
     * URL is found.
     */
    public String photoPath;

    public ModifyUserAvatarRequest() {
    }

    public ModifyUserAvatarRequest(String photoPath) {
        this.photoPath = photoPath;
    }

    @Override
    protected ProtocolRequest buildRequest(Object parentResult) {
        // Throws ClassCastException if the preceding step produced anything other than a
        // BatchUploadPhotoResult.
        BatchUploadPhotoResult uploadResult = (BatchUploadPhotoResult) parentResult;
        return buildSetAvatarRequest(uploadResult);
    }

    protected ProtocolRequest buildSetAvatarRequest(BatchUploadPhotoResult result) {
        String originUrl = null;
        if (result.photoUrls != null) {
            originUrl = result.photoUrls.get(photoPath);
        }
        // Returns null when the map is absent and when it has no entry for photoPath, so a
        // set-avatar request is built only from an uploaded URL.
        return originUrl != null ? new SetAvatarRequest(originUrl) : null;
    }

    public static class SetAvatarRequest extends BibleProtocolRequest {
        public String avatarUrl;

        public SetAvatarRequest(String url) {
            super(115);
            avatarUrl = url;
        }

        @Override
        protected Class<? extends MessageNano> getResponseType() {
            return null;
        }

        @Override
        protected MessageNano getRequestBody() {
            TBodySetUserFaceReq request = new TBodySetUserFaceReq();
            request.faceUrl = avatarUrl;
            return request;
        }
    }

    /**
     * Returns null when this task has no result yet or the result carries no URL map.
     */
    public HashMap<String, String> getPhotoUrls() {
        BatchUploadPhotoResult uploadResult = (BatchUploadPhotoResult) getResult();
        if(uploadResult != null){
            return uploadResult.photoUrls;
        }
        return null;
    }
}
