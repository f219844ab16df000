/*
 * Hosts DeveloperPostListController in a pull-to-refresh list built from its own layout. The view
 * and controller are created once and reused on later onCreateView calls. The controller reports
 * each finished refresh or load-more back through onRefreshComplete, and pull-to-refresh goes
 * straight to the controller.
 */
package com.tencent.mtgp.module.personal.post;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.module.personal.R;

public class DeveloperPostListFragment extends BasePostFragment {
    private View rootView;
    private PullToRefreshRecyclerView listView;
    private ViewGroup contentContainer;
    private DeveloperPostListController controller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the cached rootView, so the controller and its listener are not added
        // twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.personale_developer_post_list, null);
            listView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.pull_listview);
            contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
            // refreshMode must already be read from the params, which happens in onCreate.
            listView.setMode(refreshMode);
            listView.getInnerRecyclerView().setLayoutManager(createLayoutManager());
            // 开启系统自带的emptyview功能
            listView.setEmptyViewEnable(true);
            // Registered as the fragment's refresh view, which the controller later fetches
            // through getRefreshView to update the empty state.
            setRefreshView(listView);
            listView.getInnerRecyclerView().clickEnabled = false;

            controller = new DeveloperPostListController(userId, listView, contentContainer);
            controller.setControlRefreshListener(new OnControlRefreshListener() {
                @Override
                public void onControlRefresh(boolean success) {
                    // Success and failure both go to the completion listener set on the base
                    // class.
                    onRefreshComplete();;
                }
            });
            addController(controller);
        }
        return rootView;
    }

    /**
     * Bypasses the base refreshData path so that the controller issues the request.
     */
    @Override
    public void onRefresh() {
        controller.refresh();
    }
}
