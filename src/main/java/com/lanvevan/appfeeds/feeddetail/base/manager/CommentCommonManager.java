/*
 * Sends the comment, reply and delete requests for a topic, and turns their replies into callbacks
 * and bus events. A text-only comment or a reply is built here and queued with requestAdd. A
 * comment with an image is wrapped in a CommentTask inside a photo upload task, so the upload runs
 * first and CommentTask builds the request from the upload result. Deletes are queued with
 * requestDelete. Each request carries extras such as topic_id that onRequestSucceeded reads back
 * for its result and event, so the keys set by the builders and the keys read by the handler must
 * stay in step.
 */
package com.lanvevan.appfeeds.feeddetail.base.manager;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.task.ITaskCallback;
import com.tencent.bible.task.TaskManager;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TDelTopicCommentReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TDeleteCommentReplyReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishTopicCommentReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishTopicCommentRsp;
import com.tencent.mtgp.upload.UploadTaskManagerFactory;
import com.tencent.mtgp.upload.photo.PhotoUploadProtocolTask;
import com.lanvevan.appfeeds.event.EventConstant;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.data.PublishCommentData;
import com.lanvevan.appfeeds.feeddetail.manager.FeedCommentManager;

import java.util.UUID;

public class CommentCommonManager extends BaseModuleManager {

    /**
     * The photo task manager from the upload factory, fetched once in the constructor. Image
     * comments are queued on it rather than through the request methods of the base manager.
     */
    TaskManager taskManager;

    public CommentCommonManager(Context context){
        taskManager= UploadTaskManagerFactory.getInstance(context).getPhotoTaskManager();
    }

    /**
     * The image path picks the path taken. A null or empty path sends the comment at once with
     * managerCallback. Any other path queues a photo upload chained to a CommentTask. In the image
     * branch only callback is used, attached to the CommentTask, and managerCallback is ignored.
     * In the text branch callback is ignored.
     */
    public void publishComment(long topicId, String content,String commentImagePath,
                               ITaskCallback callback,UIManagerCallback managerCallback){
        if(TextUtils.isEmpty(commentImagePath)) {
            publishTopicComment(topicId, content, managerCallback);
        }else{
            CommentTask task=new CommentTask(new PublishCommentData(topicId,content,commentImagePath));
            // Each call gives the upload task a fresh random id, so publishing the same image
            // twice queues two tasks with different ids.
            PhotoUploadProtocolTask photoUploadTask=new PhotoUploadProtocolTask(UUID.randomUUID().toString(),task,0,commentImagePath);
            task.addCallback(callback);
            taskManager.addTask(photoUploadTask);
        }
    }

    /**
     * 无上传图片的情况
     */
    public void publishTopicComment(long topicId, String content, UIManagerCallback callback) {
        final TPublishTopicCommentReq req = new TPublishTopicCommentReq();
        // Concatenating with an empty string keeps content non-null: a null content is sent as the
        // four letters "null", not as a missing field.
        req.content = "" + content;
        req.topicId=topicId;

        final LazyProtocolRequest request = LazyProtocolRequest.Builder
                .create(1103)
                .setRequestBody(req)
                .setResponseClass(TPublishTopicCommentRsp.class)
                .build();
        // onRequestSucceeded reads topic_id back to build the PublishComment event.
        request.putExtra("topic_id", topicId);
        requestAdd(request, callback);
    }

    /**
     * Differs from publishTopicComment only by also setting commentId and toUin, so its success
     * goes through the same 1103 branch.
     */
    public void publishReply(long topicId, long commentId, long toUin, String content,UIManagerCallback callback){
        final TPublishTopicCommentReq req = new TPublishTopicCommentReq();
        req.content = "" + content;
        req.topicId=topicId;
        req.commentId=commentId;
        req.toUin=toUin;
        final LazyProtocolRequest request = LazyProtocolRequest.Builder
                .create(1103)
                .setRequestBody(req)
                .setResponseClass(TPublishTopicCommentRsp.class)
                .build();
        request.putExtra("topic_id", topicId);
        requestAdd(request, callback);
    }

