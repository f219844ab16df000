/*
 * Drives one message-center list: it shows cached messages for its msgType at once, then asks
 * MsgCenterManager for pages and fills MsgListAdapter through the shared requestCallback. Refresh
 * responses clear the list and restart the read/unread divider logic, while load-more responses
 * append and page onward from lastPage.lastSeq. The pull-to-refresh view comes from the host
 * fragment or activity, and spinners show only on a CommonControlActivity.
 */
package com.tencent.mtgp.msgcenter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.tencent.bible.ui.widget.pulltorefresh.PullToRefreshBaseRecyclerView;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerView;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.app.base.BaseRecyclerViewController;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewActivity;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewFragment;
import com.tencent.mtgp.app.base.dialog.OperateDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.schema.Jumper;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心列表的View展示
 * 添加到列表所在的fragment的根view上
 */
public class MsgListViewController extends BaseRecyclerViewController implements UIRequester {
    static final String TAG = MsgListViewController.class.getSimpleName();

    private int msgType;
    private MsgCenterManager centerManager;
    private MsgListAdapter adapter;

    // 用于加载更多， 从加载多历史，
    private MsgCenterManager.MsgPage lastPage;

    /**
     * Expects each row view's tag to hold its MsgInfo; the dialog's single delete entry calls
     * deleteMsg for it, and returning true consumes the long press.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            final MsgInfo msgInfo = (MsgInfo) view.getTag();

            OperateDialog dialog = new OperateDialog(getActivity());
            dialog.setMenus(new ArrayList<OperateDialog.Menu>() {{
                add(new OperateDialog.Menu("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteMsg(msgInfo);
                    }
                }));
            }}, true);

            dialog.show();
            return true;
        }
    };

    /**
     * Shared by refresh and load-more requests; both outcomes hide the loading dialog after
     * handling, so a spinner from requestData is dismissed on success and on failure.
     */
    private UIManagerCallback<MsgCenterManager.MsgPage> requestCallback = new UIManagerCallback<MsgCenterManager.MsgPage>(this) {
        @Override
        protected void onResult(int resultCode, RequestType requestType, MsgCenterManager.MsgPage msgPage, Object... params) {
            handleSuccess(msgPage, requestType);
            hideLoading();
        }

        @Override
        protected void onCodedResult(int resultCode, RequestType requestType, int errCode, String errMsg, Object... params) {
            DLog.debug(TAG, "onUIFailed:" + errCode + ", " + errMsg);

            handleFailure(errCode, errMsg, requestType);
            hideLoading();
        }
    };

    static MsgListViewController create(int msgType) {
        return new MsgListViewController(msgType);
    }

    public MsgListViewController(int msgType) {
        this.msgType = msgType;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The null check makes this setup run once per controller, even if onCreate is called
        // again.
        if (centerManager == null) {
            centerManager = new MsgCenterManager();

            adapter = new MsgListAdapter(getActivity(), longClickListener);
            setAdapter(adapter);

            if (getRefreshView() != null) {
                // The empty view stays off until the first response, so no empty message shows
                // while cached data or the first request is pending; handleSuccess and
                // handleFailure turn it on.
                getRefreshView().setEmptyViewEnable(false);
                getRefreshView().getInnerRecyclerView().setOnItemClickListenner(new FriendlyRecyclerView.OnItemClickListener() {
                    @Override
                    public void onItemClick(FriendlyRecyclerView friendly, View view, RecyclerView.ViewHolder holder, int position) {
                        // Any exception while looking up or opening the item is logged instead of
                        // propagated; rows with an empty schema do nothing.
                        try {
                            MsgInfo info = adapter.getItem(position);
                            if (!TextUtils.isEmpty(info.schema)) {

                                Jumper.openSchema(getActivity(), info.schema);
                                MsgCenterReportHelper.reportListItemClick(info);

                            }
                        } catch (Exception e) {
                            RLog.errorWithThrowable(TAG, "onItemClick:", e);
                        }
                    }
                });
            }

            // Cached messages go in first, so hasData() below decides the spinner: it is shown
            // only when the cache was empty.
            loadInitialData();
            requestData(!hasData()); // 界面初始化时才显示菊花。
        }
    }

    void reload() {
        requestData(!hasData());
    }

    private void deleteMsg(final MsgInfo msgInfo) {
        // The report is sent before the request; the row leaves the adapter only after the manager
        // reports success, and a failure just toasts the server message.
        MsgCenterReportHelper.reportListItemDelete(msgInfo);

        centerManager.deleteMsg(msgInfo, new UIManagerCallback(this) {
            @Override
            protected void onResult(int resultCode, RequestType requestType, Object o, Object... params) {
                adapter.removeItem(msgInfo);
            }

            @Override
            protected void onCodedResult(int resultCode, RequestType requestType, int errCode, String errMsg, Object... params) {
                UITools.showToast(errMsg);
            }
        });
    }

    private void loadInitialData() {
        updateAdapter(true, centerManager.getCachedMsgs(msgType));
        finishLoadMore(true, false, null);
    }

    @Override
    public void refresh() {
        lastPage = null;
        requestData(false);
    }

    @Override
    public void loadMore() {
        requestNextPage();
    }


    @Override
    public void onItemClick(RecyclerView.Adapter adapter, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(adapter, viewHolder, position);
    }

