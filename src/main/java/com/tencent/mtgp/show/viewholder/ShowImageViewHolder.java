/*
 * Binds a picture-based show feed item to an image grid, passing along the topic id and the game
 * and subject ids of the item.
 */
package com.tencent.mtgp.show.viewholder;

import com.tencent.mtgp.show.R;
import com.tencent.mtgp.show.photoshow.ShowFeedsInfo;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.ImageShow;
import com.lanvevan.appfeeds.model.Picture;
import com.lanvevan.appfeeds.model.TopicBase;
import com.lanvevan.appfeeds.model.TopicExtra;

import java.util.ArrayList;

public class ShowImageViewHolder extends ShowBaseViewHolder {


    private ShowGridImage imageGrid;

    @Override
    protected void onCreate() {
        super.onCreate();
        inflateView(R.layout.list_item_show_image);
        imageGrid = (ShowGridImage) findView(R.id.show_images);

    }


    @Override
    protected void bindData(int position, ShowFeedsInfo item) {
        super.bindData(position, item);
        Feed data = item.feed;
        // Nothing is bound unless the feed has both topic base and extra and a non-null imageShow.
        // Otherwise setData is not called, so nothing here resets the grid from an earlier item.
        if (Feed.Validator.hasTopicBaseAndExtra(data)) {
            TopicBase topicBase = data.topic.base;
            TopicExtra topicExtra = data.topic.extra;
            ImageShow imageShow = topicBase.imageShow;
            if (imageShow != null) {
                ArrayList<Picture> pictures = imageShow.pictures;
                // Both ids default to 0 when the game or subject is missing. A feed with a game of
                // id 42 and no subject sends teamId 42 and subjectId 0.
                long teamId = 0;
                long subjectId = 0;
                if (topicExtra.game != null) {
                    teamId = topicExtra.game.id;
                }
                if (imageShow.subject != null) {
                    subjectId = imageShow.subject.id;
                }
                imageGrid.setData(pictures, topicBase.topicId, teamId, subjectId);
            }
        }
    }


}
