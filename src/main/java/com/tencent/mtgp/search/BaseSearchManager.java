/*
 * Base for a manager that owns a list of Search instances and sends their protocol requests. At
 * construction each instance registers itself in SearchManagerRegistry under a time-based id, and
 * it passes that id to the activity it starts. Search.sendRequest calls requestSearch, which
 * routes refreshes and load-mores to inherited request methods. Success and failure callbacks
 * forward the response body, or the result code and message, through inherited dispatch methods.
 * Subclasses supply the default-keyword and suggestion requests and may handle item clicks.
 */
package com.tencent.mtgp.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchManager extends BaseModuleManager implements Serializable {
    private static final String TAG = BaseSearchManager.class.getSimpleName();

    /**
     * Intent extra key under which startSearchActivity stores bizId.
     */
    public static final String SEARCH_BIZ_ID = "__search_biz_id__";

    /**
     * Set once, to the construction time in milliseconds, and used as this manager's key in
     * SearchManagerRegistry.
     */
    private long bizId;
    private List<Search> searches = new ArrayList<>();

    public BaseSearchManager() {
        bizId = System.currentTimeMillis();
        SearchManagerRegistry.register(bizId, this);
        DLog.debug(TAG, "search bizId:" + bizId);
    }

    public void addSearch(Search search) {
        // Duplicates, as judged by equals, are ignored. A search that already has a manager keeps
        // it and is only added to this list.
        if (!searches.contains(search)) {
            if (search.getManager() == null) search.setManager(this);
            searches.add(search);
            DLog.debug(TAG, "add search:" + search);
        }
    }

    /**
     * @return maybe null
     */
    public Search getLastSearch() {
        // Gives the most recently added search, or null when none has been added.
        return (searches == null || searches.size() <= 0) ? null : searches.get(searches.size() - 1);
    }

    public List<Search> getSearches() {
        // Returns the live list, so a caller's changes affect this manager directly.
        return searches;
    }

    /// interface
    // 默认关键字接口
    public abstract void requestDefaultKeyword(int type, final UIRequester uiRequester, IOnGetSearchDefaultKeywordListener listener);
    // suggest接口，用于返回点击某个item和输入后直接回车两种情况；
    public abstract void requestSuggest(final String keyword, final UIRequester uiRequester, final ISuggestCallback iSuggestCallback);

    /**
     * 真正发送搜索请求的接口
     */
    public void requestSearch(BibleProtocolRequest request, RequestType requestType, UIManagerCallback callback) {
        DLog.debug(TAG, "search");
        // Request types other than Refresh and LoadMore fall through both branches and send
        // nothing.
        if (requestType == RequestType.Refresh) {
            requestRefresh(request, callback);
        } else if (requestType == RequestType.LoadMore) {
            requestLoadMore(request, callback);
        }
    }

    /**
     * Forwards only the response body, together with the event code and request, instead of the
     * whole response object.
     */
    @Override
    protected void onRequestSucceeded(RequestType type, int eventCode, ProtocolRequest request, ProtocolResponse response) {
        // 默认处理成功请求，若受到相关的协议，可以重载不调用super
        dispatchResult(eventCode, request, response.getBody());
    }

    /**
     * Forwards the result code and message rather than a body, so failures reach the error path
     * instead of the result path.
     */
    @Override
    protected void onRequestFailed(RequestType type, int eventCode, ProtocolRequest request, ProtocolResponse response) {
        // 默认处理失败请求，若受到相关的协议，可以重载不调用super
        dispatchCodedResult(eventCode, request, response.getResultCode(), response.getResultMsg());
    }

    /**
     * 处理搜索结果条目的点击，默认返回false
     */
    public boolean onItemClick(View v, RecyclerView.ViewHolder holder, int pos) {
        // Returning false leaves the click unhandled; subclasses override this to consume it.
        return false;
    }

    public void startSearchActivity(Context c, Class<?> cls) {
        Intent i = new Intent(c, cls);
        // Passes bizId so the started activity receives the same id that the registry was given.
        i.putExtra(SEARCH_BIZ_ID, bizId);
        c.startActivity(i);
    }

    /**
     * Covers the two ways a suggestion resolves: a chosen result item, or the plain typed text.
     */
    public interface ISuggestCallback {
        void onSuggestItem(SearchVHImpl.ViewModel item);
        void onSuggestText(String searchText);
    }
}
