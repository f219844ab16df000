/*
 * Shows up to three picture thumbnails in a grid. Each cell is a container that holds an image and
 * a video badge drawn over it. At construction the three arrays are filled from the inflated
 * layout's children in order, and every container gets the same click listener. The setData method
 * loads the first three pictures into the cells and marks videos. Tapping a cell turns the whole
 * stored list into preview entries and opens ImagePreviewActivity at the tapped cell's index,
 * which matches the picture index because cell i shows picture i.
 */
package com.lanvevan.appfeeds.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.lanvevan.appfeeds.model.ForumPicture;
import com.lanvevan.appfeeds.util.ImagePreviewActivity;
import com.lanvevan.appfeeds.util.ThemeColorFilterHelper;

import java.util.ArrayList;

/**
 * 图片，用于 gridView条目方式展示
 */
public class ForumImagesView extends GridLayout {
    static final String TAG = ForumImagesView.class.getSimpleName();
    /*ViewGroup集合*/
    private ViewGroup[] cellContainers;
    /*图片集合*/
    private MTGPAsyncImageView[] images;
    /*video标志集合，重叠在图片上面*/
    private View[] videoIcons;
    /*相册图片集*/
    private ArrayList<ForumPicture> pictures;

    public ForumImagesView(@NonNull Context context) {
        super(context);
        init();
    }

    public ForumImagesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Gap between cells: 4 dp converted to pixels.
        setCellSpace(DensityUtil.dip2px(getContext(), 4));

        LayoutInflater.from(getContext()).inflate(R.layout.view_forum_images, this);
        ButterKnife.bind(this, this);


        // Fixed at three slots. The layout must have no more than three children, each a ViewGroup
        // whose first child is the image and whose second child is the badge.
        cellContainers = new ViewGroup[3];
        images = new MTGPAsyncImageView[3];
        videoIcons = new View[3];

        for (int i = 0 ; i < getChildCount() ; i++) {
            cellContainers[i] = (ViewGroup) getChildAt(i);
            images[i] = (MTGPAsyncImageView) cellContainers[i].getChildAt(0);
            videoIcons[i] = cellContainers[i].getChildAt(1);
        }

