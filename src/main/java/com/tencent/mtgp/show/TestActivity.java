/*
 * Marked deprecated; it sets up a HomeFeedsController on the base activity's pull-to-refresh view
 * and root container.
 */
package com.tencent.mtgp.show;

import android.os.Bundle;
import android.view.ViewGroup;

import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewActivity;
import com.tencent.mtgp.show.photoshow.HomeFeedsController;

@Deprecated
public class TestActivity extends RefreshableRecyclerViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so the base class's setup has already run; the third
        // argument is passed as null.
        HomeFeedsController homeFeedsController = new HomeFeedsController((PullToRefreshRecyclerView)this.getPullToRefreshView(), (ViewGroup)this.getRootContainer(), null);
        this.setController(homeFeedsController);
    }
}
