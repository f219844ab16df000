/*
 * Singleton that sends publish and topic-edit requests and turns their replies into draft removal,
 * caller callbacks and app events. Requests without files go straight through requestRefresh. The
 * base class then reports back in onRequestSucceeded or onRequestFailed, which switch on the
 * command number. Requests with local pictures or video are wrapped in an upload task and queued
 * on the upload TaskManager, and the wrapped task builds the protocol request once the files are
 * uploaded. Their replies come back through pictextCallback, editCallback or a per-call callback.
 * Most publish replies end in notifyPublished, which deletes a draft under the shared
 * pendingDraftId.
 */
package com.tencent.game.publish.business;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.task.ITaskCallback;
import com.tencent.bible.task.Task;
import com.tencent.bible.task.TaskManager;
import com.tencent.bible.utils.StringUtils;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.game.EventConstant;
import com.tencent.game.publish.draft.DraftManager;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.publish.PublishUtil;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TEditTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TEditTopicRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishTopicRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TPraseOutlinkReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPraseOutlinkRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishOuterlinkReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishOuterlinkRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishPictextRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishVideoTopicRsp;
import com.tencent.mtgp.upload.MediaFileUploadProtocolTask;
import com.tencent.mtgp.upload.UploadTaskManagerFactory;
import com.tencent.mtgp.upload.photo.PhotoUploadProtocolTask;
import com.lanvevan.appfeeds.model.Feed;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布话题的管理器,使用懒+双检锁的单例模式
 */
public final class PublishManager extends BaseModuleManager {

    /**
     * Result of parsing an outer link, handed to the caller for command 1113. imageUrl is null
     * when the reply has no picture.
     */
    public static class ParseOutlinkResult {
        public String url;
        public String imageUrl;
    }

    /**
     * volatile so that a thread skipping the lock in getInstance sees a fully constructed
     * instance.
     */
    private static volatile PublishManager instance = null;

    /**
     * Only publishPictext, publishOuterlink and publishVideo assign it. notifyPublished reads
     * whatever value was assigned last, including on edit paths that never set it.
     */
    private long pendingDraftId;//发布完成后用于删除对应的草稿

    private PublishManager() {
    }

