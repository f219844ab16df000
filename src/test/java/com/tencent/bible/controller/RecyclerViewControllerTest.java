/*
 * Tests RootRecyclerViewController. It shows the adapters of several child controllers as one list
 * on a single RecyclerView, passes its lifecycle on to them, sends refresh and load-more to them,
 * and reports results to a host. setUp follows the order the root is driven in: bind to the host
 * and activity, dispatch create, attach the RecyclerView, add two children, then start and resume.
 * The Host stub turns every callback into a string in results, so a test can compare the exact
 * sequence the root produced.
 */
package com.tencent.bible.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecyclerViewControllerTest {

    /**
     * Each test sets the start and end indexes as plain fields before dispatching. Which children
     * take part in a refresh or load more depends on these values.
     */
    static class Host implements IRefreshableViewControllerHost {
        final Activity activity;
        int startIndex;
        int endIndex;
        final List<String> results = new ArrayList<String>();

        Host(Activity activity) {
            this.activity = activity;
        }

        @Override
        public int getStartIndex() {
            return startIndex;
        }

        @Override
        public void onRefreshMessage(boolean success, String errorMessage) {
            results.add("refresh:" + success);
        }

        @Override
        public void onRefreshFinished(boolean success, boolean end, String message) {
            results.add("refreshFinished:" + success + "," + end);
        }

        @Override
        public void scrollToItem(int index, boolean smooth) {
            results.add("scroll:" + index);
        }

        @Override
        public int getEndIndex() {
            return endIndex;
        }

        @Override
        public void onLoadMoreFinished(boolean success, boolean end, String message) {
            results.add("loadMore:" + success + "," + end);
        }

        @Override
        public void startActivity(Intent intent) {
        }

        @Override
        public Context getHostContext() {
            return activity;
        }

        @Override
        public View findHostViewById(int id) {
            return activity.findViewById(id);
        }

        @Override
        public boolean isFinishing() {
            return activity.isFinishing();
        }
    }

    static class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> items;

        ItemsAdapter(String... items) {
            // Copied into an ArrayList because Arrays.asList is fixed-size and a test appends to
            // this list later.
            this.items = new ArrayList<String>(Arrays.asList(items));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Items are never bound, so a blank View is enough; the tests only count positions.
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
    }

    static class ItemsController extends RecyclerViewController {
        final ItemsAdapter adapter;
        final List<String> calls = new ArrayList<String>();

        ItemsController(String... items) {
            adapter = new ItemsAdapter(items);
        }

        @Override
        protected void onCreate() {
            calls.add("create");
            // The adapter is set during create, so it is in the root's list as soon as the root
            // dispatches create to this child.
            setAdapter(adapter);
        }

        @Override
        protected void onResume() {
            calls.add("resume");
        }

        @Override
        public void refresh() {
            calls.add("refresh");
        }

        @Override
        public void loadMore() {
            calls.add("loadMore");
        }
    }

    /** A list whose adapter comes later, as after a request, and may be replaced by a new one. */
    static class LateController extends RecyclerViewController {
        final List<String> calls = new ArrayList<String>();

        void show(RecyclerView.Adapter adapter) {
            setAdapter(adapter);
        }

        @Override
        protected void onResume() {
            calls.add("resume");
        }

        @Override
        protected void onPause() {
            calls.add("pause");
        }

        @Override
        protected void onDestroy() {
            calls.add("destroy");
        }
    }

    private Host host;
    private RecyclerView recyclerView;
    private RootRecyclerViewController root;
    private ItemsController first;
    private ItemsController second;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new Host(activity);
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        root = new RootRecyclerViewController();
        root.initWithActivity(host, activity);
        root.dispatchCreate();
        root.setRecyclerView(recyclerView);
        first = new ItemsController("a", "b");
        second = new ItemsController("c");
        root.addController(first);
        root.addController(second);
        root.dispatchStart();
        root.dispatchResume();
    }

    @Test
    public void controllersAdaptersAreShownInOrderInTheRecyclerView() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        assertEquals(3, adapter.getItemCount());
        // There is no start entry because ItemsController does not record onStart. Create and
        // resume each ran exactly once.
        assertEquals(Arrays.asList("create", "resume"), first.calls);
        assertSame(first, root.findController(first.adapter));
        assertSame(second, root.findController(second.adapter));

        first.adapter.items.add("b2");
        // The child notifies only its own adapter, yet the combined count goes from 3 to 4, so
        // item changes reach the merged list.
        first.adapter.notifyItemInserted(2);
        assertEquals(4, adapter.getItemCount());
    }

    @Test
    public void refreshWaitsForEveryControllerWhenStartIndexIsOneAndTheFirstFailureWins() {
        host.startIndex = 1;
        root.dispatchLoad();
        assertEquals("refresh", first.calls.get(first.calls.size() - 1));
        assertEquals("refresh", second.calls.get(second.calls.size() - 1));

        // With start index 1 this result is held back: nothing reaches the host until the second
        // controller also finishes.
        first.setRefreshing(false);
        assertEquals(0, host.results.size());
        second.setRefreshing(true);
        // A single combined message arrives, and it reports false because the first controller
        // failed, even though the second succeeded.
        assertEquals(Arrays.asList("refresh:false"), host.results);
    }

    @Test
    public void refreshResultsGoStraightToTheHostWhenStartIndexIsZero() {
        host.startIndex = 0;
        root.dispatchLoad();
        // With start index 0 each child's result goes to the host as soon as it comes, in the
        // order the children finished.
        first.setRefreshing(true);
        second.setRefreshing(false);
        assertEquals(Arrays.asList("refresh:true", "refresh:false"), host.results);
    }

    @Test
    public void loadMoreReachesOnlyTheLastControllerWhenEndIndexIsZero() {
        host.endIndex = 0;
        // Here dispatchUnload triggers load more, and with end index 0 only the last child,
        // second, is asked.
        root.dispatchUnload();
        assertEquals(false, first.calls.contains("loadMore"));
        assertEquals(true, second.calls.contains("loadMore"));

        second.finishLoadMore(true, false, null);
        assertEquals(Arrays.asList("loadMore:true,false"), host.results);
    }

    @Test
    public void selectPageScrollsToTheControllersFirstItem() {
        // second's first item sits at combined position 2, after first's two items a and b, so the
        // host is told to scroll to 2.
        second.selectPage(0, false);
        assertEquals(Arrays.asList("scroll:2"), host.results);
    }

    @Test
    public void controllerAddedLaterGetsTheLifecycleSoFarAndItsSlot() {
        ItemsController late = new ItemsController("d", "e");
        // The root has already been created and resumed, so the new child is brought up at once.
        // The list grows from 3 to 5 with d and e.
        root.addController(late);
        assertEquals(Arrays.asList("create", "resume"), late.calls);
        assertEquals(5, recyclerView.getAdapter().getItemCount());

        root.removeController(late);
        assertEquals(3, recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void controllerWhoseAdapterComesLaterKeepsOneSlotAndLeavesWhenRemoved() {
        LateController late = new LateController();
        root.addController(late);
        // The first show brings the count to 5. The replacement then takes that slot instead of
        // adding another, so the count becomes 3 plus 1.
        late.show(new ItemsAdapter("d", "e"));
        ItemsAdapter replacement = new ItemsAdapter("f");
        late.show(replacement);
        // the new adapter takes the old one's slot
        assertEquals(4, recyclerView.getAdapter().getItemCount());
        assertSame(late, root.findController(replacement));

        // a controller removed before its adapter came leaves nothing behind
        LateController gone = new LateController();
        root.addController(gone);
        // The controller is removed before any adapter is set, so its later show adds nothing and
        // the count stays at 4.
        root.removeController(gone);
        gone.show(new ItemsAdapter("g"));
        assertEquals(4, recyclerView.getAdapter().getItemCount());
        // Resume came from being added to a resumed root, and pause and destroy came from the
        // removal. No create is listed because LateController does not record it.
        assertEquals(Arrays.asList("resume", "pause", "destroy"), gone.calls);
    }
}
