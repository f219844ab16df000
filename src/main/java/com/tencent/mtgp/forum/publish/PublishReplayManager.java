/*
 * Publishes a reply to a topic in one of two ways. With local images, it queues a photo upload
 * task in the user's upload task manager; that task is chained to a PublishReplayTask, which sends
 * the reply afterwards. Progress is reported as events under PublishReplyEventHandler.EVENT_NAME.
 * Without images, it sends PublishFirstReplayReq at once and answers resultListener through the
 * callbacks below.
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
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.upload.UploadTaskManagerFactory;
import com.tencent.mtgp.upload.photo.PhotoUploadProtocolTask;

import java.util.List;

public class PublishReplayManager extends BaseModuleManager {
	/**
	 * Topic of the latest publishReply call; the shared uploadCallback reports upload failures
	 * against it.
	 */
	private long topicId;

	@Override
	protected void onRequestSucceeded(RequestType requestType, int type, ProtocolRequest request,
			ProtocolResponse response) {
		callbackResult(request, response);
	}

	@Override
	protected void onRequestFailed(RequestType requestType, int type, ProtocolRequest request,
			ProtocolResponse reason) {
		callbackCodedResult(request, reason.getResultCode(), reason.getResultMsg());
	}
	
	public void publishReply(Context context, long topicId, List<String> imageUrls, List<RichTextEditorView.AbsRichText> textItemList, UIManagerCallback resultListener){
		// In this branch the outcome goes only to EventCenter events, not to resultListener.
		if(imageUrls!= null && imageUrls.size() > 0){
			PublishReplayTask publishReplayTask = new PublishReplayTask(topicId, textItemList);
			PhotoUploadProtocolTask photoTask = new PhotoUploadProtocolTask(publishReplayTask, 0, imageUrls.toArray(new String[imageUrls.size()]));
			photoTask.addCallback(uploadCallback);
			getUploadTaskManager(context, LoginManager.getInstance().getCurrentUserId()).addTask(photoTask);
		}else{
			final PublishFirstReplayReq req = new PublishFirstReplayReq();
			req.topicId = topicId;
			req.content = RichTextUtils.toMarkupText(textItemList);
			req.attachments = RichTextUtils.a(textItemList, null, null);
			req.setCompressed(true);
			req.setFlags(1);
			requestAdd(req, resultListener);
		}
		this.topicId = topicId;
	}
	
	/**
	 * Posts what 1 on first progress, 2 on success and 3 on failure; PublishReplyEventHandler
	 * turns these into page callbacks.
	 */
	private ITaskCallback<ProtocolResponse> uploadCallback = new ITaskCallback<ProtocolResponse>() {
		// Never reset, so what 1 is posted once per manager instance, on the first progress
		// callback of any upload.
		public boolean started = false;
		@Override
		public void onProgress(Task task, float value) {
			if (!started){
				EventCenter.getInstance().post(PublishReplyEventHandler.EVENT_NAME, 1);
				started = true;
			}
		}

		@Override
		public void onResult(Task task, ProtocolResponse rsp) {
			EventCenter.getInstance().post(PublishReplyEventHandler.EVENT_NAME, 2);
		}

		@Override
		public void onError(Task task, int errCode, String errMsg) {
			EventCenter.getInstance().post(PublishReplyEventHandler.EVENT_NAME, 3);
			//记录错误
			PublishReportHelper.reportReplyFailed(topicId, errMsg);
		}

		@Override
		public void onStateChanged(Task task, int value) {

		}
	};
	/**
	 * Upload queue keyed by the name forum_reply_post and the user id.
	 */
	static public TaskManager getUploadTaskManager(Context context, long uid) {
		return UploadTaskManagerFactory.getInstance(context).getTaskManager("forum_reply_post", uid, true);
	}
}
