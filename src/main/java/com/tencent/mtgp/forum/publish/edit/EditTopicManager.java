/*
 * Sends the two network calls behind topic editing: fetching a topic for the editor and saving the
 * edited version. loadTopic sends request 1508, and onRequestSucceeded turns its reply into
 * TopicData. publishEdit sends an EditTopicReq (1518) at once when there are no local images or
 * videos. Otherwise it queues an upload task that sends the edit after the files finish uploading,
 * and reports progress through publishCallback's events instead of the caller's callback.
 */
package com.tencent.mtgp.forum.publish.edit;

import android.content.Context;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.task.ITaskCallback;
import com.tencent.bible.task.Task;
import com.tencent.bible.task.TaskManager;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.IManagerCallback;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TBBSPicture;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumTopicInfoReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumTopicInfoRsp;
import com.tencent.mtgp.richtext.RichTextUtils;
import com.tencent.mtgp.richtext.TopicData;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.upload.MediaFileUploadProtocolTask;
import com.tencent.mtgp.upload.UploadTaskManagerFactory;
import com.lanvevan.appfeeds.event.ForumEvent;

import java.util.HashMap;
import java.util.List;

public class EditTopicManager extends BaseModuleManager{

  @Override
  protected void onRequestSucceeded(RequestType requestType, int reqId, ProtocolRequest request, ProtocolResponse response) {
    // Stays null unless a 1508 reply carries a body, so the caller can still get a null result.
    Object object = null;
    switch (reqId) {
      // 1508 is the id loadTopic builds its request with; the reply detail is turned into
      // TopicData before dispatch.
      case 1508:
        if (response != null && response.getBody() != null) {
          object = TopicData.fromDetailInfo(((TGetForumTopicInfoRsp) response.getBody()).detail);
        }
        dispatchResult(reqId, request, object);
        break;
      // 1518 is the EditTopicReq id; its response is passed on unchanged.
      case 1518:
        callbackResult(request, response);
        break;
    }
  }

  @Override
  protected void onRequestFailed(RequestType requestType, int reqId, ProtocolRequest request, ProtocolResponse rsp) {
    if (rsp != null) {
      dispatchCodedResult(reqId, request, rsp.getResultCode(), rsp.getResultMsg());
    } else {
      // Without a response there is no server code or message, so 0 and null are reported.
      dispatchCodedResult(reqId, request, 0, null);
    }
  }

  public void loadTopic(long topicId, IManagerCallback callback) {
    TGetForumTopicInfoReq req = new TGetForumTopicInfoReq();
    req.topicId = topicId;
    ProtocolRequest request = LazyProtocolRequest.Builder.create(1508)
            .setResponseClass(TGetForumTopicInfoRsp.class)
            .setRequestBody(req)
            .build();
    requestRefresh(request, callback);
  }

  /**
   * Picks the path from the media lists: a non-empty image or video list means files must be
   * uploaded before the edit can reference them. On the upload path the callback argument is not
   * used, and results reach the page only as events posted by publishCallback.
   */
  public void publishEdit(Context context, long topicId, String title, List<String> images, List<String> videos,
      List<AbsRichText> richTexts, HashMap<String, TBBSPicture> pictures, UIManagerCallback callback) {
    String[] imagesArray = toStringArray(images);
    String[] videoArray = toStringArray(videos);
    if ((imagesArray != null && imagesArray.length > 0) || (videoArray != null && videoArray.length > 0)) {
      PublishEditedTopicTask reqTask = new PublishEditedTopicTask(topicId, title, richTexts, pictures);
      // The upload task runs first, then chains into reqTask, which builds the edit request from
      // the upload results.
      MediaFileUploadProtocolTask uploadTask = new MediaFileUploadProtocolTask(reqTask, imagesArray, videoArray);
      uploadTask.addCallback(this.publishCallback);
      // Each user gets their own queue, so uploads are kept apart per logged-in account.
      TaskManager taskManager = createUploadManager(context, LoginManager.getInstance().getCurrentUserId());
      taskManager.addTask(uploadTask);
    } else {
      EditTopicReq request = new EditTopicReq();
      request.topicId = topicId;
      request.title = title;
      request.content = RichTextUtils.toBbcode(richTexts);
      // Passing null upload results means attachments come only from the rich texts and the
      // topic's existing pictures.
      request.attachments = RichTextUtils.toForumAttachments(richTexts, null, pictures);
      request.setCompressed(true);
      request.setFlags(1);
      requestAdd(request, callback);
    }
  }

  /**
   * Turns both null and empty lists into null, so callers test a single case. For example,
   * ["a","b"] gives a two-element array, and [] gives null.
   */
  public String[] toStringArray(List<String> list) {
    if(list == null || list.size() == 0) {
      return null;
    }

    return list.toArray(new String[list.size()]);
  }

  /**
   * One instance per manager, shared by every upload queued through it. Event codes: 1 when upload
   * starts, 2 on success, 3 on error.
   */
  private ITaskCallback<ProtocolResponse> publishCallback = new ITaskCallback<ProtocolResponse>(){

    // Never reset, so for this manager the start event (1) is posted at most once, on the first
    // progress report.
    public boolean progressNotified = false;

    @Override
    public void onProgress(Task task, float percent) {
      if (!progressNotified) {
        EventCenter.getInstance().post("PublishReplyEventHandler_EVENT_NAME", 1);
        progressNotified = true;
      }

    }

    @Override
    public void onResult(Task task, ProtocolResponse result) {
      EventCenter.getInstance().post("PublishReplyEventHandler_EVENT_NAME", 2);
      // Tells the forum feeds that a topic was edited, so lists showing it can refresh.
      EventCenter.getInstance().post("forum_feeds_changed_event", ForumEvent.EventType.EDIT_TOPIC.value);
    }

    @Override
    public void onStateChanged(Task task, int newState) {
    }

    @Override
    public void onError(Task task, int errCode, String errMsg) {
      EventCenter.getInstance().post("PublishReplyEventHandler_EVENT_NAME", 3);
    }
  };

  /**
   * Upload queue named "edit_topic_post", looked up per user through the shared factory.
   */
  public static TaskManager createUploadManager(Context context, long userId) {
    UploadTaskManagerFactory factory = UploadTaskManagerFactory.getInstance(context);
    return factory.getTaskManager("edit_topic_post", userId, true);
  }
}
