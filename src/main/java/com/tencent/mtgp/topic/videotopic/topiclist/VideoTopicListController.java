/*
 * Drives the video topic list. On creation it shows the cached topics at once, then asks
 * VideoTopicManager for a fresh first page. Pull-to-refresh and load-more share one callback. That
 * callback updates the topics list the adapter displays, the last page data used for the next
 * offset, and the refresh view's empty and finish states. A refresh result clears the list before
 * appending; a load-more result only appends.
 */
package com.tencent.mtgp.topic.videotopic.topiclist;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.tencent.bible.ui.widget.pulltorefresh.PullToRefreshBaseRecyclerView;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.BaseRecyclerViewController;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewActivity;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewFragment;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.lanvevan.appfeeds.model.VideoTopic;

import java.util.ArrayList;
import java.util.List;

class VideoTopicListController extends BaseRecyclerViewController implements UIRequester {

    static final String LOG_TAG = VideoTopicListController.class.getSimpleName();

    private VideoTopicManager videoTopicManager;

    private VideoTopicListAdapter topicAdapter;

    /**
     * The same instance is handed to the adapter, so it is changed in place and never reassigned.
     */
    private List<VideoTopic> topics = new ArrayList<>();

    /**
     * Last successful page; null before the first result and again after refresh() until the new
     * result arrives.
     */
    private VideoTopicManager.Data topicsData;

    private long gameId;

    static VideoTopicListController newInstance(long gameId) {
        return new VideoTopicListController(gameId);
    }

    private VideoTopicListController(long gameId) {
        this.gameId = gameId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        videoTopicManager = new VideoTopicManager(gameId);
        topicAdapter = new VideoTopicListAdapter(getActivity(), topics, gameId);
        setAdapter(topicAdapter);
        loadCachedTopics();
        // The loading indicator is shown only when the cache was empty, so cached topics stay
        // visible during the first refresh.
        sendRefreshRequest(!hasTopics());
    }

    private void loadCachedTopics() {
        appendTopics(videoTopicManager.getCachedTopics());
        finishLoadMore(true, false, null);
    }


    @Override
    public void refresh() {
        topicsData = null;
        sendRefreshRequest(false);
    }

    @Override
    public void loadMore() {
        loadMoreTopics();
    }


    private void sendRefreshRequest(boolean showErrorView) {
        DLog.debug(LOG_TAG, "sendRefreshRequest:" + showErrorView);
        if (showErrorView) {
            showLoading();
        }
        videoTopicManager.refreshVideoTopics(dataCallback);
    }

    private void loadMoreTopics() {
        // The offset comes from the last page's total; for example, if that total was 20, the next
        // request starts at offset 20, and with no page yet it starts at 0.
        int offset = topicsData == null ? 0 : topicsData.total;
        videoTopicManager.loadMoreVideoTopics(offset, dataCallback);
    }


    private UIManagerCallback<VideoTopicManager.Data> dataCallback = new UIManagerCallback<VideoTopicManager.Data>(this) {
        @Override
        protected void onResult(int cmdId, RequestType requestType, VideoTopicManager.Data data, Object... params) {
            handleResult(data, requestType);
            hideLoading();
        }

        @Override
        protected void onCodedResult(int cmdId, RequestType requestType, int resultCode, String resultMsg, Object... params) {
            DLog.debug(LOG_TAG, "onUIFailed:" + resultCode + ", " + resultMsg);
            handleFailure(resultCode, resultMsg, requestType);
            hideLoading();
        }
    };

    private void handleResult(VideoTopicManager.Data data, RequestType requestType) {
        DLog.debug(LOG_TAG, "hasMore:" + data.hasMore + ", requestType:" + requestType);
        topicsData = data;

        // This drops the cached topics shown at start once the first refresh succeeds.
        if (requestType == RequestType.Refresh) {
            topics.clear();
        }

        appendTopics(data.topics);

        PullToRefreshBaseRecyclerView refreshView = findRefreshView();
        if (refreshView != null) {
            refreshView.setHasContent(hasTopics());
            if (!hasTopics()) {
                refreshView.setEmptyViewEnable(true);
            }
        }

        // A refresh closes both the refresh and load-more states with the new hasMore value; a
        // load-more closes only its own.
        if (requestType == RequestType.Refresh) {
            finishRefreshWithFlag(true, data.hasMore, null);
            finishLoadMore(true, data.hasMore, null);
        } else {
            finishLoadMore(true, data.hasMore, null);
        }

    }

    /**
     * A null list, which VideoTopicManager returns when a reply has no subjects, changes nothing
     * and skips the adapter notification.
     */
    private void appendTopics(List<VideoTopic> data) {
        if (data != null) {
            topics.addAll(data);
            topicAdapter.notifyDataSetChanged();
        }
    }

    private PullToRefreshBaseRecyclerView findRefreshView() {
        PullToRefreshBaseRecyclerView refreshView;
        Fragment fragment = getFragment();
        // Checks the hosting fragment first and then the activity, and returns null when neither
        // offers a refresh view; callers then skip their empty-view updates.
        if (fragment != null && fragment instanceof RefreshableRecyclerViewFragment) {
            refreshView = ((RefreshableRecyclerViewFragment) fragment).getRefreshView();
        } else {
            Activity activity = getActivity();
            if (activity != null && activity instanceof RefreshableRecyclerViewActivity) {
                refreshView = ((RefreshableRecyclerViewActivity) activity).getRefreshView();
            } else {
                refreshView = null;
            }
        }
        return refreshView;
    }

    private void handleFailure(int code, String msg, RequestType requestType) {
        // A failed refresh passes hasTopics() as the flag; a failed load-more always passes true.
        if (requestType == RequestType.Refresh) {
            finishRefreshWithFlag(false, hasTopics(), null);
        } else {
            finishLoadMore(false, true, null);
        }

        // The error text becomes the empty-view message only when nothing is listed, while the
        // toast below shows it in every case.
        if (!hasTopics()) {
            PullToRefreshBaseRecyclerView refreshView = findRefreshView();
            if (refreshView != null) {
                refreshView.setEmptyViewEnable(true);
                refreshView.setDefaultEmptyMessage(msg);
            }
        }
        UITools.showToast(msg);
    }


    private boolean hasTopics() {
        // False for a null or empty list, true otherwise.
        return topics == null || topics.size() == 0 ? false : true;
    }

    private void showLoading() {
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

}
