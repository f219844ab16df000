/*
 * Grid adapter for the feedback photos. Each tile shows either an image loaded asynchronously from
 * its path or, for the DEFAULT_IMG placeholder, an add icon. The {item, position} array stored as
 * the image view's tag is what the activity's click and long-click listeners read.
 */
package com.tencent.mtgp.setting.feedback;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.ui.widget.adapter.SafeAdapter;
import com.tencent.bible.ui.widget.image.AsyncImageView;
import com.tencent.mtgp.setting.R;

public class FeedBackImgAdapter extends SafeAdapter<String> {

    /**
     * Sentinel entry marking the add tile; FeedBackActivity keeps it as the last list item.
     */
    public static final String DEFAULT_IMG = "default_img";

    /**
     * Tile limit that includes the placeholder: once the list holds this many entries the add tile
     * is hidden, which leaves room for three photos.
     */
    public static final int MAX_IMG_PICKER = 4;

    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    private Context context;

    public FeedBackImgAdapter(View.OnClickListener clickListener, Context context, View.OnLongClickListener longClickListener) {
        this.clickListener = clickListener;
        this.context = context;
        this.longClickListener = longClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are reused; the holder stored in the root view's tag avoids repeating the view
        // lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_img_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Listeners are set on every bind, so a recycled view always points to the current ones.
        holder.imageView.setOnClickListener(clickListener);
        holder.imageView.setOnLongClickListener(longClickListener);
        holder.bind(getItem(position), getCount(), context, position);
        return convertView;
    }



    public static class ViewHolder {
        AsyncImageView imageView;

        public ViewHolder(View view) {
            imageView = (AsyncImageView) view.findViewById(R.id.feedback_img);
        }

        public void bind(String item, int count, Context context, int position) {
            // Clears the previous URL and drawable first so a reused tile does not show the image
            // it had before.
            imageView.setAsyncImageUrl(null);
            imageView.setImageDrawable(null);
            if (!TextUtils.isEmpty(item)) {
                if (item.equals(DEFAULT_IMG)) {
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_add_with_border));
                    // count includes the placeholder: three photos plus the placeholder make four,
                    // which hides the add tile.
                    if (count >= MAX_IMG_PICKER) {
                        imageView.setVisibility(View.GONE);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setAsyncImageUrl(item);
                }
                // The position in this tag is what the activity's delete menu uses as the list
                // index.
                imageView.setTag(new Object[]{item, position});
            }
        }
    }
}
