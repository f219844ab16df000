/*
 * Callbacks through which the show UI sends comment taps and requests to load more comments.
 */
package com.tencent.mtgp.show.showcomment;

import android.content.Context;

import com.tencent.mtgp.show.photoshow.ShowFeedsInfo;
import com.lanvevan.appfeeds.feeddetail.data.ReplyData;

public interface CommentActionListener {
	void handleReply(Context context,ReplyData data, ShowFeedsInfo topic);
	void loadComments(Context context, ShowFeedsInfo showFeedsInfo, int length);
}
