/*
 * Feeds the photo picker's grid: setData copies the given list into its own pictures list, and
 * getView binds each Picture to a cell through a GridItemHolder kept in the view's tag. A Picture
 * whose path is "#capture" shows only the capture layout. Any other shows its image and, when the
 * adapter is selectable, a selection number and mask derived from the activity's chosen-path list.
 * Taps go to the OnPictureClickListener from setListener: image and capture taps as onItemClick,
 * selector taps as onSelectClick. Selection state is read from the activity at bind time, so a
 * change to that list shows only after cells are bound again.
 */
package com.tencent.mtgp.media.photo.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.bible.ui.widget.adapter.SafeAdapter;
import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.Tools;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.photo.PhotoPickerActivity;

import java.util.ArrayList;
import java.util.List;

public class PictureGridAdapter extends SafeAdapter {

    private PhotoPickerActivity activity;

    /**
     * The adapter's own list: setData clears and refills it, so later edits to the caller's list
     * do not reach the grid.
     */
    private List<Picture> pictures = new ArrayList<>();
    private boolean selectable;
    private OnPictureClickListener listener;
    /**
     * When true, non-capture cells get a color fill instead of their picture; the flag takes
     * effect on the next bind.
     */
    private boolean showPlaceholder;


    public PictureGridAdapter(PhotoPickerActivity activity, boolean selectable) {
        super();
        this.activity = activity;
        this.selectable = selectable;
    }

    /**
     * Replaces the contents, not the list reference, then tells the grid to rebind; a null
     * argument throws from addAll.
     */
    public void setData(List list) {
        pictures.clear();
        pictures.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public List<Picture> getData() {
        return pictures;
    }

    @Override
    public int getCount() {
        return pictures != null ? pictures.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getPicture(position);
    }

    public Picture getPicture(int position) {
        // Null only for an empty list; on a non-empty list the position must be in range, since
        // List.get throws otherwise.
        return pictures.isEmpty() ? null : pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridItemHolder holder = null;
        View resultView = null;
        if (convertView == null) {
            resultView = LayoutInflater.from(activity).inflate(R.layout.publish_picpicker_grid_item, null);
            holder = new GridItemHolder(resultView);
            resultView.setTag(holder);
        } else {
            resultView = convertView;
            holder = (GridItemHolder) resultView.getTag();

        }
        Picture picture = getPicture(position);

        if (picture != null) {
            PhotoPickerActivity activity = this.activity;
            // The whole cell is captured so each click callback below can report it together with
            // the position.
            final View v = resultView;
            // Sentinel path: the cell hides image, selector and mask and shows only the capture
            // layout, whose tap reports onItemClick.
            if ("#capture".equals(picture.path)) {
                holder.selectorText.setVisibility(View.GONE);
                holder.image.setVisibility(View.GONE);
                holder.maskView.setVisibility(View.GONE);
                holder.captureLayout.setVisibility(View.VISIBLE);
                holder.captureLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(position, v);
                        }
                    }
                });
            } else {
                // Null is passed instead of the path so no picture is requested, and a color
                // resource fills the cell.
                if (showPlaceholder) {
                    holder.image.loadImage(null);
                    holder.image.setImageResource(R.color.CT3);
                } else {
                    holder.image.loadImage(picture.path);
                }
                holder.image.setVisibility(View.VISIBLE);

                holder.captureLayout.setVisibility(View.GONE);
                final boolean selected;
                if (selectable) {
                    // The shown number is one-based: with chosen paths [a, b, c] and this picture
                    // at b, selectIndex is 1, the text reads "2" and the mask shows; a path not
                    // chosen gives -1, empty text and no mask.
                    int selectIndex = findSelectedIndex(picture.path);
                    selected = selectIndex > -1;
                    holder.selectorText.setVisibility(View.VISIBLE);
                    holder.selectorText.setSelected(selected);
                    holder.selectorText.setText(selected ? String.valueOf(selectIndex + 1) : "");
                    holder.maskView.setVisibility(selected ? View.VISIBLE : View.GONE);
                } else {
                    holder.selectorText.setVisibility(View.GONE);
                    holder.maskView.setVisibility(View.GONE);
                }
            }
            // Replaced on every bind so a recycled cell reports its current position rather than
            // the one it was made for.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(position, v);
                    }
                }
            });
            // Selector taps are wired only for a selectable grid, the only case in which the
            // selector is shown.
            if (selectable) {
                holder.selectorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onSelectClick(position, v);
                        }
                    }
                });
            }
        }
        return resultView;
    }

    /**
     * Returns the position of url in the list from activity.getChosenPaths(). It returns
     * -1 for an empty url, a null activity, a null list, or no match. The first match wins.
     */
    private int findSelectedIndex(String url) {
        int index = -1;
        if (!TextUtils.isEmpty(url) && activity != null) {
            List<String> result = activity.getChosenPaths();
            if (result != null) {
                for (int i = 0; i < result.size(); i++) {
                    String item = result.get(i);
                    if (url.equals(item)) {
                        index = i;
                        break;
                    }
                }
            }
        }
        return index;
    }

    public void setShowPlaceholder(boolean showPlaceholder) {
        this.showPlaceholder = showPlaceholder;
    }

    /**
     * Finds each child view once per inflated cell; getView reuses these references whenever the
     * cell is recycled.
     */
    public static class GridItemHolder {
        public MTGPAsyncImageView image;
        public ImageView maskView;
        public TextView selectorText;
        public ViewGroup selectorLayout;
        public View border;
        public View captureLayout;

        public GridItemHolder(View parent) {

            image = (MTGPAsyncImageView) parent.findViewById(R.id.img_avator);
            maskView = (ImageView) parent.findViewById(R.id.img_mask);
            int screenWidth = Tools.getScreenWidth(parent.getContext());
            // A quarter of the screen width as a square: a 1080 px screen gives 270 by 270.
            int imageWidth = screenWidth / 4;
            image.getAsyncOptions().setImageSize(imageWidth, imageWidth);

            selectorText = (TextView) parent.findViewById(R.id.img_selector);
            captureLayout = parent.findViewById(R.id.capture_layout);
            selectorLayout = (ViewGroup) parent.findViewById(R.id.img_selector_p);
            border = parent.findViewById(R.id.border);
            border.setVisibility(View.GONE);
            int previewWidth = DensityUtil.dip2px(parent.getContext(), 160);
            image.getAsyncOptions().setImageSize(previewWidth, previewWidth);
        }
    }

    /**
     * Callback for cell taps; v is always the whole cell view, not the child that was tapped.
     */
    public interface OnPictureClickListener {
        public void onSelectClick(int position, View v);

        public void onItemClick(int position, View v);
    }

    public void setListener(OnPictureClickListener listener) {
        this.listener = listener;
    }
}
