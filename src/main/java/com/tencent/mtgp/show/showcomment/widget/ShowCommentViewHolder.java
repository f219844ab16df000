/*
 * Shows one comment row. bindData renders the item's comment as rich text through
 * CommentListHelper and builds a ReplyData from it; tapping the row passes that ReplyData and the
 * item to the listener's handleReply. Tapping a user-name cell inside the text opens that user's
 * guest profile instead.
 */
package com.tencent.mtgp.show.showcomment.widget;

import android.text.TextUtils;
import android.view.View;

import com.tencent.mtgp.app.base.widget.richcelltextview.RichTextCellBuildHelper;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.show.R;
import com.tencent.mtgp.show.photoshow.ShowFeedsInfo;
import com.lanvevan.appfeeds.feeddetail.base.CommentListHelper;
import com.lanvevan.appfeeds.feeddetail.data.ReplyData;
import com.lanvevan.celltextview.CellTextView;
import com.lanvevan.celltextview.TextCell;
import com.lanvevan.celltextview.UserNameCell;

public class ShowCommentViewHolder extends BaseCommentViewHolder {

	/**
	 * Built once in onCreate and reused for every bind, this turns on URL support and colors URL
	 * text CT0.
	 */
	private RichTextCellBuildHelper.TextConfiguration textConfig;
	private ReplyData reply;
	private ShowFeedsInfo feedInfo;

	/**
	 * Returning false from onTextOperation leaves text operations unhandled by this row.
	 */
	private CellTextView.OnCellClickListener cellClickListener = new CellTextView.OnCellClickListener() {
		@Override
		public boolean onTextOperation(View view, CellTextView.OnTextOperator onTextOperator) {
			return false;
		}

		@Override
		public void onCellClick(TextCell textCell, View view) {
			// Only user-name cells react; a tap on any other cell does nothing here.
			if (textCell instanceof UserNameCell) {
				Schemas.Person.openGuestPersonCenter(getContext(), ((UserNameCell) textCell).getUin());
			}
		}
	};

	private View.OnClickListener commentClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// reply is null when the bound item had no comment, and that null is still passed on.
			if (listener != null) {
				listener.handleReply(getContext(), reply, feedInfo);
			}
		}
	};

	protected void onCreate() {
		super.onCreate();
		comment.setOnClickListener(commentClickListener);
		comment.a(cellClickListener);
		textConfig = new RichTextCellBuildHelper.TextConfiguration();
		textConfig.needUrlSupport = true;
		textConfig.urlTextColor = getContext().getResources().getColor(R.color.CT0);
	}

	@Override
	protected void bindData(int position, ShowFeedsInfo feedInfo) {
		this.position = position;
		this.feedInfo = feedInfo;
		// Clearing reply and the text before the early return means a recycled holder neither
		// shows nor replies to the previous row's comment when the new item has none.
		reply = null;
		comment.setText("");
		if(feedInfo == null || feedInfo.comment == null) {
			return;
		}
		ReplyData data = new ReplyData();
		data.replyId = feedInfo.comment.a;
		// The row position is stored on the reply; likeCount and targetUserId are set to -1 for
		// every row built here.
		data.type = position;
		data.likeCount = -1;
		data.targetUserId = -1;
		// Quote text that is null or empty becomes "", so quoteContent is never null.
		if(!TextUtils.isEmpty(feedInfo.comment.e)) {
			data.quoteContent = feedInfo.comment.e;
		} else {
			data.quoteContent = "";
		}
		// Only replies to another comment get the "回复" prefix and userId; top-level comments
		// leave them unset.
		if (feedInfo.comment.p != null) {
			data.content = "回复" + feedInfo.comment.p.a;
			data.userId = feedInfo.comment.p.c;
		}
		reply = data;
		// The displayed text comes straight from the comment model; the ReplyData built above is
		// used only by the click handler.
		comment.setText(CommentListHelper.b(feedInfo.comment, getContext(), textConfig));
	}
}
