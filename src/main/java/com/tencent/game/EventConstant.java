/*
 * Nested holder classes each carry the data for one kind of event: a forum id with a Feed, a count
 * of loaded games, or a publish type with a Feed. The two empty classes carry no fields, so only
 * their type tells them apart.
 */
package com.tencent.game;

import com.tencent.bible.amc.annotation.ModuleApi;
import com.lanvevan.appfeeds.model.Feed;

@ModuleApi
public class EventConstant {


    public static final class GameDetailComment {

    }

    @ModuleApi
    public static class GameVideoTopicPublish {
        @ModuleApi
        public long forumId;
        @ModuleApi
        public Feed feed;

        @ModuleApi
        public GameVideoTopicPublish(long forumId, Feed feed) {
            this.forumId = forumId;
            this.feed = feed;
        }
    }

    /**
     * 首页游戏加载成功
     */
    public static class HomeGameLoadSuccess {
        public int count;

        public HomeGameLoadSuccess(int count) {
            this.count = count;
        }
    }

    @ModuleApi
    public static class GamePublish {
        /**
         * type and feed are final, so a GamePublish can't change after construction, unlike
         * GameVideoTopicPublish, whose public fields can be reassigned.
         */
        @ModuleApi
        public final int type;
        @ModuleApi
        public final Feed feed;

        @ModuleApi
        public GamePublish(int type, Feed feed) {
            this.type = type;
            this.feed = feed;
        }
    }

    /**
     * 关注游戏
     */
    public static final class GameFollow {

    }
}
