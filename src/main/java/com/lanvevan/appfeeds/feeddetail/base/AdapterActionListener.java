package com.lanvevan.appfeeds.feeddetail.base;

import android.content.Context;

import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.data.ReplyData;

/**
 * 通知控制器处理评论列表中操作的事件
 */
public interface AdapterActionListener {

    /**
     * The index is a list position supplied by the adapter, and commentId is the id of the
     * comment whose remaining replies were tapped.
     */
    void onCommentOperate(Context context, long commentId, int index, CommentData commentData);

    void onLikeClick(Context context, long commentId, boolean isLiked, int index);

    void onReplyClick(Context context, ReplyData replyData);

    void onReplyLongClick(Context context, ReplyData replyData);

    void onUserClick(Context context, long userId, String content);
}
