/*
 * Forum search screen that names its page for reporting and forwards history-keyword and
 * search-more taps to ForumSearchManager's static reporters.
 */
package com.tencent.mtgp.forum.search;

import com.tencent.mtgp.search.SearchActivity;
import com.tencent.mtgp.search.SearchVHImpl;

public class ForumSearchActivity extends SearchActivity {

  @Override
  public String getPageName() {
    return "FORUM_SEARCH_PAGE";
  }

  @Override
  protected void onSearchKeywordSelected(String keyword) {
    ForumSearchManager.reportHistoryClick(keyword);
  }

  @Override
  protected void onSearchMoreClicked(SearchVHImpl.SearchMore searchMore) {
    ForumSearchManager.reportUserMore();
  }
}