    private void requestData(boolean loading) {
        DLog.debug(TAG, "sendRefreshRequest:" + loading);

        if (loading) {
            showLoading();
        }

        // false with seq 0 asks for the first page; requestNextPage passes true with a sequence
        // number for older pages.
        centerManager.requestMsgList(msgType, false, 0L, requestCallback);
    }

    private void requestNextPage() {
        // Example: after a page whose lastSeq is 120, load-more asks from seq 120; with no page
        // yet it uses 0.
        long seq = lastPage == null ? 0L : lastPage.lastSeq;
        centerManager.requestMsgList(msgType, true, seq, requestCallback);
    }

    private void handleSuccess(MsgCenterManager.MsgPage msgPage, RequestType requestType) {
        DLog.debug(TAG, "hasMore:" + msgPage.hasMore + ", requestType:" + requestType);

        lastPage = msgPage;

        final boolean isRefresh = requestType == RequestType.Refresh;

        // A refresh replaces the list, so the divider flag is reset and the new first page is
        // scanned again.
        if (isRefresh) {
            adapter.getMsgList().clear();
            dividerInserted = false;
        }

        List<MsgInfo> feeds = msgPage.msgs;

        markDividers(feeds);

        DLog.debug(TAG, "handleSuccess feeds:" + (feeds != null ? feeds.size() : 0) + ", nextIndex:" + msgPage.lastSeq);

        updateAdapter(isRefresh, feeds);

        PullToRefreshBaseRecyclerView refreshRecyclerView = getRefreshView();
        if (refreshRecyclerView != null) {
            // Enabled only now, with the default text, so an empty result shows the empty message;
            // updateEmptyView is told whether any rows exist.
            refreshRecyclerView.setEmptyViewEnable(true);
            refreshRecyclerView.setDefaultEmptyMessage("暂无消息");
            refreshRecyclerView.updateEmptyView(hasData());
        }

        // A refresh ends both the pull and load-more states with the page's hasMore; a load-more
        // only ends its own.
        if (requestType == RequestType.Refresh) {
            finishRefreshWithFlag(true, msgPage.hasMore, null);
            finishLoadMore(true, msgPage.hasMore, null);
        } else {
            finishLoadMore(true, msgPage.hasMore, null);
        }
    }

    private boolean dividerInserted = false;

    private void markDividers(List<MsgInfo> msgList) {
        // 插入已读未读分割线；如果全部是未读，则不需要插入；如果未读中间有某条已读，则需要插入；
        if (dividerInserted || msgList == null) {
            return;
        }

        // Finds the first read message. Example: [new, new, read] gets a divider at index 2 and
        // the second item flagged tmpNextIsDivider; [new, new] or [read, ...] get none and leave
        // the flag false, so the next page is still scanned.
        for (int i = 0; i < msgList.size(); i++) {
            MsgInfo msg = msgList.get(i);

            if (!msg.isNew) {
                if (i != 0) {
                    msgList.get(i - 1).tmpNextIsDivider = true;
                    msgList.add(i, createDividerItem());
                    dividerInserted = true;
                }
                // Stopping here means the index shift from the inserted divider is never revisited
                // by the loop.
                break;
            }
        }
    }

    /**
     * Builds the row inserted between unread and read messages: a bare MsgInfo whose only set
     * field is msgType.
     */
    private static MsgInfo createDividerItem() {
        MsgInfo info = new MsgInfo();
        info.msgType = 39321;

        return info;
    }

    private void updateAdapter(boolean refresh, List<MsgInfo> feeds) {
        if (feeds != null) {
            adapter.addAll(feeds);
            adapter.notifyDataSetChanged();
        }
    }

    private void handleFailure(int errCode, String errMsg, RequestType requestType) {
        // A failed refresh passes hasData() in the has-more slot, while a failed load-more passes
        // true there.
        if (requestType == RequestType.Refresh) {
            finishRefreshWithFlag(false, hasData(), null);
        } else {
            finishLoadMore(false, true, null);
        }

        // Only an empty list shows the server's error text as its empty message; the toast below
        // appears in every case.
        if (!hasData() && getRefreshView() != null) {
            getRefreshView().setEmptyViewEnable(true);
            getRefreshView().setDefaultEmptyMessage(errMsg);
        }

        UITools.showToast(errMsg);
    }

    private boolean hasData() {
        return adapter.getMsgList() != null && adapter.getMsgList().size() != 0;
    }

    private void showLoading() {
        // Both loading helpers do nothing unless the host activity is a CommonControlActivity.
        Activity activity = getActivity();
        if (activity instanceof CommonControlActivity) {
            ((CommonControlActivity) activity).showLoading("");
        }
    }

    private void hideLoading() {
        Activity activity = getActivity();
        if (activity instanceof CommonControlActivity) {
            ((CommonControlActivity) activity).dismissLoading();
        }
    }

    private PullToRefreshBaseRecyclerView getRefreshView() {
        // Prefers the host fragment's refresh view; the activity is checked only when the host is
        // not a RefreshableRecyclerViewFragment, and each caller handles a null result.
        PullToRefreshBaseRecyclerView refreshableView = null;

        Fragment parent = getFragment();
        if (parent != null && parent instanceof RefreshableRecyclerViewFragment) {
            refreshableView = ((RefreshableRecyclerViewFragment) parent).getRefreshView();
        } else {
            Activity activity = getActivity();
            if (activity != null && activity instanceof RefreshableRecyclerViewActivity) {
                refreshableView = ((RefreshableRecyclerViewActivity) activity).getRefreshView();
            }
        }

        return refreshableView;
    }
}
