/*
 * Binds local videos to grid cells. Each cell shows a thumbnail and a formatted duration, and a
 * mask view over the cell forwards taps to one shared listener. Rows are recycled through a
 * ViewHolder kept in the view tag. The holder is also tagged on the mask, so the shared click
 * handler can read the row's position. While the scrolling flag is set, no thumbnail is requested
 * and a colour placeholder is shown; the caller clears the flag and refreshes to load thumbnails.
 */
package com.tencent.mtgp.media.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bible.ui.widget.adapter.SafeAdapter;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.video.player.DateUtil;

public class VideoGridAdapter extends SafeAdapter<VideoInfo> {
    private boolean scrolling;
    private IOnVideoItemClickListener itemClickListener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_video_grid_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        VideoInfo info = getItem(position);

        if(info!=null)
        {
            if (scrolling) {
                // During a fling no thumbnail source is requested. The cell shows the CT3 colour
                // until the next bind made with the flag cleared.
                viewHolder.thumbnailView.loadImage(null);
                viewHolder.thumbnailView.setImageResource(R.color.CT3);
            }
            else {
                viewHolder.thumbnailView.loadImage(info.getThumbnail());
            }

            viewHolder.setDuration(info.duration);

            viewHolder.maskView.setEnabled(true);
            viewHolder.maskView.setTag(viewHolder);
            viewHolder.maskView.setOnClickListener(clickListener);
            // The position is rewritten on every bind, so a recycled cell reports the row it
            // currently shows.
            viewHolder.position = position;
        }
        return convertView;
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    public void setOnVideoItemClickListener(IOnVideoItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v != null) {
                // The tag set in getView links the tapped mask back to its holder. Taps are
                // dropped when no listener is registered.
                ViewHolder holder = (ViewHolder) v.getTag();
                if (holder != null && itemClickListener != null) {
                    itemClickListener.onItemClick(getItem(holder.position), holder.position);
                }
            }
        }
    };

    private static class ViewHolder {

        public MTGPAsyncImageView thumbnailView;
        public TextView durationView;
        public View maskView;
        public int position;

        public ViewHolder(View view) {
            thumbnailView = (MTGPAsyncImageView) view.findViewById(R.id.img_avator);
            durationView = (TextView) view.findViewById(R.id.duration);
            maskView = view.findViewById(R.id.mask);

        }

        public void setDuration(long duration){
            if(durationView!=null){
                durationView.setText(DateUtil.formatTime(duration));
            }
        }
    }

    public interface IOnVideoItemClickListener {
        public void onItemClick(VideoInfo info, int position);
    }



}
