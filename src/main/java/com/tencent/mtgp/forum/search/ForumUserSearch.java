/*
 * Searches users by keyword with command 1004 in pages of 15, the page limit, and maps each reply
 * item to a SearchVHImpl.User row tagged with the keyword. Refresh shows a headed block. It adds a
 * "see more" entry when the reply's pageIndex is larger than the preview count, and clears that
 * entry otherwise. Load-more hands back a page. Both paths depend on buildRequest, which returns
 * null for an empty or null keyword.
 */
package com.tencent.mtgp.forum.search;

import android.text.TextUtils;

import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TSearchUserReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TSearchUserRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.UserSearchItem;
import com.tencent.mtgp.search.Search;
import com.tencent.mtgp.search.SearchRequest;
import com.tencent.mtgp.search.SearchVHImpl;

import java.util.ArrayList;

/**
 * @description 用户搜索
 */
public class ForumUserSearch extends Search {

  @Override
  public SearchRequest newRefreshRequest(final String keyword, int index) {
    return buildRequest(keyword, index, 0, new OnUIRequestCallback() {
      @Override
      public void onUIRequest(int code, RequestType requestType, Object response, Object... args) {
        if (response != null && response instanceof TSearchUserRsp) {
          final TSearchUserRsp rsp = (TSearchUserRsp) response;
          if (rsp != null && !isEmptyArgs(rsp.items)) {
            ArrayList<SearchVHImpl.ViewModel> result = buildUserList(rsp , keyword);
            // For example, with a pageIndex of 20 and a preview count of 3 the more entry is set;
            // with 3 it is cleared.
            if (rsp.pageIndex > getPreviewCount()) {
              setMoreItem(ForumUserSearch.this , "查看更多搜索");
            } else {
              setMoreViewModel((SearchVHImpl.ViewModel) null);
            }
            setFooter();
            // The header text reuses pageIndex as the number of results.
            showResultWithHead(result, rsp.totalCount, true, "用户" , rsp.pageIndex + "个搜索结果");
          }
        }
        // Runs after every reply, with items or not, unless building the rows throws.
        onRequestEnd();
      }
    });
  }

  @Override
  public SearchRequest newLoadMoreRequest(final String keyword, int index) {
    return buildRequest(keyword, index, 1, new OnUIRequestCallback() {
      @Override
      public void onUIRequest(int code, RequestType requestType, Object response, Object... args) {
        if (response == null) {
          showPage(null, false);
          return;
        }
        ArrayList<SearchVHImpl.ViewModel> result = null;
        try {
          if (response instanceof TSearchUserRsp) {
            final TSearchUserRsp rsp = (TSearchUserRsp) response;
            if (!isEmptyArgs(rsp.items)) {
              result = buildUserList(rsp , keyword);
            }
          }
        } finally {
          // the page is always delivered, empty when nothing could be read
          showPage(result, false);
        }
      }
    });
  }

  @Override
  protected boolean supportsLoadMore() {
    return true;
  }

  @Override
  protected int getPageLimit() {
    return 15;
  }

  private SearchRequest buildRequest(String keyword, int index, int searchType, OnUIRequestCallback callback){
    if(TextUtils.isEmpty(keyword)) {
      // An empty keyword gives no request, so callers must accept null.
      return null;
    }
    TSearchUserReq req = new TSearchUserReq();
    req.keyword = keyword ;
    req.start = index;
    // Taken from getPageLimit, so changing that limit changes the page size that is sent.
    req.pageSize = getPageLimit();
    LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1004).
        setResponseClass(TSearchUserRsp.class).
        setRequestBody(req).
        build();

    return new SearchRequest(searchType, request, callback);
  }

  /**
   * Null entries are skipped, and the list returned is empty rather than null when there are no
   * items.
   */
  public static ArrayList<SearchVHImpl.ViewModel> buildUserList(TSearchUserRsp rsp , String keyword) {
    ArrayList<SearchVHImpl.ViewModel> list = new ArrayList<>();
    if (rsp.items != null && rsp.items.length > 0) {
      for (UserSearchItem item : rsp.items) {
        if(item != null){
          SearchVHImpl.User user = new SearchVHImpl.User(item);
          user.keyword = keyword;
          list.add(user);
        }
      }
    }
    return list;
  }
}
