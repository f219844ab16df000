/*
 * Decides what the search list shows, moving between four modes: stored history, typed
 * suggestions, combined results of every search, and the full list of one search. For each
 * keyword, every search copied from the manager is started and reports back through the
 * Search.OnRequestCallBack methods. refreshResults stitches their sections into one list, while
 * the manager's last search sets the footer's load-more state. Suggestion answers and history
 * refreshes are dropped once the mode has moved on. History keywords are kept in memory, loaded
 * lazily from SearchHistoryManager, and saved back on destroy.
 */
package com.tencent.mtgp.search;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.tencent.bible.ui.widget.pulltorefresh.PullToRefreshBaseRecyclerView;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.dialog.AlertDialog;
import com.tencent.mtgp.search.exception.EmptySearchException;

import java.util.ArrayList;
import java.util.List;

public class SearchController extends SearchBaseController implements Search.OnRequestCallBack {
    private static final String TAG = SearchController.class.getSimpleName();

    enum Mode {
        History, Suggest, Search, MoreSearch
    }

    private PullToRefreshBaseRecyclerView recyclerView;
    /**
     * Current content of the list; suggestion callbacks and the history refresh check it before
     * writing to the adapter.
     */
    Mode mode = Mode.History;

    private BaseSearchManager searchManager;
    ArrayList<Search> searches = new ArrayList<>();
    /**
     * The search whose full list is shown in MoreSearch mode; backToSearch sets it back to null.
     */
    private Search moreSearch;

    public SearchController(@NonNull BaseSearchManager manager,
                            @NonNull PullToRefreshBaseRecyclerView recyclerView) {
        this.searchManager = manager;
        this.recyclerView = recyclerView;
        loadSearches();
    }

    private void loadSearches() {
        List<Search> searches = searchManager.getSearches();
        // A manager with no searches is rejected at construction with EmptySearchException.
        if (searches != null && searches.size() > 0) {
            for (Search search : searches) {
                this.searches.add(search);
            }
        } else {
            throw new EmptySearchException();
        }
    }

    /**
     * Keeps the newest keyword first. A repeated keyword moves to the front instead of being
     * duplicated. A new keyword drops the last entry once the list has more than 10, so the list
     * holds at most 11. Before any history exists, the list starts with just this keyword.
     */
    void addToHistory(String key) {
        if (historyKeywords == null) {
            historyKeywords = new ArrayList<>();
            historyKeywords.add(key);
        } else {
            if (historyKeywords.contains(key)) {
                historyKeywords.remove(key);
            } else if (historyKeywords.size() > 10) {
                historyKeywords.remove(historyKeywords.size() - 1);
            }
            historyKeywords.add(0, key);
        }
    }

    public void search(String keyword) {
        currentKeyword = keyword;
        addToHistory(keyword);

        // Every search drops its old pages and the list is cleared before any new request starts,
        // so no rows from the previous keyword mix in.
        for (Search search : searches) {
            search.reset();
        }
        clearResults();

        mode = Mode.Search;
        getSearchActivity().showDefaultLoading();

        for (Search search : searches) {
            search.requestCallback = this;
            search.refresh(this, keyword);
        }
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // In the single-search view, paging continues that search with the keyword from the last
        // search call.
        if (mode == Mode.MoreSearch && moreSearch != null) {
            moreSearch.loadMore(this, currentKeyword);
        } else if (mode == Mode.Search) {
            // In the results view, load-more pages only the last search in the manager's list.
            Search search = searchManager.getLastSearch();
            if (search != null) {
                search.loadMore(this, currentKeyword);
            }
        } else {
            // History and suggestions have nothing to page: the footer's load just ends.
            getSearchActivity().onLoadMoreFinished(true, false, null);
        }
    }

    void refreshResults() {
        ArrayList<SearchVHImpl.ViewModel> results = new ArrayList<>();
        for (Search search : searches) {
            // A search with no items is skipped together with its head, more item and footer.
            // Otherwise its head, items, more item and footer are added in that order. The flag
            // passed to getItems is the inverse of supportsLoadMore.
            List<SearchVHImpl.ViewModel> objects = search.getItems(!search.supportsLoadMore());
            if (objects != null && !objects.isEmpty()) {
                if (search.sectionHead != null) {
                    results.add(search.sectionHead);
                }
                results.addAll(objects);
                if (search.moreViewModel != null) {
                    results.add(search.moreViewModel);
                }
                if (search.footer != null) {
                    results.add(search.footer);
                }
            }
        }
        recyclerView.setLoadMoreEnabled(true);
        adapter.clearItems();
        adapter.addAll(results);
    }

