/*
 * Holds the paging state and loaded items for one kind of search and drives its requests through a
 * BaseSearchManager. Subclasses build a SearchRequest for a refresh or a load-more. refresh and
 * loadMore first cancel any pending request, then set loading and hand the request to sendRequest,
 * which wraps the subclass callback in a cancellable one and calls the manager's requestSearch.
 * Responses come back through showResult, showPage, onRequestEnd or onRequestError, which update
 * items, pageCount, hasMore and loading and notify the OnRequestCallBack listener if one is set.
 */
package com.tencent.mtgp.search;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.proto.tgpmobile_proto.SearchArticleItem;
import com.tencent.mtgp.proto.tgpmobile_proto.SearchGameItem;
import com.tencent.mtgp.search.SearchVHImpl.ViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 具体到业务中，每一个模块创建一个Search实例，用该实例来管理 keyword, items, vm 的展示
 */
public abstract class Search {
    private static final String TAG = Search.class.getSimpleName();

    private boolean loading;
    /**
     * Number of pages shown so far. refresh resets it to 0 and each shown page adds one, so it is
     * also the page index that loadMore asks for next.
     */
    private int pageCount;
    private boolean hasMore;
    /**
     * Created lazily by appendItems; stays null until the first non-null page arrives.
     */
    private List<ViewModel> items;

    /**
     * Package-visible view models set by showResultWithHead, setFooter and setMoreItem; reset does
     * not clear them.
     */
    SearchVHImpl.ResultSectionHead sectionHead;
    SearchVHImpl.DivModel footer;
    SearchVHImpl.ViewModel moreViewModel;

    private BaseSearchManager manager;

    /**
     * Callback of the request in flight. cancelRequest flags it cancelled so that a late response
     * is dropped.
     */
    protected CancelableUIManagerCallback callback;
    /**
     * Every notification below skips this listener when it is null.
     */
    protected OnRequestCallBack requestCallback;

    // Template Method form here
    public abstract SearchRequest newRefreshRequest(String keyword, int pageNum);
    public abstract SearchRequest newLoadMoreRequest(String keyword, int pageNum);

    /**
     * 支持默认加载全部
     * @param all true表示全部，否则为前n条, n 为{@link #getPreviewCount()}，默认为3
     */
    public List<ViewModel> getItems(boolean all) {
        // Returns a subList view. For example, 5 items with a preview count of 3 give the first 3,
        // and 2 items give both.
        return items == null ? null : (all ? items : items.subList(0, Math.min(items.size(), getPreviewCount())));
    }

    public Search() {
    }

    public Search(BaseSearchManager manager) {
        this.manager = manager;
    }

    public void setManager(BaseSearchManager manager) {
        this.manager = manager;
    }

