package com.tencent.mtgp.show.publish;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.task.ITaskCallback;
import com.tencent.bible.task.Task;
import com.tencent.bible.task.TaskManager;
import com.tencent.bible.utils.StringUtils;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TEditTopicRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishShowRsp;
import com.tencent.mtgp.upload.MediaFileUploadProtocolTask;
import com.tencent.mtgp.upload.UploadTaskManagerFactory;
import com.lanvevan.appfeeds.model.Feed;

/**
 * Description : 晒图发布Manager
 */
public class PhotoShowPublishManager extends BaseModuleManager {
    /**
     * One callback serves every upload chain started here. The UIManagerCallback is not used on
     * that path, so results arrive only as events.
     */
    private ITaskCallback<ProtocolResponse> taskCallback = new ITaskCallback<ProtocolResponse>() {

        @Override
        public void onProgress(Task task, float progress) {

        }

        @Override
        public void onResult(Task task, ProtocolResponse response) {
            Log.d("PhotoShowPublishManager", "PhotoShowPublishManager tasksucess");

            Feed feed = null;
            // A body of any other type still leads to a publish event, with a null feed.
            if(response != null && response.getBody() != null && response.getBody() instanceof TPublishShowRsp){
                final TPublishShowRsp rsp = (TPublishShowRsp) response.getBody();
                if(rsp == null) {
                    return;
                }
                feed = Feed.Factory.fromTopicItem(rsp.topic);
                if(feed != null && feed.topic != null && feed.topic.base != null){
                    Log.d("PhotoShowPublishManager", String.format("feedId=%d", feed.topic.base.topicId));
                }
            }

            // Posted even when the feed is null.
            postPublishEvent(feed);
        }

        @Override
        public void onStateChanged(Task task, int newState) {

        }

        @Override
        public void onError(Task task, int code, String msg) {
            Log.d("PhotoShowPublishManager", "PhotoShowPublishManager taskfailed code = " + code + ",msg=" + msg);

            // The error event carries the code and message with a null feed.
            postErrorEvent(code,msg);
        }
    };

    /**
     * A positive feedId takes the edit path: publishEditMedia sends it in the slot that
     * buildEditRequest sends as type, the id of the edited topic (no game id is known here);
     * otherwise publishNew runs with the given flag.
     */
    public void publish(Context context, long showId, String title,String gameName, long feedId, Picture picture, UIManagerCallback callback, boolean flag) {
        if(feedId > 0){
            publishEditMedia(context, showId, title, gameName, 0, picture, feedId, callback);
        } else {
            publishNew(context, showId, title, gameName,picture, flag, callback);
        }
    }

    public void publishEditMedia(Context context,long showId, String title,String gameName, long feedId, Picture picture, long userId, UIManagerCallback callback) {

        // No upload step runs on the edit path; the request is sent directly.
        ProtocolRequest request = PhotoShowEditPubMediaTask.buildEditRequest(showId, title, gameName,feedId, userId, picture);
        requestRefresh(request, callback);
    }

    public void publishNew(Context context, long showId, String title,String gameName, Picture picture, boolean flag,UIManagerCallback callback) {
        // uploadMedia returns true once it has started an upload, and then callback is never
        // invoked. Only when it returns false is the request sent here, with userId 0.
        if(!uploadMedia(context, showId, title,gameName, 0, picture,flag)){
            // gameName is passed in createRequest's description position.
            ProtocolRequest request = PhotoShowPubMediaTask.createRequest(showId, title,gameName, 0, picture, flag);
            requestRefresh(request, callback);
        }
    }

    public void publishEdit(Context context, long showId, String title, long userId, Picture picture, UIManagerCallback callback) {
        // Same 1133 route as publishNew, with an empty description and flag false.
        if(!uploadMedia(context, showId, title,"", userId, picture,false)){
            ProtocolRequest request = PhotoShowPubMediaTask.createRequest(showId, title,"", userId, picture,false);
            requestRefresh(request, callback);
        }
    }

    public static TaskManager getPhotoShowTaskManager(Context context, long userId) {
        // Tasks are grouped under "photo_show_media_post" per user id.
        return UploadTaskManagerFactory.getInstance(context).getTaskManager("photo_show_media_post", userId, true);
    }

