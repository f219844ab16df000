/*
 * Holds one page of comments for a show feed, built from a comment list response.
 */
package com.tencent.mtgp.show.showcomment;

import com.tencent.mtgp.proto.tgpmobile_proto.TGetTopicCommentListRsp;
import com.tencent.mtgp.show.photoshow.ShowFeedsInfo;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;

import java.util.ArrayList;
import java.util.List;

public class ShowCommentPage {
	public long feedId;
	public long totalCount;
	public int pageIndex;
	public List<ShowFeedsInfo> items;

	/**
	 * Returns null if feed or rsp is null. items stays null when the response has no comment
	 * array. Comments that CommentData.create turns into null are skipped, so items can be shorter
	 * than rsp.comments.
	 */
	public final static ShowCommentPage fromResponse(ShowFeedsInfo feed, TGetTopicCommentListRsp rsp, int pageIndex) {
		ShowCommentPage page = null;

		if (feed != null && rsp != null) {
			page = new ShowCommentPage();
			page.feedId = feed.feedId;
			page.totalCount = rsp.total;
			page.pageIndex = pageIndex;

			if (rsp.comments != null) {
				page.items = new ArrayList<ShowFeedsInfo>();
				for (int i = 0; i < rsp.comments.length; i++) {
					CommentData comment = CommentData.create(rsp.comments[i], false, rsp.comments[i].commentId);
					if (comment != null) {
						// Each comment gets its own copy of the feed, marked as item type 3 so it
						// shows as a comment row.
						ShowFeedsInfo feedInfo = ShowFeedsInfo.simpleCopy(feed);
						feedInfo.comment = comment;
						// 评论条目
						feedInfo.itemType = 3;
						page.items.add(feedInfo);
					}
				}
			}
		}
		return page;
	}
}
