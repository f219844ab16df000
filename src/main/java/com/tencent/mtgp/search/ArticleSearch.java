/*
 * Runs paged article searches for a keyword and turns each response into article view models held
 * by the shared Search state. Both request builders go through buildRequest, which asks for ten
 * results per page. The refresh callback shows the first page with the server's total count and
 * always ends in onRequestEnd. The load-more callback always ends in showPage, passing null when
 * the response is missing, of another type or empty, so that paging stops.
 */
package com.tencent.mtgp.search;

import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TSearchArticleReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TSearchArticleRsp;

import java.util.ArrayList;
import java.util.List;

public class ArticleSearch extends Search {

    public ArticleSearch(SearchManager manager) {
        super(manager);
    }

    @Override
    public SearchRequest newRefreshRequest(final String keyword, int pageIndex) {
        // Search type 0 marks this as a refresh, so sendRequest sends it as RequestType.Refresh
        // and the page index starts at 0.
        return buildRequest(keyword, pageIndex, 0, new OnUIRequestCallback() {
            @Override
            public void onUIRequest(int reqType, RequestType requestType, Object data, Object... args) {
                if (data == null) {
                    onRequestEnd();
                    return;
                }
                try {
                    if (!(data instanceof TSearchArticleRsp)) return;
                    TSearchArticleRsp rsp = (TSearchArticleRsp) data;
                    //没有文章结果直接return
                    if (isEmptyArgs(rsp.items))return;
                    // The early returns above still run the finally block, so listeners get
                    // onRequestFinished even when no results are shown.
                    ArrayList<SearchVHImpl.ViewModel> items = toArticleItems(rsp.items,keyword);
                    // showResult raises pageCount to 1 before comparing, so a totalCount of 25
                    // sets hasMore true (25 > 1) while a totalCount of 1 sets it false.
                    showResult(items, rsp.totalCount, true, "文章");
                } finally {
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
                    // A null response goes to showPage with null items, which sets hasMore false
                    // and reports onMoreLoaded with no items.
                    showPage(items, false);
                    return;
                }
                try {
                    if (!(data instanceof TSearchArticleRsp)) return;
                    TSearchArticleRsp rsp = (TSearchArticleRsp) data;
                    if (isEmptyArgs(rsp.items)) return;
                    items = toArticleItems(rsp.items, keyword);
                } finally {
                    // Runs on every path out of the try, so a wrong type or an empty list still
                    // reaches showPage with null items and ends paging.
                    showPage(items, false);
                }
            }
        });
    }

    /**
     * Ignores the flag and always returns every loaded item instead of only the preview count.
     */
    @Override
    public List<SearchVHImpl.ViewModel> getItems(boolean unused) {
        // 文章点击更多时显示总的条数
        return super.getItems(true);
    }

    //文章搜索的requset
    private SearchRequest buildRequest(String keyword, int pageIndex, int searchType, OnUIRequestCallback callBack) {
        TSearchArticleReq req = new TSearchArticleReq();
        req.keyword = keyword;
        req.page = pageIndex;
        // Equal to the default getPageLimit of 10, which showPage compares with the page size to
        // decide hasMore.
        req.pageSize = 10;

        LazyProtocolRequest protocolRequest = LazyProtocolRequest.Builder.create(1001)
                .setResponseClass(TSearchArticleRsp.class)
                .setRequestBody(req)
                .build();

        return new SearchRequest(searchType, protocolRequest, callBack);
    }
}
