/*
 * Base for feed list pages. Once the activity is created it reads arguments and then builds its
 * controller, in that order, so initController can use values set by initArguments. setController
 * keeps a single BaseFeedsController attached by removing the previous one first.
 */
package com.tencent.mtgp.show.photoshow;

import android.os.Bundle;

import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewFragment;

/**
 * 晒图feeds列表页基类：子类读取参数并创建controller，下拉刷新和上拉加载由页面分发给controller
 */
public abstract class BaseFeedsFragment extends RefreshableRecyclerViewFragment {

    private BaseFeedsController controller;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initArguments();
        initController();
    }

    protected abstract void initArguments();

    protected abstract void initController();

    /**
     * 列表为空时的提示文字
     */
    protected abstract String getEmptyTips();

    protected void setController(BaseFeedsController controller) {
        if (this.controller != null) {
            removeController(this.controller);
        }
        this.controller = controller;
        addController(controller);
    }

    public PullToRefreshRecyclerView getListView() {
        return getRefreshView();
    }
}