    void backToSearch() {
        mode = Mode.Search;
        // showMoreResults hid the head's tips, so they are restored before the combined list is
        // rebuilt; the footer then takes the last search's hasMore.
        if (moreSearch != null && moreSearch.sectionHead != null) {
            moreSearch.sectionHead.showTips = true;
        }
        moreSearch = null;
        refreshResults();
        Search search = searchManager.getLastSearch();
        if (search != null) {
            getSearchActivity().onLoadMoreFinished(true, search.isHasMore(), null);
        }
    }

    /**
     * Unlike showMessage, this also switches load more off.
     */
    void showNoResult() {
        SearchVHImpl.EmptyModel empty = new SearchVHImpl.EmptyModel("没有搜索结果");
        clearResults();
        // 加载完后设置加载更多不可用
        recyclerView.setLoadMoreEnabled(false);
        adapter.addItem(empty);
    }

    void showMessage(int code, String message) {
        SearchVHImpl.EmptyModel empty = new SearchVHImpl.EmptyModel(message);
        clearResults();
        adapter.addItem(empty);
    }

    /**
     * Keyword of the last suggestion answer shown. It is set only when a suggestion text arrives,
     * so a keyword whose request returned nothing is sent again next time.
     */
    private String lastSuggestKeyword = "";

    void suggest(final String keyword) {
        // Skips empty input and the keyword already shown, so a debounced run with unchanged text
        // sends no request.
        if (!lastSuggestKeyword.equals(keyword) && !TextUtils.isEmpty(keyword)) {
            mode = Mode.Suggest;
            // Running searches are cancelled so their results cannot overwrite the suggestions.
            cancelSearches();
            searchManager.requestSuggest(keyword, getSearchActivity(), new BaseSearchManager.ISuggestCallback() {
                @Override
                public void onSuggestText(String text) {
                    // Answers that arrive after the user searched or went back to history are
                    // dropped.
                    if (mode != Mode.Suggest) {
                        return;
                    }
                    // The section text starts a fresh list, and the items that follow are appended
                    // below it.
                    lastSuggestKeyword = keyword;
                    clearResults();
                    adapter.addItem(new SearchVHImpl.ResultSectionHead(text));
                }

                @Override
                public void onSuggestItem(SearchVHImpl.ViewModel vm) {
                    if (mode != Mode.Suggest) {
                        return;
                    }
                    adapter.addItem(vm);
                }
            });
        } else {
            DLog.debug(TAG, "skipping suggest search:" + keyword);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // History is written out before the searches are reset and released.
        SearchHistoryManager.saveHistory(getSearchActivity(), historyKeywords);

        for (Search search : searches) {
            search.reset();
        }
        searches.clear();
    }

    public void clearHistory() {
        SearchHistoryManager.clearHistory(getSearchActivity());
        // Set to null so the next showHistory reads storage again and the next addToHistory starts
        // a new list.
        historyKeywords = null;
        clearResults();
        adapter.addItem(new SearchVHImpl.EmptyModel("没有搜索历史"));
    }

    ArrayList<String> historyKeywords;

    void showHistory() {
        mode = Mode.History;
        cancelSearches();

        // Storage is read only while no list is held; after that the in-memory list, kept current
        // by addToHistory, is shown.
        if (historyKeywords == null) {
            SearchHistoryManager.queryHistory(getSearchActivity(), new SearchHistoryManager.QueryHistoryCallback() {
                @Override
                public void onHistoryLoaded(List<String> history) {
                    // When storage holds no history the callback gets null, so the copy throws.
                    // The exception is swallowed, historyKeywords stays null, and the empty
                    // message is shown.
                    try {
                        historyKeywords = new ArrayList<String>(history);
                    } catch (Exception ex) {
                    }
                    refreshHistoryView();
                }
            });
        } else {
            refreshHistoryView();
        }
    }

    private void refreshHistoryView() {
        // queryHistory calls back on a pool thread, so the adapter is changed only on the UI
        // thread. The mode is checked there because a suggest or a search may have started in the
        // meantime.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clearResults();
                if (mode == Mode.History) {
                    if (historyKeywords != null && !historyKeywords.isEmpty()) {
                        for (String keyword : historyKeywords) {
                            adapter.addItem(new SearchVHImpl.Histroy(keyword));
                        }
                        // The clear button header is inflated once and reused; clearResults
                        // removes it, so it is added again on each refresh.
                        if (historyClearView == null) {
                            historyClearView = View.inflate(getActivity(), R.layout.ly_search_history_clear_item, null);
                            historyClearView.findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmClearHistory();
                                }
                            });
                        }
                        adapter.addHeaderView(historyClearView);
                    } else {
                        adapter.addItem(new SearchVHImpl.EmptyModel("没有搜索历史"));
                    }
                }
            }
        });
    }

    void confirmClearHistory() {
        new AlertDialog.Builder(getSearchActivity())
                .setMessage("确定清除所有历史搜索记录吗？")
                .setPositiveButton("清除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearHistory();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    View historyClearView;

    /**
     * Removes both the rows and the history clear header, so each view built after this starts
     * from an empty list.
     */
    void clearResults() {
        adapter.clearItems();
        if (historyClearView != null) {
            adapter.removeHeaderView(historyClearView);
            adapter.notifyDataSetChanged();
        }
    }

    String currentKeyword;

    public void showMoreResults(Search search) {
        // The mode switches even for a null search, but the list then stays as it was. The head's
        // tips are hidden while the single list is shown, and backToSearch turns them back on.
        mode = Mode.MoreSearch;
        moreSearch = search;
        if (search != null) {
            adapter.clearItems();
            List<SearchVHImpl.ViewModel> res = new ArrayList<>();
            List<SearchVHImpl.ViewModel> objects = search.getItems(true);
            if (objects != null && !objects.isEmpty()) {
                if (search.sectionHead != null) {
                    search.sectionHead.showTips = false;
                    res.add(search.sectionHead);
                }
                res.addAll(objects);
                adapter.addAll(res);
                // Only a non-empty list sets the footer from this search's hasMore.
                getSearchActivity().onLoadMoreFinished(true, search.isHasMore(), null);
            }
        }
    }

    private void cancelSearches() {
        for (Search search : searches) {
            search.cancelRequest();
        }
    }

    @Override
    public void onRequestFailed(Search search, int errorCode, String msg) {
        getSearchActivity().dismissLoading();
        // A failed load-more ends the footer's loading (isLoadMoreEnabled reads "is loading more"),
        // so the footer does not stay stuck and the user can page again.
        if (recyclerView.isLoadMoreEnabled()) {
            getSearchActivity().onLoadMoreFinished(false, search.isHasMore(), null);
        }
        // An error message replaces the list only when nothing is shown and no search is still
        // loading, so the last search to stop decides. Example: the game search fails while the
        // article search loads, and nothing changes; if the article search then finishes empty,
        // onRequestFinished shows no result.
        if (adapter.isDataEmpty()) {
            boolean loading = false;
            for (Search se : searches) {
                if (se.isLoading()) {
                    loading = true;
                    break;
                }
            }
            if (!loading) {
                showMessage(errorCode, msg);
            }
        }
    }

    @Override
    public void onRequestFinished(Search search) {
        getSearchActivity().dismissLoading();
        // Same rule as for failures: the no-result message waits until every search has stopped
        // loading with nothing in the list.
        if (adapter.isDataEmpty()) {
            boolean loading = false;
            for (Search se : searches) {
                if (se.isLoading()) {
                    loading = true;
                    break;
                }
            }
            if (!loading) {
                showNoResult();
            }
        }
    }

    @Override
    public void onPageLoaded(Search search, List<SearchVHImpl.ViewModel> items, boolean hasMore) {
        List<SearchVHImpl.ViewModel> objects = search.getItems(true);
        // The loading indicator closes as soon as this search has rows; an empty page leaves it to
        // the finish or failure callbacks.
        if (objects != null && !objects.isEmpty()) {
            getSearchActivity().dismissLoading();
        }
        refreshResults();
        // Only the manager's last search passes its hasMore to the footer, matching the search
        // that loadMore pages in Search mode.
        if (search.equals(searchManager.getLastSearch())) {
            getSearchActivity().onLoadMoreFinished(true, hasMore, null);
        }
    }

    @Override
    public void onMoreLoaded(Search search, List<SearchVHImpl.ViewModel> items, boolean hasMore) {
        // Extra pages are appended without a rebuild, in whatever mode is current.
        if (items != null && !items.isEmpty()) {
            adapter.addAll(items);
        }

        getSearchActivity().onLoadMoreFinished(true, hasMore, null);
    }
}
