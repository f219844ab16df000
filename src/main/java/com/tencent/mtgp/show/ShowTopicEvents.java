/*
 * Declares payload classes for topic events sent through the event center. Each carries the topic
 * id it concerns. FollowEvent and PraiseEvent also carry a type that is 0 for the action and 1 for
 * its cancel. The photo show home screen listens for DeleteEvent.
 */
package com.tencent.mtgp.show;

import com.tencent.bible.amc.annotation.ModuleApi;

@ModuleApi
public class ShowTopicEvents {

    @ModuleApi
    public static class ForbidEvent {

        @ModuleApi
        public long topicId;

    }

    @ModuleApi
    public static class EditEvent {

        @ModuleApi
        public long topicId;

    }

    @ModuleApi
    public static class DeleteEvent {

        @ModuleApi
        public long topicId;

    }

    @ModuleApi
    public static class ContentReportEvent {

        @ModuleApi
        public long topicId;

    }

    @ModuleApi
    public static class FollowEvent {

        @ModuleApi
        public static final int TYPE_FOLLOW = 0;
        @ModuleApi
        public static final int TYPE_CANCEL = 1;

        @ModuleApi
        public long topicId;
        @ModuleApi
        public int type;

    }

    @ModuleApi
    public static class PraiseEvent {

        @ModuleApi
        public static final int TYPE_PRAISE = 0;
        @ModuleApi
        public static final int TYPE_CANCEL = 1;

        @ModuleApi
        public long topicId;
        @ModuleApi
        public int type;

    }

}
