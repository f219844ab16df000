/*
 * Defines immutable value objects for topic and comment changes: deleting, pinning, praising or
 * favoriting a topic, publishing a comment, and adding or deleting comments and sub-comments. Each
 * is a final class whose public final fields are set once by its constructor, with no defaults,
 * checks or getters. A receiver reads the fields directly, and the sender must supply every value.
 */
package com.lanvevan.appfeeds.event;

import com.tencent.mtgp.proto.tgpmobile_proto.TPublishTopicCommentRsp;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;

/**
 * 全局事件常量
 */
public class EventConstant {

    public static final class DelTopic {
        public final long topicId;

        public DelTopic(long topicId) {
            this.topicId = topicId;
        }
    }

    /**
     * The constructor takes topicId first and the flag second, the reverse of the field order;
     * PraiseTopic and FavoriteTopic follow the same argument order.
     */
    public static final class SetTopTopic {
        public final boolean top;
        public final long topicId;

        public SetTopTopic(long topicId, boolean top) {
            this.topicId = topicId;
            this.top = top;
        }
    }

    /**
     * The response object is stored exactly as passed, with no null check, so a receiver sees
     * whatever the sender supplied.
     */
    public static final class PublishComment {
        public final long topicId;
        public final TPublishTopicCommentRsp response;

        public PublishComment(long topicId, TPublishTopicCommentRsp response) {
            this.topicId = topicId;
            this.response = response;
        }
    }

    /**
     * The constructor order is topicId, commentId, replyId, index, comment, which differs from the
     * field declaration order, so positional calls must follow the constructor.
     */
    public static final class AddSubComment {
        public final CommentData comment;
        public final int index;
        public final long commentId;
        public final long replyId;
        public final long topicId;

        public AddSubComment(long topicId, long commentId, long replyId, int index, CommentData comment) {
            this.topicId = topicId;
            this.commentId = commentId;
            this.replyId = replyId;
            this.index = index;
            this.comment = comment;
        }
    }


    /**
     * The page index and page size are stored unchecked alongside the ids, so zero or negative
     * values reach the receiver unchanged.
     */
    public static final class DelSubComment {
        public final long topicId;
        public final long commentId;
        public final long subCommentId;
        public final int pageIndex;
        public final int pageSize;

        public DelSubComment(long topicId, long commentId, long subCommentId, int pageIndex, int pageSize) {
            this.topicId = topicId;
            this.commentId = commentId;
            this.subCommentId = subCommentId;
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
        }
    }

    public static final class DelComment {
        public final long topicId;
        public final long commentId;

        public DelComment(long topicId, long commentId) {
            this.topicId = topicId;
            this.commentId = commentId;
        }
    }

    public static final class PraiseTopic {
        public final boolean praised;
        public final long topicId;

        public PraiseTopic(long topicId, boolean praised) {
            this.topicId = topicId;
            this.praised = praised;
        }
    }

    public static final class FavoriteTopic {
        public final boolean favorite;
        public final long topicId;

        public FavoriteTopic(long topicId, boolean favorite) {
            this.topicId = topicId;
            this.favorite = favorite;
        }
    }
}
