/*
 * Shows a recommended feed's image set as up to three thumbnails in a grid. onCreate inflates the
 * layout and caches the grid cells. bindData takes the picture list, falling back to the single
 * cover picture, and showImages sizes and fills the cells. A single image gets a fixed or
 * width-scaled size, two images use two columns, and more use three. A total count label appears
 * when there are more than three pictures.
 */
package com.lanvevan.appfeeds.recommendfeed;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.app.base.widget.common.GridLayout;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.ImageShow;
import com.lanvevan.appfeeds.model.Picture;
import com.lanvevan.appfeeds.util.FixSizeImageScaleHelper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 首页推荐图集内容Holder
 */
public class HomeShowImageHolder extends HomeBaseViewHolder {
    static final String TAG = HomeShowImageHolder.class.getSimpleName();

    private ViewGroup imagesContainer;
    private GridLayout gridLayout;
    private View[] imageViews;
    private
    MTGPAsyncImageView[] coverImages;
    private TextView[] gifFlags;
    private TextView imageCountText;

    /**
     * Screen width minus 32 dp, the width that a landscape single image is scaled to.
     */
    private int     contentWidth;

    @Override
    protected void onCreate() {
        super.onCreate();
        addContentView(R.layout.list_item_home_recommend_image_show);
        contentWidth = Tools.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 32);
        imagesContainer = (ViewGroup) findView(R.id.images_container);
        gridLayout = (GridLayout) findView(R.id.grid_layout);
        gridLayout.setWidthHeightScale(1.3F);
        // The arrays hold three cells, so the grid must have at most three children or the loop
        // below overruns them.
        imageViews = new View[3];
        coverImages = new MTGPAsyncImageView[3];
        gifFlags = new TextView[3];
        for (int i = 0; i < gridLayout.getChildCount(); ++i) {
            imageViews[i] = gridLayout.getChildAt(i);
            coverImages[i] = (MTGPAsyncImageView) imageViews[i].findViewById(R.id.iv_image);
            coverImages[i].getAsyncOptions().setClipSize(300, 300); // 只需要缩略图
            coverImages[i].setForeground(new ColorDrawable(0));
            gifFlags[i] = (TextView) imageViews[i].findViewById(R.id.tv_gif_flag);
        }
        imageCountText = (TextView) findView(R.id.tv_image_count);

    }

    @Override
    public void bindData(int pos, Feed data) {
        super.bindData(pos, data);
        // An invalid feed, or one without an image show, leaves the cells as the previous bind
        // left them.
        if (Feed.Validator.isValid(data)) {
            ImageShow imageShow = data.topic.base.imageShow;
            if (imageShow != null) {
                ArrayList<Picture> pictures = imageShow.pictures;
                // When the list exists but is empty, the cover is appended to the feed's own list
                // rather than to a copy.
                if ((pictures == null || pictures.size() == 0) && imageShow.picture != null) {
                    // 如果没有图集图片，而有封面图片，则显示封面图片
                    if (pictures == null) {
                        pictures = new ArrayList<Picture>();
                    }
                    pictures.add(imageShow.picture);
                }
                showImages(pictures);
            }
        }
    }

    private void showImages(ArrayList<Picture> pictures) {
        if (pictures != null && pictures.size() != 0) {
            ViewUtils.show(imagesContainer);
            if (pictures.size() == 1) {
                Picture pic = pictures.get(0);
                View view = imageViews[0];
                //默认固定图片大小，横图按内容宽度缩放
                FixSizeImageScaleHelper.Size size = new FixSizeImageScaleHelper.Size(DensityUtil.dip2px(getContext(), 150), DensityUtil.dip2px(getContext(), 190));
                // Only a landscape picture with a known size is scaled. An 800×600 picture goes to
                // the helper with contentWidth, while 600×800, or any zero dimension, keeps
                // 150×190 dp.
                if (pic.width != 0 && pic.height != 0 && pic.width > pic.height) {
                    //保证size的宽高不为0
                    size = FixSizeImageScaleHelper.computeFixedSize(contentWidth, pic.width, pic.height);
                }
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                DLog.debug(TAG, "one Image size:(" + size.width + ", " + size.height + ")");
                layoutParams.width = size.width;
                layoutParams.height = size.height;
                // Measuring with exact specs gives the cell its new measured size immediately,
                // before the layout params are applied.
                view.measure(View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY));
                view.setLayoutParams(layoutParams);
            } else {
                // 重置第一张图片大小为自适应大小
                ViewGroup.LayoutParams layoutParams = imageViews[0].getLayoutParams();
                // Undoes any fixed size left on this cell by an earlier single-image bind.
                if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                // Two pictures use two columns; three or more use three.
                if (pictures.size() == 2) {
                    gridLayout.setColume(2);
                } else {
                    gridLayout.setColume(3);
                }
            }
            // Only three cells exist, so larger sets show a total. Five pictures fill three cells
            // and the label reads 共5张.
            if (pictures.size() > 3) {
                ViewUtils.show(imageCountText);
                imageCountText.setText(String.format(Locale.getDefault(), "共%d张", pictures.size()));
            } else {
                ViewUtils.hide(imageCountText);
            }

            for (int i = 0; i < 3; ++i) {
                if (i < pictures.size()) {
                    Picture pic = pictures.get(i);
                    String imageUrl = getPictureUrl(pic);
                    if (!TextUtils.isEmpty(imageUrl)) {
                        ViewUtils.show(imageViews[i]);
                        coverImages[i].setAsyncImageUrl(imageUrl);
                        if (pic.isGif()) {
                            ViewUtils.show(gifFlags[i]);
                        } else {
                            ViewUtils.hide(gifFlags[i]);
                        }
                    } else {
                        // A picture with no URL sets its cell to INVISIBLE, which keeps the cell's
                        // space in the grid.
                        if (imageViews[i].getVisibility() != View.INVISIBLE) {
                            imageViews[i].setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // 隐藏多出来的图片view
                    ViewUtils.hide(imageViews[i]);
                }
            }
        } else {
            ViewUtils.hide(imagesContainer);
        }
    }

    /**
     * A null picture gives a null URL, which the caller treats as empty.
     */
    private static String getPictureUrl(Picture pic) {
        return pic == null ? null : pic.getUrl();
    }
}
