/*
 * Fetches a forum topic for editing and sends the edited topic back, using protocol 1508 to read
 * and 1518 to write. requestTopicInfo issues a 1508 request whose reply onRequestSucceeded turns
 * into TopicData. publishEditedTopic either sends an EditTopicReq directly when there are no
 * images, or queues a photo upload task that wraps a PublishEditedTopicTask. Failures for either
 * protocol go through onRequestFailed with the server code and message.
 */
package com.tencent.mtgp.forum.publish;

import android.content.Context;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.richtext.RichTextEditorView;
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
import com.tencent.mtgp.upload.UploadTaskManagerFactory;
import com.tencent.mtgp.upload.photo.PhotoUploadProtocolTask;
import com.lanvevan.appfeeds.event.ForumEvent;

import java.util.HashMap;
import java.util.List;

/**
 * Loads and publishes edits of a forum topic.
 */
public class EditTopicManager extends BaseModuleManager
{
	/**
	 * Set only on the path without images; uploadCallback includes it in failure reports.
	 */
	private long editingTopicId;
	/**
	 * One instance is shared by every upload task this manager queues. It posts event 1 on
	 * progress, event 2 plus an EDIT_TOPIC feeds change on success, and event 3 on error. started
	 * is set by the first progress call and stays true for the life of this callback.
	 */
	private ITaskCallback<ProtocolResponse> uploadCallback = new ITaskCallback<ProtocolResponse>() {
		public boolean started = false;
		@Override
		public void onProgress(Task sender, float progress) {
			if (!started) {
				EventCenter.getInstance().post("PublishReplyEventHandler_EVENT_NAME", 1);
				started = true;
			}
		}

		@Override
		public void onResult(Task sender, ProtocolResponse result) {
			EventCenter.getInstance().post("PublishReplyEventHandler_EVENT_NAME", 2);
			EventCenter.getInstance().post("forum_feeds_changed_event", ForumEvent.EventType.EDIT_TOPIC.value);
		}

		@Override
		public void onError(Task sender, int errCode, String errMsg) {
			EventCenter.getInstance().post("PublishReplyEventHandler_EVENT_NAME", 3);
			PublishReportHelper.reportReplyFailed(editingTopicId, errMsg);
		}

		@Override
		public void onStateChanged(Task sender, int state) {

		}

	};

	@Override
	protected void onRequestSucceeded(RequestType type, int protoId, ProtocolRequest request, ProtocolResponse response)
	{
		switch (protoId)
		{
			// Topic info reply: the body's detail becomes TopicData, and a missing response or
			// body dispatches null.
			case 1508:
				dispatchResult(protoId, request, response != null && response.getBody() != null
						? TopicData.fromDetailInfo(((TGetForumTopicInfoRsp) response.getBody()).detail) : null);
				break;
			// Edit reply from EditTopicReq, whose constructor uses 1518, handed to callbackResult
			// unchanged. Any other protocol id is ignored.
			case 1518:
				callbackResult(request, response);
				break;
		}
	}

	@Override
	protected void onRequestFailed(RequestType type, int protoId, ProtocolRequest request, ProtocolResponse response)
	{
		// Without a response the failure is dispatched with code 0 and a null message.
		if (response != null)
		{
			dispatchCodedResult(protoId, request, response.getResultCode(), response.getResultMsg());
		}
		else
		{
			dispatchCodedResult(protoId, request, 0, null);
		}
	}

	public void requestTopicInfo(long topicId, IManagerCallback callback)
	{
		TGetForumTopicInfoReq req = new TGetForumTopicInfoReq();
		req.topicId = topicId;
		ProtocolRequest protocolRequest =
				LazyProtocolRequest.Builder.create(1508).setResponseClass(
						TGetForumTopicInfoRsp.class).setRequestBody(req).build();
		requestRefresh(protocolRequest, callback);
	}

	public void publishEditedTopic(Context context,
								   long editingTopicId,
								   String editedTopicTitle,
								   List<String> imagePathList,
								   List<RichTextEditorView.AbsRichText> richTextList,
								   HashMap<String, TBBSPicture> defaultUploadedPicTable,
								   UIManagerCallback callback)
	{
		// send protocol task.
		if (imagePathList != null && imagePathList.size() > 0) {
			// multi part upload.
			PublishEditedTopicTask publishTask = new PublishEditedTopicTask(
					editingTopicId,
					editedTopicTitle,
					richTextList,
					defaultUploadedPicTable);

			// With images, the local paths go to a PhotoUploadProtocolTask wrapping the publish
			// task, queued on the current user's upload manager. The callback argument is not used
			// on this path, so results arrive only as uploadCallback events.
			PhotoUploadProtocolTask task = new PhotoUploadProtocolTask(publishTask, 0,
					imagePathList.toArray(new String[imagePathList.size()]));
			task.addCallback(uploadCallback);
			getUploadTaskManager(context, LoginManager.getInstance().getCurrentUserId()).addTask(task);
		} else {
			// Without images, the rich text is converted to markup and to attachments, drawing on
			// defaultUploadedPicTable, and sent directly with the caller's callback.
			EditTopicReq request = new EditTopicReq();
			request.topicId = editingTopicId;
			request.title = editedTopicTitle;
			request.content = RichTextUtils.toMarkupText(richTextList);
			request.attachments = RichTextUtils.a(richTextList, null, defaultUploadedPicTable);
			request.setCompressed(true);
			request.setFlags(1);
			this.editingTopicId = editingTopicId;
			requestAdd(request, callback);
		}
	}

	public static TaskManager getUploadTaskManager(final Context context, final long accountId) {
		// Looks up the upload queue by the name edit_topic_post and the given account id.
		return UploadTaskManagerFactory.getInstance(context).getTaskManager("edit_topic_post", accountId, true);
	}
}
