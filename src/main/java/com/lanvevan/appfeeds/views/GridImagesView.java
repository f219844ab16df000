/*
 * Lays out a feed's pictures in up to nine image slots. A single picture gets a size scaled from
 * its own width and height within a 220 dp bound, while several pictures use a fixed 80 dp height.
 * For exactly four pictures, a blank entry is inserted at index 2, so the pictures fill slots 0,
 * 1, 3 and 4 and slot 2 stays invisible. Tapping a slot maps it back to the picture index, undoing
 * that shift, then opens ImagePreviewActivity and reports the tap with the feed and game ids
 * stored by setData.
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

import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.app.base.widget.common.GridLayout;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Picture;
import com.lanvevan.appfeeds.util.FeedReportHelper;
import com.lanvevan.appfeeds.util.FixSizeImageScaleHelper;
import com.lanvevan.appfeeds.util.ImagePreviewActivity;
import com.lanvevan.appfeeds.util.ThemeColorFilterHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片，用于 layout方式展示
 *
 */
public class GridImagesView extends GridLayout {

    static final String TAG = GridImagesView.class.getSimpleName();
    /*图片集*/
    private MTGPAsyncImageView[] images;
    /*图片数据*/
    private ArrayList<Picture> pictures;
    /*单图最大宽*/
    private int maxWidth;
    /**多图时的图片高度*/
    private int multiHeight;

    /**
     * Kept only for the tap report.
     */
    private long feedId;
    private long gameId;


    public GridImagesView(@NonNull Context context) {
        super(context);
        init();
    }

    public GridImagesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_topic_images, this);
        ButterKnife.bind(this, this);

        // Upper bound on the width of a single picture.
        maxWidth = DensityUtil.dip2px(getContext(), 220);

        // Nine slots, filled in order from the layout's children; each one shares the click
        // listener and a 300 by 300 clip size.
        images = new MTGPAsyncImageView[9];

        for (int i = 0 ; i < getChildCount() ; i++) {
            images[i] = (MTGPAsyncImageView) getChildAt(i);
            images[i].setOnClickListener(imageClickListener);
            images[i].getAsyncOptions()
                    .setClipSize(300, 300);
        }
        // Height used when there are two or more pictures.
        multiHeight = DensityUtil.dip2px(getContext(), 80);
    }

    public void setWidthFilterThemeColor(boolean themeColor) {
        for (MTGPAsyncImageView img : images) {
            ThemeColorFilterHelper.applyThemeColorFilter(img, themeColor);
        }
    }

    private OnClickListener imageClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList<Picture> data = pictures;
            if (data != null) {
                // The index is mapped back to the real list, and the check is against the list
                // without the blank entry.
                int idx = indexOfImage(v, data.size());
                if (idx < data.size()) {
                    ImagePreviewActivity.start(getContext(), toPreviewPictures(data), idx);

                    FeedReportHelper.report(
                            getContext(),
                            "GAME_FEED_IMAGE_CLICK",
                            FeedReportHelper.buildParams(gameId, feedId).build()
                    );
                }
            }
        }
    };

    private static ArrayList<ImagePreviewActivity.Picture> toPreviewPictures(List<Picture> pictures) {
        // Each preview entry carries only the base url, not the middleUrl suffix the grid loads.
        ArrayList<ImagePreviewActivity.Picture> list = new ArrayList<>();
        for (int i = 0 ; i < pictures.size() ; i++) {
            ImagePreviewActivity.Picture pic = new ImagePreviewActivity.Picture();
            pic.url = pictures.get(i).url;
            list.add(pic);
        }
        return list;
    }

    private int indexOfImage(View v, int size) {
        for (int i = 0; i < images.length; i++) {
            if (v == images[i]) {

                // With four pictures shown in slots 0, 1, 3 and 4, tapping slot 3 gives picture 2
                // and tapping slot 4 gives picture 3.
                if (size == 4 && i > 2) { // 4张图时索引2处插入了占位，修正位置
                    --i;
                }
                return i;
            }
        }
        return -1;
    }

    /**
     * 图片数据
     *
     * @param pictures 图片集合
     * @param feedId 上报用的id
     * @param gameId 上报用的id
     */
    public void setData(ArrayList<Picture> pictures, long feedId, long gameId) {
        this.feedId = feedId;
        this.gameId = gameId;

        if (pictures == null || pictures.size() == 0) {
            ViewUtils.hide(this);
            return;
        }

        ViewUtils.show(this);

        // A single picture's slot is given the width and height that FixSizeImageScaleHelper
        // computes from maxWidth and the picture's own size, and is measured with those exact
        // values.
        if (pictures.size() == 1) {
            Picture picture = pictures.get(0);

            FixSizeImageScaleHelper.Size size = FixSizeImageScaleHelper.computeFixedSize(maxWidth, picture.width, picture.height);
            ViewGroup.LayoutParams lp = images[0].getLayoutParams();
            DLog.debug(TAG, "one Image size:(" + size.width + ", " + size.height + ")");
            lp.width = size.width;
            lp.height = size.height;

            images[0].measure(
                    MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
            );
            images[0].setLayoutParams(lp);

        } else {
            // With several pictures, only the first slot's params are changed, to parent width and
            // multiHeight.
            ViewGroup.LayoutParams lp = images[0].getLayoutParams();
            if (lp.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (lp.height != multiHeight) {
                lp.height = multiHeight;
            }
        }

        // A copy, so inserting the blank entry leaves the caller's list unchanged; the caller's
        // list is the one stored below and used for tap indices.
        List<Picture> models = copyList(pictures);

        // The blank entry shifts pictures 2 and 3 to slots 3 and 4.
        if (models.size() == 4) {
            // fake an empty model
            models.add(2, new Picture());
        }
        for (int i = 0 ; i < 9 ; i++) {
            if (i < models.size()) {
                String url = getImageUrl(models.get(i));
                // An entry with an empty URL makes its slot invisible instead of hiding it.
                if (!TextUtils.isEmpty(url)) {
                    ViewUtils.show(images[i]);
                    images[i].setAsyncImageUrl(url);
                } else {
                    if (images[i].getVisibility() != View.INVISIBLE) {
                        images[i].setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Slots past the end of the list are hidden.
                ViewUtils.hide(images[i]);
            }
        }
        // Stored only after the slots are updated; when the list is null or empty, the early
        // return keeps the previous list.
        this.pictures = pictures;
    }

    /**
     * Returns null for a null list, otherwise a new list with the same elements.
     */
    private static <T> List<T> copyList(List<T> pictures) {
        List<T> copy = null;
        if (pictures != null) {
            copy = new ArrayList<>(pictures.size());
            for (T t : pictures) {
                copy.add(t);
            }
        }
        return copy;
    }

    private static String getImageUrl(Picture picture) {
        String url = null;
        if (picture != null) {
            url = picture.url;
            // The middleUrl suffix is appended only when smallUrl is non-empty; otherwise the
            // plain url is used.
            if (!TextUtils.isEmpty(picture.smallUrl)) {
                url += picture.middleUrl;
            }
        }
        return url;
    }
}
