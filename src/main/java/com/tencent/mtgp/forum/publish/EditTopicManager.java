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
	private long editingTopicId;
	/**
	 * A single callback is shared by every upload from this manager. The started flag means the
	 * start event fires only on the first progress call over the manager's lifetime.
	 */
	private ITaskCallback<ProtocolResponse> uploadCallback = new ITaskCallback<ProtocolResponse>() {
		public boolean started = false;
		@Override
		public void a(Task sender, float progress) {
			if (!started) {
				EventCenter.a().a("PublishReplyEventHandler_EVENT_NAME", 1);
				started = true;
			}
		}

		@Override
		public void a(Task sender, ProtocolResponse result) {
			EventCenter.a().a("PublishReplyEventHandler_EVENT_NAME", 2);
			EventCenter.a().a("forum_feeds_changed_event", ForumEvent.EventType.EDIT_TOPIC.value);
		}

		@Override
		public void a(Task sender, int errCode, String errMsg) {
			EventCenter.a().a("PublishReplyEventHandler_EVENT_NAME", 3);
			PublishReportHelper.reportReplyFailed(editingTopicId, errMsg);
		}

		@Override
		public void a(Task sender, int errCode) {

		}

	};

	@Override
	protected void a(RequestType type, int protoId, ProtocolRequest request, ProtocolResponse response)
	{
		switch (protoId)
		{
			case 1508:
				// A null response or body produces null topic data instead of an exception.
				a(protoId, request, response != null && response.a() != null
						? TopicData.fromDetailInfo(((TGetForumTopicInfoRsp) response.a()).a) : null);
				break;
			case 1518:
				a(request, response);
				break;
		}
	}

	@Override
	protected void b(RequestType type, int protoId, ProtocolRequest request, ProtocolResponse response)
	{
		if (response != null)
		{
			a(protoId, request, response.b(), response.c());
		}
		else
		{
			// When there is no response, the failure is reported with code 0 and no message.
			a(protoId, request, 0, null);
		}
	}

	public void requestTopicInfo(long topicId, IManagerCallback callback)
	{
		TGetForumTopicInfoReq req = new TGetForumTopicInfoReq();
		req.a = topicId;
		ProtocolRequest protocolRequest =
				LazyProtocolRequest.Builder.a(1508).a(
						TGetForumTopicInfoRsp.class).a(req).a();
		d(protocolRequest, callback);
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

			PhotoUploadProtocolTask task = new PhotoUploadProtocolTask(publishTask, 0,
					imagePathList.toArray(new String[imagePathList.size()]));
			task.b(uploadCallback);
			getUploadTaskManager(context, LoginManager.a().c()).a(task);
		} else {
			EditTopicReq request = new EditTopicReq();
			request.b = editingTopicId;
			request.c = editedTopicTitle;
			request.a = RichTextUtils.a(richTextList);
			request.d = RichTextUtils.a(richTextList, null, defaultUploadedPicTable);
			request.a(true);
			request.a(1);
			// editingTopicId is only stored on this path, so a failure in the upload callback
			// reports whatever id was stored previously.
			this.editingTopicId = editingTopicId;
			b(request, callback);
		}
	}

	public static TaskManager getUploadTaskManager(final Context context, final long accountId) {
		// There is one upload task manager per account, under the "edit_topic_post" queue name.
		return UploadTaskManagerFactory.a(context).a("edit_topic_post", accountId, true);
	}
}
