/*
 * Shows a forum repost inside a dev moment row by replacing the placeholder with a
 * TopicForumRepasteView whose children are set non-clickable. bindData hides that view unless the
 * feed has base, extra and forumRepaste data.
 */
package com.lanvevan.appfeeds.recommendfeed;

import android.view.View;

import com.tencent.mtgp.app.base.util.ViewUtils;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.Topic;
import com.lanvevan.appfeeds.model.TopicBase;
import com.lanvevan.appfeeds.model.TopicExtra;
import com.lanvevan.appfeeds.views.TopicForumRepasteView;

/**
 * 手游圈论坛转帖
 *
 */
public class HomeDevMomentForumRepasteViewHolder extends HomeDevMomentBaseViewHolder {
    private TopicForumRepasteView forumRepasteView;

    @Override
    protected void onCreate() {
        super.onCreate();
        setContentLayout(R.layout.list_item_dev_moment_forum_repaste);
        // Must follow setContentLayout, because the repost view only exists once the placeholder
        // has been replaced.
        forumRepasteView = findView(R.id.topic_forum_repaste);

        ViewUtils.setClickableRecursive(forumRepasteView, false);
    }

    @Override
    public void bindData(int index, Feed feed) {
        super.bindData(index, feed);
        // Hidden and skipped when the feed lacks base or extra.
        if(!Feed.Validator.hasTopicBaseAndExtra(feed)){
            forumRepasteView.setVisibility(View.GONE);
            return;
        }

        Topic topic = feed.topic;
        TopicBase topicBase = topic.base;
        TopicExtra extra = topic.extra;
        // The game id passed is 0 when the feed has no game. Without repaste data, the view is
        // hidden.
        if(topicBase.forumRepaste != null){
            forumRepasteView.setVisibility(View.VISIBLE);
            forumRepasteView.setRepaste(topicBase.forumRepaste, topicBase.topicId, extra.game != null ? extra.game.id : 0);
        } else {
            forumRepasteView.setVisibility(View.GONE);
        }
    }

}
