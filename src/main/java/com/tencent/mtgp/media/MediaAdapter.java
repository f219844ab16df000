/*
 * Shows one mixed list of MediaData by handing each row to a video grid adapter or a picture grid
 * adapter, chosen by the item's type. setData gives both inner adapters the same list, so a
 * position means the same item in all three adapters. Listener registration goes to both inner
 * adapters and not to the base class.
 */
package com.tencent.mtgp.media;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtgp.media.photo.view.PictureGridAdapter;
import com.tencent.mtgp.media.video.VideoGridAdapter;

import java.util.List;

/**
 * MediaData的适配器
 */

public class MediaAdapter extends BaseMediaAdapter {

    private VideoGridAdapter videoAdapter;

    private PictureGridAdapter pictureAdapter;

    public MediaAdapter(MediaPickerActivity activity, boolean multiSelect){
        initAdapters(activity, multiSelect);
    }

    private void initAdapters(MediaPickerActivity activity, boolean multiSelect){
        // notifyDataSetChanged is overridden with an empty body so the inner adapters never
        // refresh on their own; only this outer adapter drives list refreshes.
        videoAdapter = new VideoGridAdapter(){

            @Override
            public void notifyDataSetChanged() {

            }
            
        };
        pictureAdapter = new PictureGridAdapter(activity, multiSelect){

            @Override
            public void notifyDataSetChanged() {

            }
            
        };
    }

    @Override
    public void setData(List<MediaData> list) {
        super.setData(list);
        // Both inner adapters receive the full mixed list, not a filtered one, because getView
        // passes them the outer position unchanged.
        if(videoAdapter != null){
            videoAdapter.a(list);
        }
        if(pictureAdapter != null){
            pictureAdapter.setData(list);
        }
    }

    @Override
    public void setPictureClickListener(OnPictureClickListener listener) {
        if(pictureAdapter != null){
            pictureAdapter.a(listener);
        }
        if(videoAdapter != null){
            videoAdapter.a(listener);
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MediaData info = getItem(i);
        // A null item, or one that is neither picture nor video, returns the recycled view exactly
        // as it was passed in.
        if(info != null){
            if(info.isVideo()){
                view = videoAdapter.getView(i, view, viewGroup);
            }else if(info.isPicture()){
                view = pictureAdapter.getView(i, view, viewGroup);
            }
        }
        return view;
    }


}
