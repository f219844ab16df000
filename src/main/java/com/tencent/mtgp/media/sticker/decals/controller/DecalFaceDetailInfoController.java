/*
 * Shows the header of a sticker package detail page: a banner image, a name, a line of text and an
 * exchange button, all filled from one DecalPackageInfo. onCreate inflates the layout and binds
 * the views. setPackageInfo stores the package and refreshes at once, so it has to run after
 * creation; before that, the view fields are still null.
 */
package com.tencent.mtgp.media.sticker.decals.controller;

import android.widget.TextView;

import com.tencent.bible.controller.RefreshableViewController;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackageInfo;
import com.tencent.mtgp.media.sticker.decals.exchange.DecalsExchangeBtn;

public class DecalFaceDetailInfoController extends RefreshableViewController {
    private static final String TAG = DecalFaceDetailInfoController.class
            .getSimpleName();
    MTGPAsyncImageView bannerView;
    TextView nameView;
    TextView descView;
    DecalsExchangeBtn exchangeBtn;

    private DecalPackageInfo packageInfo;

    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
    }

    private void initViews() {
        inflateView(R.layout.decals_faces_detai_info_layout);
        bannerView = (MTGPAsyncImageView) findView(R.id.decal_face_banner);
        nameView = (TextView) findView(R.id.decal_name);
        descView = (TextView) findView(R.id.decal_desc);
        exchangeBtn = (DecalsExchangeBtn) findView(R.id.decal_down);
        bannerView.setPressedStateOverlay(null);

    }

    /**
     * Keeps the package so the views can be filled from it, then redraws straight away.
     */
    public void setPackageInfo(DecalPackageInfo packageInfo) {
        this.packageInfo = packageInfo;
        refreshViews();
    }

    /**
     * A null package is ignored, so the views keep whatever they showed before.
     */
    private void refreshViews() {
        if (packageInfo != null) {
            bannerView.getAsyncOptions().setClipSize(640, 320);
            bannerView.setAsyncImageUrl(packageInfo.bannerurl);
            nameView.setText(packageInfo.name);
            // The second text view shows the package keyword, not a separate description field.
            descView.setText(packageInfo.keyword);
            exchangeBtn.setExchangeInfo(packageInfo);
        }
    }
}
