/*
 * Pager adapter for full-screen preview of galleryData.pictures. Each page is an inflated layout
 * whose PhotoView loads the picture's path at 1.3 times the screen size. Pages are kept in
 * viewCache under the key path plus id while attached, and destroyItem drops them again. A tap is
 * passed to the click listener given at construction, and a long press opens the save menu of a
 * new SavePicHelper. currentView follows the page the pager marks as primary.
 */
package com.tencent.bible.photo.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.gallery2.appbasephoto.R;
import com.tencent.mtgp.media.photo.library.PhotoView;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.log.XLog;

import java.util.HashMap;
import java.util.Map;

public class PreviewImageGalleryAdapter extends PagerAdapter {

    private ImageGalleryData galleryData;

    private PhotoView currentView;

    /**
     * Key is path concatenated with id. It is stored as each page's tag so destroyItem can remove
     * the matching entry.
     */
    private Map<String, View> viewCache = new HashMap<String, View>();

    private View.OnClickListener clickListener;
    private int viewWidth;
    private int viewHeight;

    public PreviewImageGalleryAdapter(Context context, View.OnClickListener clicklistener) {
        super();
        this.clickListener = clicklistener;
        // Decode target is 1.3 times the screen. On 1080×1920 that is 1404×2496, leaving detail
        // for zooming.
        viewWidth = (int) (Tools.getScreenWidth(context) * 1.3);
        viewHeight = (int) (Tools.getScreenHeight(context) * 1.3);
    }

    public void setGalleryData(ImageGalleryData galleryData) {
        this.galleryData = galleryData;
        // Because getItemPosition returns POSITION_NONE, this notify makes the pager destroy and
        // rebuild every page.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports zero pages until gallery data with a picture list is set. instantiateItem is
        // therefore never reached with null data through the pager.
        return this.galleryData != null && this.galleryData.pictures != null ? this.galleryData.pictures.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Picture picture = galleryData.pictures.get(position);

        final String imageSource = picture.path;
        // Appending the id keeps two entries with the same path on separate pages.
        String key = imageSource + picture.id;
        View view = viewCache.get(key);

        if (null == view) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.preview_pageitem_image, null);
            viewCache.put(key, view);
        }

        XLog.log("position:", position, view.hashCode(), "url:", imageSource);

        PhotoView photoView = (PhotoView) view.findViewById(R.id.image);
        // currentView is set here and then moved to the page shown in setPrimaryItem.
        currentView = photoView;
        photoView.reset();
        photoView.setImageSize(viewWidth, viewHeight);
        photoView.setAsyncImageUrl(imageSource);
        photoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });

        // A new SavePicHelper is made on every long press, so its lazily created dialog is never
        // shared between presses.
        photoView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                (new SavePicHelper()).showSaveMenu(v.getContext(), imageSource);
                // Returning true consumes the long-press.
                return true;
            }
        });


        view.setTag(key);
        // A cached page may still be attached. Adding a view that already has a parent throws
        // IllegalStateException, so it is added only when not already in this container.
        if (view.getParent() != container) {
            container.addView(view);
        }
        return view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        viewCache.remove(view.getTag());

        XLog.log("position:", position, "remove:", object);
        container.removeView(view);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The object is the View that instantiateItem returned, so its PhotoView becomes the
        // current one.
        if (object instanceof View) {
            currentView = (PhotoView) ((View) object).findViewById(R.id.image);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Null until a page has been instantiated. Afterwards it holds the last page set by
     * instantiateItem or setPrimaryItem.
     */
    public PhotoView getCurrentView() {
        return currentView;
    }

}
