/*
 * Adds an image grid to a dev moment row. bindData hides the grid at the start of every bind, so a
 * reused row does not keep a previous feed's images. The grid is shown with base.pictext.pictures
 * only when the feed has base, extra, pictext and a non-null picture list.
 */
package com.lanvevan.appfeeds.recommendfeed;

import android.view.View;

import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.TopicBase;
import com.lanvevan.appfeeds.views.GridImagesView2;

/**
 * 图文
 *
 */
public class HomeDevMomentImageTextViewHolder extends HomeDevMomentBaseViewHolder {
    private GridImagesView2 imagesView;

    @Override
    protected void onCreate() {
        super.onCreate();
        setContentLayout(R.layout.list_item_home_reommend_dev_moment_image_text);

        imagesView = findView(R.id.topic_images_view);
    }

    @Override
    public void bindData(int index, Feed feed) {
        super.bindData(index, feed);
        imagesView.setVisibility(View.GONE);
        if(!Feed.Validator.hasTopicBaseAndExtra(feed)){
            return;
        }
        TopicBase base = feed.topic.base;
        // Returns early with no images, leaving the grid hidden.
        if(base.pictext == null || base.pictext.pictures == null){
            return;
        }
        imagesView.setVisibility(View.VISIBLE);
        imagesView.setData(base.pictext.pictures);
    }

}
