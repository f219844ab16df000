/*
 * Shows the pictures chosen for a post as RecyclerView cells, plus a trailing "add picture"
 * placeholder while there are fewer than nine. updatePictures keeps the caller's list as the real
 * pictures and hands a separate display list to setData. removePicture edits both lists together.
 * bindDataViewHolder styles the cell as placeholder or picture and tags the image and delete views
 * with their position under key 1. The shared itemClickListener reads that tag back and forwards
 * it, together with the display list, to the IPicClickListener.
 */
package com.tencent.game.publish;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pro.appmodulegame.R;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.bible.utils.ViewUtil;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.media.photo.view.Picture;

import java.util.ArrayList;
import java.util.List;

public class PictureAdapter extends FriendlyRecyclerViewAdapter<PictureAdapter.PictureViewHolder, Picture> {

    private Context context;
    private IPicClickListener listener;
    /**
     * Holds the very list given to updatePictures, so removePicture also removes from the caller's
     * list.
     */
    private List<Picture> pictures = new ArrayList<>();//用于发布的picture列表，pictures.size不包括"添加图片"的占位图

    public PictureAdapter(Context context, IPicClickListener clickListener) {
        super(context);
        this.context = context;
        this.listener = clickListener;
    }

    public void updatePictures(List<Picture> pictures) {
        // A null argument empties the currently held list in place instead of replacing it.
        if (pictures == null) {
            this.pictures.clear();
        } else {
            this.pictures = pictures;
        }

        List<Picture> displayPictures = new ArrayList<>();//用于显示在界面层的picture列表，有最多9张限制
        displayPictures.addAll(this.pictures);
        // For example, 5 pictures give 6 cells and 9 pictures give exactly 9 cells with no
        // placeholder.
        if (displayPictures.size() < 9) {
            displayPictures.add(new Picture("#@add-picture"));//图片少于9张时要加一张"添加图片"的占位图
        }

        setData(displayPictures);
    }

    /**
     * The same index is valid for pictures and items because the placeholder, when present, sits
     * after every real picture. Example: 9 pictures and no placeholder; removing one leaves 8, so
     * the placeholder is appended and 9 cells remain.
     */
    public void removePicture(int position) {
        if (position >= 0 && position < pictures.size()) {
            pictures.remove(position);
            if (items.remove(position) != null) {
                if (8 == pictures.size()) {
                    items.add(new Picture("#@add-picture"));//界面上图片不满额的时候要加一张"添加图片"的占位图
                }
                notifyDataSetChanged();
            }
        }
    }

    public List<Picture> getDisplayPictures() {
        return items;
    }

    public List<Picture> getPictures() {
        return pictures;
    }

    public boolean hasMultiplePictures() {
        return getDataCount() > 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.publish_pictext_img, parent, false);
        return new PictureViewHolder(view);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            PictureViewHolder pictureViewHolder = (PictureViewHolder) holder;
            Picture pic = getItem(position);

            // The placeholder is recognised by its sentinel path, not by its position.
            if ("#@add-picture".equals(pic.path)) {
                pictureViewHolder.img.setImageResource(R.drawable.ico_add_attachment);
                pictureViewHolder.img.setScaleType(ImageView.ScaleType.CENTER);
                pictureViewHolder.img.setBackgroundResource(R.drawable.ui_add_button_selector);
                pictureViewHolder.delete.setVisibility(View.GONE);
                pictureViewHolder.edit.setVisibility(View.GONE);
            } else {
                // Only real pictures get a visible delete button with a click listener and a
                // position tag; the placeholder's delete stays hidden.
                pictureViewHolder.img.loadImage(pic.path);
                pictureViewHolder.img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                pictureViewHolder.img.setBackgroundResource(0);
                pictureViewHolder.delete.setVisibility(View.VISIBLE);
                pictureViewHolder.delete.setOnClickListener(itemClickListener);
                ViewUtil.setKeyedTag(pictureViewHolder.delete, 1, position);
                //屏蔽图片编辑功能
                pictureViewHolder.edit.setVisibility(View.GONE);
            }

            // Both branches tag the image, so a tap on the placeholder also reaches onImageClick
            // with its own index.
            pictureViewHolder.img.setOnClickListener(itemClickListener);
            ViewUtil.setKeyedTag(pictureViewHolder.img, 1, position);
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Returns early when no position tag was set under key 1 or when no listener exists.
            Object tag = ViewUtil.getKeyedTag(v, 1);
            if (listener != null && tag != null) {
                int position = (Integer) tag;
                // The clicked view's id selects the callback. Both callbacks receive the display
                // list items, not pictures.
                if (v.getId() == R.id.image) {
                    listener.onImageClick(v, items, position);
                } else if (v.getId() == R.id.public_pictext_delete) {
                    listener.onDeleteClick(v, items, position);
                }
            }
        }
    };

    /**
     * Its fields are filled by ButterKnife.bind through
     * PictureAdapter$PictureViewHolder$$ViewBinder and are null after unbind.
     */
    static class PictureViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        MTGPAsyncImageView img;
        @BindView(R.id.public_pictext_delete)
        ImageView delete;
        @BindView(R.id.public_pictext_edit)
        TextView edit;

        PictureViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * @Description: 图片间距
     */

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        /**
         * The spacing applies on every side, so two neighbouring cells are 2 × spacing apart while
         * the outer edges get a single spacing.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.right = spacing;
            outRect.left = spacing;
            outRect.bottom = spacing;
            outRect.top = spacing;
        }
    }

    /**
     * The position passed to either callback indexes the list passed with it.
     */
    public interface IPicClickListener {
        public void onDeleteClick(View view, List<Picture> pictures, int position);

        public void onImageClick(View view, List<Picture> pictures, int position);
    }
}
