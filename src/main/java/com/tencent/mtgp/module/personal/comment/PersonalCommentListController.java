package com.tencent.mtgp.module.personal.comment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.tencent.mtgp.app.base.CommonRecyclerViewActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.module.personal.PersonCenterReport;
import com.tencent.mtgp.msgcenter.jump.JumpManager;
import com.tencent.mtgp.proto.tgpmobile_proto.MyReplyArea;

import java.util.ArrayList;
import java.util.List;

public class PersonalCommentListController extends CommonRecyclerViewActivity.CommonRecyclerViewController {

    private int index;

    private long userId = 0L;

    private PersonalCommentListAdapter adapter;

    private UserCommentListManager commentManager;

    /**
     * The base class here is built with the host activity while this field initialises, before
     * onCreate runs.
     */
    private UIManagerCallback<CommentInfoData> callback = new UIManagerCallback<CommentInfoData>(getHostActivity()) {
        @Override
        protected void onResult(int requestCode, RequestType requestType, CommentInfoData result, Object... extra) {
            if (requestType == RequestType.Refresh) {
                // Finish is signalled before the old items are cleared and the new page is added.
                finishRefreshWithFlag(true, result.hasMore, "");
                adapter.clearItems();
            } else {
                finishLoadMore(true, result.hasMore, "");
            }
            if (result.commentList != null) {
                adapter.addAll(result.commentList);
            } else {
                // Adding an empty list still runs the adapter's add path when the page has no
                // items.
                adapter.addAll(new ArrayList<MyReplyArea>());
            }
            // The next loadMore starts from this cursor; refresh does not reset it here, so it
            // stays at its old value until the first result arrives.
            index = result.index;

            // The empty view depends on the adapter after merging, so a failed or empty page over
            // cached items still shows the list.
            refreshView.setEmptyViewEnable(adapter.isDataEmpty());
            refreshView.setDefaultEmptyMessage("你还没有任何评论哦");
            refreshView.setLoading(false);
            if (getHostActivity() != null) {
                getHostActivity().dismissLoading();
            }
        }

        @Override
        protected void onCodedResult(int requestCode, RequestType requestType, int resultCode, String resultMsg, Object... extra) {
            if (requestType == RequestType.Refresh) {
                finishRefreshWithFlag(false, false, resultMsg);
            } else {
                finishLoadMore(false, false, resultMsg);
            }
            refreshView.setEmptyViewEnable(adapter.isDataEmpty());
            refreshView.setDefaultEmptyMessage("加载失败，请重试");
            refreshView.setLoading(false);
            if (getHostActivity() != null) {
                getHostActivity().dismissLoading();
            }
        }


    };

    @Override
    protected void onCreate() {
        super.onCreate();
        getHostActivity().showDefaultLoading();
        commentManager = new UserCommentListManager();
        // Cached first page is shown at once; refresh then replaces it when the server answers.
        adapter.addAll(getComments(userId));
        refresh();
    }


    private List<MyReplyArea> getComments(long userId) {
        List<MyReplyArea> result = new ArrayList<>();
        // Each getCachedInfo call builds a new cache manager and loads from storage again.
        if (commentManager.getCachedInfo(userId) != null) {
            if (commentManager.getCachedInfo(userId).commentList != null) {
                result.addAll(commentManager.getCachedInfo(userId).commentList);
            }
        }
        return result;
    }


    @Override
    public void refresh() {
        commentManager.refreshComments(userId, callback);

    }

    @Override
    public void loadMore() {
        commentManager.loadMoreComments(userId, index, callback);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);

        // Defaults to the signed-in user; an intent extras bundle with "_user_id_" replaces it,
        // and a bundle without it keeps the default.
        userId = LoginManager.getInstance().getCurrentUserId();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                userId = bundle.getLong("_user_id_", userId);
            }
        }

        // Only a foreign user id changes the title from the default returned by getTitleText.
        if (userId != LoginManager.getInstance().getCurrentUserId()) {
            getHostActivity().setActionBarTitle("他的评论");
        }
    }

    @NonNull
    @Override
    public String getTitleText() {
        return "我的评论";
    }

    @NonNull
    @Override
    public RecyclerView.Adapter getAdapter() {
        // Created lazily because the base class may ask for the adapter before onCreate, which
        // already uses it.
        if (adapter == null) {
            adapter = new PersonalCommentListAdapter(getHostActivity());
        }

        return adapter;
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
        // This opens the item's jump target and reports the click.
        MyReplyArea commentInfo = this.adapter.getItem(position);
        if (commentInfo != null && commentInfo.jumpInfo != null) {
            JumpManager.navigate(getHostActivity(), commentInfo.jumpInfo);
            if (commentInfo.targetNode != null) {
                PersonCenterReport.reportCommentItemClick(commentInfo.sourceId, commentInfo.targetNode.nodeId);
            }
        }
    }
}
