/*
 * Binds one ShowFeedsInfo into a grid cell with a photo, author name, owner badge and praise
 * count, and keeps the praise display in step with events. createView inflates the layout, wires
 * the photo click to open the details screen and subscribes this binder to praise events, and
 * onDetached unsubscribes it. bindData stores the item in feedInfo, which onEvent later changes
 * and redraws, so the binder holds the last bound item as shared state.
 */
package com.tencent.mtgp.show.photoshow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.ui.widget.image.RoundingConfig;
import com.tencent.bible.ui.widget.recyclerView.BindViewHolder;
import com.tencent.bible.ui.widget.recyclerView.BindViewRecyclerViewAdapter;
import com.tencent.bible.utils.Tools;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.show.R;
import com.tencent.mtgp.show.ReportConstant;
import com.tencent.mtgp.show.ShowTopicEvents;
import com.lanvevan.appfeeds.model.ImageShow;
import com.lanvevan.appfeeds.model.ShowSubject;
import com.lanvevan.appfeeds.model.TopicUserInfo;

public class ShowFeedsItemView extends BindViewRecyclerViewAdapter.BindView<View, ShowFeedsInfo> implements  Subscriber<ShowTopicEvents.PraiseEvent> {

    private TextView authorNameView;
    private TextView authorFlagView;
    private ImageView praiseIconView;
    private TextView praiseCountView;
    private MTGPAsyncImageView photoView;
    private ShowFeedsInfo feedInfo;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_photo_show_feeds_item, null);

        photoView = (MTGPAsyncImageView) view.findViewById(R.id.photo_view);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item comes from the photo's tag, not from feedInfo. The tag is set only when
                // the item has a picture, so clicking a cell without one does nothing.
                ShowFeedsInfo item = (ShowFeedsInfo) view.getTag();
                if (item != null) {
                    ShowFeedsDetailsActivity.start(view.getContext(), item.showTopicId, item.feedId, item.getTitle(), true);
                    ReportConstant.reportWithTopicAndSubject("PHOTO_SHOW_HOME", "click_feeds_item", item.showTopicId, item.feedId);
                }
            }
        });
        applyRounding();
        authorNameView = (TextView) view.findViewById(R.id.tv_author_name);
        authorFlagView = (TextView) view.findViewById(R.id.tv_author_flag);
        praiseCountView = (TextView) view.findViewById(R.id.tv_praise_count);
        praiseIconView = (ImageView) view.findViewById(R.id.im_praise_icon);

        // Unregistering before registering keeps a single subscription even if createView runs
        // again on the same instance.
        EventCenter.getInstance().unregister(this);
        EventCenter.getInstance().register(this, ShowTopicEvents.PraiseEvent.class);

        return view;
    }

    @Override
    public void bindData(BindViewRecyclerViewAdapter adapter, BindViewHolder holder, ShowFeedsInfo item) {
        if (item != null) {
            this.feedInfo = item;
            ImageShow imageShow = feedInfo.getImageShow();
            if ((imageShow != null) && (imageShow.picture != null)) {
                photoView.loadImage(imageShow.picture.url + imageShow.picture.urlSuffix);
                photoView.setTag(item);
            } else {
                // Clearing both the image and the tag stops a recycled cell from showing, or
                // opening, the previously bound item.
                photoView.loadImage(null);
                photoView.setTag(null);
            }

            refreshAuthor();
            refreshPraise();
        }
    }

    @Override
    protected void onDetached(BindViewRecyclerViewAdapter adapter, BindViewHolder holder) {
        super.onDetached(adapter, holder);

        // Once detached, praise events stop reaching this binder, and only createView subscribes
        // it again.
        EventCenter.getInstance().unregister(this);
    }

    private void refreshPraise() {
        if (feedInfo != null) {
            int praiseCount = feedInfo.getPraiseCount();
            // A count of zero or less shows blank text rather than "0".
            praiseCountView.setText(praiseCount > 0 ? (praiseCount + "") : "");

            boolean hasPraise = feedInfo.hasPraise();
            if (hasPraise)
                praiseIconView.setImageResource(R.drawable.ic_feed_like_red_v2);
            else
                praiseIconView.setImageResource(R.drawable.ic_feed_like_gray_v2);
        }
    }

    private void refreshAuthor() {
        if (feedInfo != null) {
            TopicUserInfo userInfo = feedInfo.getUser();
            // The badge is hidden first so that it stays hidden when the post has no user info.
            int visibility = View.GONE;
            authorFlagView.setVisibility(visibility);
            if (userInfo != null) {
                ShowSubject subject = feedInfo.getShowSubject();
                // The badge shows only when the poster is the owner of the topic's subject.
                visibility = ((subject != null) && (subject.ownerUserId == userInfo.userId)) ? View.VISIBLE : View.GONE;
                authorFlagView.setVisibility(visibility);
                String nickname = userInfo.nickname;
                if (visibility == View.VISIBLE) {
                    // Only owner names are shortened, to their first 7 characters, so a
                    // 10-character owner name shows 7.
                    if ((!TextUtils.isEmpty(nickname)) && (nickname.length() > 7)) {
                        nickname = nickname.substring(0, 7);
                    }
                }
                authorNameView.setText(nickname);
            }
        }
    }


    private void applyRounding() {
        if (photoView != null) {
            RoundingConfig config = new RoundingConfig();
            // Applies the same 5 dp radius to all four corners.
            float radiu = Tools.dpToPx(5.0F, photoView.getContext());
            config.setCornerRadius(radiu, radiu, radiu, radiu);
            photoView.setRoundingConfig(config);
        }
    }

    @Override
    public void onEvent(ShowTopicEvents.PraiseEvent praiseEvent) {
        if ((feedInfo != null) && (praiseEvent != null)) {
            // Events for other posts are ignored, matched by comparing the event's topic id with
            // this item's feed id.
            if (praiseEvent.topicId == feedInfo.feedId) {
                feedInfo.setHasPraise(praiseEvent.type == ShowTopicEvents.PraiseEvent.TYPE_PRAISE ? true : false);
                // The count moves one step toward the new state. Praising at 4 gives 5 and
                // unpraising at 4 gives 3, while unpraising at 0 gives -1, which setPraiseCount
                // clamps to 0.
                int count = feedInfo.hasPraise() ? feedInfo.getPraiseCount() + 1 : feedInfo.getPraiseCount() - 1;
                feedInfo.setPraiseCount(count);
                refreshPraise();
            }
        }
    }
}
