/*
 * Forum-post tab that builds its UserForumPostListController in the first onCreateView, before
 * returning the base view, and forwards pulls to it. The controller's listener ends each refresh.
 */
package com.tencent.mtgp.module.personal.post;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class UserForumPostListFragment extends BasePostFragment {
    UserForumPostListController controller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Controller setup runs once; later view recreations only call the base onCreateView.
        if (controller == null) {
            getRefreshView().setEmptyViewEnable(true);

            controller = new UserForumPostListController(userId);
            controller.setRefreshListener(new OnControlRefreshListener() {
                @Override
                public void onControlRefresh(boolean success) {
                    onRefreshComplete();
                }
            });
            addController(controller);
            getRefreshView().getInnerRecyclerView().clickEnabled = false;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onRefresh() {
        // Relies on the controller created in onCreateView.
        controller.refresh();
    }
}
