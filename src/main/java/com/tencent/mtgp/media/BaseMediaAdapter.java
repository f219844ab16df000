/*
 * Base list adapter for MediaData items that keeps a multi-select flag and at most one click
 * listener. Subclass views report taps through notifyItemClick and notifyCheckClick, which forward
 * to the listener only once setPictureClickListener has stored one; taps before that are dropped.
 */
package com.tencent.mtgp.media;

import android.view.View;

import com.tencent.bible.ui.widget.adapter.SafeAdapter;
import com.tencent.bible.utils.log.DLog;

/**
 * 图片data adapter基类
 */

public abstract class BaseMediaAdapter extends SafeAdapter<MediaData> {

    private boolean multiSelect;

    /**
     * Null until set; both notify methods check it, so a null listener simply drops the click.
     */
    private OnPictureClickListener pictureClickListener;

    public void setPictureClickListener(OnPictureClickListener listener){
        DLog.debug("BaseMediaAdapter","BaseMediaAdapter listener:"+listener);
        pictureClickListener = listener;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    protected void notifyItemClick(int position, View convertView){
        if(pictureClickListener != null){
            pictureClickListener.onItemClick(position, convertView);
        }
    }

    /**
     * Separate from the item click so a tap on the check mark can toggle selection without opening
     * the item.
     */
    protected void notifyCheckClick(int position, View convertView){
        if(pictureClickListener != null){
            pictureClickListener.onCheckClick(position, convertView);
        }
    }

    public interface OnPictureClickListener {
        void onItemClick(int position, View convertView);
        void onCheckClick(int position, View convertView);
    }

}
