/*
 * Lists a forum's chosen feeds through a ChosenFeedsController. The forum id comes from the
 * "forum_id" argument written by newInstance. A non-null ForumInfo passed to onForumInfoChanged
 * replaces that id, and the ForumInfo is also forwarded to the controller once it exists.
 */
package com.tencent.mtgp.forum.home;

import android.os.Bundle;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.forum.home.controller.ChosenFeedsController;

/**
 * 论区精选帖列表
 */
public class ChosenFeedsFragment extends BaseFeedsFragment {
    private static final String TAG = ChosenFeedsFragment.class.getSimpleName();
    private long forumId;
    private ChosenFeedsController controller;

    public static ChosenFeedsFragment newInstance(long forumId) {
        ChosenFeedsFragment fragment = new ChosenFeedsFragment();
        Bundle args = new Bundle();
        args.putLong("forum_id", forumId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onForumInfoChanged(ForumInfo forumInfo) {
        if (forumInfo != null) {
            // A null forumInfo leaves the id unchanged but is still forwarded to the controller.
            this.forumId = forumInfo.forumId;
        }
        DLog.debug(TAG, "forum info changed. forumId:" + forumId);
        // The controller is null until initController runs, so early calls only update the id.
        if (controller != null) {
            controller.onForumInfoChanged(forumInfo);
        }
    }

    @Override
    protected void initArguments() {
        // A missing argument reads as 0.
        forumId = getArguments().getLong("forum_id");
        DLog.debug(TAG, "initArguments forumId:" + forumId);
    }

    @Override
    protected void initController() {
        controller = new ChosenFeedsController(forumId);
        controller.setRefreshCompleteListener(this);
        addController(controller);
    }
}
