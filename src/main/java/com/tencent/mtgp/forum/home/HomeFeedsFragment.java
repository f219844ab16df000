/*
 * Fragment hosting one forum's feed list. newInstance packs the forum and game ids into arguments
 * and initArguments reads them back. initController builds a publish-progress controller and a
 * HomeFeedsController for that forum, with the fragment as refresh-complete listener. Forum
 * switches arrive through onForumInfoChanged and are passed on to both controllers.
 */
package com.tencent.mtgp.forum.home;

import android.os.Bundle;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.forum.home.controller.HomeFeedsController;
import com.tencent.mtgp.forum.publish.PublishProgressController;

public class HomeFeedsFragment extends BaseFeedsFragment {
    private static final String logTag = HomeFeedsFragment.class.getSimpleName();
    private long forumId;
    private long gameId;

    private PublishProgressController publishProgressController;
    private HomeFeedsController feedsController;

    public static HomeFeedsFragment newInstance(long forumId, long gameId) {
        HomeFeedsFragment fragment = new HomeFeedsFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read in initArguments.
        args.putLong("forum_id", forumId);
        args.putLong("game_id", gameId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        forumId = getArguments().getLong("forum_id");
        gameId = getArguments().getLong("game_id");
        DLog.debug(logTag, "initArguments forumId:" + forumId);
    }


    @Override
    protected void initController() {
        //添加进度条
        publishProgressController = new PublishProgressController(forumId);
        addController(publishProgressController);

        //add content controller
        feedsController = new HomeFeedsController(forumId, gameId);
        // The controller calls the fragment back after each network result or error, through
        // notifyRefreshComplete.
        feedsController.setRefreshCompleteListener(this);
        addController(feedsController);
    }

    @Override
    public void onForumInfoChanged(ForumInfo info) {
        if (info != null) {
            forumId = info.forumId;
        }

        DLog.debug(logTag, "forum info changed. forumId:" + forumId);

        // The null checks cover a call made before initController has created the controllers.
        if (feedsController != null) {
            feedsController.onForumInfoChanged(info);
        }

        if (publishProgressController != null) {
            publishProgressController.onForumInfoChanged(info);
        }
    }
}
