/*
 * Shows the items of one face decal package as an image grid; tapping an item passes its
 * DecalSimpleInfo to the listener's onSimpleInfoSelected. The constructor reads the item list from
 * DecalsManager on a worker thread and posts it back to the UI thread. There setData copies it
 * into details, which the click handler indexes by position and which is also handed to the
 * adapter. Each cell shows the item's picUrl, or its local PNG path when picUrl is empty.
 */
package com.tencent.mtgp.media.sticker.decals;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.tencent.bible.ui.widget.adapter.SafeAdapter;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackageInfo;
import com.tencent.mtgp.media.sticker.decals.data.DecalSimpleInfo;
import com.tencent.mtgp.media.sticker.decals.manager.DecalsManager;
import com.tencent.mtgp.media.sticker.decals.util.DecalUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * DecalDetailLinearView - 表情详细
 */
public class DecalDetailLinearView extends LinearLayout {
    private GridView gridView;
    private DecalDetailLinearAdapter adapter;
    /**
     * The click handler reads this list by grid position, so it must hold the same items, in the
     * same order, as the adapter.
     */
    private ArrayList<DecalSimpleInfo> details = new ArrayList<DecalSimpleInfo>(0);
    private OnOperationListener listener;

    /**
     * 构造函数
     *
     * @param context Context
     */
    public DecalDetailLinearView(Context context, final DecalPackageInfo packageInfo,
                                 OnOperationListener listener) {
        super(context);
        this.listener = listener;
        View rootView = LayoutInflater.from(context).inflate(R.layout.decals_face_dialog_item_layout,
                null);

        // Added to fill this view both ways, unlike the inflated root, which was created without a
        // parent.
        addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        gridView = (GridView) rootView.findViewById(R.id.decals_face_detail_grid);
        adapter = new DecalDetailLinearAdapter(getContext());
        gridView.setAdapter(adapter);
        // The grid stays empty until loadDetails posts its results back.
        loadDetails(packageInfo);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (details != null) {
                    DecalSimpleInfo simpleInfo = details.get(position);
                    if (DecalDetailLinearView.this.listener != null) {
                        DecalDetailLinearView.this.listener.onSimpleInfoSelected(simpleInfo);
                    }
                }

            }
        });
    }

    /**
     * A null package starts no load, so the grid stays empty.
     */
    private void loadDetails(final DecalPackageInfo packageInfo) {
        if (packageInfo != null) {
            // Reading simple infos happens off the UI thread; the adapter gets them on the UI thread.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final List<DecalSimpleInfo> datas = DecalsManager.getInstance().getSimpleInfos(packageInfo.dpId);
                    ThreadPool.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setData(datas);
                        }
                    });
                }
            });
        }
    }

    /**
     * Clears first so repeated calls replace the items rather than append to them; null input
     * empties the grid.
     */
    public void setData(List<DecalSimpleInfo> datas) {
        details.clear();
        if (datas != null) {
            details.addAll(datas);
        }

        adapter.setData(details);
    }

    public static class DecalDetailLinearAdapter extends SafeAdapter<DecalSimpleInfo> {

        private Context context;

        public DecalDetailLinearAdapter(Context context) {
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.decals_face_detai_item1, null);
                holder = new ViewHolder();
                holder.imageView = (MTGPAsyncImageView) convertView
                        .findViewById(R.id.decals_face_detail_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DecalSimpleInfo simpleInfo = getItem(position);

            if (simpleInfo != null) {
                // Without a remote URL, the local PNG is loaded with a 200×200 clip size; remote
                // URLs are loaded without changing the view's options.
                if (TextUtils.isEmpty(simpleInfo.picUrl)) {
                    holder.imageView.getAsyncOptions().setClipSize(200, 200);
                    holder.imageView.setAsyncImageUrl(
                            DecalUtils.getDecalPngPath(simpleInfo.dpId, simpleInfo.dId));
                } else {
                    holder.imageView.setAsyncImageUrl(simpleInfo.picUrl);
                }
            }
            return convertView;
        }

        public static class ViewHolder {
            public MTGPAsyncImageView imageView;
        }
    }

}
