/*
 * Shows one page of bubble packages as a grid of cover images; tapping a cover passes its
 * DecalPackageInfo to the listener's onPackageApply. Callers set the grid's column count with
 * setColums and supply packages with setData. The nested adapter reuses rows through a ViewHolder
 * kept in each convertView's tag.
 */
package com.tencent.mtgp.media.sticker.decals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.tencent.bible.ui.widget.adapter.SafeAdapter;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackageInfo;
import com.tencent.mtgp.media.sticker.decals.widget.DecalsBubbleImageView;

import java.util.ArrayList;

public class DecalBubbleLinearView extends LinearLayout {

    private GridView gridView;
    private DecalBaseLinearBaseAdapter adapter;

    public DecalBubbleLinearView(Context context, OnOperationListener listener) {
        super(context);
        // Inflated without a parent, so the layout params of the XML root are not applied; addView
        // gives it default params.
        View rootView = LayoutInflater.from(context).inflate(R.layout.decals_face_detai_item_layout,
                null);
        addView(rootView);
        gridView = (GridView) rootView.findViewById(R.id.decals_face_detail_grid);
        adapter = new DecalBaseLinearBaseAdapter(getContext(), listener);
        // Vertical gap between grid rows comes from the D1 dimension.
        gridView.setVerticalSpacing(getResources().getDimensionPixelOffset(R.dimen.D1));
        gridView.setAdapter(adapter);
    }

    public void setLines(int lines) {

    }

    public void setColums(int colums) {
        if (gridView != null) {
            this.gridView.setNumColumns(colums);
        }
    }

    /**
     * Copies into a new list, so later changes to the caller's list do not reach the adapter.
     * packages must be non-null, since addAll is called on it directly.
     */
    public void setData(ArrayList<DecalPackageInfo> packages) {
        ArrayList<DecalPackageInfo> datas = new ArrayList<DecalPackageInfo>();
        datas.addAll(packages);
        adapter.setData(datas);
    }

    public static class DecalBaseLinearBaseAdapter extends SafeAdapter<DecalPackageInfo> {

        private Context context;

        private OnOperationListener listener;

        public DecalBaseLinearBaseAdapter(Context context, OnOperationListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.decals_bubble_detai_item, null);
                holder = new ViewHolder();
                holder.imageView = (DecalsBubbleImageView) convertView
                        .findViewById(R.id.decals_face_detail_image);
                // The listener is created once per inflated row and reads the package from the
                // image's tag at click time. A recycled row therefore applies whichever package
                // was bound to it last.
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() != null && v.getTag() instanceof DecalPackageInfo) {
                            DecalPackageInfo packageInfo = (DecalPackageInfo) v.getTag();
                            if (listener != null) {
                                listener.onPackageApply(packageInfo);
                            }
                        }
                    }
                });
                holder.packageView = convertView.findViewById(R.id.decal_package_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DecalPackageInfo simpleInfo = getItem(position);

            if (simpleInfo != null) {
                holder.imageView.setImageUrl(simpleInfo.getDecalPackCover());
                // The tag set here is what the click listener above reads.
                holder.imageView.setTag(simpleInfo);
            }
            return convertView;
        }

        public static class ViewHolder {
            public DecalsBubbleImageView imageView;
            public View packageView;
        }
    }

}
