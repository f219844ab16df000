/*
 * Hosts the favorites list screen under the router key "MyFavorites". On creation it sets the
 * title, attaches a MyFavoriteController that loads and shows the list, and turns off click
 * handling on the inner recycler view. It hides the title bar while a video plays full screen.
 */
package com.tencent.mtgp.module.personal.myfavorite;

import android.os.Bundle;
import android.view.View;

import com.tencent.bible.router.annotation.Router;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewActivity;
import com.tencent.mtgp.media.video.player.base.VideoPlayerLayout;

@Router({"MyFavorites"})
public class MyFavoriteActivity extends RefreshableRecyclerViewActivity implements VideoPlayerLayout.OnVideoViewFullScreenChangedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("我的收藏");
        addController(MyFavoriteController.newInstance());
        getRefreshView().getInnerRecyclerView().clickEnabled = false;
    }

    @Override
    public String getPageName() {
        return "MY_FAVORITES";
    }

    @Override
    public void onFullScreenChanged(boolean isVideoInFullScreenState) {
        getTitleBar().setVisibility(isVideoInFullScreenState ? View.GONE : View.VISIBLE);
    }
}
