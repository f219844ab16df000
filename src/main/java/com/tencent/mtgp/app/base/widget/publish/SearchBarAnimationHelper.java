/*
 * Keeps a search bar above a pull-to-refresh list. The list's top padding follows the height of
 * the bar's EditText each time its line count changes, and scrolling slides the bar out of view
 * and back in. attach() installs the scroll listener and reads the bar's starting visibility and
 * the text height, so it must run before either path is used. onTextChanged() is fed by the
 * caller's text watcher.
 */
package com.tencent.mtgp.app.base.widget.publish;

import android.animation.ObjectAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.tencent.bible.utils.UITools;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;

public class SearchBarAnimationHelper {

    private View searchBar;
    protected PullToRefreshRecyclerView recyclerView;
    protected EditText editText;

    /**
     * Text height at the last line-count change. It is 0 if the EditText was not laid out when
     * attach() ran, and then the first growth adds no compensating scroll.
     */
    private int lastHeight;
    private int lastLineCount;

    public SearchBarAnimationHelper(View searchBar, EditText editText, PullToRefreshRecyclerView recyclerView) {
        this.editText = editText;
        this.recyclerView = recyclerView;
        this.searchBar = searchBar;
    }

    public void attach() {
        searchBarShown = searchBar.getVisibility() == View.VISIBLE;
        recyclerView.getInnerRecyclerView().addOnScrollListener(scrollListener);
        lastHeight = editText.getHeight();
    }

    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        updatePadding();
    }

    /**
     * Acts only when the line count changes. The padding is 10dp plus the current text height. On
     * growth the list scrolls back by the difference: lastHeight 100 and height 140 give
     * scrollBy(0, -40), which keeps the visible items in place under the taller box.
     */
    private void updatePadding() {
        int lineCount = editText.getLineCount();
        if (lineCount != lastLineCount) {
            lastLineCount = lineCount;

            int height = editText.getHeight();
            recyclerView.getInnerRecyclerView().setPadding(0, UITools.dpToPxDefault(10.0f) + height, 0, 0);
            if (lastHeight > 0 && height > lastHeight) {
                recyclerView.getInnerRecyclerView().scrollBy(0, lastHeight - height);
            }
            lastHeight = height;
        }
    }

    private int scrollOffset;
    private boolean searchBarShown;

    private void hideSearchBar() {
        // Moves the bar up by its own height over 350 ms. Translation shifts only where it is
        // drawn, so its layout space stays.
        ObjectAnimator animator = ObjectAnimator.ofFloat(searchBar, View.TRANSLATION_Y, 0, -searchBar.getHeight());
        animator.setDuration(350);
        animator.start();
    }

    private void showSearchBar() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(searchBar, View.TRANSLATION_Y, -searchBar.getHeight(), 0);
        animator.setDuration(350);
        animator.start();
    }

    /**
     * Shows the bar whenever findFirstCompletelyVisibleItemPosition() is 0, otherwise toggles it once
     * the scroll accumulated against its state passes 25 px either way.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

            if (manager.findFirstCompletelyVisibleItemPosition() == 0) {
                if (!searchBarShown) {
                    searchBarShown = true;
                    showSearchBar();
                }
            } else if (scrollOffset > 25 && searchBarShown) {
                searchBarShown = false;
                hideSearchBar();
                scrollOffset = 0;
            } else if (scrollOffset < -25 && !searchBarShown) {
                searchBarShown = true;
                showSearchBar();
                scrollOffset = 0;
            }

            // Only scrolling toward the other state is summed: down while shown, up while hidden.
            // With the bar shown, dy of 10, 10 and 10 brings the sum to 30, and the next callback
            // hides the bar. An upward move in between does not lower the sum.
            if ((searchBarShown && dy > 0) || (!searchBarShown && dy < 0)) {
                scrollOffset += dy;
            }

        }
    };
}
