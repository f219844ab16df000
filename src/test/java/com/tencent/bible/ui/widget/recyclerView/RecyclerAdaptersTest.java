/*
 * Checks the RecyclerView adapter wrappers by attaching a Recorder observer and comparing the
 * notifications they forward, with child positions shifted into their own coordinates. ListAdapter
 * gives each item the view type of its first character, so tests can see how a wrapper keeps or
 * remaps child types. The later tests attach real RecyclerViews to an activity and idle the main
 * looper, so layout has run before views are clicked or scrolled.
 */
package com.tencent.bible.ui.widget.recyclerView;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mtgp.app.base.BaseViewTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecyclerAdaptersTest {

    /**
     * A plain adapter over a list of strings; view type = first letter.
     */
    static class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> items = new ArrayList<String>();

        ListAdapter(String... values) {
            items.addAll(Arrays.asList(values));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder wraps a bare View and binding does nothing, because the tests check
            // counts, types and notifications, never bound content.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The first character is widened to int, so "a1" and "a9" both give 97 and "b1" gives
            // 98.
            return items.get(position).charAt(0);
        }
    }

    /**
     * Records every notification as "kind:start,count".
     */
    static class Recorder extends RecyclerView.AdapterDataObserver {
        /**
         * onChanged records plain "changed", and the range callbacks record kind, start and count.
         * Item moves are not recorded.
         */
        final List<String> events = new ArrayList<String>();

        @Override
        public void onChanged() {
            events.add("changed");
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            events.add("changed:" + positionStart + "," + itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            events.add("inserted:" + positionStart + "," + itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            events.add("removed:" + positionStart + "," + itemCount);
        }
    }

    @Test
    public void mergeAdapterShiftsChildPositionsAndKeepsViewTypesApart() {
        ListAdapter first = new ListAdapter("a1", "a2", "a3");
        ListAdapter second = new ListAdapter("a9", "b1");
        RecyclerViewMergeAdapter<ListAdapter> merge = new RecyclerViewMergeAdapter<ListAdapter>();
        merge.addAdapter(first);
        merge.addAdapter(second);
        Recorder recorder = new Recorder();
        merge.registerAdapterDataObserver(recorder);

        // 3 + 2 gives 5 items. Merged position 3 is index 0 of the second child, "a9".
        assertEquals(5, merge.getItemCount());
        assertSame(second, merge.getAdapter(3));
        // the same child type 'a' from two children gets two merged types
        assertNotEquals(merge.getItemViewType(0), merge.getItemViewType(3));
        assertEquals(merge.getItemViewType(0), merge.getItemViewType(2));

        second.items.add(1, "b2");
        second.notifyItemRangeInserted(1, 1);
        second.items.remove(0);
        second.notifyItemRangeRemoved(0, 1);
        // Positions are shifted by the first child's 3 items: the insert at child index 1 arrives
        // as 4, and the removal at child index 0 as 3.
        assertEquals(Arrays.asList("inserted:4,1", "removed:3,1"), recorder.events);

        merge.removeAdapter(first);
        first.notifyItemRangeChanged(0, 1);
        // The last event is a plain change rather than changed:0,1, so the removed child's range
        // is no longer mapped. Only the second child's 2 items remain.
        assertEquals("changed", recorder.events.get(recorder.events.size() - 1));
        assertEquals(2, merge.getItemCount());
    }

    @Test
    public void headerAndFooterAdapterPutsFootersAfterWrappedItems() {
        ListAdapter inner = new ListAdapter("a1", "a2");
        HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(inner);
        Recorder recorder = new Recorder();
        adapter.registerAdapterDataObserver(recorder);
        View footer = new View(RuntimeEnvironment.getApplication());
        adapter.addFooter(footer);

        // 2 wrapped items plus 1 footer. The wrapped type passes through unchanged, while the
        // footer's type is a fixed value, asserted as it stands.
        assertEquals(3, adapter.getItemCount());
        assertEquals('a', adapter.getItemViewType(1));
        assertEquals(1073741823, adapter.getItemViewType(2));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Creating a holder for the footer type hands back the footer view itself as itemView.
        assertSame(footer, adapter.onCreateViewHolder(parent, adapter.getItemViewType(2)).itemView);

        inner.items.add("a3");
        inner.notifyItemRangeInserted(2, 1);
        adapter.removeFooter(footer);
        // With no headers, child positions pass through unchanged. The footer now follows 3
        // wrapped items, so its removal is reported at position 3.
        assertEquals(Arrays.asList("inserted:2,1", "inserted:2,1", "removed:3,1"), recorder.events);
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void recyclerViewUtilsAddsOneFooterOnlyToAHeaderAndFooterAdapter() {
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        View footer = new View(RuntimeEnvironment.getApplication());
        recyclerView.setAdapter(new ListAdapter("a1"));
        // A plain adapter is not a header-and-footer adapter, so the call returns false and adds
        // nothing.
        assertEquals(false, RecyclerViewUtils.addFooterView(recyclerView, footer));

        HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(new ListAdapter("a1"));
        recyclerView.setAdapter(adapter);
        assertEquals(true, RecyclerViewUtils.addFooterView(recyclerView, footer));
        // A second footer is refused while one is present.
        assertEquals(false, RecyclerViewUtils.addFooterView(recyclerView, new View(RuntimeEnvironment.getApplication())));
        RecyclerViewUtils.removeFooterView(recyclerView);
        assertEquals(0, adapter.getFooterCount());
    }

    static class StringAdapter extends FriendlyRecyclerViewAdapter<RecyclerView.ViewHolder, String> {
        StringAdapter() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int position) {
            return new RecyclerView.ViewHolder(new View(viewGroup.getContext())) {
            };
        }

        @Override
        public void bindDataViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        }
    }

    @Test
    public void friendlyAdapterReportsDataChangesBehindTheHeaderRow() {
        StringAdapter adapter = new StringAdapter();
        adapter.addHeaderView(new View(RuntimeEnvironment.getApplication()));
        Recorder recorder = new Recorder();
        adapter.registerAdapterDataObserver(recorder);

        adapter.setData(Arrays.asList("1", "2", "3", "4", "5"));
        // Tracing from 5 items to 3, behind header row 0: rows 1 to 3 are reported changed, and
        // the 2 surplus rows at 4 and 5 are reported removed.
        adapter.setData(Arrays.asList("1", "2", "3"));
        // Going from 3 to 4 changes rows 1 to 3 and inserts row 4.
        adapter.setData(Arrays.asList("1", "2", "3", "4"));
        // "2" is at data index 1, so behind the header row it is removed at position 2.
        adapter.removeItem("2");

        assertEquals(Arrays.asList("changed", "changed:1,3", "removed:4,2", "changed:1,3", "inserted:4,1",
                "removed:2,1"), recorder.events);
        // Position 0 is the header row, whose type is a fixed value asserted as it stands. The
        // count is 1 header row plus 3 items.
        assertEquals(74500, adapter.getItemViewType(0));
        assertEquals(4, adapter.getItemCount());
    }

    @Test
    public void friendlyAdapterReportsFurtherHeadersAsChangesOfTheOneHeaderRow() {
        StringAdapter adapter = new StringAdapter();
        adapter.setData(Arrays.asList("1", "2"));
        Recorder recorder = new Recorder();
        adapter.registerAdapterDataObserver(recorder);
        View first = new View(RuntimeEnvironment.getApplication());
        View second = new View(RuntimeEnvironment.getApplication());

        adapter.addHeaderView(first);
        // A second header does not add a row: the count stays at 1 row plus 2 items, and the
        // change is reported on row 0.
        adapter.addHeaderView(second);
        assertEquals(3, adapter.getItemCount());
        adapter.removeHeaderView(first);
        adapter.removeHeaderView(second);

        // The first header inserts row 0 and the second changes it. Removing one header while
        // another remains changes row 0, and removing the last removes it.
        assertEquals(Arrays.asList("inserted:0,1", "changed:0,1", "changed:0,1", "removed:0,1"), recorder.events);
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void visibilityWrapperHidesItsItemsWhileKeepingTheWrappedOnes() {
        ListAdapter inner = new ListAdapter("a1", "a2");
        VisibilityRecyclerViewAdapter<ListAdapter> wrapper = new VisibilityRecyclerViewAdapter<ListAdapter>(inner);
        Recorder recorder = new Recorder();
        wrapper.registerAdapterDataObserver(recorder);

        wrapper.hide();
        assertEquals(0, wrapper.getItemCount());
        inner.items.add("a3");
        inner.notifyItemRangeInserted(2, 1);
        wrapper.show();
        assertEquals(3, wrapper.getItemCount());
        // Three plain changes, from hide, from the insertion made while hidden, and from show.
        // While hidden, inner range events come through as plain changes rather than inserted:2,1.
        assertEquals(Arrays.asList("changed", "changed", "changed"), recorder.events);
        assertSame(inner, wrapper.getWrappedAdapter());
    }

    @Test
    public void viewTypeAdapterRowBelowARemovedOneIsClickedAtItsNewPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseViewTypeAdapter<String> adapter = new BaseViewTypeAdapter<String>(activity,
                new ArrayList<String>(Arrays.asList("a1", "a2", "a3")));
        final List<String> clicks = new ArrayList<String>();
        adapter.setOnItemClickListener(new BaseViewTypeAdapter.OnItemClickListener<String>() {
            @Override
            public boolean onItemClick(int position, String data) {
                clicks.add(position + ":" + data);
                return true;
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling runs the pending layout, so view holders exist before any removal or click.
        shadowOf(Looper.getMainLooper()).idle();

        adapter.removeItem("a1");
        // Idling for a second lets the removal's posted work and layout run, so the holder at
        // position 0 is then the row that held "a2".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click reports "a2" at its new position 0, not the position 1 it had when bound.
        assertEquals(Arrays.asList("0:a2"), clicks);
    }

    @Test
    public void pagerStoppedAtItsEndReportsTheLastPageAndStaysIdle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerViewPager pager = new RecyclerViewPager(activity);
        // The 3 cards of 300 give 900 of content in a 400-wide pager, so the furthest scroll is
        // 500. Centring the last card (600 to 900) would need 550, which is past that end.
        pager.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // cards 300 wide in a 400 wide pager: the last one can't be scrolled to the centre
        pager.setAdapter(new ListAdapter("a1", "a2", "a3") {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(300, 100));
                return holder;
            }
        });
        final List<String> pages = new ArrayList<String>();
        pager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void onPageChanged(int oldPosition, int newPosition) {
                pages.add(oldPosition + ">" + newPosition);
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(pager, new FrameLayout.LayoutParams(400, 100));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        // a drag to the end stops there, as the RecyclerView reports when the finger lifts
        pager.scrollBy(500, 0);
        // Called directly, the way RecyclerView reports that the finger has lifted. One change
        // from 0 to 2 is expected, and no settling scroll is left running afterwards.
        pager.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(Arrays.asList("0>2"), pages);
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, pager.getScrollState());
    }
}
