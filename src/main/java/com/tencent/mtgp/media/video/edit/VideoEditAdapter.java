/*
 * Feeds a RecyclerView with a row of thumbnails, one per VideoEditInfo, each loaded from the
 * item's path. Every view holder sets its image width to the constructor's width when it is
 * created. The item at the last position is resized to lastItemWidth each time it is bound, so
 * addItemWithWidth can give the final tile its own width. Items are only appended, and each append
 * notifies a single insert at the end.
 */
package com.tencent.mtgp.media.video.edit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.media.R;

import java.util.ArrayList;
import java.util.List;

public class VideoEditAdapter extends RecyclerView.Adapter{

    private LayoutInflater inflater;
    private Context mContext;

    public void addItem(VideoEditInfo item){
        itemList.add(item);
        // size() - 1 is the index of the item just appended.
        notifyItemInserted(itemList.size() - 1);
    }

    public void addItemWithWidth(VideoEditInfo item,int lastItemWidth){
        // The width is stored before the insert is notified, so it applies when the new last item
        // is bound.
        this.lastItemWidth=lastItemWidth;
        itemList.add(item);
        notifyItemInserted(itemList.size() - 1);
    }

    private List<VideoEditInfo> itemList;
    private int itemWidth;
    private int lastItemWidth;

    public VideoEditAdapter(Context context,int width){
        itemList=new ArrayList<>();
        mContext=context;
        inflater= LayoutInflater.from(mContext);
        itemWidth=width;
        lastItemWidth=width;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.video_item
                ,parent,false);
        return new ImageViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder2 imageholder= (ImageViewHolder2) holder;
        // Positions past the end of the list load nothing.
        if (itemList!=null&&position<itemList.size()) {
            imageholder.image.loadImage(itemList.get(position).path);
        }
        // Only the final position gets lastItemWidth; with three items, a width of 100 and a last
        // width of 60, positions 0 and 1 stay 100 wide and position 2 becomes 60. The cast
        // requires the image to sit in a LinearLayout.
        if (position==itemList.size()-1){
            LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) imageholder.image.getLayoutParams();
            lp.width=lastItemWidth;
            imageholder.image.setLayoutParams(lp);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    private final class ImageViewHolder2 extends RecyclerView.ViewHolder {
        public MTGPAsyncImageView image;

        ImageViewHolder2(View view) {
            super(view);
            image = (MTGPAsyncImageView) view.findViewById(R.id.id_image);
            LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) image.getLayoutParams();
            // The common width is applied once, when the holder is created, not on each bind.
            lp.width=itemWidth;
            image.setLayoutParams(lp);
        }
    }

}
