/*
 * Handles taps on show comments and loads comment pages. Tapping with no reply, or on the current
 * user's own reply, opens the action panel. Tapping another user's reply starts a reply and may
 * report a click event. Set the UI callback and user role before use, since both stay null until
 * their setters are called.
 */
package com.tencent.mtgp.show.showcomment;

import android.app.Activity;
import android.content.Context;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.show.UserRoleInfo;
import com.tencent.mtgp.show.photoshow.ShowFeedsInfo;
import com.tencent.mtgp.show.showcomment.helper.CommentActionHelper;
import com.tencent.mtgp.show.showcomment.helper.ShowCommentPanelHelper;
import com.tencent.mtgp.show.showcomment.manager.ShowCommentsManager;
import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.lanvevan.appfeeds.feeddetail.data.ReplyData;

/**
 * 秀评论统一操作
 */
public class CommentAction implements CommentActionListener {
	private CommentActionHelper actionHelper;

	private UIManagerCallback uiCallback;

	private UserRoleInfo userRole;
	private ShowCommentsManager commentsManager;
	/**
	 * The helper and manager are built here, so the null checks in the handlers only guard against
	 * later changes.
	 */
	public CommentAction(Activity activity) {
		actionHelper = new CommentActionHelper(activity, new ShowCommentPanelHelper(activity));
		commentsManager = new ShowCommentsManager();
	}

	public void setUiCallback(UIManagerCallback uiCallback) {
		this.uiCallback = uiCallback;
	}

	public void setUserRole(UserRoleInfo role) {
		userRole = role;
	}

	@Override
	public void handleReply(Context context,final ReplyData replyData, ShowFeedsInfo topic) {
		if (actionHelper != null) {
			// The comment author is compared with the logged-in user's id from LoginManager.
			if ((replyData == null || replyData.userId == LoginManager.getInstance().getUserId())) {
				actionHelper.showActionPanel(context, topic, replyData, userRole);
			} else {
				actionHelper.reply(replyData, topic);
				//评论点击上报
				if(context instanceof CommonControlActivity){
					DLog.debug("CommentAction", "reportEvent : EVENT_SHOW_COMMENT_CLICK");
					ReportManager.getInstance().reportEvent((IExposureableUI)((CommonControlActivity)context), "EVENT_SHOW_COMMENT_CLICK");
				}
			}
		}
	}

	@Override
	public void loadComments(Context context, ShowFeedsInfo showFeedsInfo, int length) {
		// A null feed is ignored. The request uses the feed's id and commentNextIndex with the
		// given length, and the result goes to uiCallback.
		if (commentsManager != null && showFeedsInfo != null) {
			commentsManager.requestComments(showFeedsInfo.feedId, showFeedsInfo.commentNextIndex, length, showFeedsInfo, uiCallback);
		}
	}
}
