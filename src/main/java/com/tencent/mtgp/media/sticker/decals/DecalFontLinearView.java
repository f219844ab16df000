/*
 * Builds the font-sticker panel from an inflated layout that holds a DecalFontViewPager, a colour
 * selector and a page-dot indicator. setData gives a copy of the packages to the pager adapter on
 * the UI thread, then sizes the dots to the page count. applyFont refreshes the pages and turns
 * the colour choices on or off by shadow style. The nested DecalFontLinearBaseAdapter builds each
 * cell with a normal and a shadow cover image, reports taps to the listener with a shadow flag,
 * and draws selection from the static fields of DecalFontPanelViewBinder. IllegalArgumentException
 * from the touch path is caught and the event reported as unhandled.
 */
package com.tencent.mtgp.media.sticker.decals;

import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.sticker.decals.adapter.DecalViewAdapter;
import com.tencent.mtgp.media.sticker.decals.adapter.DecalsFontPagerAdapter;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackageInfo;
import com.tencent.mtgp.media.sticker.decals.down.DecalsDownloadView;
import com.tencent.mtgp.media.sticker.decals.widget.FontColorsPanel;
import com.lanvevan.qqface.QQFaceFlipperDotCompoundView;

import java.util.ArrayList;
import java.util.List;

public class DecalFontLinearView extends LinearLayout {


    private DecalFontViewPager viewPager;
    private QQFaceFlipperDotCompoundView dotPanel;
    private DecalsFontPagerAdapter pagerAdapter;
    private FontColorsPanel colorPanel;

    public DecalFontLinearView(Context context, OnOperationListener listener) {
        super(context);
        // Inflating with a null root discards the XML root's layout params, so addView attaches
        // the tool view with default LinearLayout params.
        View toolView = LayoutInflater.from(context).inflate(R.layout.decals_font_pannel_layout, null);
        addView(toolView);
        viewPager = (DecalFontViewPager) toolView.findViewById(R.id.font_decals);
        pagerAdapter = new DecalsFontPagerAdapter(1, 2);
        pagerAdapter.setListener(listener);
        viewPager.setAdapter(pagerAdapter);

        colorPanel = (FontColorsPanel)toolView.findViewById(R.id.decal_font_color_selector);
        colorPanel.populateColors(listener);
        // Colour choices start disabled with no colour chosen, until applyFont or setColorEnabled
        // runs.
        colorPanel.updateColors(false, "");

        dotPanel = (QQFaceFlipperDotCompoundView) toolView.findViewById(R.id.dot_panel_dot);
        // pageListener is a field initializer, and those run before the constructor body, so it is
        // already non-null here.
        viewPager.setOnPageChangeListener(pageListener);
    }

