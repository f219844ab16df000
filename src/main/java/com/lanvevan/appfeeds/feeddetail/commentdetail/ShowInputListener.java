/*
 * Callback a comment list uses to ask its host to open reply input.
 */
package com.lanvevan.appfeeds.feeddetail.commentdetail;

/**
 * Desc: 显示回复按钮监听器
 */

public interface ShowInputListener {
    void showInput(long lastId, long commentId, long subCommentId, String fullComment, int toReplyId, int repliedType);
}
