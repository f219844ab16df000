/*
 * Search manager for one game's forum. It sends suggestion queries, handles the default-word
 * reply, and opens tapped results. It also reports user actions as named events under
 * FORUM_SEARCH_PAGE. Suggestions use the same command 1001 post search as ForumArticleSearch, but
 * in mode 1 and with up to 15 items. The static report methods keep no state, so other search
 * classes and the activity can call them. Only onItemClick and requestSuggest read the gameId
 * field.
 */
package com.tencent.mtgp.forum.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.SearchArticleItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetSearchDefaultRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TSearchArticleReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TSearchArticleRsp;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.search.BaseSearchManager;
import com.tencent.mtgp.search.IOnGetSearchDefaultKeywordListener;
import com.tencent.mtgp.search.ProtocolUtils;
import com.tencent.mtgp.search.SearchVHImpl;
import com.tencent.mtgp.statistics.report.ReportManager;

import java.util.Properties;

/**
 * @description 论坛内搜索
 */

public class ForumSearchManager extends BaseSearchManager {
  private static final String TAG = ForumSearchManager.class.getSimpleName();
  /**
   * Number of suggestions asked for per keyword, which is larger than the 10 rows of a result
   * page.
   */
  private static final int SUGGEST_PAGE_SIZE = 15;

  private long gameId;

  public ForumSearchManager(long gameId) {
    this.gameId = gameId;
  }

  @Override
  protected void onRequestSucceeded(RequestType requestType, int command, ProtocolRequest protocolRequest, ProtocolResponse protocolResponse) {
    switch (command) {
      case 1002:
        try {
          TGetSearchDefaultRsp rsp = (TGetSearchDefaultRsp)protocolResponse.getBody();
          DLog.debug(TAG, "get_search_default_word showText:" + rsp.defaultHint + ",word:" + rsp.defaultKeyword);
          callbackResult(protocolRequest, new String[]{rsp.defaultHint, rsp.defaultKeyword});
        } catch (Exception e) {
        }
        break;
      default:
        super.onRequestSucceeded(requestType, command, protocolRequest, protocolResponse);
        break;
    }
  }

  @Override
  public void requestSuggest(final String keyword, UIRequester requester, final ISuggestCallback callback) {
    DLog.debug(TAG, "onShowSuggest keyword:" + keyword);
    TSearchArticleReq req = new TSearchArticleReq();
    req.keyword = keyword;
    req.start = 0;
    req.gameId = gameId;
    req.pageSize = SUGGEST_PAGE_SIZE;
    req.searchMode = 1;

    LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1001).
        setResponseClass(TSearchArticleRsp.class).
        setRequestBody(req).
        build();

    requestRefresh(request, new UIManagerCallback(requester) {

      @Override
      protected void onResult(int command, RequestType requestType, Object response, Object... args) {
        if (callback != null && response != null && response instanceof TSearchArticleRsp) {
          TSearchArticleRsp rsp = (TSearchArticleRsp) response;
          if (rsp.items != null && rsp.items.length > 0) {
            // The section title is sent once, before the items, and only when at least one item
            // came back.
            callback.onSuggestText("帖子");
            for (SearchArticleItem item : rsp.items) {
              // Each item is sent separately in reply order, with the typed keyword attached for
              // matching.
              callback.onSuggestItem(ProtocolUtils.toArticleAutomaticMatch(item, keyword));
            }
          }
        }
      }
    });
  }

  @Override
  public void requestDefaultKeyword(int type, UIRequester requester, IOnGetSearchDefaultKeywordListener listener) {
    if(listener!= null){
      listener.onDefaultKeyword("搜索论坛帖子", null);
    }
  }

  /**
   * The game id is passed in because this method is static and cannot read the instance field.
   */
  private static void reportArticleClick(long articleId, long gameId) {
    Properties properties = new Properties();
    properties.put("game_id", gameId);
    properties.put("feed_id", articleId);
    properties.put("search_type", "forum_article");
    ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("FORUM_SEARCH_PAGE", "SEARCH_RESULT_CLICK", properties);
  }

  private static void reportSuggestClick(String keyword) {
    Properties properties = new Properties();
    properties.put("keyword", keyword);
    ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("FORUM_SEARCH_PAGE", "SUGGEST_KEYWORD_CLICK", properties);
  }

  public static void reportHistoryClick(String keyword) {
    Properties properties = new Properties();
    properties.put("keyword", keyword);
    ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("FORUM_SEARCH_PAGE", "HISTORY_KEYWORD_CLICK", properties);
  }

  public static void reportSearchResult(int count, String keyword) {
    Properties properties = new Properties();
    properties.put("search_result_count", count);
    properties.put("keyword", keyword);
    ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("FORUM_SEARCH_PAGE", "SEARCH_KEYWORD", properties);
  }

  @Override
  public boolean onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
    SearchVHImpl.ViewModel model = ((SearchVHImpl) holder).getModel();
    if (model instanceof SearchVHImpl.AutomaticMatch) {
      String url = ((SearchVHImpl.AutomaticMatch) model).subText;
      String title = ((SearchVHImpl.AutomaticMatch) model).text;
      Schemas.WebView.openCommonWebView(view.getContext(), url, title);
      reportSuggestClick(((SearchVHImpl.AutomaticMatch) model).keyword);
    }else if (model instanceof SearchVHImpl.Article) {
      String url = ((SearchVHImpl.Article) model).author;
      String title = ((SearchVHImpl.Article) model).title;
      Schemas.WebView.openCommonWebView(view.getContext(), url, title);
      reportArticleClick(((SearchVHImpl.Article) model).articleId, gameId);
    } else if (model instanceof SearchVHImpl.User) {
      Schemas.Person.openGuestPersonCenter(view.getContext(), ((SearchVHImpl.User) model).userId);
      reportUserClick(((SearchVHImpl.User) model).userId);
    }
    return true;
  }

  /**
   * Public and static so that user rows shown by other search screens can report taps under the
   * same event.
   */
  public static void reportUserClick(long userId) {
    Properties properties = new Properties();
    properties.put("user_id", userId);
    ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("FORUM_SEARCH_PAGE", "USER_ITEM_CLICK", properties);
  }

  public static void reportUserMore() {
    ReportManager.getUserBehaviorReportAgent().startNamedEvent("FORUM_SEARCH_PAGE", "SEARCH_USER_MORE");
  }
}
