/*
 * Screen that lists items through a NewFacesListAdapterController under a fixed action-bar title.
 * It sets the refresh view to mode 2 and gives it a layout to show when the list is empty.
 */
package com.tencent.mtgp.media.sticker.decals;

import android.os.Bundle;

import com.tencent.mtgp.app.base.RefreshableRecyclerViewActivity;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.sticker.decals.controller.NewFacesListAdapterController;

public class DecalsNewFaceAcitivity extends RefreshableRecyclerViewActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
  }

  private void initViews() {
    setContentMode(CONTENT_MODE_BELOW_ACTION_BAR);
    setActionBarTitle("贴图下载");
    getRefreshView().setMode(2);
    NewFacesListAdapterController newFacesListAdapterController =
        new NewFacesListAdapterController();
    addController(newFacesListAdapterController);
    getRefreshView().setEmptyView(R.layout.decals_new_faces_list_emptyview);
  }


}
