/*
 * Runs paged game searches for a keyword and maps each response to game view models. Refresh shows
 * the first page under a game section and sets a footer. It adds a "more" entry and reports a
 * total only when the response's pageIndex exceeds the preview count. Load-more appends later
 * pages and ends paging when a response is missing, of another type or empty. Both request types
 * ask for ten results per page.
 */
package com.tencent.mtgp.search;

import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TSearchGameInfoReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TSearchGameInfoRsp;

import java.util.ArrayList;

public class GameSearch extends Search {

    public GameSearch(BaseSearchManager manager) {
        super(manager);
    }

    @Override
    public SearchRequest newRefreshRequest(final String keyword, int pageIndex) {
        return buildRequest(keyword, pageIndex, 0, new OnUIRequestCallback() {
            @Override
            public void onUIRequest(int reqType, RequestType requestType, Object data, Object... args) {
                if (data == null) {
                    onRequestEnd();
                    return;
                }
                try {
                    if (!(data instanceof TSearchGameInfoRsp)) return;
                    TSearchGameInfoRsp rsp = (TSearchGameInfoRsp) data;
                    //没有游戏结果直接return
                    if (isEmptyArgs(rsp.items))return;
                    ArrayList<SearchVHImpl.ViewModel> items = toGameItems(rsp.items, keyword);
                    // With -1, showResult sets hasMore false, since -1 is never greater than the
                    // pageCount of 1 it has just set.
                    int total = -1; //大于getPreviewCount()时才显示"更多"条目
                    // rsp.pageIndex serves as the total here. For example, pageIndex 12 against
                    // the default preview count of 3 gives total 12, a "more" entry, and hasMore
                    // true once pageCount becomes 1. A pageIndex of 3 keeps total at -1.
                    if (rsp.pageIndex > getPreviewCount()) {
                        total = rsp.pageIndex;
                        setMoreItem(GameSearch.this, "更多游戏");
                    }
                    // 显示底部
                    setFooter();
                    // The more item and the footer are set before this call, so both are in place
                    // when onPageLoaded fires.
                    showResult(items, total,true, "游戏");
                } finally {
                    // Also runs after the early returns, so onRequestFinished is always reported
                    // after a non-null response.
                    onRequestEnd();
                }
            }
        });
    }

    @Override
    public SearchRequest newLoadMoreRequest(final String keyword, int pageIndex) {
        return buildRequest(keyword, pageIndex, 1, new OnUIRequestCallback() {
            @Override
            public void onUIRequest(int reqType, RequestType requestType, Object data, Object... args) {
                ArrayList<SearchVHImpl.ViewModel> items = null;
                if (data == null) {
                    // A null response ends paging: showPage with null sets hasMore false and
                    // reports onMoreLoaded with no items.
                    showPage(items, false);
                    return;
                }
                try {
                    if (!(data instanceof TSearchGameInfoRsp)) return;
                    TSearchGameInfoRsp rsp = (TSearchGameInfoRsp) data;
                    if (isEmptyArgs(rsp.items)) return;
                    items = toGameItems(rsp.items, keyword);
                } finally {
                    // Runs on every exit from the try, so a wrong type or an empty list still
                    // reaches showPage with null and stops paging.
                    showPage(items, false);
                }
            }
        });
    }

    //游戏搜索的requset
    private SearchRequest buildRequest(String keyword, int pageIndex, int searchType, OnUIRequestCallback callBack) {
        TSearchGameInfoReq req = new TSearchGameInfoReq();
        req.keyword = keyword;
        // The game request names its page field pageNum, while the article request uses page; both
        // receive Search's pageCount.
        req.pageNum = pageIndex;
        req.pageSize = 10;

        LazyProtocolRequest protocolRequest = LazyProtocolRequest.Builder.create(1000)
                .setResponseClass(TSearchGameInfoRsp.class)
                .setRequestBody(req)
                .build();

        return new SearchRequest(searchType, protocolRequest, callBack);
    }
}
