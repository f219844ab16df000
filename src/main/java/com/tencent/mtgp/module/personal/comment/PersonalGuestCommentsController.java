package com.tencent.mtgp.module.personal.comment;

import com.tencent.mtgp.app.base.BaseRecyclerViewController;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.module.personal.PersonCenterReport;
import com.tencent.mtgp.module.personal.post.BasePostFragment;
import com.tencent.mtgp.msgcenter.jump.JumpManager;
import com.tencent.mtgp.proto.tgpmobile_proto.MyReplyArea;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment list for any user inside a fragment; row clicks come back through onCommentClick.
 */
public class PersonalGuestCommentsController  extends BaseRecyclerViewController implements PersonalCommentListAdapter.PersonCommentItem {

    private long userId = 0L;

    private int index;

    private PersonalCommentListAdapter adapter;

    private UserCommentListManager manager;

    private BasePostFragment.OnControlRefreshListener refreshListener;

    public PersonalGuestCommentsController(long userId) {
        super();
        this.userId = userId;
    }

    private UIManagerCallback<CommentInfoData> callback = new UIManagerCallback<CommentInfoData>(this) {

        @Override
        protected void onResult(int requestCode, RequestType requestType, CommentInfoData result, Object... extra) {
            // Results arriving after the controller finishes are dropped, so no view is touched.
            if (!PersonalGuestCommentsController.this.isFinishing()) {
                if (result == null) {
                    // A null result only tells the fragment; the refresh or load-more state is not
                    // closed.
                    notifyRefresh(true);
                } else {

                    if (requestType == RequestType.Refresh) {
                        finishRefreshWithFlag(true, result.hasMore, "");
                        adapter.clearItems();
                    } else {
                        finishLoadMore(true, result.hasMore, "");
                    }
                    if (result.commentList != null) {
                        adapter.addAll(result.commentList);
                    }

                    index = result.index;
                    notifyRefresh(true);
                }
            }
        }

        @Override
        protected void onCodedResult(int requestCode, RequestType requestType, int resultCode, String resultMsg, Object... extra) {
            if (!PersonalGuestCommentsController.this.isFinishing()) {
                if (requestType == RequestType.Refresh) {
                    finishRefreshWithFlag(false, false, resultMsg);
                } else {
                    finishLoadMore(false, false, resultMsg);
                }
                notifyRefresh(false);
            }

        }
    };


    @Override
    protected void onCreate() {
        super.onCreate();
        // The guard keeps a repeated onCreate from making a second adapter and re-requesting.
        if (adapter == null) {
            adapter = new PersonalCommentListAdapter(getContext());
            setAdapter(adapter);

            manager = new UserCommentListManager();
            // The cached first page shows until refresh answers and clears it.
            adapter.addAll(getComments(userId));

            adapter.setListener(this);
            // Listener is attached before the first request so rows bound from cache are
            // clickable.
            refresh();
        }
    }


    private List<MyReplyArea> getComments(long userId) {
        List<MyReplyArea> result = new ArrayList<>();
        if (manager.getCachedInfo(userId) != null) {
            if (manager.getCachedInfo(userId).commentList != null) {
                result.addAll(manager.getCachedInfo(userId).commentList);
            }
        }
        return result;
    }


    @Override
    public void refresh() {
        // Reset now so a load-more sent before the refresh answers starts at the first page.
        index = 0;
        manager.refreshComments(userId, callback);

    }

    @Override
    public void loadMore() {
        manager.loadMoreComments(userId, index, callback);
    }

    @Override
    public void onCommentClick(int position) {
        MyReplyArea commentInfo = this.adapter.getItem(position);
        if (commentInfo != null && commentInfo.jumpInfo != null) {
            JumpManager.navigate(getContext(), commentInfo.jumpInfo);
            if (commentInfo.targetNode != null) {
                // Argument order here is node id then source id, the reverse of the owner list's
                // report call.
                PersonCenterReport.reportGuestCommentListClick(commentInfo.targetNode.nodeId, commentInfo.sourceId);
            }
        }
    }

    private void notifyRefresh(boolean success) {
        if (refreshListener != null) {
            refreshListener.onControlRefresh(success);
        }
    }

    public void setRefreshListener(BasePostFragment.OnControlRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
