/*
 * View holder for image-and-text topic feeds: it inflates list_item_topic_pictext and, after the
 * shared base binding, hands the feed to its TopicImagesView.
 */
package com.lanvevan.appfeeds.viewholders.ugc;

import butterknife.BindView;

import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.views.TopicImagesView;

/**
 * "图+文"Feed, 即用户在图文帖内分享图和文.
 */

public class TopicImageTextViewHolder extends UGCBaseViewHolder {
    static final String TAG4 = TopicImageTextViewHolder.class.getSimpleName();

    @BindView(R.id.topic_images_view)
    TopicImagesView topicImagesView;

    @Override
    protected void onCreate() {
        super.onCreate();
        inflateView(R.layout.list_item_topic_pictext);
    }

    @Override
    public void bindData(int position, Feed feed) {
        // super.bindData stores the feed and fills the shared header, text, counts, comments and
        // actions before the image view is set.
        super.bindData(position, feed);
        topicImagesView.setData(feed);
    }
}
