package com.tencent.mtgp.forum.home;

/**
 * Callback through which fragments and controllers are handed a changed ForumInfo.
 */
public interface IOnForumInfoChangedListener {
    void onForumInfoChanged(ForumInfo info);
}
