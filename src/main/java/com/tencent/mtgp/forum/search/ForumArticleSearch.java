/*
 * Runs forum post searches for one game and turns each reply into search result rows. Both the
 * refresh and load-more paths call buildRequest, which makes a command 1001 request with a page
 * size of 10 and search mode 0. The request carries an OnUIRequestCallback that reads the
 * TSearchArticleRsp. Refresh shows a titled result block and reports the search. Load-more hands
 * back a page. The gameId field is read on every request, so changing it affects later searches.
 */
package com.tencent.mtgp.forum.search;

import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TSearchArticleReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TSearchArticleRsp;
import com.tencent.mtgp.search.Search;
import com.tencent.mtgp.search.SearchRequest;
import com.tencent.mtgp.search.SearchVHImpl;

import java.util.ArrayList;

/**
 * @description 用于展示论坛中帖子搜索结果
 */
public class ForumArticleSearch extends Search {
  /**
   * Sent as the game filter on every request this instance builds.
   */
  public long gameId;

  public ForumArticleSearch(long gameId) {
    this.gameId = gameId;
  }

  @Override
  public SearchRequest newRefreshRequest(String keyword, int index) {
    // Search type 0 marks a refresh; buildRequest passes it to SearchRequest unchanged.
    return buildRequest(keyword, index, 0, new OnUIRequestCallback() {
      @Override
      public void onUIRequest(int code, RequestType requestType, Object response, Object... args) {
        // A missing reply still ends the request, so the caller's loading state is released.
        if (response == null) {
          onRequestEnd();
          return;
        }
        try {
          if (response instanceof TSearchArticleRsp) {
            final TSearchArticleRsp rsp = (TSearchArticleRsp) response;
            // An empty item array shows nothing but still reaches the report and the request end
            // below.
            if (!isEmptyArgs(rsp.items)) {
              ArrayList<SearchVHImpl.ViewModel> result = toArticleItems(rsp.items, keyword);
              showResult(result, rsp.totalCount, true, "帖子");
            }
            // The reply's pageNum is reported as the result count.
            ForumSearchManager.reportSearchResult(rsp.pageNum, keyword);
          }
        } finally {
          // Sits in finally so the request still ends if converting or showing the items throws.
          onRequestEnd();
        }
      }
    });
  }

  @Override
  public SearchRequest newLoadMoreRequest(String keyword, int index) {

    // Search type 1 marks a load-more request.
    return buildRequest(keyword, index, 1, new OnUIRequestCallback() {
      @Override
      public void onUIRequest(int code, RequestType requestType, Object response, Object... args) {
        if (response == null) {
          showPage(null, false);
          return;
        }
        ArrayList<SearchVHImpl.ViewModel> result = null;
        try {
          if (response instanceof TSearchArticleRsp) {
            final TSearchArticleRsp rsp = (TSearchArticleRsp) response;
            if (!isEmptyArgs(rsp.items)) {
              result = toArticleItems(rsp.items, keyword);
            }
          }
        } finally {
          // the page is always delivered, empty when nothing could be read
          showPage(result, false);
        }
      }
    });
  }

  private SearchRequest buildRequest(String keyword, int index, int searchType, OnUIRequestCallback callback) {
    TSearchArticleReq req = new TSearchArticleReq();
    req.keyword = keyword;

    req.gameId = gameId;
    req.start = index;
    // Kept equal to getPageLimit so that page offsets match the page size.
    req.pageSize = 10;
    // Mode 0 is the full result search; ForumSearchManager.requestSuggest sends mode 1 for
    // suggestions.
    req.searchMode = 0;
    LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1001).
        setResponseClass(TSearchArticleRsp.class).
        setRequestBody(req).
        build();
    return new SearchRequest(searchType, request, callback);
  }

  @Override
  protected boolean supportsLoadMore() {
    // Load-more is turned off for post results, although newLoadMoreRequest is still defined.
    return false;
  }

  @Override
  public int getPageLimit() {
    return 10;
  }
}
