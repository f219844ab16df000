/*
 * Fragment tab that shows another user's followed games through a `PersonalGamesController` built
 * for `userId`. The controller's refresh result ends the fragment's pull-to-refresh, and the
 * fragment's own `onRefresh` is passed on to the controller.
 */
package com.tencent.mtgp.module.personal.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtgp.module.personal.post.BasePostFragment;

public class PersonalGameListFragment extends BasePostFragment {

    private PersonalGamesController gamesController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The empty view is enabled before the controller is added, so an empty result shows the
        // message set below.
        getRefreshView().setEmptyViewEnable(true);

        gamesController = new PersonalGamesController(userId);
        gamesController.setRefreshListener(new OnControlRefreshListener() {
            @Override
            public void onControlRefresh(boolean success) {
                onRefreshComplete();
            }
        });
        addController(gamesController);

        getRefreshView().setDefaultEmptyMessage("TA还没有关注任何游戏");

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onRefresh() {
        gamesController.refresh();
    }
}
