/*
 * Immutable event payloads for the video post detail page: publishing and deleting comments and
 * replies, praising a comment or the post, and deleting the post. Each nested class only stores
 * its constructor arguments in final fields, so a payload cannot be changed after it is created.
 */
package com.tencent.mtgp.topic.topicdetail.event;

import com.lanvevan.appfeeds.feeddetail.data.CommentData;

/**
 * 视频帖详情页的事件
 */
public class EventConstant {

    /**
     * 发表评论
     */
    public static final class PublishComment {
        public final long topicId;
        /**
         * final fixes the reference only; the CommentData object itself can still be modified
         * through it.
         */
        public final CommentData comment;

        public PublishComment(long topicId, CommentData comment) {
            this.topicId = topicId;
            this.comment = comment;
        }
    }

    /**
     * 发表楼中楼回复
     */
    public static final class PublishSubComment {
        public final long topicId;
        public final long commentId;
        public final long subCommentId;
        /**
         * Index of the parent comment in the displayed list, carried next to commentId; nothing
         * here checks that the two agree.
         */
        public final int commentPosition;
        public final CommentData subComment;

        public PublishSubComment(long topicId, long commentId, long subCommentId, int commentPosition, CommentData subComment) {
            this.topicId = topicId;
            this.commentId = commentId;
            this.subCommentId = subCommentId;
            this.commentPosition = commentPosition;
            this.subComment = subComment;
        }
    }

    /**
     * 删除评论
     */
    public static final class DelTopicComment {
        public final long topicId;
        public final long commentId;
        /**
         * An index into the comment list as it stood when the event was created; inserting or
         * removing earlier rows makes it point elsewhere.
         */
        public final int commentPosition;

        public DelTopicComment(long topicId, long commentId, int commentPosition) {
            this.topicId = topicId;
            this.commentId = commentId;
            this.commentPosition = commentPosition;
        }
    }

    /**
     * 删除楼中楼回复；position 为回复在楼中楼列表中的位置
     */
    public static final class DelTopicSubComment {
        public final long topicId;
        public final long commentId;
        public final long subCommentId;
        public final int commentPosition;
        /**
         * Index within the reply list of the comment at commentPosition, so a receiver needs both
         * indexes to reach the row.
         */
        public final int position;

        public DelTopicSubComment(long topicId, long commentId, long subCommentId, int commentPosition, int position) {
            this.topicId = topicId;
            this.commentId = commentId;
            this.subCommentId = subCommentId;
            this.commentPosition = commentPosition;
            this.position = position;
        }
    }

    /**
     * 评论点赞；source 为 0 表示请求成功，1 表示失败（界面回滚）
     */
    public static final class PraiseTopicComment {
        public final long topicId;
        public final long commentId;
        public final int commentPosition;
        public final int opType;
        /**
         * Only stored here; how 0 and 1 are acted on is left to the receiver, along with opType.
         */
        public final int source;

        public PraiseTopicComment(long topicId, long commentId, int commentPosition, int opType, int source) {
            this.topicId = topicId;
            this.commentId = commentId;
            this.commentPosition = commentPosition;
            this.opType = opType;
            this.source = source;
        }
    }

    /**
     * 视频帖点赞；status 为 0 表示请求成功，1 表示失败
     */
    public static final class PraiseVideoTopic {
        public final long topicId;
        public final boolean isAuthor;
        public final boolean praised;
        public final int status;

        public PraiseVideoTopic(long topicId, boolean isAuthor, boolean praised, int status) {
            this.topicId = topicId;
            this.isAuthor = isAuthor;
            this.praised = praised;
            this.status = status;
        }
    }

    /**
     * 删除视频帖
     */
    public static final class DelVideTopic {
        /**
         * Only the post id is carried, so receivers have to match it against the posts they hold.
         */
        public final long topicId;

        public DelVideTopic(long topicId) {
            this.topicId = topicId;
        }
    }
}
