/*
 * Singleton that publishes forum topics along two paths. Without photos it sends a
 * PublishForumTopicRequest directly; onRequestSucceed and onRequestFailed then notify the caller's
 * callback. With photos it chains a PublishForumTopicTask behind a PhotoUploadProtocolTask queued
 * on a per-user "forum_post" upload task manager, and the shared taskCallback receives the final
 * response. On either success path buildFeed makes a Feed from the logged-in user and the
 * response, which is posted on EventCenter as a PublishForumTopicSuccessEvent with the forum id.
 * getPublishTasks lists the queued upload tasks that belong to one forum.
 */
package com.tencent.mtgp.forum.publish;

import android.content.Context;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.richtext.RichTextEditorView;
import com.tencent.bible.task.ITaskCallback;
import com.tencent.bible.task.Task;
import com.tencent.bible.task.TaskManager;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.login.UserInfo;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.network.task.ChainProtocolTask;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishTopicRsp;
import com.tencent.mtgp.upload.UploadTaskManagerFactory;
import com.tencent.mtgp.upload.photo.BatchPhotoUploadTask;
import com.tencent.mtgp.upload.photo.PhotoUploadProtocolTask;
import com.tencent.mtgp.upload.photo.PhotoUploadTask;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.Picture;
import com.lanvevan.appfeeds.model.Topic;
import com.lanvevan.appfeeds.model.TopicBase;
import com.lanvevan.appfeeds.model.TopicExtra;
import com.lanvevan.appfeeds.model.TopicPictext;
import com.lanvevan.appfeeds.model.TopicUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PublishForumTopicManager extends BaseModuleManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile PublishForumTopicManager instance = null;

    public static PublishForumTopicManager getInstance() {
        if (instance == null) {
            synchronized (PublishForumTopicManager.class) {
                if (instance == null) {
                    instance = new PublishForumTopicManager();
                }
            }
        }

        return instance;
    }

    private PublishForumTopicManager() {

    }

    /**
     * Returns null when the user's queue is null or empty, otherwise a list that may be empty if
     * no task matches the forum.
     */
    public List<Task> getPublishTasks(Context context, long currentUid, long forumId) {
        return filterTasksByForum(forumId, getUploadTaskManager(context, currentUid).getTasks());
    }

    private List<Task> filterTasksByForum(long forumId, List<Task> tasks) {
        if (tasks != null && tasks.size() > 0) {
            List<Task> taskList = new ArrayList<>();
            for (Task task : tasks) {
                if (task instanceof PhotoUploadProtocolTask) {
                    // taskCallback is attached to every photo upload task found, including tasks
                    // for other forums, before the forum filter is applied.
                    task.addCallback(taskCallback);
                    ChainProtocolTask chainTask = ((PhotoUploadProtocolTask) task).getChainTask();
                    // Only tasks whose chained step is a PublishForumTopicTask for the requested
                    // forum are kept.
                    if (chainTask instanceof PublishForumTopicTask) {
                        if (((PublishForumTopicTask) chainTask).getForumId() == forumId) {
                            taskList.add(task);
                        }
                    }
                }
            }
            return taskList;
        }
        return null;
    }

    public void publish(Context context, long forumId, String title, List<String> photoPathList,
                        List<RichTextEditorView.AbsRichText> richTexts, UIManagerCallback callback) {
        boolean hasUploadPhoto = photoPathList != null && photoPathList.size() > 0;

        if (hasUploadPhoto) {
            PublishForumTopicTask publishForumTopicTask = new PublishForumTopicTask(forumId, title, richTexts);
            // The publish step runs after the upload, and the UI callback is not used on this
            // path.
            PhotoUploadProtocolTask photoUploadTask = new PhotoUploadProtocolTask(publishForumTopicTask, 0,
                    photoPathList.toArray(new String[photoPathList.size()]));
            photoUploadTask.addCallback(taskCallback);
            // The queue is chosen by the logged-in uid, so getPublishTasks must be given the same
            // uid to see this task.
            getUploadTaskManager(context, LoginManager.getInstance().getUid()).addTask(photoUploadTask);
        } else {
            PublishForumTopicRequest request = new PublishForumTopicRequest();
            request.forumId = forumId;
            request.title = title;
            request.content = RichTextUtils.toMarkupText(richTexts);
            // The callback later receives notifySuccess or notifyFailure from the overrides below.
            sendRequest(request, callback);
        }
    }

    /**
     * 新建图文贴
     */
    @Override
    protected void onRequestSucceed(RequestType requestType, int requestCode, ProtocolRequest request, ProtocolResponse response) {
        // Only request code 1512, the code PublishForumTopicRequest passes to its parent, is
        // handled; other codes produce no notification.
        switch (requestCode) {
            case 1512:
                TForumPublishTopicRsp rsp = (TForumPublishTopicRsp) response.getBody();
                if (rsp != null) {
                    // A null upload result means the feed gets no picture list.
                    Feed feed = buildFeed(null, rsp);

                    if (feed != null) {
                        PublishForumTopicRequest topicRequest = (PublishForumTopicRequest) request;
                        PublishForumTopicSuccessEvent successEvent = new PublishForumTopicSuccessEvent();
                        successEvent.feed = feed;
                        successEvent.forumId = topicRequest.forumId;
                        EventCenter.getInstance().post(successEvent);
                    }

                    // When the response body is null, neither the event nor notifySuccess is sent.
                    notifySuccess(request, response);
                }
                break;
        }
    }

    /**
     * 新建图文帖失败
     */
    @Override
    protected void onRequestFailed(RequestType requestType, int requestCode, ProtocolRequest request, ProtocolResponse response) {
        // Forwards the result code and error message; the publish screen shows the message as a
        // toast.
        notifyFailure(request, response.getResultCode(), response.getErrorMessage());
    }

    /**
     * One shared callback for all upload tasks; only onSuccess acts, and it casts the body on the
     * assumption that the chain ends with a PublishForumTopicRequest.
     */
    private ITaskCallback<ProtocolResponse> taskCallback = new ITaskCallback<ProtocolResponse>() {
        @Override
        public void onStatusChanged(Task task, int status) {

        }

        @Override
        public void onProgress(Task task, float progress) {

        }

        @Override
        public void onSuccess(Task task, ProtocolResponse response) {
            TForumPublishTopicRsp rsp = (TForumPublishTopicRsp) response.getBody();
            if (rsp != null) {
                PhotoUploadProtocolTask protocolTask = (PhotoUploadProtocolTask) task;
                PublishForumTopicTask subTask = (PublishForumTopicTask) protocolTask.getChainTask();
                // The batch upload result from the step before the publish request supplies the
                // feed's pictures.
                BatchPhotoUploadTask.BatchUploadPhotoResult batchUploadPhotoResult = subTask.getBatchResult();
                Feed feed = buildFeed(batchUploadPhotoResult, rsp);
                if (feed != null) {
                    PublishForumTopicSuccessEvent successEvent = new PublishForumTopicSuccessEvent();
                    successEvent.feed = feed;
                    successEvent.forumId = subTask.getForumId();
                    EventCenter.getInstance().post(successEvent);
                }
            }

        }

        @Override
        public void onFailed(Task task, int errorCode, String errorMessage) {
        }
    };

    /**
     * 根据服务器返回的数据构造Feed对象
     */
    private static Feed buildFeed(BatchPhotoUploadTask.BatchUploadPhotoResult uploadPhotoResult, TForumPublishTopicRsp rsp) {
        // Returns null when no user is logged in, so no success event is posted in that case.
        String oldSign = rsp.sign;
        long postId = rsp.topicId;
        UserInfo userInfo = LoginManager.getInstance().getUserInfo();

        if (userInfo != null) {
            Feed feed = new Feed();
            feed.topic = new Topic();
            feed.topic.base = new TopicBase();
            feed.topic.base.userInfo = new TopicUserInfo();
            feed.topic.base.userInfo.userIcon = userInfo.getUserIcon();
            feed.topic.base.userInfo.userId = userInfo.getUserId();
            feed.topic.base.userInfo.nickName = userInfo.getNickName();
            feed.topic.base.publishTime = rsp.publishTime;
            feed.topic.base.topicId = postId;
            feed.topic.base.pictext = new TopicPictext();
            feed.topic.base.pictext.title = rsp.title;
            feed.topic.base.pictext.content = rsp.content;

            if (uploadPhotoResult != null) {
                ArrayList<Picture> pictures = new ArrayList<Picture>();
                if (uploadPhotoResult != null) {
                    // Each entry with a non-null value becomes one Picture whose four URL fields
                    // all take the entry's key.
                    for (Map.Entry<String, PhotoUploadTask.UploadPhotoResult> entry : uploadPhotoResult.uploadResults.entrySet()) {
                        if (entry != null && entry.getValue() != null) {
                            Picture picture = new Picture();
                            picture.url = entry.getKey();
                            picture.thumbUrl = entry.getKey();
                            picture.middleUrl = entry.getKey();
                            picture.originUrl = entry.getKey();
                            pictures.add(picture);
                        }
                    }
                }
                feed.topic.base.pictext.pictures = pictures;
            }
            feed.topic.extra = new TopicExtra();
            feed.topic.extra.sign = oldSign;

            return feed;
        }

        return null;
    }

    public static class PublishForumTopicSuccessEvent {
        public Feed feed;
        public long forumId;
    }

    /**
     * Each uid gets its own "forum_post" task manager from the shared factory.
     */
    public static TaskManager getUploadTaskManager(Context context, long currenetUid) {
        return UploadTaskManagerFactory.getInstance(context).getTaskManager("forum_post", currenetUid, true);
    }
}
