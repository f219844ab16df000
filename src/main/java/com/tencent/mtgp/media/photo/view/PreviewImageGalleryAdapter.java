/*
 * Pages through the pictures of an ImageGalleryData in a ViewPager, each in a PhotoView loaded
 * from the picture's path. Page views are cached by path plus id between instantiateItem and
 * destroyItem. The view of the page ViewPager marks as primary is kept as currentView for
 * getCurrentView. Taps go to the listener given at construction, and long presses open a save menu
 * for the path.
 */
package com.tencent.mtgp.media.photo.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.log.XLog;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.photo.library.PhotoView;

import java.util.HashMap;
import java.util.Map;

public class PreviewImageGalleryAdapter extends PagerAdapter {


    private ImageGalleryData data;
    private PhotoView currentView;
    private Map<String, View> viewCache = new HashMap<>();
    private int imageWidth;
    private int imageHeight;
    private View.OnClickListener clickListener;

    public PreviewImageGalleryAdapter(Context context, View.OnClickListener listener) {
        this.clickListener = listener;
        // Requested image size is 1.3 times the screen: a 1080 by 1920 screen gives 1404 by 2496.
        imageWidth = (int) (Tools.getScreenWidth(context) * 1.3);
        imageHeight = (int) (Tools.getScreenHeight(context) * 1.3);
    }

    public void setData(ImageGalleryData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null && data.pictures != null ? data.pictures.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        Picture item = data.pictures.get(position);
        final String url = item.path;
        // Path and id are joined so two pictures sharing a path get separate views; destroyItem
        // finds the entry again through the view's tag.
        final String key = url + item.id;
        View itemView = viewCache.get(key);
        if (itemView == null) {
            itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.preview_pageitem_image, null);
            viewCache.put(key, itemView);
        }
        XLog.log("position:", position, itemView.hashCode(), "url:", url);
        PhotoView imageView = (PhotoView) itemView.findViewById(R.id.image);
        // Set here and then moved to the page shown in setPrimaryItem.
        currentView = imageView;
        // A cached view may still hold an earlier image, so it is reset before size, URL and
        // listeners are applied again.
        imageView.reset();
        imageView.setImageSize(imageWidth, imageHeight);
        imageView.setAsyncImageUrl(url);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //弹出对话框，下载保存
                new SavePicHelper().showSaveMenu(v.getContext(), url);
                // Returning true consumes the long press.
                return true;
            }
        });
        itemView.setTag(key);
        // A cached view may still be attached to this container, and adding a child that already
        // has a parent throws.
        if (itemView.getParent() != container) {
            container.addView(itemView);
        }

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View itemView = (View) object;
        viewCache.remove(itemView.getTag());
        XLog.log("position:", position, "remove:", itemView);
        container.removeView(itemView);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof View) {
            currentView = (PhotoView) ((View) object).findViewById(R.id.image);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and recreate every page on notifyDataSetChanged,
        // so each setData rebinds all pages.
        return POSITION_NONE;
    }

    public PhotoView getCurrentView() {
        return currentView;
    }
}
