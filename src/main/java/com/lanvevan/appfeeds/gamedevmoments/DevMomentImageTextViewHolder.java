/*
 * Shows an image-and-text dev-moment item. onCreate replaces the content area with the image
 * layout and finds a GridImagesView. After the base holder binds the shared parts, bindData passes
 * that view the topic's pictures, topic id and game id.
 */
package com.lanvevan.appfeeds.gamedevmoments;

import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.Topic;
import com.lanvevan.appfeeds.model.TopicBase;
import com.lanvevan.appfeeds.model.TopicExtra;
import com.lanvevan.appfeeds.views.GridImagesView;

/**
 * 图文
 */

public class DevMomentImageTextViewHolder extends DevMomentBaseViewHolder {

    private GridImagesView imagesView;

    @Override
    protected void onCreate() {
        super.onCreate();
        replaceContent(R.layout.list_item_dev_moment_image_text);
        imagesView = (GridImagesView) findView(R.id.topic_images_view);
    }

    @Override
    public void bindData(int pos, Feed feed) {
        super.bindData(pos, feed);
        if (Feed.Validator.hasTopicBaseAndExtra(feed)) {
            Topic topic = feed.topic;
            TopicBase base = topic.base;
            TopicExtra extra = topic.extra;

            // Both pictext and its pictures list must be present; otherwise setData is skipped and
            // imagesView keeps whatever it showed before. The game id falls back to 0 when
            // extra.game is null.
            if (base.pictext != null && base.pictext.pictures != null) {
                imagesView.setData(base.pictext.pictures, base.topicId, extra.game != null ? extra.game.id : 0);
            }
        }
    }
}
