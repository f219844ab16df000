/*
 * Shows a package's preview pictures in a grid of image cells. onCreate inflates the layout and
 * attaches a PicGridAdapter. setPicList then hands each URL list to that adapter, so it must run
 * after creation, while the adapter field is still null before it. Each cell is an async image
 * view, a fixed 75 dp square, that loads its URL at a 200 by 200 clip size.
 */
package com.tencent.mtgp.media.sticker.decals.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.tencent.bible.controller.RefreshableViewController;
import com.tencent.bible.ui.widget.adapter.SafeAdapter;
import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.media.R;

import java.util.ArrayList;

public class DecalFaceDetailPicController extends RefreshableViewController {
    private static final String TAG = DecalFaceDetailPicController.class
            .getSimpleName();
    private GridView gridView;
    private PicGridAdapter adapter;

    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
    }

    private void initViews() {
        inflateView(R.layout.decals_faces_detai_pic_layout);
        gridView = (GridView) findView(R.id.decal_face_detail_pic_grid);
        adapter = new PicGridAdapter(getActivity());
        gridView.setAdapter(adapter);
    }

    /**
     * Replaces the grid contents with the given URLs through the adapter.
     */
    public void setPicList(ArrayList<String> picList) {
        adapter.setData(picList);
    }

    private static class PicGridAdapter extends SafeAdapter<String> {
        private Context context;
        private int itemWidth;
        private int itemHeight;

        /**
         * Both sizes are converted from dp once here, so every cell created by this adapter shares
         * one pixel size.
         */
        public PicGridAdapter(Context context) {
            this.context = context;
            itemWidth = UITools.dpToPxDefault(75.0F);
            itemHeight = UITools.dpToPxDefault(75.0F);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused as they are; only new cells are created and given layout
            // params. The params are AbsListView ones because the parent is a grid.
            if (convertView == null) {
                convertView = new MTGPAsyncImageView(context);
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        itemWidth, itemHeight));
            }
            String url = getItem(position);
            // A null or empty URL skips loading, so a recycled cell keeps the image it showed
            // before.
            if (!TextUtils.isEmpty(url)
                    && convertView instanceof MTGPAsyncImageView) {
                ((MTGPAsyncImageView) convertView).getAsyncOptions().setClipSize(200,
                        200);
                ((MTGPAsyncImageView) convertView).setAsyncImageUrl(url);
                ((MTGPAsyncImageView) convertView).setPressedStateOverlay(null);
            }
            return convertView;
        }
    }
}
