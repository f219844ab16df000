/*
 * Row holder for image-and-text topics: it inflates the picture-text layout and passes each bound
 * feed to its TopicImagesView.
 */
package com.lanvevan.appfeeds.gamedevmoments;

import butterknife.BindView;

import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.views.TopicImagesView;

/**
 * 图文帖子
 */
public class TopicImageTextViewHolder extends UGCBaseViewHolder {
    static final String TAG2 = TopicImageTextViewHolder.class.getSimpleName();
    /**
     * This field is filled in by TopicImageTextViewHolder$$ViewBinder from the inflated layout.
     */
    @BindView(R.id.topic_images_view)
    TopicImagesView topicImagesView;
    public TopicImageTextViewHolder() {
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        inflateView(R.layout.list_item_topic_pictext);
    }

    @Override
    public void bindData(int position, Feed data) {
        super.bindData(position, data);
        // The whole feed is passed through unchecked, so any null handling is left to
        // TopicImagesView.
        topicImagesView.setData(data);
    }
}
