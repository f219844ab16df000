/*
 * Shows one decal package's details on a refreshable recycler screen under a fixed action-bar
 * title. It reads the package from the intent extra "decal_package_info" and adds an info
 * controller and a picture controller. Then, in a runnable passed to post after both are added, it
 * gives the package to the info controller and its thumbnail list to the picture controller.
 */
package com.tencent.mtgp.media.sticker.decals;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mtgp.app.base.RefreshableRecyclerViewActivity;
import com.tencent.mtgp.media.sticker.decals.controller.DecalFaceDetailInfoController;
import com.tencent.mtgp.media.sticker.decals.controller.DecalFaceDetailPicController;
import com.tencent.mtgp.media.sticker.decals.data.DecalPackageInfo;

public class DecalsFaceDetailAcitivity extends RefreshableRecyclerViewActivity {

  private DecalFaceDetailInfoController infoController;

  private DecalPackageInfo packageInfo;

  private DecalFaceDetailPicController picController;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
  }

  private void initViews() {
    Intent intent = getIntent();
    // With no extras packageInfo stays null; the info controller still receives null, but the
    // picture list is set only when a package exists.
    if (intent.getExtras() != null) {
      packageInfo = intent.getParcelableExtra("decal_package_info");
    }
    setContentMode(CONTENT_MODE_BELOW_ACTION_BAR);
    setActionBarTitle("贴图下载");
    getRefreshView().setMode(0);
    infoController = new DecalFaceDetailInfoController();
    addController(infoController);
    picController = new DecalFaceDetailPicController();
    addController(picController);

    post(new Runnable() {
      @Override
      public void run() {
        infoController.setPackageInfo(packageInfo);
        if (packageInfo != null) {
          picController.setPicList(packageInfo.thumblist);
        }
      }
    });
  }

}
