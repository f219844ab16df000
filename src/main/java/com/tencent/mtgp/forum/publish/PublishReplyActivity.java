/*
 * Screen for replying to a topic, reached through the router path replyTopic with the long
 * parameter topicId. submit() chooses by whether the editor holds local images. With images, the
 * upload runs in the background and the screen closes at once, returning a
 * PublishReplyEventHandler that follows the upload events. Without images, it waits for the
 * request and closes only on success.
 */
package com.tencent.mtgp.forum.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.bible.router.annotation.Router;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.forum.R;
import com.tencent.mtgp.login.LoginManager;

import java.util.List;

@Router(value = { "replyTopic" }, longParams = { "topicId" })
public class PublishReplyActivity extends PublishBaseActivity {
	private long topicId;
	private String callbackName;

	private PublishReplayManager replayManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!LoginManager.getInstance().isLogined()) {
			LoginManager.b(this, null);
			finish();
		} else {
			if (getIntent() != null) {
				// topicId defaults to 0 when the intent lacks that extra.
				topicId = getIntent().getLongExtra("topicId", 0);
				callbackName = getIntent().getStringExtra("callback");
			} else {
				finish();
			}
			richTextEditorView.setHint("写评论，600字以内");
			// 60 * 20 gives a limit of 1200.
			richTextEditorView.setMaxInputLength(60 * 20);
			replayManager = new PublishReplayManager();
		}
	}

	@Override
	protected boolean hasTitle() {
		return false;
	}

	@Override
	protected int getTitleRes() {
		return R.string.reply_topic_title;
	}

	@Override
	protected void submit() {
		final List<String> localUrlList = richTextEditorView.getLocalImageUrls();
		if(localUrlList != null && localUrlList.size() > 0){
			replayManager.publishReply(this, topicId, localUrlList, richTextEditorView.getAllRichText(), null);
			// 图片在后台上传，发表结果通过事件通知回调方
			PublishReplyEventHandler handler = new PublishReplyEventHandler();
			handler.setSuccess(false);
			Intent data = new Intent();
			data.putExtra("callback", callbackName);
			data.putExtra("EVENT_HANDLE_KEY", handler);
			data.putExtra("EVENT_NAME_KEY", PublishReplyEventHandler.EVENT_NAME);
			// These what codes are the 3, 1 and 2 that PublishReplayManager's upload callback
			// posts under EVENT_NAME; with success false, isWebViewRequired returns false.
			data.putExtra("EVENT_WHAT_KEY", new int[]{3, 1, 2});
			setResult(Activity.RESULT_OK, data);
			finish();
		}else{
			// showDefaultLoading() and dismissLoading() bracket the request so that both callbacks,
			// success and failure, call dismissLoading().
			showDefaultLoading();
			replayManager.publishReply(this, topicId, localUrlList, richTextEditorView.getAllRichText(), new UIManagerCallback(this) {

				@Override
				protected void onResult(int requestId, RequestType type, Object result,
								 Object... params) {
					PublishReplyActivity.this.dismissLoading();
					PublishReplyEventHandler handler = new PublishReplyEventHandler();
					// No event keys are set here; with success true, isWebViewRequired is true and
					// onWebViewReady reports the success to the page.
					handler.setSuccess(true);
					Intent data = new Intent();
					data.putExtra("callback", callbackName);
					data.putExtra("EVENT_HANDLE_KEY", handler);
					PublishReplyActivity.this.setResult(Activity.RESULT_OK, data);
					PublishReplyActivity.this.finish();
				}

				@Override
				protected void onCodedResult(int requestId, RequestType type, int reason,
								 String msg, Object... params) {
					// On failure the screen stays open; the message is both reported and shown as
					// a toast.
					PublishReplyActivity.this.dismissLoading();
					// 记录错误
					PublishReportHelper.reportReplyFailed(topicId, msg);
					PublishReplyActivity.this.showToastShort(msg);
				}

			});
		}
	}

	@Override
	protected long getTopicId() {
		return topicId;
	}

	@Override
    public String getPageName() {
        return "PUBLISH_REPLY_PAGE";
    }

	@Override
	protected int getPublishType() {
		return 2;
	}
}
