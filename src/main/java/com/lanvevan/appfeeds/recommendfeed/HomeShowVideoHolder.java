/*
 * Shows the cover of a recommended video feed. After the base holder binds, the first video's
 * cover URL goes into a single async image view.
 */
package com.lanvevan.appfeeds.recommendfeed;

import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.ImageShow;
import com.lanvevan.appfeeds.model.TopicVideo;

/**
 * 首页推荐视频动态内容Holder
 */
public class HomeShowVideoHolder extends HomeBaseViewHolder {
    static final String TAG = HomeShowVideoHolder.class.getSimpleName();

    private MTGPAsyncImageView coverImage;

    @Override
    protected void onCreate() {
        super.onCreate();
        addContentView(R.layout.list_item_home_recommend_video_show);
        coverImage = (MTGPAsyncImageView) findView(R.id.iv_cover);
    }

    @Override
    public void bindData(int pos, Feed data) {
        super.bindData(pos, data);
        // An invalid feed skips the update, so the cover from the previous bind stays.
        if (Feed.Validator.isValid(data)) {
            ImageShow imageShow = data.topic.base.imageShow;
            // Only the first video's cover is shown. If it has no cover, the view is cleared.
            String coverUrl = null;
            if (imageShow != null && imageShow.videos != null && imageShow.videos.size() != 0) {
                // Only index 0 is read, and the list's elements must be non-null.
                TopicVideo video = imageShow.videos.get(0);
                if (video.cover != null) {
                    coverUrl = video.cover.url;
                }
            }
            coverImage.setAsyncImageUrl(coverUrl);
        }
    }
}