    public void deleteComment(long topicId, long commentId,int commentPosition,UIManagerCallback managerCallback){
        TDelTopicCommentReq req = new TDelTopicCommentReq();
        req.topicId = topicId;
        req.commentId = commentId;
        // No response class is set, so the success handler never reads a body and works only from
        // the request and its extras.
        final LazyProtocolRequest request = LazyProtocolRequest.Builder
                .create(1108)
                .setRequestBody(req)
                .setResponseClass(null)
                .build();
        // The 1108 branch reads comment_id and topic_id for the DelComment event. Because
        // callbackResult returns the request itself, the caller can also read comment_position.
        request.putExtra("comment_id",commentId);
        request.putExtra("comment_position",commentPosition);
        request.putExtra("topic_id", topicId);
        // Deletes go through requestDelete while publishes use requestAdd.
        requestDelete(request,managerCallback);
    }

    /**
     * The request body holds only commentId and replyId. The topic id and both list positions
     * travel as extras, so the 1111 branch can rebuild them for the DelSubComment event.
     */
    public void deleteReply(long topicId, long commentId,long replyId,int commentPosiotion,int replyPosiotion,UIManagerCallback managerCallback){
        TDeleteCommentReplyReq req=new TDeleteCommentReplyReq();
        req.commentId=commentId;
        req.replyId=replyId;

        final LazyProtocolRequest request =LazyProtocolRequest.Builder
                .create(1111)
                .setRequestBody(req)
                .setResponseClass(null)
                .build();
        request.putExtra("topic_id",topicId);
        request.putExtra("comment_id",commentId);
        request.putExtra("reply_id",replyId);
        request.putExtra("comment_position",commentPosiotion);
        request.putExtra("reply_position",replyPosiotion);
        requestDelete(request,managerCallback);
    }

    @Override
    protected void onRequestFailed(RequestType type, int requestId, ProtocolRequest request, ProtocolResponse error) {
        DLog.debug("CommentCommonManager"," onRequestFailed : cmd = "+requestId+" msg =  "+error.getResultMsg());
        callbackCodedResult(request,error.getResultCode(),error.getResultMsg(),new Object[0]);
    }
    @Override
    protected void onRequestSucceeded(RequestType requestType, int requestId, ProtocolRequest request, ProtocolResponse response) {
        DLog.debug("CommentCommonManager","onRequestSucessed : cmd = "+requestId+" msg =  "+response.getResultMsg());

        // Branches on the number passed to create by the request builders. Any other number falls
        // to default and gets no callback.
        switch (requestId){
            case 1103:
                final TPublishTopicCommentRsp rsp = (TPublishTopicCommentRsp) response.getBody();
                // A null body and a body without a comment both report through
                // callbackCodedResult, with the response's code and a fixed message saying the
                // backend data is empty. Only a present comment is converted to CommentData and
                // returned.
                if(rsp!=null){
                    if(rsp.comment!=null) {
                        callbackResult(request, FeedCommentManager.toCommentData(rsp.comment,false,rsp.topicOwnerUin));
                    }else{
                        callbackCodedResult(request, response.getResultCode(), "后台数据为空", new Object[0]);
                    }
                }else{
                    callbackCodedResult(request, response.getResultCode(), "后台数据为空", new Object[0]);
                }
                // Posted on every 1103 success, even when rsp is null, so listeners of
                // PublishComment can receive a null response.
                EventCenter.getInstance().post(new EventConstant.PublishComment((long) request.getExtra("topic_id"),rsp));

                break;
            case 1108:
                // The request itself is the result, so the caller can read the extras it set.
                callbackResult(request,request);//返回删除是否成功
                EventCenter.getInstance().post(new EventConstant.DelComment((long)request.getExtra("topic_id"),(long) request.getExtra("comment_id")));
                break;
            case 1111:
                callbackResult(request,request);//返回删除是否成功

                // All five values start at -1. They are filled only when every extra is present
                // with the expected boxed type. If, for example, reply_position is missing, the
                // event is still posted with -1 in all five fields.
                long commentId=-1;
                long replyId=-1;
                int commentPosition=-1;
                int replyPosition=-1;
                long topicId=-1;
                if(request.getExtra("comment_id") instanceof Long
                        &&request.getExtra("reply_id") instanceof Long
                        &&request.getExtra("comment_position") instanceof Integer
                        &&request.getExtra("reply_position") instanceof Integer
                        &&request.getExtra("topic_id") instanceof Long){
                    commentId=(Long) request.getExtra("comment_id");
                    replyId=(Long) request.getExtra("reply_id");
                    commentPosition=(Integer)request.getExtra("comment_position");
                    replyPosition=(Integer)request.getExtra("reply_position");
                    topicId=(Long)request.getExtra("topic_id");
                }
                EventCenter.getInstance().post(new EventConstant.DelSubComment(topicId,commentId,replyId,commentPosition,replyPosition));
                break;
            default:
                break;
        }
    }
}
