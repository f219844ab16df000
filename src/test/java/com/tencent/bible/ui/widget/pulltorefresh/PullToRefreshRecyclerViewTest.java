/*
 * Tests PullToRefreshBaseRecyclerView inside a plain activity. It checks the refresh and load-more
 * callbacks, the guards that make each fire only once, the empty view's messages and the load-more
 * footer. Each test builds the view with a linear list of fixed-height rows and a counting
 * listener, attaches it as the content view, and lets the main looper run three seconds ahead.
 * That way layout and scrolling have finished before any assertion.
 */
package com.tencent.bible.ui.widget.pulltorefresh;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bible.ui.widget.pulltorefresh.base.BasePullToRefresh;
import com.tencent.bible.ui.widget.pulltorefresh.listener.OnRefreshListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshRecyclerViewTest {

    /**
     * Rows are blank views 100 pixels high. count can be changed so a test can turn an empty list
     * into a filled one.
     */
    static class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;

        RowsAdapter(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    /**
     * Counts each callback so tests can check how often it fired.
     */
    static class Listener implements OnRefreshListener {
        int refreshes;
        int loads;

        @Override
        public void onRefresh(BasePullToRefresh refreshView) {
            refreshes++;
        }

        @Override
        public void onLoadMore(BasePullToRefresh refreshView) {
            loads++;
        }
    }

    private Activity activity;
    private Listener listener;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        listener = new Listener();
    }

    private PullToRefreshBaseRecyclerView show(RecyclerView.Adapter adapter, int mode) {
        PullToRefreshBaseRecyclerView ptr = new PullToRefreshBaseRecyclerView(activity);
        ptr.getInnerRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        ptr.getInnerRecyclerView().setAdapter(adapter);
        ptr.setOnRefreshListener(listener);
        ptr.setMode(mode);
        // The view is attached as the content view so it is measured and laid out, which makes its
        // rows and footer exist as child views.
        activity.setContentView(ptr);
        idle();
        return ptr;
    }

    private static void idle() {
        // Idling for simulated time also runs delayed posts, such as smooth-scroll frames, up to
        // three seconds ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static void scrollTo(PullToRefreshBaseRecyclerView ptr, int position) {
        // Smooth scrolling runs on posted frames, so the looper is advanced afterwards.
        ptr.getInnerRecyclerView().smoothScrollToPosition(position);
        idle();
    }

    @Test
    public void scrollingToTheEndLoadsMoreOnceUntilTheLoadFinishes() {
        PullToRefreshBaseRecyclerView ptr = show(new RowsAdapter(30), 3);

        // Reaching the end starts one load. Going back up and down again does not start another
        // while that load is unfinished.
        scrollTo(ptr, 30);
        assertEquals(1, listener.loads);
        scrollTo(ptr, 0);
        scrollTo(ptr, 30);
        assertEquals(1, listener.loads);

        // Finishing with more data lets the next arrival at the end load again, bringing the count
        // to 2.
        ptr.finishLoadMore(true, true, null);
        scrollTo(ptr, 0);
        scrollTo(ptr, 30);
        assertEquals(2, listener.loads);

        // no more data: the end of the list no longer loads
        ptr.finishLoadMore(true, false, null);
        scrollTo(ptr, 0);
        scrollTo(ptr, 30);
        assertEquals(2, listener.loads);
    }

    @Test
    public void pullDownOnlyModeNeverLoadsMore() {
        PullToRefreshBaseRecyclerView ptr = show(new RowsAdapter(30), 1);
        scrollTo(ptr, 30);
        assertEquals(0, listener.loads);
    }

    @Test
    public void refreshIsStartedOnceUntilItCompletes() {
        PullToRefreshBaseRecyclerView ptr = show(new RowsAdapter(30), 3);

        // A second setRefreshing while a refresh is already running does not call onRefresh again.
        ptr.setRefreshing(false);
        ptr.setRefreshing(false);
        assertEquals(1, listener.refreshes);
        // while refreshing, reaching the end doesn't load more
        scrollTo(ptr, 30);
        // Reaching the end during the refresh started no load.
        assertEquals(0, listener.loads);

        // Once the refresh finishes and the looper has run its completion, a new refresh can
        // start.
        ptr.finishRefresh(true, null);
        idle();
        ptr.setRefreshing(false);
        assertEquals(2, listener.refreshes);
    }

    @Test
    public void emptyViewTellsAnEmptyListFromAFailedLoad() {
        RowsAdapter adapter = new RowsAdapter(0);
        PullToRefreshBaseRecyclerView ptr = show(adapter, 3);
        // With zero items, enabling the empty view shows it in place of the list.
        ptr.setEmptyViewEnable(true);

        // The empty view is a sibling of the inner list inside its parent, so it is searched for
        // there.
        ViewGroup container = (ViewGroup) ptr.getInnerRecyclerView().getParent();
        EmptyView emptyView = findEmptyView(container);
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals(View.GONE, ptr.getInnerRecyclerView().getVisibility());
        assertEquals("暂无内容", emptyView.getEmptyMsgView().getText().toString());

        // A failed refresh while the list is still empty switches the message to the retry text.
        ptr.finishRefresh(false, null);
        assertEquals("加载失败，点击重试", emptyView.getEmptyMsgView().getText().toString());

        adapter.count = 5;
        // The change notice alone is enough to hide the empty view and show the list again.
        adapter.notifyDataSetChanged();
        assertEquals(View.GONE, emptyView.getVisibility());
        assertEquals(View.VISIBLE, ptr.getInnerRecyclerView().getVisibility());
    }

    private static EmptyView findEmptyView(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof EmptyView) {
                return (EmptyView) container.getChildAt(i);
            }
        }
        throw new AssertionError("no empty view");
    }

    /**
     * Keeps the last footer found among the laid-out children, or null if none is laid out.
     */
    private static LoadMoreDefaultFooterView findFooter(RecyclerView inner) {
        LoadMoreDefaultFooterView footer = null;
        for (int i = 0; i < inner.getChildCount(); i++) {
            if (inner.getChildAt(i) instanceof LoadMoreDefaultFooterView) {
                footer = (LoadMoreDefaultFooterView) inner.getChildAt(i);
            }
        }
        return footer;
    }

    @Test
    public void aNewAdapterKeepsTheLoadMoreFooter() {
        PullToRefreshBaseRecyclerView ptr = show(new RowsAdapter(3), 3);
        assertTrue(findFooter(ptr.getInnerRecyclerView()) != null);

        // Replacing the adapter keeps the footer. The list reports the 2 rows plus the footer, 3
        // items in all.
        ptr.getInnerRecyclerView().setAdapter(new RowsAdapter(2));
        idle();
        assertEquals(3, ptr.getInnerRecyclerView().getAdapter().getItemCount());
        assertTrue(findFooter(ptr.getInnerRecyclerView()) != null);
    }

    @Test
    public void footerShowsTheNoMoreMessage() {
        PullToRefreshBaseRecyclerView ptr = show(new RowsAdapter(3), 3);
        ptr.setNoMoreDataMsg("到底了");
        // Finishing with no more data puts the message set just before onto the footer's text.
        ptr.finishLoadMore(true, false, null);
        idle();
        LoadMoreDefaultFooterView footer = findFooter(ptr.getInnerRecyclerView());
        assertTrue(footer != null);
        assertEquals("到底了", ((TextView) footer.textView).getText().toString());
    }
}
