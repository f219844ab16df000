/*
 * Grid adapter for the publish screen's single video slot. Each item's itemType picks its cell:
 * TYPE_ADD inflates an add tile with no bound data, and any other value gets a video cell. The
 * video cell loads the thumbnail and forwards delete and cover taps, with the live items list and
 * position, to the IVideoClickListener from the owning screen. hasVideos and resetToPlaceholder
 * assume the slot holds one entry.
 */
package com.tencent.game.publish;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pro.appmodulegame.R;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;

import java.util.List;

public class PublishVideoAdapter extends FriendlyRecyclerViewAdapter<RecyclerView.ViewHolder,VideoEntity> {

    /**
     * These values double as view types; VideoEntity's itemType defaults to 0, so a plain new
     * VideoEntity counts as a video.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_ADD = 1;

    /**
     * Read only at bind time, so setHideDelete affects cells bound after the call.
     */
    private boolean hideDelete = false;
    public interface IVideoClickListener {
        void onDeleteClick(View view, List<VideoEntity> videoInfoList, int position);
        void onCoverClick(View view, List<VideoEntity> videoInfoList, int position);
    }

    private Context context;
    private IVideoClickListener clickListener;

    public PublishVideoAdapter(Context context, IVideoClickListener clickListener) {
        super(context);
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * Any valid position empties the whole list and leaves one TYPE_ADD item, while out-of-range
     * positions are ignored. For example, position 0 with one video gives a list holding just the
     * placeholder.
     */
    public void resetToPlaceholder(int position) {
        if (position < 0 || position >= getDataCount()) {
            return;
        }
        items.clear();
        items.add(new VideoEntity(TYPE_ADD));
        notifyDataSetChanged();
    }

    public void setHideDelete(boolean hideDelete) {
        this.hideDelete = hideDelete;
    }

    /**
     * Returns the live backing list, not a copy, so changes made by callers alter the adapter's
     * data.
     */
    public List<VideoEntity> getVideos() {
        return items;
    }

    /**
     * True only when the first item is a real video; a placeholder or an empty list gives false.
     */
    public boolean hasVideos() {
        return getDataCount() > 0 && getItem(0).itemType == TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_ADD:
                View view = LayoutInflater.from(context).inflate(R.layout.publish_video_add_item, parent, false);
                holder = new AddViewHolder(view);
                break;
            default:
                View video = LayoutInflater.from(context).inflate(R.layout.publish_video_item, parent, false);
                holder = new VideoViewHolder(video);
                break;
        }
        return holder;
    }

    @Override
    public int getDataViewType(int position) {
        // A null item yields -1, which falls into the default branch of onCreateDataViewHolder and
        // gets a video cell, and bindDataViewHolder then skips it.
        return getItem(position) != null ? getItem(position).itemType : -1;
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null || getItem(position) == null)
            return;
        if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder)holder).cover.loadImage(getItem(position).thumbnail);
            if(hideDelete){
                ((VideoViewHolder)holder).deleteButton.setVisibility(View.GONE);
            }
            ((VideoViewHolder)holder).deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onDeleteClick(v, items, position);
                }
            });

            ((VideoViewHolder)holder).cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onCoverClick(v, items, position);
                }
            });
        }
    }


    static class AddViewHolder extends RecyclerView.ViewHolder {
        public AddViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {

        MTGPAsyncImageView cover;

        ImageView deleteButton;

        public VideoViewHolder(View itemView) {
            super(itemView);
            cover = ViewUtils.findView(itemView, R.id.video_cover);
            deleteButton = ViewUtils.findView(itemView, R.id.public_video_delete);
        }
    }
}
