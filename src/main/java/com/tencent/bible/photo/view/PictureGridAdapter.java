/*
 * Grid adapter for the picture list. It keeps its own copy of the pictures and binds each cell
 * either as a capture button or as a normal thumbnail. A capture button is any picture whose path
 * is "#capture". A normal thumbnail has an optional selection circle and mask, driven by whether
 * the activity's chosen paths contain the picture's path. Clicks are forwarded to
 * OnPictureClickListener with the position and the cell view. The capture area and the image call
 * onPictureClick, and the selection circle calls onSelectorClick. setShowPlaceholder swaps
 * thumbnails for a solid color.
 */
package com.tencent.bible.photo.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallerel.gallery2.appbasephoto.R;
import com.tencent.bible.photo.PhotoPickerActivity;
import com.tencent.bible.ui.widget.adapter.SafeAdapter;
import com.tencent.bible.ui.widget.image.AsyncImageView;
import com.tencent.bible.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class PictureGridAdapter extends SafeAdapter {

    /**
     * setData copies into this list. Later changes to the caller's list show only after setData is
     * called again.
     */
    private List<Picture> pictures = new ArrayList<Picture>();
    private PhotoPickerActivity activity;
    private boolean showSelector;
    private boolean showPlaceholder;


    private OnPictureClickListener clickListener;

    /**
     * Returns the Picture at that position through getPicture, so an empty adapter gives null.
     */
    @Override
    public Object getItem(int position) {
        return getPicture(position);
    }

    public PictureGridAdapter(PhotoPickerActivity activity, boolean showSelector) {
        super();
        this.activity = activity;
        this.showSelector = showSelector;
    }


    @Override
    public void setData(List list) {
        // The list is cleared, refilled, then the grid is notified. A null argument throws
        // NullPointerException from addAll after the list has already been cleared.
        pictures.clear();
        pictures.addAll(list);
        this.notifyDataSetChanged();

    }

    @Override
    public List<Picture> getData() {
        return pictures;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    public Picture getPicture(int position) {
        // Returns null only when the list is empty. Otherwise the position must be in range or get
        // throws.
        return pictures.isEmpty() ? null : pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position itself, so ids are not stable across setData calls.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridItemHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.local_picpicker_grid_item, null);
            holder = new GridItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }

        Picture picture = getPicture(position);
        if (picture != null) {

            // Recycled cells can arrive in either state. Each branch therefore sets visibility on
            // every view it relies on: the capture branch hides image, selector and mask, and the
            // picture branch hides the capture layout and shows the image.
            if ("#capture".equals(picture.path)) {
                // 拍照按钮, 应该与普通图片不同
                holder.selector.setVisibility(View.GONE);
                holder.image.setVisibility(View.GONE);
                holder.mask.setVisibility(View.GONE);
                holder.captureLayout.setVisibility(View.VISIBLE);

                final View itemView = convertView;
                holder.captureLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onPictureClick(position, itemView);
                        }
                    }
                });

            } else {
                // 普通照片
                if (showPlaceholder) { // 本图列表需要显示成占位框风格

                    // The pending async load is cleared first, so a load started for a recycled
                    // cell cannot later replace the placeholder color.
                    holder.image.setAsyncImageUrl(null); // 显示占位框之前需要取消异步加载
                    holder.image.setImageResource(R.color.CT3);
                } else {
                    holder.image.setAsyncImageUrl(picture.path);
                }
                holder.image.setVisibility(View.VISIBLE);
                holder.captureLayout.setVisibility(View.GONE);

                // Selection is keyed by path, so two Picture objects with the same path are shown
                // as selected together.
                boolean isSelected = activity.getChosenPaths().contains(picture.path);
                // With showSelector off, both selector and mask are hidden, whatever the selection
                // state.
                if (showSelector) {
                    holder.selector.setVisibility(View.VISIBLE);
                    holder.selector.setSelected(isSelected);
                    holder.mask.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                } else {
                    holder.selector.setVisibility(View.GONE);
                    holder.mask.setVisibility(View.GONE);
                }
            }

            // Listeners are rebound on every bind so that the captured position matches the row
            // now shown. They are also set on the hidden image and selector of a capture cell.
            final View itemView = convertView;

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onPictureClick(position, itemView);
                    }
                }
            });

            holder.selector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onSelectorClick(position, itemView);
                    }
                }
            });


        }

        return convertView;
    }

    private static class GridItemHolder {

        public AsyncImageView image;
        public ImageView selector;
        public View captureLayout;
        public ImageView mask;

        /**
         * Each thumbnail requests a square decode a third of the screen width, for example 360×360
         * on a 1080-pixel-wide screen.
         */
        GridItemHolder(View convertView) {
            image = (AsyncImageView) convertView.findViewById(R.id.img_avator);
            mask = (ImageView) convertView.findViewById(R.id.img_mask);

            int size = Tools.getScreenWidth(convertView.getContext()) / 3;
            image.getAsyncOptions().setImageSize(size, size);
            selector = (ImageView) convertView.findViewById(R.id.img_selector);
            captureLayout = convertView.findViewById(R.id.capture_layout);
        }
    }


    public interface OnPictureClickListener {
        /**
         * 图片 item 圆圈区域点击事件回调
         */
        void onSelectorClick(int position, View view);

        /**
         * 图片 item 大图区域点击事件回调
         */
        void onPictureClick(int position, View view);
    }

    /**
     * Does not notify the grid. The new mode applies to cells as they are next bound.
     */
    public void setShowPlaceholder(boolean showPlaceholder) {
        this.showPlaceholder = showPlaceholder;
    }

    public void setClickListener(OnPictureClickListener onPictureClickListener) {
        this.clickListener = onPictureClickListener;
    }

}
