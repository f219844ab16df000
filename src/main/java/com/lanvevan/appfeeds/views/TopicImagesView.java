/*
 * Displays up to nine feed pictures in the three-column grid inherited from MyGridLayout2 and
 * opens a full-screen preview on tap. Construction inflates the image layout into this view and
 * caches the inflated children as image slots with a shared click listener. setData records the
 * feed and hides the whole view when it has no pictures. Otherwise it loads pictures into the
 * first slots and sets the rest GONE, which the grid skips, so the number of rows shrinks to fit.
 * A tap finds the slot's index and passes the converted picture list to PhotoPreviewActivity,
 * starting at that index.
 */
package com.lanvevan.appfeeds.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.tencent.bible.photo.PhotoPreviewActivity;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.Picture;
import com.lanvevan.appfeeds.util.FeedReportHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示图片的view.
 */
public class TopicImagesView extends MyGridLayout2 {

    static final String TAG6 = TopicImagesView.class.getSimpleName();

    ViewGroup imageContainer;
    MTGPAsyncImageView[] imageViews;

    /**
     * Holds the feed last accepted by setData, which the click listener reads to build the preview
     * list.
     */
    private Feed feed;

    public TopicImagesView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public TopicImagesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_topic_images, this);
        ButterKnife.bind(this, this);
        imageContainer = this;
        // The nine slots are filled by position from the inflated children in the loop below.
        imageViews = new MTGPAsyncImageView[9];
        for (int i = 0; i < imageContainer.getChildCount(); i++) {
            imageViews[i] = (MTGPAsyncImageView) imageContainer.getChildAt(i);
            imageViews[i].setOnClickListener(clickListener);
            // Each slot's async options are given 300, 300 through setClipSize(...).
            imageViews[i].getAsyncOptions().setClipSize(300, 300);
        }
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every link down to the picture list is checked because setData stores a feed before
            // finding out whether its pictext is null.
            if (feed != null && feed.topic != null && feed.topic.base != null && feed.topic.extra != null && feed.topic.base.pictext != null && feed.topic.base.pictext.pictures != null) {
                ArrayList<com.lanvevan.appfeeds.model.Picture> pictures = feed.topic.base.pictext.pictures;
                int index = indexOfImageView(v);
                // The index counts into the whole list. With 12 pictures, a tap on slot 8 previews
                // the ninth picture and lets the user page through all 12, even though only nine
                // are shown here.
                if (index < pictures.size()) {
                    PhotoPreviewActivity.launchWithThumbnails(getContext(), convertPictures(pictures), index, true, null);
                    if (feed.topic.extra != null && feed.topic.extra.game != null) {
                        // Reporting also needs topic.extra.game. The preview opens even without it.
                        FeedReportHelper.report(getContext(), "GAME_FEED_IMAGE_CLICK", FeedReportHelper.buildParams(feed.topic.extra.game.id, feed.topic.base.topicId).build());
                    }
                }
            }
        }
    };

    /**
     * Only url is copied into the preview pictures (as path), and order and count follow the input.
     */
    private static ArrayList<com.tencent.bible.photo.view.Picture> convertPictures(List<com.lanvevan.appfeeds.model.Picture> pictures) {
        // Builds a new list and new preview pictures on each call, so the preview does not hold
        // the feed's own list.
        ArrayList<com.tencent.bible.photo.view.Picture> targetPictures = new ArrayList<>();
        com.tencent.bible.photo.view.Picture picture = null;
        for (int i = 0; i < pictures.size(); i++) {
            picture = new com.tencent.bible.photo.view.Picture();
            picture.path = pictures.get(i).url;
            targetPictures.add(picture);
        }
        return targetPictures;
    }

    private int indexOfImageView(View v) {
        // Matches by identity against the cached slots and returns -1 when v is none of them.
        for (int i = 0; i < imageViews.length; i++) {
            if (v == imageViews[i]) {
                return i;
            }
        }
        return -1;
    }

    public void setData(Feed feed) {
        if (feed == null || feed.topic == null || feed.topic.base == null || feed.topic.extra == null) {
            return;
        }
        this.feed = feed;

        ArrayList<com.lanvevan.appfeeds.model.Picture> pictures = feed.topic.base.pictext == null ? null : feed.topic.base.pictext.pictures;
        if (pictures == null || pictures.size() == 0) {
            hideView();
            return;
        }
        showView();
        // The loop bound is the slot count, so pictures past the ninth are never loaded. Slots
        // past the list size go GONE: four pictures leave slots 4 to 8 hidden, and the grid
        // measures two rows.
        for (int i = 0; i < 9; i++) {
            if (i < pictures.size()) {
                if (imageViews[i].getVisibility() != View.VISIBLE) {
                    imageViews[i].setVisibility(View.VISIBLE);
                }
                imageViews[i].loadImage(getImageUrl(pictures.get(i)));
            } else {
                if (imageViews[i].getVisibility() != View.GONE) {
                    imageViews[i].setVisibility(View.GONE);
                }
            }
        }
    }

    private String getImageUrl(com.lanvevan.appfeeds.model.Picture picture) {
        // Returns null for a null picture. The two debug lines log the url before and after the
        // suffix step.
        String url = null;
        if (picture != null) {
            url = picture.url;
            DLog.debug(TAG6,"small url:" + url);
            if (! TextUtils.isEmpty(picture.smallUrl)) {
                url = url + picture.urlSuffix;
            }
            DLog.debug(TAG6,"final url:" + url);
        }
        return url;
    }

    private void showView() {
        // The same check-before-set pattern as for the slots skips a redundant visibility change.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }

    private void hideView() {
        if (getVisibility() != View.GONE) {
            setVisibility(View.GONE);
        }
    }
}
