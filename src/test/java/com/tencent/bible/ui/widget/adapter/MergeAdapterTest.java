/*
 * Tests the list adapters built from child adapters. MergeAdapter lays its children end to end,
 * ExclusiveAdapter shows a single child, and SingleViewAdapter wraps one view. AdapterUtils
 * lookups are checked across them. Two ArrayAdapters, with two and three items, are rebuilt before
 * each test over growable lists so tests can add to them. Positions, items, view types and change
 * notices are all read through the combining adapter.
 */
package com.tencent.bible.ui.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MergeAdapterTest {

    private ArrayAdapter<String> first;
    private ArrayAdapter<String> second;

    @Before
    public void setUp() {
        // Each adapter wraps a new ArrayList because a list from Arrays.asList alone is
        // fixed-size, and add would throw.
        first = new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1,
                new ArrayList<String>(Arrays.asList("a", "b")));
        second = new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1,
                new ArrayList<String>(Arrays.asList("c", "d", "e")));
    }

    @Test
    public void mergesPositionsItemsAndViewTypesOfChildrenInOrder() {
        MergeAdapter merge = new MergeAdapter();
        merge.addAdapter(second);
        // Inserting first at index 0 puts it before second, so positions 0 and 1 hold a and b, and
        // positions 2 to 4 hold c, d and e.
        merge.insertAdapter(first, 0);

        assertEquals(5, merge.getCount());
        assertEquals("a", merge.getItem(0));
        assertEquals("c", merge.getItem(2));
        assertEquals("e", merge.getItem(4));
        // A position past the end gives null instead of throwing.
        assertNull(merge.getItem(5));
        // Each ArrayAdapter has one view type, giving two in all. The second child's type 0 is
        // shifted by the first child's type count, 1, so it becomes 1.
        assertEquals(2, merge.getViewTypeCount());
        assertEquals(0, merge.getItemViewType(1));
        // the second child's types follow the first child's
        assertEquals(1, merge.getItemViewType(2));
    }

    @Test
    public void childChangesAndRemovalReachObserversAndRemovedChildIsDropped() {
        MergeAdapter merge = new MergeAdapter();
        merge.addAdapter(first);
        merge.addAdapter(second);
        final int[] changes = new int[1];
        // Counts the change notices that reach the merged adapter, whether a child changed or the
        // merged adapter itself did.
        merge.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });

        // Adding to a child sends one notice, and the count grows from 5 to 6.
        second.add("f");
        assertEquals(1, changes[0]);
        assertEquals(6, merge.getCount());

        // Removing a child sends one notice, and the count drops to 4: c, d, e and f.
        merge.removeAdapter(first);
        assertEquals(2, changes[0]);
        assertEquals(4, merge.getCount());
        // The removed child is no longer observed, so its change never reaches the merged adapter.
        first.add("x");
        assertEquals(2, changes[0]);
    }

    @Test
    public void startPositionsAndIndexesFindWrappedChildren() {
        ExclusiveAdapter exclusive = new ExclusiveAdapter();
        exclusive.addAdapter(first);
        exclusive.addAdapter(second);

        assertEquals(0, AdapterUtils.indexOfAdapter(exclusive, first));
        assertEquals(1, AdapterUtils.indexOfAdapter(exclusive, second));
        assertEquals(0, AdapterUtils.getStartPosition(exclusive, first));
        // An adapter that is not among the children gives -1.
        assertEquals(-1, AdapterUtils.indexOfAdapter(exclusive, new SingleViewAdapter(null)));
    }

    @Test
    public void exclusiveAdapterShowsOnlyTheFirstChildWithItems() {
        // This empty child is placed first to show that the slot goes to the first child that has
        // items.
        ArrayAdapter<String> empty = new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new ArrayList<String>());
        ExclusiveAdapter exclusive = new ExclusiveAdapter();
        exclusive.addAdapter(empty);
        exclusive.addAdapter(first);
        exclusive.addAdapter(second);

        // the empty child counts for nothing, the first child with items uses the only slot
        assertEquals(2, exclusive.getCount());
        assertEquals("a", exclusive.getItem(0));

        // while paused, changes don't move the slot
        exclusive.pauseRefresh();
        empty.add("z");
        assertEquals(3, exclusive.getCount());
        // Resuming chooses again. The empty child now has an item and comes first, so it takes the
        // slot with count 1 and starts at position 0.
        exclusive.resumeRefresh();
        assertEquals(1, exclusive.getCount());
        assertEquals("z", exclusive.getItem(0));
        assertEquals(0, AdapterUtils.getStartPosition(exclusive, empty));
    }

    @Test
    public void singleViewAdapterHasAnItemOnlyWithAViewAndIsNeverRecycled() {
        SingleViewAdapter adapter = new SingleViewAdapter(null);
        // With a null view there is no item.
        assertEquals(0, adapter.getCount());
        View view = new View(RuntimeEnvironment.getApplication());
        adapter.setView(view);
        assertEquals(1, adapter.getCount());
        assertTrue(adapter.getView(0, null, null) == view);
        // getView hands back the very view that was set. IGNORE_ITEM_VIEW_TYPE keeps the list from
        // reusing that view for other positions.
        assertEquals(ListAdapter.IGNORE_ITEM_VIEW_TYPE, adapter.getItemViewType(0));
    }
}