    public void setData(final ArrayList<DecalPackageInfo> packages) {
        // This copy is what the posted Runnable captures, so later changes to the caller's list do
        // not reach the adapter.
        final ArrayList<DecalPackageInfo> list = new ArrayList<>();
        if (packages != null) {
            list.addAll(packages);
        }
        // The adapter and the dots are only touched on the main thread. From any other thread the
        // update is posted, so setData returns before the data is applied.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            pagerAdapter.setItems(list);
            updateDots(pagerAdapter.getCount());
        } else {
            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pagerAdapter.setItems(list);
                    updateDots(pagerAdapter.getCount());
                }
            });
        }
    }

    public void applyFont(int fontShadow, String color, String id, String font) {
        // Refreshes the pages first so the cells rebind, then applies the colour state.
        refreshFontPanel(fontShadow, id, font);
        setColorEnabled(fontShadow, color);
    }

    /**
     * id and font are not used here. Only a rebind is triggered, and the cells read the selection
     * from DecalFontPanelViewBinder's static fields.
     */
    public void refreshFontPanel(int fontShadow, String id, String font) {
        pagerAdapter.notifyDataSetChanged();
    }

    public void setColorEnabled(int fontShadow, String color) {
        if (colorPanel != null) {
            // A fontShadow of 1 enables the colour choices; any other value disables them, while
            // color is still passed to the panel.
            if (fontShadow == 1) {
                colorPanel.updateColors(true, color);
            } else {
                colorPanel.updateColors(false, color);
            }
        }
    }

    private void updateDots(int count) {
        // With 0 or 1 pages the dots are hidden with INVISIBLE, so they keep their layout space.
        if (count <=1 ) {
            dotPanel.setVisibility(INVISIBLE);
        } else {
            dotPanel.setVisibility(VISIBLE);
            dotPanel.setDotCount(count);
        }
    }
    //监听切换页面
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (dotPanel != null) {
                // Keeps the highlighted dot in step with the page the pager settles on.
                dotPanel.setSelectDot(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // If the superclass throws IllegalArgumentException while dispatching, it is logged and
        // the event is reported as not handled (false); the other two touch overrides do the same.
        boolean res = false;
        try {
            res = super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        try {
            result = super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    
    /**
     * Adapter for the font cells. Cell views come from createItemView, and bindItemView then fills
     * them from the items set through setData.
     */
    public static class DecalFontLinearBaseAdapter extends DecalViewAdapter<DecalPackageInfo> {

        private Context context;
        private List<DecalPackageInfo> items;
        private OnOperationListener listener;

        public DecalFontLinearBaseAdapter(Context context, OnOperationListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void setData(List<DecalPackageInfo> packages) {
            // Keeps the given list by reference; it is read again on every bindItemView.
            this.items = packages;
        }

        public DecalPackageInfo getItem(int position) {
            // A position at or past the end yields null, which makes bindItemView hide that cell.
            return (items != null && items.size() > position) ? items.get(position) : null;
        }

        @Override
        public View createItemView(ViewGroup viewPool, int position) {
            ViewHolder holder;
            // The holder is cached in the tag of the container passed in. The first call inflates
            // the cell and stores it there; later calls with the same container return the same
            // root view.
            if (viewPool.getTag() == null) {
                holder = new ViewHolder();
                holder.root = LayoutInflater.from(context).inflate(R.layout.decals_font_detai_item, null);

                holder.normalImage = (MTGPAsyncImageView) holder.root.findViewById(R.id.decals_face_detail_image_nomal);
                holder.normalImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The image's tag is set to its package only in bindItemView, so a tap
                        // before binding just marks the image selected.
                        if (view.getTag() != null
                                && view.getTag() instanceof DecalPackageInfo) {
                            DecalPackageInfo data = (DecalPackageInfo) view.getTag();
                            if (listener != null) {
                                // false reports the plain (no-shadow) style of the tapped package.
                                listener.onPackageStateChanged(data, false);//点击的item_id 对应的item
                            }
                        }
                        // The tapped image is marked selected whether or not a listener exists.
                        // Other cells keep their selection until they are rebound.
                        view.setSelected(true);
                    }
                });
                holder.shadowImage = (MTGPAsyncImageView) holder.root.findViewById(R.id.decals_face_detail_image_shadow);
                holder.shadowImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getTag() != null
                                && view.getTag() instanceof DecalPackageInfo) {
                            DecalPackageInfo data = (DecalPackageInfo) view.getTag();
                            if (listener != null) {
                                // true reports the shadow style of the tapped package.
                                listener.onPackageStateChanged(data, true);//点击有阴影
                            }
                        }
                        view.setSelected(true);
                    }
                });
                holder.normalDownload = (DecalsDownloadView) holder.root.findViewById(R.id.decal_package_down_view_nomal);
                holder.shadowDownload = (DecalsDownloadView) holder.root.findViewById(R.id.decal_package_down_view_shadow);
                viewPool.setTag(holder);
            } else {
                holder = (ViewHolder) viewPool.getTag();
            }
            // The pressed overlay is reset on every call, including for a holder taken from the
            // cache.
            holder.normalImage.setPressedStateOverlay(context.getResources().getDrawable(R.drawable.decal_selector_bg));
            holder.shadowImage.setPressedStateOverlay(context.getResources().getDrawable(R.drawable.decal_selector_bg));
            return holder.root;
        }

        /**
         * Binds one cell. The holder is read from the tag of the passed view, which is the
         * container whose tag createItemView set.
         */
        @SuppressWarnings("ConstantConditions")
        @Override
        public void bindItemView(int position, View view, ViewGroup viewPool) {
            if (view != null && view.getTag() != null
                    && view.getTag() instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) view.getTag();
                DecalPackageInfo info = getItem(position);
                if (info != null && holder != null) {
                    holder.root.setVisibility(View.VISIBLE);

                    // Both covers are requested at 300 × 300: the normal image shows
                    // getDecalPackCover() and the shadow image shows coverback.
                    holder.normalImage.getAsyncOptions().setImageSize(300, 300);
                    holder.normalImage.setTag(info);
                    holder.normalImage.loadImage(info.getDecalPackCover());

                    holder.shadowImage.getAsyncOptions().setImageSize(300, 300);
                    holder.shadowImage.setTag(info);
                    holder.shadowImage.loadImage(info.coverback);
                    // A cell is highlighted only when its dpId matches selectedPackId ignoring
                    // case and a style is set. For example, with selectedPackId "abc", style "2"
                    // and dpId "ABC", only the shadow image is selected. Any style other than "1"
                    // or "2" selects neither image.
                    if (!TextUtils.isEmpty(info.dpId) && !TextUtils.isEmpty(DecalFontPanelViewBinder.selectedPackId) &&
                            info.dpId.equalsIgnoreCase(DecalFontPanelViewBinder.selectedPackId) && !TextUtils.isEmpty(DecalFontPanelViewBinder.selectedFontStyle)) {
                        if ("1".equalsIgnoreCase(DecalFontPanelViewBinder.selectedFontStyle)) {
                            holder.normalImage.setSelected(true);
                            holder.shadowImage.setSelected(false);
                        } else if ("2".equalsIgnoreCase(DecalFontPanelViewBinder.selectedFontStyle)) {
                            holder.normalImage.setSelected(false);
                            holder.shadowImage.setSelected(true);
                        } else {
                            holder.normalImage.setSelected(false);
                            holder.shadowImage.setSelected(false);
                        }
                    } else {
                        holder.normalImage.setSelected(false);
                        holder.shadowImage.setSelected(false);
                    }

                    // The download overlays are hidden only for a package whose status is
                    // DECAL_PACKAGE_STATUS_FULL; otherwise both show and get the package.
                    if (info.status == DecalPackageInfo.DECAL_PACKAGE_STATUS_FULL) {
                        holder.normalDownload.setVisibility(View.GONE);
                        holder.shadowDownload.setVisibility(View.GONE);
                    } else {
                        holder.normalDownload.setVisibility(View.VISIBLE);
                        holder.normalDownload.setDecalsPackage(info);
                        holder.shadowDownload.setVisibility(View.VISIBLE);
                        holder.shadowDownload.setDecalsPackage(info);
                    }
                } else {
                    if(holder != null) {
                        // An empty slot is hidden with INVISIBLE, so it still holds its place in
                        // the grid.
                        holder.root.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        
        private static class ViewHolder {
            View root;
            MTGPAsyncImageView normalImage;
            MTGPAsyncImageView shadowImage;
            DecalsDownloadView normalDownload;
            DecalsDownloadView shadowDownload;
        }
    }
}
