/*
 * Displays up to three pictures from a list as a grid of async image views inflated from a layout.
 * initView fills a three-slot array from the inflated children and sets a 300 by 300 clip size on
 * each. setData then walks the three slots, loading the URL built by getPictureUrl into each slot
 * that has a picture, and hides the whole grid when the list is null or empty.
 */
package com.lanvevan.appfeeds.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.app.base.widget.common.GridLayout;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Picture;
import com.lanvevan.appfeeds.util.ThemeColorFilterHelper;

import java.util.ArrayList;

public class GridImagesView2 extends GridLayout {
    final static String TAG = GridImagesView2.class.getSimpleName();

    private MTGPAsyncImageView images[];

    public GridImagesView2(@NonNull Context context) {
        super(context);
        initView();
    }

    public GridImagesView2(@NonNull Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_topic_images2, this);
        ButterKnife.bind(this, this);
        // Three slots because setData always indexes slots 0 to 2, and the layout's children fill
        // them in order.
        images = new MTGPAsyncImageView[3];
        for (int i = 0; i < getChildCount(); i++) {
            images[i] = (MTGPAsyncImageView)getChildAt(i);
            images[i].getAsyncOptions().setClipSize(300, 300);
        }
    }

    public void setWidthFilterThemeColor(boolean enable) {
        for (MTGPAsyncImageView view : images) {
            ThemeColorFilterHelper.applyThemeColorFilter(view, enable);
        }
    }

    public void setData(ArrayList<Picture> pictures){
        if(pictures == null || pictures.size() == 0){
            ViewUtils.hide(this);
        }
        else{
            ViewUtils.show(this);
            // Slot i shows picture i. With two pictures, slots 0 and 1 load images and slot 2 goes
            // through the hide branch.
            for(int i=0; i<3; i++){
                if(i < pictures.size()){
                    String url = getPictureUrl(pictures.get(i));
                    if(!TextUtils.isEmpty(url)){
                        ViewUtils.show(images[i]);
                        images[i].setAsyncImageUrl(url);
                    }
                    else{
                        // INVISIBLE still takes up layout space, so a picture without a URL leaves
                        // an empty cell. The check only skips setting a state already in place.
                        if(images[i].getVisibility() != View.INVISIBLE) {
                            images[i].setVisibility(View.INVISIBLE);
                        }
                    }
                }
                else{
                    ViewUtils.hide(images[i]);
                }
            }
        }
    }

    private static String getPictureUrl(Picture picture){
        String url = null;
        if(picture != null){
            url = picture.url;
            // The suffix is appended to url, not to smallUrl, and only when smallUrl is non-empty.
            // A null picture yields null, which setData treats as an empty URL.
            if(!TextUtils.isEmpty(picture.smallUrl)){
                url = url + picture.urlSuffix;
            }
        }
        return url;
    }
}
