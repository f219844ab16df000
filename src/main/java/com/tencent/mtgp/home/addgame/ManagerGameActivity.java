/*
 * Screen opened through the manager_game route that shows a pull-to-refresh list of games.
 * onCreate sets the layout, binds views, configures the list and hands it, with the root layout,
 * to a GameListController registered on the activity. The activity also listens for video
 * full-screen changes and hides the title bar while a video is full screen.
 */
package com.tencent.mtgp.home.addgame;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pro.appmodulegame.R;
import com.tencent.bible.router.annotation.Router;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewActivity;
import com.tencent.mtgp.media.video.player.base.VideoPlayerLayout;

@Router("manager_game")
public class ManagerGameActivity extends RefreshableRecyclerViewActivity implements VideoPlayerLayout.OnVideoViewFullScreenChangedListener {

    @BindView(R.id.root_view)
    RelativeLayout mRootView;


    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews(){
        setContentView(R.layout.activity_game_list_layout);
        // Binding must come after setContentView because the ids are looked up in the layout just
        // set. Until then recyclerView and mRootView are null.
        ButterKnife.bind(this);

        setActionBarTitle("添加游戏");

        // The layout manager is set on the inner RecyclerView, not on the pull-to-refresh wrapper.
        recyclerView.getInnerRecyclerView().setLayoutManager(new LinearLayoutManager(this){

           @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
               // MATCH_PARENT width and WRAP_CONTENT height, so each row spans the
               // list width and sizes to its content.
               return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        recyclerView.setMode(2);
        // With no item animator, rows change in place without the default add, remove or change
        // animations.
        recyclerView.getInnerRecyclerView().setItemAnimator(null);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setEmptyViewEnable(true);
        // These two texts are what the list shows at the end of its data and when it has no items.
        recyclerView.setNoMoreDataMsg("更多新游尽请期待");
        recyclerView.setDefaultEmptyMessage("已关注全部游戏，敬请期待新游上线");
        // Registers the list as the page's refresh view with the base activity.
        setRefreshView(recyclerView);
        // The controller is created last, so it receives a list that is already fully configured
        // along with the root layout.
        addController(new GameListController(recyclerView, mRootView));
    }


    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        // The title bar is hidden in full screen and shown again on exit, so the video gets the
        // whole screen.
        if (isFullScreen) {
            onEnterFullScreen();
        } else {
            onExitFullScreen();
        }
    }

    protected void onEnterFullScreen() {
        getTitleBar().setVisibility(View.GONE);
    }

    protected void onExitFullScreen() {
        getTitleBar().setVisibility(View.VISIBLE);
    }

    @Override
    public String getPageName() {
        // A fixed page name is returned to the base class.
        return "ADD_GAME_PAGE";
    }
}