    /**
     * Unchecked cast: asking for the wrong subtype fails with ClassCastException where the result
     * is used.
     */
    public <T extends BaseSearchManager> T getManager() {
        return (T)manager;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isLoading() {
        return loading;
    }

    //////////////////////////////////////// 接口 ////////////////////////////////////////
    protected final void refresh(UIRequester requster, String key) {
        // 清理旧请求
        cancelRequest();

        // Page 0 is always the first page. The cancel above keeps responses to the old query from
        // touching the new results.
        pageCount = 0;
        loading = true;
        sendRequest(requster, newRefreshRequest(key, pageCount));
    }

    protected final void loadMore(UIRequester requster, String key) {
        // 清理旧请求
        cancelRequest();

        // Uses the current pageCount; after a refresh and one full load-more, for example, it asks
        // for page 2.
        loading = true;
        sendRequest(requster, newLoadMoreRequest(key, pageCount));
    }

    private void sendRequest(UIRequester requster, final SearchRequest request) {
        DLog.debug(TAG, "sendRequest:"+request);

        // Without a manager or a request, nothing is sent and no listener is told.
        if (manager == null || request == null) return;
        // Only search type 1 maps to LoadMore; any other value is sent as a refresh.
        RequestType requestType = RequestType.Refresh;
        // 1 为加载更多，0 为刷新
        if (request.getSearchType() == 1) {
            requestType = RequestType.LoadMore;
        }

        // Each request gets its own callback, so cancelling an old one leaves a newer request's
        // callback untouched.
        CancelableUIManagerCallback callback = new CancelableUIManagerCallback(requster) {
            @Override
            protected void onResult(int reqType, RequestType requestType, Object data, Object... args) {
                // A cancelled callback drops its results, so a response to a superseded query
                // never reaches the subclass handler.
                if (!cancelled && request.getCallback() != null)
                    request.getCallback().onUIRequest(reqType, requestType, data, args);
            }

            @Override
            protected void onCodedResult(int reqType, RequestType requestType, int code, String msg, Object... args) {
                // Errors are reported for refresh and load-more alike.
                if (!cancelled) {
                    Search.this.onRequestError(code, msg);
                }
            }
        };
        // The local callback shadows the field here; this stores it so cancelRequest can flag it
        // later.
        this.callback = callback;
        manager.requestSearch(request.getRequest(), requestType, callback);
    }

    /**
     * 增加一条 "更多" 的item
     */
    protected void setMoreItem(Search type, String moreText) {
        // Stores the given search in the "more" item; GameSearch passes itself.
        moreViewModel = new SearchVHImpl.SearchMore(type, moreText);
    }

    protected void setMoreViewModel(ViewModel vm) {
        moreViewModel = vm;
    }

    protected void setFooter() {
        footer = new SearchVHImpl.DivModel();
    }

    /**
     * @param items 第一页的结果
     * @param total 总条数
     * @param replace true 先清空已有结果
     * @param sectionTitle 区域显示文字
     */
    protected void showResult(List<ViewModel> items, int total, boolean replace, String sectionTitle) {
        showResultWithHead(items, total, replace, sectionTitle, "");
    }

    protected void showResultWithHead(List<ViewModel> items, int total, boolean replace, String sectionTitle, String sectionTips) {
        sectionHead = new SearchVHImpl.ResultSectionHead(sectionTitle, sectionTips);
        appendItems(items, replace);
        loading = false;
        pageCount++;
        // pageCount has just been raised, so a total of 25 after the first page gives hasMore true
        // (25 > 1), while a total of -1 or 1 gives false.
        hasMore = total > pageCount;
        // The listener gets only the new page, not the accumulated list.
        if (requestCallback != null) requestCallback.onPageLoaded(this, items, hasMore);
    }

    /**
     * 若items为空，表示没有更多了
     * @param items 后续请求的结果
     * @param replace true 先清空已有结果
     */
    protected void showPage(List<ViewModel> items, boolean replace) {
        appendItems(items, replace);
        loading = false;
        if (items != null && !items.isEmpty()) {
            // A page exactly getPageLimit long (10 by default) may have a successor. For example,
            // 10 items give hasMore true and 7 give false.
            hasMore = items.size() == getPageLimit();
            pageCount++;
            if (requestCallback != null) requestCallback.onMoreLoaded(this, items, hasMore);
        } else {
            // 没有更多内容了
            hasMore = false;
            if (requestCallback != null) requestCallback.onMoreLoaded(this, null, false);
        }
    }

    public void cancelRequest() {
        // Flags the old callback before dropping the reference, so its pending response is ignored
        // once it arrives.
        if (callback != null) callback.cancelled = true;
        callback = null;
        loading = false;
    }

    /**
     * 重置所有数据
     */
    public void reset() {
        pageCount = 0;
        if (items != null) items.clear();
        cancelRequest();

        // Set true so that a load-more is allowed again before any page has arrived.
        hasMore = true;
    }

    public void onRequestEnd() {
        loading = false;
        // The subclass callbacks call this from finally blocks, so for a shown page it fires after
        // onPageLoaded.
        if (requestCallback != null) requestCallback.onRequestFinished(this);
    }

    public void onRequestError(int code, String msg) {
        loading = false;
        if (requestCallback != null) requestCallback.onRequestFailed(this, code, msg);
    }

    public void appendItems(List<ViewModel> items, boolean replace) {
        // A null page changes nothing, even with replace true, so existing results stay.
        if (items != null) {
            if (this.items == null) this.items = new ArrayList<>();
            if (replace) {
                this.items.clear();
            }
            this.items.addAll(items);
        }
    }

    /**
     * Number of items shown before "more". getItems(false) and GameSearch's threshold both use it.
     */
    protected int getPreviewCount() {
        return 3;
    }

    // 默认都支持加载更多
    protected boolean supportsLoadMore() {
        return true;
    }

    // 每页加载多少条
    protected int getPageLimit() {
        // Both request builders ask for 10 per page, the same as this default.
        return 10;
    }

    //////////////////////////////////////// Utils ////////////////////////////////////////

    public static abstract class CancelableUIManagerCallback<RESULT> extends UIManagerCallback<RESULT> {

        /**
         * Set by cancelRequest; the callbacks built in sendRequest check it before forwarding
         * anything.
         */
        public boolean cancelled;

        public CancelableUIManagerCallback(UIRequester source) {
            super(source);
        }

    }

    /**
     * onPageLoaded follows a first page. onMoreLoaded follows a later page, or the end of paging,
     * where it receives null items and false.
     */
    public interface OnRequestCallBack {
        void onRequestFinished(Search search);
        void onRequestFailed(Search search, int code, String msg);
        void onPageLoaded(Search search, List<ViewModel> items, boolean hasMore);
        void onMoreLoaded(Search search, List<ViewModel> items, boolean hasMore);
    }

    /**
     * Receives the raw response data, which the subclass handlers check with instanceof before
     * use.
     */
    public interface OnUIRequestCallback {
        void onUIRequest(int reqType, RequestType requestType, Object data, Object... args);
    }

    public boolean isEmptyArgs(Object[] args) {
        // Treats both null and zero-length arrays as empty.
        return args == null || args.length < 1;
    }

    public static ArrayList<ViewModel> toArticleItems(SearchArticleItem[] articleItems, String keyword) {
        ArrayList<ViewModel> items = new ArrayList<>();
        // Throws NullPointerException for a null array, so callers check isEmptyArgs first. Each
        // item keeps the search keyword through withKeyword.
        for (int i = 0; i < articleItems.length; i++) {
            ViewModel vm = ProtocolUtils.toArticle(articleItems[i]).withKeyword(keyword);
            items.add(vm);
        }
        return items;
    }

    public static ArrayList<ViewModel> toGameItems(SearchGameItem[] gameItems, String keyword) {
        ArrayList<ViewModel> items = new ArrayList<>();
        // Same mapping as toArticleItems, for game items.
        for (int i = 0; i < gameItems.length; i++) {
            ViewModel vm = ProtocolUtils.toGameItem(gameItems[i]).withKeyword(keyword);
            items.add(vm);
        }
        return items;
    }

}