    // 本地图片先上传, 上传完成后再发布; 返回false表示无需上传
    private boolean uploadMedia(Context context, long showId, String title,String gameName, long userId, Picture picture,boolean flag){
        boolean uploading = false;

        // Only non-empty paths that are not network URLs are uploaded. A local file path uploads
        // first, while a network URL is published directly.
        if(picture != null && !TextUtils.isEmpty(picture.path) && !StringUtils.isNetworkUrl(picture.path)){
            PhotoShowPubMediaTask photoShowPubMediaTask = new PhotoShowPubMediaTask(showId, title, gameName,userId, picture,flag);
            // The upload task wraps the publish task, whose buildRequest receives the upload
            // result and swaps in the uploaded URL.
            MediaFileUploadProtocolTask mediaFileUploadTask = new MediaFileUploadProtocolTask(photoShowPubMediaTask, new String[]{picture.path});
            mediaFileUploadTask.start(taskCallback);

            // The task manager is keyed by the logged-in user, not by the userId argument.
            TaskManager taskManager = getPhotoShowTaskManager(context, LoginManager.getInstance().getCurrentUserId());
            taskManager.addTask(mediaFileUploadTask);

            uploading = true;
        }
        return uploading;
    }


    private void postEditEvent(Feed topic, boolean isNewTopic) {
        EventCenter.getInstance().post(new PhotoShowPbBean(topic,true,isNewTopic));
    }

    private void postPublishEvent(Feed topic) {
        EventCenter.getInstance().post(new PhotoShowPbBean(topic));
    }

    private void postErrorEvent(int errorCode,String errorMsg) {
        // Error beans carry a null feed, both flags false, and the server code and message.
        PhotoShowPbBean bean = new PhotoShowPbBean(null,false,false,errorCode,errorMsg);
        EventCenter.getInstance().post(bean);
    }


    @Override
    protected void onRequestSucceeded(RequestType transactionType, int transactionId, ProtocolRequest request, ProtocolResponse response) {
        super.onRequestSucceeded(transactionType, transactionId, request, response);
        DLog.debug("PhotoShowPublishManager", "PhotoShowPublishManager onRequestSucessed cmd = " + transactionId);
        // transactionId is the command number: 1129 for edits and 1133 for publishes.
        switch (transactionId) {
            case 1129: {
                TEditTopicRsp rsp = null;

                if(response != null && response.getBody() != null && response.getBody() instanceof TEditTopicRsp){
                    rsp = (TEditTopicRsp) response.getBody();
                    final TEditTopicRsp topicRsp = rsp;
                    Feed feed = Feed.Factory.fromTopicItem(topicRsp.topic);
                    if(feed != null && feed.topic != null && feed.topic.base != null){
                        DLog.debug("PhotoShowPublishManager",String.format("pictext feedId=%d", feed.topic.base.topicId));
                    }
                }

                // Dispatched even when rsp is null. The edit event then always carries a null feed
                // and isNewTopic true.
                dispatchResult(transactionId, request, rsp);

                postEditEvent(null,true);
                break;
            }
            case 1133: {
                TPublishShowRsp rsp = null;
                Feed feed = null;
                if(response != null && response.getBody() != null && response.getBody() instanceof TPublishShowRsp){
                    rsp = (TPublishShowRsp) response.getBody();
                    final TPublishShowRsp topicRsp = rsp;
                     feed = Feed.Factory.fromTopicItem(topicRsp.topic);
                    if(feed != null && feed.topic != null && feed.topic.base != null){
                        DLog.debug("PhotoShowPublishManager",String.format("pictext feedId=%d", feed.topic.base.topicId));
                    }
                }

                // The parsed feed goes to the caller along with the response, then to event
                // listeners.
                dispatchResult(transactionId, request, rsp, feed);
                postPublishEvent(feed);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onRequestFailed(RequestType transactionType, int transactionId, ProtocolRequest request, ProtocolResponse response) {
        super.onRequestFailed(transactionType, transactionId, request, response);
        DLog.debug("PhotoShowPublishManager", "PhotoShowPublishManager onRequestFailed cmd = " + transactionId);
        // Failures on this path reach only the caller, as code and message; unlike
        // taskCallback.onError, no error event is posted.
        callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
    }

}
