/*
 * Payload classes for topic operations (praise, delete, forbid, edit, report and favorite) that
 * are posted on the event center. Each class carries the topic id, and the praise and favorites
 * events also carry a type chosen from their own two constants.
 */
package com.tencent.mtgp.article.detail;

import com.tencent.bible.amc.annotation.ModuleApi;

@ModuleApi
public class ArticleOperateEvent {

    /* 点赞相关 */
    @ModuleApi
    public static class PraiseEvent {

        @ModuleApi
        public static final int TYPE_PRAISE = 0;

        @ModuleApi
        public static final int TYPE_CANCEL = 1;

        @ModuleApi
        public long topicId;
        /**
         * Holds TYPE_PRAISE (0) or TYPE_CANCEL (1).
         */
        @ModuleApi
        public int type;
    }

    /* 删除相关 */
    @ModuleApi
    public static class DeleteEvent {
        @ModuleApi
        public long topicId;
    }

    /* 封禁相关 */
    @ModuleApi
    public static class ForbidEvent {
        @ModuleApi
        public long topicId;
    }

    /* 编辑相关 */
    @ModuleApi
    public static class EditEvent {
        @ModuleApi
        public long topicId;
    }

    /* 举报相关 */
    @ModuleApi
    public static class ContentReportEvent {
        @ModuleApi
        public long topicId;
    }

    /* 收藏相关 */
    @ModuleApi
    public static class FavoritesEvent {

        @ModuleApi
        public static final int TYPE_FAVORITES = 0;

        @ModuleApi
        public static final int TYPE_UNFAVORITES = 1;

        @ModuleApi
        public long topicId;

        /**
         * Holds TYPE_FAVORITES (0) or TYPE_UNFAVORITES (1).
         */
        @ModuleApi
        public int type;
    }
}
