/*
 * Adapts a flat list of pictures to a grid, one cell per picture, and marks a cell as selected
 * when its path is among the activity's chosen paths. A picture whose path is "#capture" becomes a
 * capture cell: the image, selector and mask are hidden and only the capture layout shows. Taps on
 * the image, the capture layout and the selector go to one OnPictureClickListener with the cell
 * position and row view; with no listener set they do nothing. Placeholder mode draws a flat
 * colour instead of loading each picture.
 */
package com.tencent.game.picture;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pro.appmodulegame.R;
import com.tencent.bible.photo.view.Picture;
import com.tencent.bible.ui.widget.adapter.SafeAdapter;
import com.tencent.bible.ui.widget.image.AsyncImageView;
import com.tencent.bible.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class PictureGridAdapter extends SafeAdapter{

    /**
     * The adapter owns this list. setData copies the given elements into it rather than keeping
     * the caller's list.
     */
    private List<Picture> pictures = new ArrayList<Picture>();
    /**
     * Set once in the constructor. When false, no picture cell shows a selector or a mask.
     */
    private boolean showSelector = true;
    private LocalPicPickerActivity activity;
    private boolean showPlaceholder = false;
    private OnPictureClickListener clickListener;

    public PictureGridAdapter(LocalPicPickerActivity activity,boolean showSelector) {
        this.activity = activity;
        this.showSelector = showSelector;
    }

    @Override
    public void setData(List dataList) {
        pictures.clear();
        pictures.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public List<Picture> getData() {
        // Returns the live backing list, so edits made through it change what the grid shows.
        return pictures;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    public Picture getPicture(int position) {
        return pictures.isEmpty() ? null : pictures.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getPicture(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with a picture across setData calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GridViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.local_picpicker_grid_item, null);
            holder = new GridViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        // Held in a final local so the click listeners below can pass the row view along with the
        // position.
        final View itemView = convertView;
        final Picture picture = getPicture(position);
        if ("#capture".equals(picture.path)) {
            holder.selectorView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
            holder.maskView.setVisibility(View.GONE);
            holder.captureView.setVisibility(View.VISIBLE);
            // A new listener is attached on every bind because a recycled row now stands for a
            // different position.
            holder.captureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onPictureClick(position,itemView);
                    }
                }
            });
        } else {
            // Placeholder mode shows the CT3 colour resource instead of the picture. It affects
            // only cells bound after setShowPlaceholder, because that setter does not notify the
            // adapter.
            if (showPlaceholder) {
                holder.imageView.setImageUrl(null);
                holder.imageView.setImageResource(R.color.CT3);
            } else {
                holder.imageView.setAsyncImageUrl(picture.path);
            }
            holder.imageView.setVisibility(View.VISIBLE);
            holder.captureView.setVisibility(View.GONE);

            // Selection is looked up by path in the activity, so the adapter keeps no selection
            // state of its own. Two pictures with the same path show the same state.
            boolean selected = activity.getChosenPaths().contains(picture.path);
            if (showSelector) {
                holder.selectorView.setVisibility(View.VISIBLE);
                holder.selectorView.setSelected(selected);
                // The mask overlays selected pictures only.
                holder.maskView.setVisibility(selected ? View.VISIBLE : View.GONE);
            } else {
                holder.selectorView.setVisibility(View.GONE);
                holder.maskView.setVisibility(View.GONE);
            }
        }
        // Set for every cell, capture cells included. In a capture cell the image view is GONE, so
        // it receives no taps.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onPictureClick(position,itemView);
                }
            }
        });
        holder.selectorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onSelectorClick(position,itemView);
                }
            }
        });
        return convertView;
    }

    public void setShowPlaceholder(boolean showPlaceholder) {
        this.showPlaceholder = showPlaceholder;
    }

    private static class GridViewHolder {
        public AsyncImageView imageView;
        public ImageView maskView;
        public ImageView selectorView;
        public View captureView;

        public GridViewHolder(View parentView) {
            this.imageView = (AsyncImageView) parentView.findViewById(R.id.img_avator);
            this.maskView = (ImageView) parentView.findViewById(R.id.img_mask);

            // Cells are square at a third of the screen width: a 1080 px wide screen gives 360 by
            // 360. This is computed once per holder, when the row is first inflated.
            int thumbWidth = Tools.getScreenWidth(parentView.getContext()) / 3;
            this.imageView.getAsyncOptions().setImageSize(thumbWidth, thumbWidth);

            this.selectorView = (ImageView) parentView.findViewById(R.id.img_selector);
            this.captureView = parentView.findViewById(R.id.capture_layout);
        }

    }

    public void setOnPictureClickListener(OnPictureClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * onSelectorClick is sent for the selector, and onPictureClick for the image or the capture
     * layout.
     */
    public interface OnPictureClickListener {
        void onSelectorClick(int position, View convertView);
        void onPictureClick(int position, View convertView);
    }

}
