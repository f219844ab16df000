/*
 * Holds unchangeable event payloads for the answer module: a deleted question, a comment posted on
 * an answer, a praise on an answer, a deleted comment and a deleted answer. Each class carries
 * only final fields set once by its constructor, and every type, field and constructor is marked
 * @ModuleApi.
 */
package com.tencent.mtgp.quora.answer;

import com.tencent.bible.amc.annotation.ModuleApi;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;

@ModuleApi
public class EventConstant {
    @ModuleApi
    public static final class DelQuestion {
        @ModuleApi
        public final long question;

        @ModuleApi
        public DelQuestion(long question) {
            this.question = question;
        }
    }

    @ModuleApi
    public static final class CommentAnswer {
        @ModuleApi
        public final long answerId;
        /**
         * The comment is stored by reference as passed in, and null is not rejected.
         */
        @ModuleApi
        public final CommentData commentData;

        @ModuleApi
        public CommentAnswer(long answerId, CommentData commentData) {
            this.answerId = answerId;
            this.commentData = commentData;
        }
    }

    @ModuleApi
    public static final class PraiseAnswer {
        @ModuleApi
        public final long answerId;
        @ModuleApi
        public final boolean isPraise;

        @ModuleApi
        public PraiseAnswer(long answerId, boolean isPraise) {
            this.answerId = answerId;
            this.isPraise = isPraise;
        }
    }

    @ModuleApi
    public static final class DelComment {
        /**
         * Carries only the id of the answer, not an id for the deleted comment.
         */
        @ModuleApi
        public final long answerId;

        @ModuleApi
        public DelComment(long answerId) {
            this.answerId = answerId;
        }
    }

    @ModuleApi
    public static final class DelAnswer {
        @ModuleApi
        public final long answerId;

        @ModuleApi
        public DelAnswer(long answerId) {
            this.answerId = answerId;
        }
    }
}
