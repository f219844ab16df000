/*
 * Shows a grid of decal packages and reports taps to an OnOperationListener. The view inflates a
 * layout holding a GridView and binds it to the nested adapter. setData copies the list before
 * handing it over, and setColums sets the column count. The adapter recycles item views through a
 * ViewHolder and stores each DecalPackageInfo as the tag of the clickable package view. The click
 * handler reads that tag to choose between onClose for the add entry and onPackageSelected for the
 * rest.
 */
package com.tencent.mtgp.media.sticker.decals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bible.ui.widget.adapter.SafeAdapter;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackageInfo;
import com.tencent.mtgp.media.sticker.decals.down.DecalsDownloadView;

import java.util.ArrayList;

public class DecalBaseLinearView extends LinearLayout{


    private DecalBaseLinearBaseAdapter adapter;
    private GridView gridView;

    public DecalBaseLinearView(Context context,OnOperationListener l) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with a null parent, so layout params declared on the XML root are not applied.
        View detailView = layoutInflater.inflate(R.layout.decals_face_detai_item_layout,null);
        this.addView(detailView);
        gridView = (GridView) detailView.findViewById(R.id.decals_face_detail_grid);
        // The listener goes to the adapter, which keeps it; a null listener is allowed because
        // clicks check for it.
        adapter = new DecalBaseLinearBaseAdapter(getContext(),l);
        gridView.setAdapter(adapter);
    }


    public void setLines(int lines) {

    }


    public void setColums(int colums) {
        if (gridView != null) {
            gridView.setNumColumns(colums);
        }
    }

    public void setData(ArrayList<DecalPackageInfo> decalPackageInfoArrayList) {
        // The adapter gets a copy, so later changes to the caller's list do not reach it; a null
        // argument throws NullPointerException from addAll.
        ArrayList<DecalPackageInfo> clone =  new ArrayList<DecalPackageInfo>();
        clone.addAll(decalPackageInfoArrayList);
        adapter.setData(clone);
    }


    /**
     * Binds DecalPackageInfo items to grid cells and routes cell taps to the listener.
     */
    public static class DecalBaseLinearBaseAdapter extends SafeAdapter<DecalPackageInfo> {

        private Context context;
        private OnOperationListener listener;
        public DecalBaseLinearBaseAdapter(Context context,OnOperationListener l) {
            this.context = context;
            this.listener = l;
        }


        /**
         * Caches child views on the row's tag so recycled rows skip findViewById.
         */
        public static class ViewHolder {
            public MTGPAsyncImageView coverImage;
            public TextView nameView;
            public DecalsDownloadView downloadView;
            public View packageView;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.decals_face_detai_item, null);
                holder = new ViewHolder();
                holder.coverImage = (MTGPAsyncImageView) convertView.findViewById(R.id.decals_face_detail_image);
                holder.coverImage.setPressedStateOverlay(null);
                holder.nameView = (TextView) convertView.findViewById(R.id.decals_face_detail_name);
                holder.packageView = convertView.findViewById(R.id.decal_package_view);
                // The click listener is attached once per inflated view, but it reads the tag at
                // click time, so it always follows whichever package the recycled view now shows.
                holder.packageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a view whose tag was never set does nothing.
                        if (v.getTag() != null && v.getTag() instanceof DecalPackageInfo) {
                            DecalPackageInfo decals = (DecalPackageInfo)v.getTag();
                            if (listener != null) {
                                if (decals.isAddDecalPackage()) {
                                    listener.onClose();
                                } else {
                                    listener.onPackageSelected(decals);
                                }
                            }
                        }
                    }
                });
                holder.downloadView = (DecalsDownloadView) convertView.findViewById(R.id.decal_package_down_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A null item leaves a recycled view showing its previous image, text and tag.
            DecalPackageInfo packageInfo = getItem(position);
            if (packageInfo != null) {
                // The 240x240 clip size is set before every load because the holder may be reused.
                holder.coverImage.getAsyncOptions().setClipSize(240,240);
                holder.coverImage.loadImage(packageInfo.getDecalPackCover());
                holder.packageView.setTag(packageInfo);
                // The download view is hidden only for packages with status FULL; any other status
                // shows it and binds the package to it.
                if (packageInfo.status == DecalPackageInfo.DECAL_PACKAGE_STATUS_FULL) {
                    holder.downloadView.setVisibility(View.GONE);
                } else {
                    holder.downloadView.setVisibility(View.VISIBLE);
                    holder.downloadView.setDecalsPackage(packageInfo);
                }

                // For type 1, the add entry hides the name and the download view, overriding the
                // status choice above, and shows the add icon. Other type 1 packages show their
                // name. Any other type hides the name, and both branches set the same background.
                if(packageInfo.getDecalType()==1){
                    if(packageInfo.isAddDecalPackage()){
                        holder.nameView.setVisibility(View.GONE);
                        holder.downloadView.setVisibility(View.GONE);
                        holder.coverImage.setImageResource(R.drawable.ico_sticker_add);
                    }else {
                        holder.nameView.setVisibility(View.VISIBLE);
                        holder.nameView.setText(packageInfo.getDecalPackName());
                    }
                    holder.packageView.setBackgroundResource(R.drawable.decal_detail_bg_pkg);
                }
                else {
                    holder.nameView.setVisibility(View.GONE);
                    holder.packageView.setBackgroundResource(R.drawable.decal_detail_bg_pkg);
                }

            }
            return convertView;
        }
    }
}
