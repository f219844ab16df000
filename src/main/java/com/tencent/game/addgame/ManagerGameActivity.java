/*
 * Shows a pull-to-refresh list screen for adding games, reachable through the "manager_game"
 * route. onCreate calls initViews, which inflates the layout and binds fields. It then configures
 * the list's layout, load-more and empty-view behavior and registers the list as the refresh view.
 * Finally it hands the list and root view to a GameListController that is added to the activity.
 * The activity also listens for video full-screen changes to hide or show the title bar.
 */
package com.tencent.game.addgame;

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

/**
 * 添加游戏
 */

@Router("manager_game")
public class ManagerGameActivity extends RefreshableRecyclerViewActivity implements VideoPlayerLayout.OnVideoViewFullScreenChangedListener {
    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.root_view)RelativeLayout mRootView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This inflates the layout and binds views, so it must run after
        // super.onCreate and before any view field is touched.
        initViews();
    }

    private void initViews() {
        // setContentView must come before ButterKnife.bind, because the generated binder finds
        // views by id in the inflated layout and both bindings are required.
        setContentView(R.layout.activity_game_list_layout);
        ButterKnife.bind(this);
        setActionBarTitle("添加游戏");

        // The overridden default layout params give each row the list's full width and a height
        // that wraps its content.
        recyclerView.getInnerRecyclerView().setLayoutManager(new LinearLayoutManager(this){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams(){
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });

        recyclerView.setMode(2);
        // A null item animator turns off add, remove and change animations for the inner
        // RecyclerView.
        recyclerView.getInnerRecyclerView().setItemAnimator(null);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setEmptyViewEnable(true);

        recyclerView.setNoMoreDataMsg("更多新游尽请期待");
        recyclerView.setDefaultEmptyMessage("已关注全部游戏，敬请期待新游上线");

        setRefreshView(recyclerView);

        // The controller receives both bound views, which are non-null here because the bind call
        // above fails otherwise.
        GameListController controller = new GameListController(recyclerView,mRootView);
        addController(controller);
    }

    @Override
    public String getReportPageName() {
        // Constant page name returned for reporting; every instance of this screen reports the
        // same value.
        return "ADD_GAME_PAGE";
    }

    @Override
    public void onFullScreenChanged(boolean isFullscreen) {
        //进入全屏模式后，隐藏actionbar，否则需要显示出来
        getTitleBar().setVisibility(isFullscreen ? View.GONE : View.VISIBLE);
    }
}
