/*
 * Runs the search screen. A search bar is laid over the top of the base class's refresh list, and
 * a SearchController fills that list with history, suggestions or results. The search manager
 * comes from SearchManagerRegistry by the intent's biz id; when the registry has none, a new
 * SearchManager is used. Typing is debounced through textWatcher and searchRunnable into
 * suggestions or history, while the keyboard's search action and history taps go through doSearch.
 * A section's more item switches to that one search's full list and shows a back button, whose
 * visibility inSearchMode tracks. finish is overridden so the screen fades out before it closes.
 */
package com.tencent.mtgp.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerView;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewActivity;
import com.tencent.mtgp.schema.Schemas;

@Router("Search")
@com.tencent.bible.router.annotation.Module(value = "search", useModuleNameAsHost = false)
public class SearchActivity extends RefreshableRecyclerViewActivity {
    SearchController searchController;
    SearchBar searchBar;
    View backButton;// 返回按钮

    /**
     * True while one search's full result list is shown after its more item was tapped;
     * setBackButtonVisible keeps it equal to the back button's visibility.
     */
    boolean inSearchMode = false;
    private long bizId;
    private String defaultKeyword;
    private BaseSearchManager searchManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentMode(1);
        // The list is pushed down by the bar's height (50dp in pixels) so the bar laid over it
        // does not cover the first rows; this only happens when the list's layout params carry
        // margins.
        int searchBarHeight = UITools.dpToPxDefault(50.0F);
        if (getRefreshView().getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) getRefreshView().getLayoutParams()).topMargin = searchBarHeight;
        }
        // -1 when the intent has no biz id extra; onDestroy unregisters the same id.
        bizId = getIntent().getLongExtra("__search_biz_id__", -1);
        searchManager = SearchManagerRegistry.get(bizId);
        // With no manager registered for this id, the default one with game and article searches
        // is used.
        if (searchManager == null) {
            searchManager = new SearchManager();
        }
        // The list's parent must be a FrameLayout or the cast fails; the bar is added there with
        // top gravity so it fills the margin made above.
        addSearchBar(searchBarHeight, (FrameLayout) getRefreshView().getParent());
        getRefreshView().setBackgroundColor(getResources().getColor(R.color.C5));
    }

    /**
     * 添加搜索bar
     */
    public void addSearchBar(int searchBarHeight, FrameLayout parentLayout) {
        // 搜索栏
        searchBar = new SearchBar(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, searchBarHeight);
        lp.gravity = Gravity.TOP;
        parentLayout.addView(searchBar, lp);
        searchBar.setBackground(getResources().getDrawable(R.drawable.bg_search_bar));
        // 文字输入
        searchBar.inputView.addTextChangedListener(textWatcher);
        // 搜索监听
        searchBar.inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed; any other action returns false
                // and is left to the system.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch(searchBar.inputView.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });
        // 过滤输入长度
        searchBar.inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        // 取消监听
        searchBar.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden finish, so cancel fades the screen out before it
                // closes.
                finish();
            }
        });

        // 获取默认搜索关键字
        searchManager.requestDefaultKeyword(0, this, new IOnGetSearchDefaultKeywordListener() {
            @Override
            public void onDefaultKeyword(String hint, String keyword) {
                if (!TextUtils.isEmpty(hint)) {
                    searchBar.inputView.setHint(hint);
                }
                defaultKeyword = keyword;
            }
        });
        // Also creates the controller, so the debounced runnable and doSearch only work after this
        // call.
        playEnterAnimation();
    }

    void playEnterAnimation() {
        // Both views start fully transparent so they appear only through the fades below.
        searchBar.setAlpha(0);
        getRefreshView().setAlpha(0);
        searchBar.animate().alpha(1).setDuration(400).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Focus and the soft keyboard come only once the bar's fade has ended.
                searchBar.inputView.requestFocus();
                Tools.showSoftInput(SearchActivity.this, searchBar.inputView);
            }
        }).start();
        getRefreshView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Layout callbacks can fire before the view has a size, so the slide waits for the
                // first layout with a real width. The final Y is saved, the view is moved to half
                // its bottom edge (bottom 1200 starts it at 600), and it animates back up while
                // fading in.
                if (getRefreshView().getWidth() > 0) {
                    float y = getRefreshView().getY();
                    getRefreshView().setY(bottom / 2);
                    // Removed before animating so later layout passes do not restart the slide.
                    getRefreshView().removeOnLayoutChangeListener(this);
                    getRefreshView().animate().y(y).alpha(1).setDuration(300).start();
                }
            }
        });
        // The constructor throws EmptySearchException when the manager offers no searches; history
        // is the first content shown.
        searchController = new SearchController(searchManager, getRefreshView());
        addController(searchController);
        searchController.showHistory();
    }

    void playExitAnimation() {
        // super.finish only runs when the bar's 300ms fade ends, so the activity stays open until
        // then; the list fades over the same time.
        searchBar.animate().alpha(0).setDuration(300).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                SearchActivity.super.finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).start();
        getRefreshView().animate().alpha(0).setDuration(300).start();
    }

    @Override
    public void finish() {
        // Turns off the window transition so only the fade from playExitAnimation is seen.
        overridePendingTransition(0, 0);
        playExitAnimation();
    }

    @Override
    public void onLoadMoreFinished(boolean isSuccess, boolean hasMore, String toastMessage) {
        super.onLoadMoreFinished(isSuccess, hasMore, toastMessage);
        // Load more is switched back on after every finished load, whatever the outcome; doSearch
        // switches it off while a new search starts.
        getRefreshView().setLoadMoreEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending debounced run so it does not fire after the screen is destroyed.
        removeCallbacks(searchRunnable);
        searchBar.inputView.removeTextChangedListener(textWatcher);
        // Frees the registry entry looked up in onCreate.
        SearchManagerRegistry.unregister(bizId);
    }

    //输入监听
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Editing while one section's full list is shown leaves that view: the list mode goes
            // back to 0 and the back button hides, which also clears inSearchMode.
            if (inSearchMode) {
                getRefreshView().setMode(0);
                setBackButtonVisible(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Debounce: each change cancels the pending run and posts a new one 300ms out, so
            // typing a, b and c quickly gives one run for abc.
            removeCallbacks(searchRunnable);
            postDelayed(searchRunnable, 300);
        }
    };

    Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            getRefreshView().setMode(0);
            // Non-empty input asks for suggestions; cleared input returns to history.
            if (searchBar.inputView.getText().length() > 0) {
                searchController.suggest(searchBar.inputView.getText().toString());
            } else {
                searchController.showHistory();
            }
        }
    };

    void doSearch(String keyword) {
        // Empty input falls back to the default keyword from the manager.
        if (TextUtils.isEmpty(keyword)) {
            keyword = defaultKeyword;
        }
        // Both the raw and the trimmed keyword must be non-empty. Three spaces, or empty input
        // with a null default keyword, end in a toast instead of a search.
        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(keyword.trim())) {
            getRefreshView().setLoadMoreEnabled(false);
            getRefreshView().setMode(2);
            // A pending debounced suggest would replace the results, so it is cancelled; then the
            // keyboard is hidden and the controller starts the search.
            removeCallbacks(searchRunnable);
            setBackButtonVisible(false);
            Tools.hideSoftInputFromFocus(this);
            searchController.search(keyword);
        } else {
            showToastShort("搜索内容不能空");
        }
    }

    /**
     * Does nothing here; called after a history keyword has been searched.
     */
    protected void onSearchKeywordSelected(String keyword) {
    }

    /**
     * Does nothing here; called after a section's more item has opened its full list.
     */
    protected void onSearchMoreClicked(SearchVHImpl.SearchMore searchMore) {
    }

    @Override
    public void onItemClick(FriendlyRecyclerView recyclerView, View itemView, RecyclerView.ViewHolder vh, int position) {
        // Only SearchVHImpl holders carry a model; other holders are ignored.
        if (vh instanceof SearchVHImpl) {
            SearchVHImpl.ViewModel vm = ((SearchVHImpl) vh).getModel();
            if (vm instanceof SearchVHImpl.Histroy) {// 历史搜索条目
                // Setting the text fires the text watcher, which posts a suggest; doSearch runs
                // afterwards and cancels it, so this order keeps the results on screen. The cursor
                // is then moved to the end of the text.
                searchBar.inputView.setText(((SearchVHImpl.Histroy) vm).text);
                searchBar.inputView.setSelection(searchBar.inputView.getText().length());
                doSearch(((SearchVHImpl.Histroy) vm).text);
                onSearchKeywordSelected(((SearchVHImpl.Histroy) vm).text);
            } else if (vm instanceof SearchVHImpl.ClearHistory) {// 历史清理菜单
            } else if (vm instanceof SearchVHImpl.SearchMore) {// 搜索更多
                showSearchResult(((SearchVHImpl.SearchMore) vm).search);
                onSearchMoreClicked((SearchVHImpl.SearchMore) vm);
            } else if (!searchManager.onItemClick(itemView, vh, position)) {
                if (vm instanceof SearchVHImpl.AutomaticMatch) {// 联想搜索
                    Schemas.Game.openGameDetail(this, ((SearchVHImpl.AutomaticMatch) vm).id);
                } else if (vm instanceof SearchVHImpl.GameModel) {
                    Schemas.Game.openGameDetail(this, ((SearchVHImpl.GameModel) vm).gameId);
                } else if (vm instanceof SearchVHImpl.Article) {
                    Schemas.WebView.openCommonWebView(this, ((SearchVHImpl.Article) vm).author);
                }
            }
        }
    }

    void showSearchResult(Search search) {
        // Ignored while already in this mode. The back button is made once and inserted at index 0
        // of the bar, before the input; tapping it returns to the combined results.
        if (!inSearchMode) {
            if (backButton == null) {
                ImageView back = new ImageView(this);
                back.setImageResource(R.drawable.ic_back);
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setBackButtonVisible(false);
                        searchController.backToSearch();
                    }
                });
                int p = UITools.dpToPxDefault(10.0F);
                back.setPadding(p, p, 0, p);
                back.setMinimumWidth(0);

                backButton = back;
                searchBar.addView(backButton, 0);
            }
            // The button is shown before the list changes, so inSearchMode is already true while
            // the single search is displayed.
            setBackButtonVisible(true);
            searchController.showMoreResults(search);
        }
    }

    void setBackButtonVisible(boolean b) {
        // Acts only on a change. Because inSearchMode starts false, a call with false before any
        // back button exists returns here and never touches the null button.
        if (b != inSearchMode) {
            inSearchMode = b;
            if (b) {
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
    }
}
