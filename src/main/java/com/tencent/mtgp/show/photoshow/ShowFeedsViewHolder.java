/*
 * A view holder for the view-type adapter that renders a raw Feed into the same item layout the
 * photo-show grid uses. onCreate inflates the layout, finds the photo, author and praise views and
 * rounds the photo's corners. bindData fills in the author nickname and the praise count when the
 * feed carries them. Every photo click opens the photo-show details screen with the same two fixed
 * ids and an empty title, whatever feed is bound.
 */
package com.tencent.mtgp.show.photoshow;

import android.view.View;
import android.widget.TextView;

import com.tencent.bible.ui.widget.image.RoundingConfig;
import com.tencent.bible.utils.Tools;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.show.R;
import com.lanvevan.appfeeds.model.Feed;

public class ShowFeedsViewHolder extends BaseViewTypeAdapter.ViewTypeViewHolder<Feed> {

    private TextView authorNameView;
    private TextView authorFlagView;
    private TextView praiseCountView;
    private MTGPAsyncImageView photoView;

    private String[] imageUrls = new String[] {
        "http://s1.dwstatic.com/group1/M00/18/FA/18fa294ed59f780c41daee51bb9e424c7620.jpg",
        "http://p.sootoo.com/son_media/msg/2014/01/09/591886.jpg",
    };

    @Override
    protected void onCreate() {
        super.onCreate();

        inflateView(R.layout.view_photo_show_feeds_item);

        photoView = (MTGPAsyncImageView) findView(R.id.photo_view);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Schemas.ModuleShow.openPhotoShowDetails(view.getContext(), 3678L, 3681L, "");
            }
        });
        applyRounding();

        authorNameView = (TextView) findView(R.id.tv_author_name);
        authorFlagView = (TextView) findView(R.id.tv_author_flag);
        praiseCountView = (TextView) findView(R.id.tv_praise_count);
    }

    @Override
    protected void bindData(int position, Feed singleType) {
        // Base and extra are checked separately, so a feed with extra but no base still updates
        // the count and leaves the previous nickname on screen.
        if ((singleType != null) && (singleType.topic != null)) {
            if ((singleType.topic.base != null) && (singleType.topic.base.userInfo != null)) {
                authorNameView.setText(singleType.topic.base.userInfo.nickname);
            }

            if (singleType.topic.extra != null) {
                // The count is always written, so zero appears as "0" here, unlike the blank text
                // the grid binder shows.
                praiseCountView.setText(String.valueOf(singleType.topic.extra.praiseCount));
            }
        }

    }

    private void applyRounding() {
        if (photoView != null) {
            RoundingConfig config = new RoundingConfig();
            // Gives the photo a 5 dp radius on every corner, the same as the grid binder.
            float radiu = Tools.dpToPx(5.0F, photoView.getContext());
            config.setCornerRadius(radiu, radiu, radiu, radiu);
            photoView.setRoundingConfig(config);
        }
    }
}