        bindClickListeners();
    }

    /**
     *  图片主题色
     * @param themeColor 是否应用主题色
     */
    public void setWidthFilterThemeColor(boolean themeColor) {
        // Applies to all three images, including cells that are currently not shown.
        for (MTGPAsyncImageView img : images) {
            ThemeColorFilterHelper.applyThemeColorFilter(img, themeColor);
        }
    }

    /**
     * 图片前景
     * @param drawable 前景图
     */
    public void setImageForeground(Drawable drawable){
        for (MTGPAsyncImageView img : images) {
            img.setForeground(drawable);
        }
    }

    /**图片的点击事件*/
    private void bindClickListeners() {
        for (ViewGroup cellContainer : cellContainers) {
            cellContainer.setOnClickListener(cellClickListener);
        }
    }

    /**
     * True reattaches the shared listener; false removes it and also makes the containers
     * unclickable.
     */
    public void setImageClickable(boolean clickable) {
        if (clickable) {
            bindClickListeners();
        } else {
            for(int i = 0; i < getChildCount(); i++) {
                cellContainers[i].setOnClickListener(null);
                cellContainers[i].setClickable(false);

            }
        }
    }

    /**跳转预览*/
    private OnClickListener cellClickListener = new OnClickListener() {
        public void onClick(View view) {
            // Taps before setData are ignored. The preview gets every stored picture, not only the
            // three shown.
            if (pictures != null) {
                int pos = indexOfCell(view);
                ArrayList<ForumPicture> data = pictures;
                ImagePreviewActivity.start(getContext(), toPreviewPictures(data), pos);
            }
        }
    };

    /**
     * 图片gridView集合变成预览集合
     * @param pictures 图片gridView集合
     * @return 图片预览集合
     */
    private static ArrayList<ImagePreviewActivity.Picture> toPreviewPictures(ArrayList<ForumPicture> pictures) {
        // Created only inside the loop, so an empty input list returns null.
        ArrayList<ImagePreviewActivity.Picture> previewPictures = null;
        for (int i = 0 ; i < pictures.size(); i++) {
            if (previewPictures == null) {
                previewPictures = new ArrayList<ImagePreviewActivity.Picture>();
            }
            ForumPicture feedPic = pictures.get(i);
            ImagePreviewActivity.Picture pic = new ImagePreviewActivity.Picture();
            pic.url = feedPic.picture.url;
            // Type 1 marks a video cover, the same test setData uses to show the badge.
            pic.picType = feedPic.type == 1 ? ImagePreviewActivity.Picture.PIC_TYPE_VIDEO_COVER : ImagePreviewActivity.Picture.PIC_TYPE_IMAGE;
            // Index 0 selects the TX video type; any other index selects the normal type.
            pic.videoType = feedPic.index == 0 ? ImagePreviewActivity.Picture.VIDEO_TYPE_TX : ImagePreviewActivity.Picture.VIDEO_TYPE_NORMAL;
            pic.txVideoId = feedPic.thumbnailUrl;
            pic.videoUrl = feedPic.originalUrl;
            // Joins url and middleUrl, the same string setData loads into the cell image.
            pic.cacheUrl = feedPic.picture.url + feedPic.picture.middleUrl;
            DLog.debug(TAG, "videoId:" + pic.txVideoId + ", state:" + feedPic.flags);
            // Flags 0, 1 and 3 keep their value, while 5, 6 and 7 become 4, 5 and 6. Any other
            // value, such as 2 or 4, leaves videoState as the new Picture has it.
            switch (feedPic.flags) {
                case 0: {
                    pic.videoState = 0;
                } break;
                case 1: {
                    pic.videoState = 1;
                } break;
                case 3: {
                    pic.videoState = 3;
                } break;
                case 5:{
                    pic.videoState = 4;
                } break;
                case 6:{
                    pic.videoState = 5;
                } break;
                case 7:{
                    pic.videoState = 6;
                } break;
            } 
            previewPictures.add(pic);
        }
        return previewPictures;
    }

    /**根据图片，找到图片的位置*/
    private int indexOfCell(View view) {
        for (int i = 0; i < cellContainers.length; i++) {
            if (view == cellContainers[i]) {
                return i;
            }
        }
        // Returned when the view is not one of the cells, and passed on unchanged as the preview
        // position.
        return -1;
    }

    /**
     * 设置数据集
     * @param pictures 图片集
     */
    public void setData(ArrayList<ForumPicture> pictures) {
        this.pictures = pictures;

        // A null or empty list hides the whole view, but is still stored above.
        if (pictures == null || pictures.size() == 0) {
            ViewUtils.hide(this);
        } else {
            ViewUtils.show(this);
            // Only the first three pictures are shown. With 2 pictures, cells 0 and 1 are filled
            // and cell 2 is made invisible.
            for (int i = 0 ; i < 3; i++) {
                if (i < pictures.size()) {
                    ForumPicture picture = pictures.get(i);

                    ViewUtils.show(cellContainers[i]);

                    // Thumbnails are clipped to 300 by 300 before each load.
                    images[i].getAsyncOptions().setClipSize(300, 300);
                    images[i].setAsyncImageUrl(picture.picture.url + picture.picture.middleUrl);
                    DLog.debug(TAG, "TYPE:" + picture.type + ", url:" + picture.picture.url + ", middle:" + picture.picture.middleUrl);
                    if (picture.type == 1) {
                        ViewUtils.show(videoIcons[i]);
                    } else {
                        ViewUtils.makeInvisible(videoIcons[i]);
                    }
                } else {
                    ViewUtils.makeInvisible(cellContainers[i]);
                }
            }
        }
    }
}