    /**
     * The outer check avoids locking once the instance exists. The inner check, under the lock,
     * stops two threads that both saw null from creating two instances.
     */
    public static PublishManager getInstance() {
        if (instance == null) {
            synchronized (PublishManager.class) {
                if (instance == null) {
                    instance = new PublishManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取上传任务管理器
     */
    public static TaskManager getUploadTaskManager(Context context, long forumId) {
        // Every upload in this class goes to the queue the factory returns for this fixed name and
        // the given id.
        UploadTaskManagerFactory taskManagerFactory = UploadTaskManagerFactory.getInstance(context);
        return taskManagerFactory.getTaskManager("game_publish_pictext_post", forumId, true);
    }

    /**
     * 发布图文
     */
    public void publishPictext(Context context, long userId, long forumId, String text, int publishType, List<Picture> pictures, UIManagerCallback callback) {
        pendingDraftId = forumId;
        // Collapses a run of blank or whitespace-only lines into one empty line, so "a\n  \n\nb"
        // becomes "a\n\nb". text must be non-null here.
        text = text.replaceAll("\n\\s*\n", "\n\n");
        // 如果添加了图片, 先上传图片再请求协议
        if (pictures != null && pictures.size() > 0) {
            // The callback argument is not used on this branch. The outcome reaches
            // pictextCallback, which calls notifyPublished with type 2.
            PublishPicTextTask task = new PublishPicTextTask(forumId, userId, text, publishType, pictures);
            List<String> photoPaths = new ArrayList<String>();
            for (Picture item : pictures) {
                photoPaths.add(item.path);
            }
            PhotoUploadProtocolTask uploadTask = new PhotoUploadProtocolTask(task, 0, photoPaths.toArray(new String[photoPaths.size()]));
            uploadTask.start(pictextCallback);

            // Queued under the userId argument, while the other upload paths use the logged-in
            // user's id.
            TaskManager taskManager = getUploadTaskManager(context, userId);
            taskManager.addTask(uploadTask);
        } else {
            // pictures is null or empty here, and the reply comes back through onRequestSucceeded.
            PublishPicTextRequest request = new PublishPicTextRequest(forumId, userId, text, publishType, pictures);
            this.requestRefresh(request, callback); // 发起刷新请求
        }
    }

    /**
     * Shared by every picture-upload publish. onError does nothing, so a failed upload keeps the
     * draft.
     */
    private ITaskCallback<ProtocolResponse> pictextCallback = new ITaskCallback<ProtocolResponse>() {
        @Override
        public void onStateChanged(Task sender, int state) {
        }

        @Override
        public void onProgress(Task sender, float progress) {
        }

        @Override
        public void onError(Task sender, int errCode, String errMsg) {
        }

        @Override
        public void onResult(Task sender, ProtocolResponse response) {
            Feed bestFeed = null;
            // A result without a body still calls notifyPublished with a null feed, so the draft
            // is removed anyway.
            if (response != null && response.getBody() != null) {
                TPublishPictextRsp pictextRsp = (TPublishPictextRsp) response.getBody();
                bestFeed = Feed.Factory.fromTopicItem(pictextRsp.topic);
                if (bestFeed != null && bestFeed.topic != null && bestFeed.topic.base != null) {
                    Log.d("PublishManager", String.format("feedId=%d", bestFeed.topic.base.topicId));
                }
            }
            notifyPublished(2, bestFeed);
        }
    };

    /**
     * 发布外链
     */
    public void publishOuterlink(long topicId, long forumId, String content, String url, int publishType, UIManagerCallback callback) {

        // 正则表达式去添加空白符的段落
        content = content == null ? null : content.replaceAll("\n\\s*\n", "\n\n");
        pendingDraftId = forumId;
        TPublishOuterlinkReq req = new TPublishOuterlinkReq();
        // The link goes into title and the text into description, both null-safe. The reply
        // arrives in onRequestSucceeded under command 1116.
        req.title = PublishUtil.nullToEmpty(url);
        req.targetId = forumId;
        req.description = PublishUtil.nullToEmpty(content);
        req.topicId = topicId;
        req.linkType = publishType;
        LazyProtocolRequest request = LazyProtocolRequest.Builder.
                create(1116).
                setResponseClass(TPublishOuterlinkRsp.class).
                setRequestBody(req).build();
        this.requestRefresh(request, callback); // 发起刷新请求
    }

    /**
     * 发布视频
     */
    public void publishVideo(Context context, long userId, String videoPath, String coverPath, String text, int publishType, UIManagerCallback callback) {
        // The caller's callback is not used. The result is reported only through notifyPublished
        // and events.
        // The caller passes the game id that its video draft is saved under as userId.
        pendingDraftId = userId;
        // The type-4 draft is removed on error and, through notifyPublished, on result. Both use
        // pendingDraftId as it stands when the callback runs, not when the upload started.
        PublishVideoTask task = new PublishVideoTask(userId, text, publishType, videoPath, coverPath);
        MediaFileUploadProtocolTask uploadTask = new MediaFileUploadProtocolTask(task, null, videoPath);
        uploadTask.addCallback(new ITaskCallback<ProtocolResponse>() {
            @Override
            public void onStateChanged(Task sender, int state) {
            }

            @Override
            public void onProgress(Task sender, float progress) {
            }

            @Override
            public void onError(Task sender, int errCode, String errMsg) {
                DLog.verbose("PublishManager", "Upload Video  failed");
                DraftManager.getInstance().removeDraft(pendingDraftId, 4);
            }

            @Override
            public void onResult(Task sender, ProtocolResponse response) {
                Feed bestFeed = null;
                if (response != null && response.getBody() != null) {
                    TPublishVideoTopicRsp videoTopicRsp = (TPublishVideoTopicRsp) response.getBody();
                    if (videoTopicRsp != null) {
                        bestFeed = Feed.Factory.fromTopicItem(videoTopicRsp.topic);
                    }
                }
                notifyPublished(4, bestFeed);
                DLog.verbose("PublishManager", "Upload Video  Succeed");
            }
        });
        // Queued under the logged-in user's id, not the userId argument.
        TaskManager taskManager = getUploadTaskManager(context, LoginManager.getInstance().getCurrentUserId());
        taskManager.addTask(uploadTask);
    }
    
    public void publishVideoTopic(Context context, final long forumId, String text, String title, String videoPath, String coverPath, UIManagerCallback callback) {
        // forumId is final because the anonymous callback uses it for draft removal and the event.
        // This path never touches pendingDraftId and never calls notifyPublished.
        PublishVideoTopicTask task = new PublishVideoTopicTask(forumId, text, title, videoPath, coverPath);
        MediaFileUploadProtocolTask uploadTask = new MediaFileUploadProtocolTask(task, null, videoPath);
        uploadTask.addCallback(new ITaskCallback<ProtocolResponse>() {
            @Override
            public void onStateChanged(Task sender, int state) {
            }

            @Override
            public void onProgress(Task sender, float progress) {
            }

            @Override
            public void onError(Task sender, int errCode, String errMsg) {
                DLog.verbose("PublishManager", "Upload Video  failed");
                DraftManager.getInstance().removeDraft(forumId, 4);
            }

            @Override
            public void onResult(Task sender, ProtocolResponse response) {
                if (response != null) {
                    TForumPublishTopicRsp topicRsp = (TForumPublishTopicRsp) response.getBody();
                    if (topicRsp != null) {
                        // The feed is converted with type 1 and announced only through
                        // GameVideoTopicPublish; a null body posts nothing.
                        Feed feed = Feed.Factory.fromForumFeedWithType(topicRsp.feed, 1);
                        EventCenter.getInstance().post(new EventConstant.GameVideoTopicPublish(forumId, feed));
                    }
                }

                DLog.verbose("PublishManager", " FORUM Upload Video  Succeed");
            }
        });
        TaskManager taskManager = getUploadTaskManager(context, LoginManager.getInstance().getCurrentUserId());
        taskManager.addTask(uploadTask);
    }

    /**
     * 按媒体类型编辑话题，返回是否需要先上传文件
     */
    public boolean publishTopic(Context cx, long topicId, int mediaType, String content, List<Picture> pictures, String videoPath, String coverPath, UIManagerCallback callback) {
        // Returns true only when an upload was queued: a pictext with at least one local picture,
        // or a video at a local file path. Media types other than 2 to 7 send nothing and return
        // false.
        boolean isPending = false;
        if (content == null) {
            // Null content becomes "", so the helpers can call replaceAll and fill request fields
            // without null checks.
            content = "";
        }
        switch (mediaType) {
            case 2:
                isPending = publishEditPictext(cx, topicId, mediaType, content, pictures, callback);
                break;
            case 3:
            case 4:
                publishEditOuterlink(cx, topicId, mediaType, content, callback);
                break;
            case 6:
                isPending = publishEditVideo(cx, topicId, mediaType, content, videoPath, coverPath, callback);
                break;
            case 5:
            case 7:
                publishRepostForum(cx, topicId, mediaType, content, videoPath, coverPath, callback);
                break;
        }
        return isPending;
    }
    
    private boolean publishEditPictext(Context context, long topicId, int mediaType, String content, List<Picture> pictures, UIManagerCallback callback) {
        content = content.replaceAll("\n\\s*\n", "\n\n");
        if (pictures != null && pictures.size() > 0) {
            List<Picture> remotePics = new ArrayList<Picture>();
            List<Picture> localPics = new ArrayList<Picture>();
            List<String> localPicPaths = new ArrayList<String>();
            for (Picture picItem : pictures) {
                // Null entries and entries without a path go into neither list.
                if (picItem == null || TextUtils.isEmpty(picItem.path)) {
                    continue;
                }
                // 网络路径不用上传图片
                if (StringUtils.isNetworkUrl(picItem.path)) {
                    remotePics.add(picItem);
                } else {
                    localPics.add(picItem);
                    localPicPaths.add(picItem.path);
                }
            }
            // Example: [http A, local B, http C] gives remotePics [A, C] and localPics [B]. After
            // the upload, EditTopicMediaTask appends B with its URL, so the server receives A, C,
            // B.
            if (localPicPaths != null && !localPicPaths.isEmpty()) {
                EditTopicMediaTask task = new EditTopicMediaTask(topicId, mediaType, content, remotePics, localPics, localPicPaths, "", "");
                MediaFileUploadProtocolTask uploadTask = new MediaFileUploadProtocolTask(task, toStringArray(localPicPaths));
                uploadTask.start(editCallback);

                TaskManager taskManager = getUploadTaskManager(context, LoginManager.getInstance().getCurrentUserId());
                taskManager.addTask(uploadTask);
                return true;
            }
        } 
        
        // Reached when there are no pictures or none needs uploading. The original pictures list
        // is sent here, not remotePics.
        TEditTopicReq req = new TEditTopicReq();
        req.pictext = new TEditTopicReq.TPictext();
        req.pictext.text = content;
        List<TPicItem> favItems = EditTopicMediaRequest.toPicItems(pictures);
        req.pictext.pics = favItems.toArray(new TPicItem[favItems.size()]);
        // Same layout as EditTopicMediaRequest: topic id in type, media type in status. Command
        // 1129 routes the reply to onRequestSucceeded.
        req.type = (int) topicId;
        req.status = mediaType;
        LazyProtocolRequest refreshRequest = LazyProtocolRequest.Builder.
                create(1129).
                setResponseClass(TEditTopicRsp.class).setRequestBody(req).build();
        requestRefresh(refreshRequest, callback);
        return false;
    }
    
    private void publishEditOuterlink(Context cx, long topicId, int mediaType, String content, UIManagerCallback callback) {
        // After collapsing blank lines, the content is sent as the link url.
        content = content.replaceAll("\n\\s*\n", "\n\n");
        TEditTopicReq req = new TEditTopicReq();
        req.outerLink = new TEditTopicReq.TOuterlink();
        req.outerLink.url = content;
        req.type = (int) topicId;
        req.status = mediaType;
        LazyProtocolRequest refreshRequest = LazyProtocolRequest.Builder.
                create(1129).
                setResponseClass(TEditTopicRsp.class).setRequestBody(req).build();
        requestRefresh(refreshRequest, callback);
    }
    
    private boolean publishEditVideo(Context cx, long topicId, int mediaType, String content, String videoPath, String coverPath, UIManagerCallback callback) {
        // local path
        if (isLocalFilePath(videoPath, coverPath)) {
            // Only the video is uploaded. The task later sends the uploaded video id and cover in
            // place of these paths.
            EditTopicMediaTask task = new EditTopicMediaTask(topicId, mediaType, content, null, null, null, videoPath, coverPath);
            MediaFileUploadProtocolTask uploadTask = new MediaFileUploadProtocolTask(task, null, videoPath);

            uploadTask.start(editCallback);
            TaskManager taskManager = getUploadTaskManager(cx, LoginManager.getInstance().getCurrentUserId());
            taskManager.addTask(uploadTask);
            return true;
        } else {
            // Not a local file, so the given paths are sent unchanged as title and cover url, the
            // shape buildVideoItem also produces.
            TEditTopicReq req = new TEditTopicReq();
            req.localVideo = new TEditTopicReq.TLocalVideo();
            req.localVideo.videoUrl = content;
            req.localVideo.videoItem = new TEditTopicReq.TLocalVideo.VideoItem();
            req.localVideo.videoItem.title = videoPath == null ? "" : videoPath;
            TPicItem thumb = new TPicItem();
            thumb.url = coverPath == null ? "" : coverPath;
            req.localVideo.videoItem.cover = thumb;
            req.type = (int) topicId;
            req.status = mediaType;
            LazyProtocolRequest refreshRequest = LazyProtocolRequest.Builder.
                    create(1129).
                    setResponseClass(TEditTopicRsp.class).setRequestBody(req).build();
            requestRefresh(refreshRequest, callback);

            return false;
        }
    }
    
    private void publishRepostForum(Context cx, long topicId, int mediaType, String content, String videoPath, String coverPath, UIManagerCallback callback) {
        TEditTopicReq req = new TEditTopicReq();
        req.repostForum = new TEditTopicReq.TRepostForum();
        // Content is sent as given, without the blank-line collapsing the other edit paths apply.
        req.repostForum.text = content;
        req.type = (int) topicId;
        req.status = mediaType;
        LazyProtocolRequest refreshRequest = LazyProtocolRequest.Builder.
                create(1129).
                setResponseClass(TEditTopicRsp.class).setRequestBody(req).build();
        requestRefresh(refreshRequest, callback);

    }
    
    private boolean isLocalFilePath(String path, String path1) {
        // True only for a non-empty, non-network path containing a slash or backslash, so
        // "/sdcard/v.mp4" counts and "v.mp4" does not. Only the first argument is examined.
        return !TextUtils.isEmpty(path) && !StringUtils.isNetworkUrl(path) && (path.contains("\\") || path.contains("/"));
    }

    private String[] toStringArray(List<String> imagePaths) {
        // Returns null rather than an empty array for a null or empty list.
        if (imagePaths == null || imagePaths.size() == 0) {
            return null;
        } else {
            return imagePaths.toArray(new String[imagePaths.size()]);
        }
    }
    
    /**
     * Shared by the upload paths of publishEditPictext and publishEditVideo. onError does nothing.
     */
    private ITaskCallback<ProtocolResponse> editCallback = new ITaskCallback<ProtocolResponse>() {
        @Override
        public void onStateChanged(Task sender, int state) {

        }

        @Override
        public void onProgress(Task sender, float progress) {

        }

        @Override
        public void onError(Task sender, int errCode, String errMsg) {
            
        }

        @Override
        public void onResult(Task sender, ProtocolResponse response) {
            // Starts at 2 and becomes 4 only when the reply's topic.type is 6. This decides which
            // draft type notifyPublished removes.
            int mediaType = 2;
            Feed feed = null;
            // Without a usable TEditTopicRsp body, type 2 is reported with a null feed, and the
            // event carries action type 2 from getPublishType(null).
            if (response == null || response.getBody() == null || !(response.getBody() instanceof TEditTopicRsp)) {
                notifyPublished(mediaType, null);
                EventCenter.getInstance().post("EditPublishTopic", 1, getPublishType(feed), feed);
                return;
            }
            TEditTopicRsp editRsp = (TEditTopicRsp) response.getBody();
            if (editRsp == null) {
                return;
            }
            if (editRsp.topic != null && editRsp.topic.type == 6) {
                mediaType = 4;
            }
            feed = Feed.Factory.fromTopicItem(editRsp.topic);
            if (feed != null && feed.topic != null && feed.topic.base != null) {
                Log.d("PublishManager", String.format("feedId=%d", feed.topic.base.topicId));
            }
            notifyPublished(mediaType, feed);
            // Unlike mediaType above, the event's action type comes from feed.topic.base.type, so
            // the two values can differ.
            int actionTypeId = getPublishType(feed);
            EventCenter.getInstance().post("EditPublishTopic", 1, actionTypeId, feed);
        }
        
    };

    public void parseOutlink(String url, UIManagerCallback callback) {
        TPraseOutlinkReq req = new TPraseOutlinkReq();
        // The url stays in the request body so that getOutlinkUrl can recover it when the 1113
        // reply or failure arrives.
        req.url = PublishUtil.nullToEmpty(url);
        LazyProtocolRequest request = LazyProtocolRequest.Builder.
                create(1113).
                setResponseClass(TPraseOutlinkRsp.class).
                setRequestBody(req).build();

        this.requestRefresh(request, callback); // 发起刷新请求
    }

    @Override
    protected void onRequestSucceeded(
            RequestType type,
            int cmd,
            ProtocolRequest request,
            ProtocolResponse response) {
        switch (cmd) {

            case 1116: {
                Feed bestFeed = null;
                TPublishOuterlinkRsp outlinkRsp = null;
                if (response != null && response.getBody() != null) {
                    outlinkRsp = (TPublishOuterlinkRsp) response.getBody();
                    bestFeed = Feed.Factory.fromTopicItem(outlinkRsp.topic);
                    if (bestFeed != null && bestFeed.topic != null && bestFeed.topic.base != null) {
                        DLog.debug("PublishManager", String.format("outlink feedId=%d", bestFeed.topic.base.topicId));
                    }
                }
                // The caller receives the reply's code, or null when there is no body.
                Integer resultCode = outlinkRsp == null ? null : outlinkRsp.code;
                // Writes an empty string to the clipboard after an outer-link publish reply.
                UITools.copyToClipboard(ComponentContext.getAppContext(), "");
                this.dispatchResult(cmd, request, resultCode);
                notifyPublished(3, bestFeed);
                break;
            }

            case 1113: {
                String url = getOutlinkUrl((LazyProtocolRequest) request);
                ParseOutlinkResult result = null;
                if (response != null && response.getBody() != null) {
                    TPraseOutlinkRsp rsp = (TPraseOutlinkRsp) response.getBody();
                    result = new ParseOutlinkResult();
                    result.url = rsp.url;
                    result.imageUrl = rsp.picture == null ? null : rsp.picture.url;
                }
                // The requested url is passed as an extra so the caller can tell which parse this
                // answers. result is null when the body is missing.
                this.dispatchResult(cmd, request, result, new Object[]{url});
                break;
            }

            case 1115: {
                Feed bestFeed = null;
                TPublishPictextRsp pictextRsp = null;
                if (response != null && response.getBody() != null) {
                    pictextRsp = (TPublishPictextRsp) response.getBody();
                    bestFeed = Feed.Factory.fromTopicItem(pictextRsp.topic);
                    if (bestFeed != null && bestFeed.topic != null && bestFeed.topic.base != null) {
                        DLog.debug("PublishManager", String.format("pictext feedId=%d", bestFeed.topic.base.topicId));
                    }
                }
                // As with 1116 and 1127, the caller gets the reply's own code field, or null
                // without a body.
                Integer resultCode = pictextRsp == null ? null : pictextRsp.resultCode;
                this.dispatchResult(cmd, request, resultCode);
                notifyPublished(2, bestFeed);
                break;
            }
            
            case 1127: {
                Feed bestFeed = null;
                TPublishVideoTopicRsp videoTopicRsp = null;
                if (response != null && response.getBody() != null) {
                    videoTopicRsp = (TPublishVideoTopicRsp) response.getBody();
                    bestFeed = Feed.Factory.fromTopicItem(videoTopicRsp.topic);
                    if (bestFeed != null && bestFeed.topic != null && bestFeed.topic.base != null) {
                        DLog.debug("PublishManager", String.format("video feedId=%d", bestFeed.topic.base.topicId));
                    }
                }
                Integer resultCode = videoTopicRsp == null ? null : videoTopicRsp.result;
                this.dispatchResult(cmd, request, resultCode);
                notifyPublished(4, bestFeed);
                break;
            }
            
            case 1129: {
                Feed bestFeed = null;
                TEditTopicRsp editTopicRsp = null;
                if (response != null && response.getBody() != null) {
                    editTopicRsp = (TEditTopicRsp) response.getBody();
                    bestFeed = Feed.Factory.fromTopicItem(editTopicRsp.topic);
                    if (bestFeed != null && bestFeed.topic != null && bestFeed.topic.base != null) {
                        DLog.debug("PublishManager", String.format("pictext feedId=%d", bestFeed.topic.base.topicId));
                    }
                }
                Integer resultCode = null;
                if (editTopicRsp != null && editTopicRsp.topic != null) {
                    // For edits, the caller receives the topic's type as the result code, or null.
                    resultCode = editTopicRsp.topic.type;
                }
                this.dispatchResult(cmd, request, resultCode);
                // Example: a reply whose topic.base.type is 7 gives action type 5, so the type-5
                // draft is removed and EditPublishTopic carries 5.
                int actionTypeId = getPublishType(bestFeed);
                notifyPublished(actionTypeId, bestFeed);
                EventCenter.getInstance().post("EditPublishTopic", 1, actionTypeId, bestFeed);
                break;
            }

            // Other commands are ignored.
            default:
        }
    }

    @Override
    protected void onRequestFailed(
            RequestType type,
            int cmd,
            ProtocolRequest request,
            ProtocolResponse response) {
        // With a response, the server code and message go to the caller, plus the url for 1113 so
        // the failed parse can be matched. Without a response, code 0 and a null message are
        // reported.
        if (response != null) {
            Log.d("PublishManager", String.format("onRequestFailed,cmd=%d,resultCode=%d,resultMsg=%s", cmd, response.getResultCode(), response.getResultMsg()));
            switch (cmd) {

                case 1113: {
                    String url = getOutlinkUrl((LazyProtocolRequest) request);
                    callbackCodedResult(request, response.getResultCode(), response.getResultMsg(), new Object[]{url});
                    break;
                }

                default: {
                    callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
                }
            }
        } else {
            callbackCodedResult(request, 0, null, "");
        }
    }
    
    /**
     * Maps the feed's base type to an action type: 5 or 7 give 5, 3 or 4 give 3, and 6 gives 4.
     * Anything else, or a feed without topic or base, gives 2.
     */
    private int getPublishType(Feed feed) {
        int actionTypeId = 2;
        if (feed == null || feed == null || feed.topic == null || feed.topic.base == null) {
            return actionTypeId;
        }
        switch (feed.topic.base.type) {
            case 5:
            case 7:
                actionTypeId =  5;
                break;
            case 3:
            case 4: 
                actionTypeId =  3;
                break;
            case 6:
                actionTypeId =  4;
                break;
        }
        return actionTypeId;
    }

    private void notifyPublished(int mediaType, Feed feed) {
        // 移除草稿箱的草稿
        DraftManager.getInstance().removeDraft(pendingDraftId, mediaType);

        // The draft is removed under pendingDraftId and the given type before the GamePublish
        // event is posted.
        EventCenter.getInstance().post(new EventConstant.GamePublish(mediaType, feed));
    }

    private static String getOutlinkUrl(LazyProtocolRequest request) {
        // Returns null unless the request body is a TPraseOutlinkReq, as parseOutlink builds it.
        String url = null;
        if (request != null && request.getRequest() != null && request.getRequest() instanceof TPraseOutlinkReq) {
            TPraseOutlinkReq req = (TPraseOutlinkReq) request.getRequest();
            url = req.url;
        }
        return url;
    }

}
