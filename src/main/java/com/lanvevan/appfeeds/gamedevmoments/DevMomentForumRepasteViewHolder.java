/*
 * Shows a forum repost inside a dev-moment list item. onCreate swaps in the repost layout and
 * finds its TopicForumRepasteView. After the base binding, bindData passes that view the topic's
 * forumRepaste together with the topic id and game id.
 */
package com.lanvevan.appfeeds.gamedevmoments;

import android.view.ViewGroup;

import com.tencent.bible.utils.DensityUtil;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.Topic;
import com.lanvevan.appfeeds.model.TopicBase;
import com.lanvevan.appfeeds.model.TopicExtra;
import com.lanvevan.appfeeds.views.TopicForumRepasteView;

/**
 * 论坛内容[论坛转贴]
 */

public class DevMomentForumRepasteViewHolder extends DevMomentBaseViewHolder {

    private TopicForumRepasteView forumRepasteView;

    @Override
    protected void onCreate() {
        super.onCreate();
        // replaceContent runs before findView so the repost view is in the holder's content when
        // it is looked up.
        replaceContent(R.layout.list_item_dev_moment_forum_repaste);
        forumRepasteView = (TopicForumRepasteView) findView(R.id.topic_forum_repaste);

        // commentList is set by the base holder's onCreate, which is why super.onCreate runs
        // first. The -1dp top margin is converted to pixels and pulls the comment list up by one
        // dp.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) commentList.getLayoutParams();
        params.topMargin = DensityUtil.dip2px(getContext(), -1);
    }

    @Override
    public void bindData(int pos, Feed item) {
        super.bindData(pos, item);
        if (Feed.Validator.hasTopicBaseAndExtra(item)) {
            Topic topic = item.topic;
            TopicBase base = topic.base;
            TopicExtra extra = topic.extra;
            if (base.forumRepaste != null) {
                // A topic with no game gets 0 as its game id. When forumRepaste is null,
                // setRepaste is not called and the view is left as it was.
                forumRepasteView.setRepaste(base.forumRepaste, base.topicId, extra.game != null ? extra.game.id : 0);
            }
        }
    }
}
