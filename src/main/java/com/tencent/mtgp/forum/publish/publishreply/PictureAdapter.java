/*
 * Recycler adapter for a list of pictures. It keeps the real pictures in pictures and gives
 * setData a display list made of those pictures plus a placeholder Picture whose path is the add
 * marker, while there are fewer than three. Each clickable view is tagged with its position, so
 * the shared clickListener can report image clicks and deletes to the IPicClickListener.
 */
package com.tencent.mtgp.forum.publish.publishreply;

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

import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.bible.utils.ViewUtil;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.forum.R;
import com.tencent.mtgp.media.photo.view.Picture;

import java.util.ArrayList;
import java.util.List;

public class PictureAdapter extends FriendlyRecyclerViewAdapter<PictureAdapter.PictureViewHolder, Picture> {

    private IPicClickListener listener;
    private List<Picture> pictures = new ArrayList<>();
    private Context context;

    public PictureAdapter(Context context, IPicClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    public void setPictures(List<Picture> pictures) {

        if (pictures == null) {
            this.pictures.clear();
        } else {
            // The caller's list is kept by reference, not copied, so removePicture later changes
            // that same list.
            this.pictures = pictures;
        }

        List<Picture> displayImages = new ArrayList<>();
        displayImages.addAll(this.pictures);
        //在已有的图片后面加上添加图片的imageView

        if (displayImages.size() < 3) {
            // The add tile is shown only while fewer than three pictures are shown. For example,
            // two pictures give three entries with the tile last, while three pictures give three
            // entries and no tile.
            displayImages.add(new Picture("#@add-picture"));
        }

        setData(displayImages);
    }

    public void removePicture(int index) {
        // Out-of-range indexes are ignored. Removing at the same index from both lists works
        // because the real pictures come first in the display list, ahead of the add tile.
        if (index >= 0 && index < pictures.size()) {
            pictures.remove(index);
            if (items.remove(index) != null) {
                // Going from three pictures to two brings back the add tile that was left out at
                // three; with fewer pictures the tile is still there.
                if (2 == pictures.size()) {
                    items.add(new Picture("#@add-picture"));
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

    public boolean isMultiple() {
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
            PictureViewHolder viewHolder = (PictureViewHolder) holder;
            Picture picture = getItem(position);
            //根据picture中是否包含图片信息点判断是否显示添加图片的显示框
            if ("#@add-picture".equals(picture.path)) {
                // Placeholder entry: shows the add icon centred and hides the delete and edit
                // controls.
                viewHolder.img.setImageResource(R.drawable.ico_add_attachment);
                viewHolder.img.setScaleType(ImageView.ScaleType.CENTER);
                viewHolder.img.setBackgroundResource(R.drawable.ui_add_button_selector);
                viewHolder.delete.setVisibility(View.GONE);
                viewHolder.edit.setVisibility(View.GONE);
            } else {
                // Real picture: loads it from its path, shows the delete button and tags it with
                // the position for clickListener.
                viewHolder.img.loadImage(picture.path);
                viewHolder.img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Resetting the background clears the add-button background that a recycled view
                // may still carry.
                viewHolder.img.setBackgroundResource(0);
                viewHolder.delete.setVisibility(View.VISIBLE);
                viewHolder.delete.setOnClickListener(clickListener);
                ViewUtil.setKeyedTag(viewHolder.delete, 1, position);
                viewHolder.edit.setVisibility(View.GONE);
            }
            // Both kinds of entry get the image click handler, so a tap on the add tile also
            // reaches onPictureClick with its display position.
            viewHolder.img.setOnClickListener(clickListener);
            ViewUtil.setKeyedTag(viewHolder.img, 1, position);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position comes from the tag stored under key 1 during binding; a view without
            // that tag yields null and the click is dropped.
            Integer position = (Integer) ViewUtil.getKeyedTag(v, 1);
            if (listener != null && position != null) {
                if (v.getId() == R.id.image) {
                    // The listener receives items, the display list that may include the add tile,
                    // not pictures.
                    listener.onPictureClick(v, items, position);
                } else if (v.getId() == R.id.public_pictext_delete) {
                    listener.onPictureDelete(v, items, position);
                }
            }
        }
    };

    static class PictureViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        MTGPAsyncImageView img;
        @BindView(R.id.public_pictext_delete)
        ImageView delete;
        @BindView(R.id.public_pictext_edit)
        TextView edit;


        PictureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Puts the same spacing on all four sides of every item, so neighbouring items end up twice
     * the spacing apart.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = spacing;
            outRect.left = spacing;
            outRect.bottom = spacing;
            outRect.top = spacing;
        }
    }

    public interface IPicClickListener {
        void onPictureClick(View view, List<Picture> data, int position);

        void onPictureDelete(View view, List<Picture> data, int position);
    }
}
