/*
 * Binds the directory chooser list. Each row takes a directory entry of key and pictures and shows
 * its name, picture count, thumbnail, and a selection mark for the activity's currentDirIndex. The
 * key "#@ALL" is treated as the all-pictures entry: its name comes from a string resource, and its
 * first element is not counted or used as a thumbnail. Any other key is treated as a directory
 * path and shown through PicPickerManager.getDirName.
 */
package com.tencent.bible.photo.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.gallery2.appbasephoto.R;
import com.tencent.bible.photo.PhotoPickerActivity;
import com.tencent.bible.ui.widget.adapter.SafeAdapter;
import com.tencent.bible.ui.widget.image.AsyncImageView;
import com.tencent.bible.utils.log.DLog;

import java.util.List;
import java.util.Map;

public class PictureDirListAdapter extends SafeAdapter<Map.Entry<String, List<Picture>>> {

    private final static String TAG = PictureDirListAdapter.class.getSimpleName();
    private final int thumbWidth = 128 * 2;
    private final int thumbHeight = 128 * 2;
    private PhotoPickerActivity activity;

    public PictureDirListAdapter(PhotoPickerActivity mActivity) {
        super();
        this.activity = mActivity;
    }


    @Override
    public void setData(List<Map.Entry<String, List<Picture>>> list) {
        super.setData(list);
    }

    @Override
    public int getCount() {
        return getData().size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DirItemHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent. The holder is then stored as the view's tag so recycled
            // rows skip findViewById.
            convertView = LayoutInflater.from(activity).inflate(R.layout.local_picpicker_dirlist_item, null);
            holder = new DirItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DirItemHolder) convertView.getTag();
        }

        Map.Entry<String, List<Picture>> dirsItem = getData().get(position);

        int size = dirsItem.getValue().size();
        String dirName = "";
        String thumbPath = null;
        String key = dirsItem.getKey();
        // For the all-pictures entry, one item is subtracted and the thumbnail is taken from index
        // 1. An entry of 10 items shows "9张" and the second item's image.
        if ("#@ALL".equals(key)) {
            dirName = activity.getString(R.string.pic_picker_all_picture);
            size--;// 全部 目录不包含“拍照项目”
            if (dirsItem.getValue().size() > 1) {
                thumbPath = dirsItem.getValue().get(1).path;
            }
        } else {
            dirName = PicPickerManager.getDirName(key);
            // A directory with no pictures leaves thumbPath null, and that null is passed on to
            // the async image view.
            if (dirsItem.getValue().size() > 0) {
                thumbPath = dirsItem.getValue().get(0).path;
            }
        }

        DLog.debug(TAG, "get dir view dirName:" + dirName + " key:" + key);
        holder.dirName.setText(dirName);

        int count = size;

        // The mark is computed only while binding, so a change to currentDirIndex shows only after
        // rows are redrawn.
        boolean selected = (position == activity.currentDirIndex);

        holder.selector.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

        // The count is followed by the character "张" rather than a localized string.
        holder.childCount.setText(String.valueOf(count) + "张");


        // A 256×256 decode size is set again on every bind, before the URL is assigned.
        holder.thumbnail.getAsyncOptions().setImageSize(256, 256);
        holder.thumbnail.setAsyncImageUrl(thumbPath);

        return convertView;
    }


    /**
     * Looks up the four child views once per inflated row. They are reused for every later bind of
     * that row.
     */
    static class DirItemHolder {
        public AsyncImageView thumbnail;
        public TextView dirName;
        public TextView childCount;
        public ImageView selector;


        public DirItemHolder(View convertView) {
            thumbnail = (AsyncImageView) convertView.findViewById(R.id.img_avator);
            dirName = (TextView) convertView.findViewById(R.id.dir_name);
            childCount = (TextView) convertView.findViewById(R.id.child_count);
            selector = (ImageView) convertView.findViewById(R.id.img_selector);
        }
    }

}
