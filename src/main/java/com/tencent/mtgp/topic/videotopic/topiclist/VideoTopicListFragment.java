/*
 * Hosts the topic list. newInstance stores the game id in the fragment arguments. Once the
 * activity exists, the id is read back to create the VideoTopicListController.
 */
package com.tencent.mtgp.topic.videotopic.topiclist;

import android.os.Bundle;

import com.tencent.mtgp.app.base.RefreshableRecyclerViewFragment;

public class VideoTopicListFragment extends RefreshableRecyclerViewFragment {

    public static VideoTopicListFragment newInstance(long gameId) {
        VideoTopicListFragment fragment = new VideoTopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(Params.gameIdKey, gameId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Falls back to game id 0 when the arguments lack the key.
        this.addController(VideoTopicListController.newInstance(getArguments().getLong(Params.gameIdKey, 0)));
        getRefreshView().getInnerRecyclerView().clickEnabled = false;
    }


    public static class Params {
        public static String gameIdKey = "gameId";
    }
}
