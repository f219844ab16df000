/*
 * Lays out up to nine pictures of a show in a grid. A single picture gets a cell sized for it,
 * either a fixed box or one scaled to the available width; two pictures use two columns and more
 * use three. setData shows or hides each of the nine prebuilt cells, marks GIFs, loads each URL
 * and then stores the list and the ids. Tapping an image later opens the preview at that picture's
 * index and reports a CLICK_IMAGE event with the show, subject and game ids.
 */
package com.tencent.mtgp.show.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.ui.widget.image.ImageLoaderUtils;
import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.NetworkUtils;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.app.base.widget.common.GridLayout;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.show.R;
import com.tencent.mtgp.show.ShowDetailActivity;
import com.lanvevan.appfeeds.model.Picture;
import com.lanvevan.appfeeds.util.FeedReportHelper;
import com.lanvevan.appfeeds.util.FixSizeImageScaleHelper;
import com.lanvevan.appfeeds.util.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格型图片
 */
public class ShowGridImage extends GridLayout {

    static final String TAG = ShowGridImage.class.getSimpleName();

    /**
     * All three arrays hold nine slots, and index i in each refers to the same grid cell.
     */
    private MTGPAsyncImageView[] imageViews;
    private View[] itemViews;
    private View[] gifFlagViews;/*gif标记*/
    private int availableWidth;
    private ArrayList<Picture> pictures;
    private long showId;
    private long gameId;
    private long subjectId;

    public ShowGridImage(Context context) {
        super(context);
        initViews();
    }

