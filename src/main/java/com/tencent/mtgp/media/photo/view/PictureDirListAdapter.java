/*
 * Adapts a list of AlbumInfo entries into list rows, each showing a thumbnail loaded
 * asynchronously from the entry's path and a label built from its name and count. setData hands
 * the list to SafeAdapter, and getView reads it back by position through getData, reusing rows
 * through a DirItemHolder kept in each row view's tag.
 */
package com.tencent.mtgp.media.photo.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bible.ui.widget.adapter.SafeAdapter;
import com.tencent.bible.ui.widget.image.AsyncImageView;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.photo.AlbumInfo;

import java.util.List;

public class PictureDirListAdapter extends SafeAdapter<AlbumInfo> {

    private final static String TAG = PictureDirListAdapter.class.getSimpleName();
    private Context context;
    /**
     * Thumbnail size in pixels requested for every row image; getView applies it before setting
     * the URL.
     */
    private final int imageWidth = 256;
    private final int imageHeight = 256;

    public PictureDirListAdapter(Context appContext) {
        super();
        context = appContext;
    }

    @Override
    public void setData(List<AlbumInfo> list) {
        super.setData(list);
    }

    private int selectedPosition = 0;

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        // Zero rows until a list has been set, so getView does not reach getData().get on a null
        // list.
        return getData() != null ? getData().size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DirItemHolder holder = null;
        View resultView = convertView;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // kept in the tag; otherwise the tag already holds the holder made when that view was
        // first inflated.
        if (resultView == null) {
            resultView = LayoutInflater.from(context).inflate(R.layout.local_picpicker_dirlist_item, null);
            holder = new DirItemHolder(resultView);
            resultView.setTag(holder);
        } else {
            holder = (DirItemHolder) resultView.getTag();
        }
        AlbumInfo dirInfo = getData().get(position);
        // A null entry leaves the recycled row showing whatever it displayed last.
        if (dirInfo != null) {
            DLog.debug(TAG, "get dir view dirName:" + dirInfo.name);
            holder.setNameAndCount(dirInfo.name, dirInfo.count);
            holder.image.getAsyncOptions().setImageSize(imageWidth, imageHeight);
            holder.image.setAsyncImageUrl(dirInfo.path);
        }

        return resultView;
    }

    static class DirItemHolder {
        public AsyncImageView image;
        public TextView nameText;

        public DirItemHolder(View parent) {
            image = (AsyncImageView) parent.findViewById(R.id.img_avator);
            nameText = (TextView) parent.findViewById(R.id.dir_name);
        }

        public void setNameAndCount(String name, int count) {
            if (nameText != null)
                nameText.setText(String.format("%1$s（%2$s）", name, count));
        }
    }

}
