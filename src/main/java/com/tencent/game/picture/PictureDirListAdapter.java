/*
 * Feeds a directory list to a list view, one row per map entry whose key names a folder and whose
 * value holds that folder's pictures. Each row shows a display name, a picture count, a 256 by 256
 * cover thumbnail, and a marker on the row whose index equals the activity's currentDirIndex. The
 * key "#@ALL" marks the combined folder: it gets a localized title, and its first entry is neither
 * counted nor used as the cover. Rows are recycled through a view holder kept in the row's tag.
 */
package com.tencent.game.picture;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pro.appmodulegame.R;
import com.tencent.bible.photo.view.PicPickerManager;
import com.tencent.bible.photo.view.Picture;
import com.tencent.bible.ui.widget.adapter.SafeAdapter;
import com.tencent.bible.ui.widget.image.AsyncImageView;
import com.tencent.bible.utils.log.DLog;

import java.util.List;
import java.util.Map;

public class PictureDirListAdapter extends SafeAdapter<Map.Entry<String, List<Picture>>> {
    private static final String logTag = PictureDirListAdapter.class.getSimpleName();


    /**
     * Used to inflate rows, resolve the combined-folder title and read which directory is
     * currently chosen.
     */
    private LocalPicPickerActivity activity;

    private final int thumbWidth = 256;
    private final int thumbHeight = 256;


    public PictureDirListAdapter(LocalPicPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setData(List<Map.Entry<String, List<Picture>>> dirList) {
        super.setData(dirList);
    }

    @Override
    public int getCount() {
        return getData().isEmpty() ? 0 : getData().size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DirViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the list view attaches and sizes the row itself.
            convertView = LayoutInflater.from(activity).inflate(R.layout.local_picpicker_dirlist_item, null);
            holder = new DirViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DirViewHolder) convertView.getTag();
        }
        final Map.Entry<String, List<Picture>> dir = getData().get(position);
        int picCount = dir.getValue().size();
        String dirName = dir.getKey();

        String avatarUrl = null;
        if ("#@ALL".equals(dirName)) {
            dirName = activity.getString(R.string.pic_picker_all_picture);
            // The first entry of the combined list is skipped. A list of 5 shows a count of 4 and
            // takes its cover from the second entry. A list of 1 shows 0 and passes no cover URL.
            picCount--;
            if (dir.getValue().size() > 1) {
                avatarUrl = dir.getValue().get(1).path;
            }
        } else {
            // Other keys get their display name from PicPickerManager, and the first picture is
            // the cover. An empty folder passes a null URL.
            dirName = PicPickerManager.getDirName(dirName);
            if (dir.getValue().size() > 0) {
                avatarUrl = dir.getValue().get(0).path;
            }
        }
        DLog.debug(logTag, "get dir view dirName:" + dirName + " key:" + dir.getKey());
        holder.dirNameView.setText(dirName);
        // INVISIBLE rather than GONE keeps the row layout the same whether or not the row is the
        // current directory.
        holder.selectorView.setVisibility(position == activity.currentDirIndex ? View.VISIBLE : View.INVISIBLE);
        holder.childCountView.setText(String.valueOf(picCount) + "\u5f20");
        // The decode size is applied on every bind, before the URL is set, because recycled rows
        // reuse the same image view.
        holder.avatarImage.getAsyncOptions().setImageSize(thumbWidth,thumbHeight);
        holder.avatarImage.setAsyncImageUrl(avatarUrl);

        return convertView;
    }


    /**
     * Caches the four child views, looked up once when a row is first inflated.
     */
    static class DirViewHolder {
        public AsyncImageView avatarImage;
        public TextView dirNameView;
        public TextView childCountView;
        public ImageView selectorView;

        public DirViewHolder(View parentView) {
            this.avatarImage = (AsyncImageView) parentView.findViewById(R.id.img_avator);
            this.dirNameView = (TextView) parentView.findViewById(R.id.dir_name);
            this.childCountView = (TextView) parentView.findViewById(R.id.child_count);
            this.selectorView = (ImageView) parentView.findViewById(R.id.img_selector);
        }

    }
}