    public ShowGridImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_show_image_grid_view, this);
        // The screen width minus 32 dp, which is the width a single landscape picture is scaled
        // to.
        availableWidth = Tools.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 32.0F);
        setWidthHeightScale(1.3F);
        itemViews = new View[9];
        imageViews = new MTGPAsyncImageView[9];
        gifFlagViews = new View[9];
        // Expects the inflated grid to hold nine cells, each with an iv_image and a tv_gif_flag
        // view.
        for (int i = 0; i < getChildCount(); i++) {
            itemViews[i] = getChildAt(i);
            imageViews[i] = (MTGPAsyncImageView) itemViews[i].findViewById(R.id.iv_image);
            imageViews[i].setOnClickListener(imageClickListener);
            // Each image view loads with a 300×300 clip size.
            imageViews[i].getAsyncOptions().setClipSize(300, 300);
            gifFlagViews[i] = itemViews[i].findViewById(R.id.tv_gif_flag);
        }
    }

    public void setData(ArrayList<Picture> pictures, long showId, long gameId, long subjectId) {
        DLog.debug(TAG, "setData:");
        // A null or empty list hides the whole grid and leaves the stored pictures and ids
        // unchanged.
        if (pictures == null || pictures.size() == 0) {
            ViewUtils.hide(this);
            return;
        }
        ViewUtils.show(this);


        /*针对图片只有一张的情况单独处理*/
        if (pictures.size() == 1) {
            Picture picture = pictures.get(0);

            View itemView = itemViews[0];
            // A single picture defaults to 150×190 dp. Only landscape pictures with known sizes
            // (width > height, both non-zero) are scaled to the available width instead.
            FixSizeImageScaleHelper.Size itemSize = new FixSizeImageScaleHelper.Size(DensityUtil.dip2px(getContext(), 150.0F), DensityUtil.dip2px(getContext(), 190.0F));
            // For example, an 800×1200 portrait picture, or one whose width is 0, keeps the
            // 150×190 dp box, while a 1200×800 picture is sized from availableWidth instead.
            if (picture.width != 0 && picture.height != 0 && picture.width > picture.height) {
                itemSize = FixSizeImageScaleHelper.computeFixedSize(availableWidth, picture.width, picture.height);
            }
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            DLog.debug(TAG, "one Image size:(" + itemSize.width + ", " + itemSize.height + ")");
            params.width = itemSize.width;
            params.height = itemSize.height;
            itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY));
            itemView.setLayoutParams(params);

        } else {
            // Resets the first cell to MATCH_PARENT by WRAP_CONTENT, undoing any size set the last
            // time this grid showed a single picture.
            ViewGroup.LayoutParams params = itemViews[0].getLayoutParams();
            if (params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // Two pictures use two columns, and three or more use three.
            if (pictures.size() == 2) {
                setColumn(2);
            } else {
                setColumn(3);
            }
        }

        /*展示图片和刷新GIF*/
        for (int i = 0; i < 9; i++) {
            int childCount = pictures.size();
            if (i < childCount) {
                Picture picture = pictures.get(i);

                if (picture != null && picture.isGif()) {
                    ViewUtils.show(gifFlagViews[i]);
                }else{
                    ViewUtils.hide(gifFlagViews[i]);
                }
                // An empty string is checked against the cache when the picture or its URL is
                // missing.
                boolean hasCache = ImageLoaderUtils.isBitmapCached(getContext(), (picture!=null&&!TextUtils.isEmpty(picture.url))?picture.url:"");
                boolean isWifi = NetworkUtils.b(getContext());
                // The else branch runs only for a lone, non-null GIF when hasCache or isWifi is
                // true, and it loads picture.url with option d cleared. Every other picture takes
                // this branch, where the first cell gets option d set.
                if (!hasCache&&!isWifi||childCount != 1||i != 0||picture == null||!picture.isGif()) {
                    if (i == 0) {
                        imageViews[i].getAsyncOptions().d = true;
                    }
                    String url = getPictureUrl(picture);
                    if (!TextUtils.isEmpty(url)) {
                        ViewUtils.show(itemViews[i]);
                        imageViews[i].setVisibility(VISIBLE);
                        imageViews[i].setAsyncImageUrl(url);

                    } else if (imageViews[i].getVisibility() != INVISIBLE) {
                        imageViews[i].setVisibility(INVISIBLE);

                    }
                } else {
                    imageViews[i].getAsyncOptions().d = false;
                    imageViews[i].setVisibility(VISIBLE);
                    imageViews[i].setAsyncImageUrl(picture.url);
                }

            } else {
                // Cells past the end of the list are hidden, so pictures beyond the ninth are
                // never shown.
                ViewUtils.hide(itemViews[i]);
            }
        }

        // These are saved only after a non-empty list, so the click handler opens and reports the
        // pictures currently shown.
        this.pictures = pictures;
        this.showId = showId;
        this.gameId = gameId;
        this.subjectId = subjectId;
    }

    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ArrayList<Picture> pictures = ShowGridImage.this.pictures;
            if (pictures != null) {
                // The slot index of the tapped image equals the picture's index in the list, and
                // that index is passed on as the starting picture.
                int index = indexOfView(v, pictures.size());
                if (index < pictures.size()) {
                    /*跳转看图页*/
                    ShowDetailActivity.a(getContext(), toPreviewPictures(pictures), index);
                    FeedReportHelper.report(v.getContext(), "CLICK_IMAGE", FeedReportHelper.ParamsBuilder.create()
                            .put("showId", showId)
                            .put("subjectId", subjectId)
                            .put("gameId", gameId)
                            .build());

                }
            }
        }
    };

    /**
     * Keeps the list's order and length; a null entry becomes a preview picture with a null URL
     * and type 0.
     */
    private static ArrayList<ImagePreviewActivity.Picture> toPreviewPictures(List<Picture> feedImages) {
        ArrayList<ImagePreviewActivity.Picture> result = new ArrayList<>();
        for (int i = 0; i < feedImages.size(); i++) {
            Picture feedImage = feedImages.get(i);
            ImagePreviewActivity.Picture picture = ImagePreviewActivity.Picture.a(feedImage != null ? feedImage.url : null);

            // 2 marks a GIF, 0 a normal picture
            picture.a(feedImage != null && feedImage.isGif() ? 2 : 0);
            result.add(picture);
        }
        return result;
    }

    /**
     * Searches the nine image views in order and returns the slot index, or -1 when view is not
     * one of them.
     */
    private int indexOfView(View view, int length) {
        int i = 0;
        for (i = 0; i < imageViews.length; i++) {
            if (view == imageViews[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A null picture gives a null URL, which the caller treats as empty.
     */
    private static String getPictureUrl(Picture picture) {
        if (picture == null) {
            return null;
        } else {
            return picture.getUrl();
        }
    }
}
