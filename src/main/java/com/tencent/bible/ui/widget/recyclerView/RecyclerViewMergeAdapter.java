/*
 * Concatenates several child adapters into one list: merged positions run through the children in
 * list order. Each call that takes a position goes to the child found by findLocalAdapter, which
 * also stores the child-local offset that the call reads right after. Child view types are
 * renumbered into merged types from a shared counter and remembered per child, so
 * onCreateViewHolder and the holder callbacks can find the owning child and its own type. Each
 * child gets an observer that turns its change notifications into merged positions. Adding or
 * removing a child resets the whole list with notifyDataSetChanged.
 */
package com.tencent.bible.ui.widget.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * RecyclerView合并adapter
 */
public class RecyclerViewMergeAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter {
	/**
	 * Child adapters in display order. Merged positions run through each child's getItemCount() count in this
	 * order.
	 */
	public ArrayList<LocalAdapter> adapters = new ArrayList<>();
	/**
	 * Last merged view type handed out; it is incremented before use, so merged types start at 1
	 * and are not reused after a child is removed.
	 */
	private int nextViewType = 0;
	/**
	 * Keyed by child adapter so removeAdapterAt can unregister the same observer that
	 * insertAdapter registered.
	 */
	private HashMap<RecyclerView.Adapter, ChildDataObserver> observers = new HashMap<RecyclerView.Adapter, ChildDataObserver>();

	/**
	 * Per-child state: viewTypeMap keys are merged types and its values are the child's own types.
	 * offset is overwritten by each findLocalAdapter call, so it holds only for the lookup that
	 * just set it.
	 */
	public class LocalAdapter {
		public final T adapter;
		/**
		 * 描述adapter对应的item 偏移量
		 */
		public int offset = 0;
		/**
		 * 描述adapter对应的item viewtype map
		 */
		public Map<Integer, Integer> viewTypeMap = new HashMap<Integer, Integer>();

		public LocalAdapter(T adapter) {
			this.adapter = adapter;
		}
	}

	/**
	 * Bound to one child. Each positional callback converts the child's start with
	 * toGlobalPosition, which reads the current counts of the children before it.
	 */
	private class ChildDataObserver extends RecyclerView.AdapterDataObserver {
		private RecyclerView.Adapter adapter;

		public ChildDataObserver(RecyclerView.Adapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onChanged() {
			RecyclerViewMergeAdapter.this.notifyDataSetChanged();
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			int global = toGlobalPosition(adapter, positionStart);
			super.onItemRangeChanged(global, itemCount);
			RecyclerViewMergeAdapter.this.notifyItemRangeChanged(global, itemCount);
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			int global = toGlobalPosition(adapter, positionStart);
			super.onItemRangeInserted(global, itemCount);
			RecyclerViewMergeAdapter.this.notifyItemRangeInserted(global, itemCount);
		}

		@Override
		public void onItemRangeRemoved(int fromPosition, int toPosition) {
			int global = toGlobalPosition(adapter, fromPosition);
			super.onItemRangeRemoved(global, toPosition);
			// The second argument is forwarded unchanged as the count.
			RecyclerViewMergeAdapter.this.notifyItemRangeRemoved(global, toPosition);
		}

		@Override
		public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
			int globalFrom = toGlobalPosition(adapter, fromPosition);
			int globalTo = toGlobalPosition(adapter, toPosition);
			super.onItemRangeMoved(globalFrom, globalTo, itemCount);

			// Only a one-item move maps to notifyItemMoved; a block move is reported as a full
			// data change.
			if (itemCount == 1) {
				RecyclerViewMergeAdapter.this.notifyItemMoved(globalFrom, globalTo);
			} else {
				RecyclerViewMergeAdapter.this.notifyDataSetChanged();
			}
		}
	}

	/**
	 * index is a place in the child list, not a merged position; it must lie in 0..size or
	 * ArrayList.add throws. A null adapter is ignored.
	 */
	public void insertAdapter(int index, T adapter) {
		if (adapter != null) {
			adapters.add(index, new LocalAdapter(adapter));
			ChildDataObserver observer = new ChildDataObserver(adapter);
			observers.put(adapter, observer);
			adapter.registerAdapterDataObserver(observer);
			notifyDataSetChanged();
		}
	}

	public void addAdapter(T adapter) {
		insertAdapter(adapters.size(), adapter);
	}

	/**
	 * Compares by identity and removes only the first match; removeAdapterAt also unregisters its
	 * observer.
	 */
	public void removeAdapter(T toRemove) {
		for (int i = 0; i < adapters.size(); i++) {
			LocalAdapter it = adapters.get(i);

			if (it.adapter == toRemove) {
				removeAdapterAt(adapters.indexOf(it));

				break;
			}
		}
	}

	/**
	 * Out-of-range indexes are ignored. The child's viewTypeMap leaves with it, so
	 * onCreateViewHolder no longer finds its merged types.
	 */
	public void removeAdapterAt(int index) {
		if (index >= 0 && index < adapters.size()) {
			LocalAdapter localAdapter = adapters.remove(index);
			ChildDataObserver observer = observers.get(localAdapter.adapter);
			localAdapter.adapter.unregisterAdapterDataObserver(observer);
			observers.remove(localAdapter.adapter);
			notifyDataSetChanged();
		}
	}

	/**
	 * 用来拿到position对应的T
	 */
	public T getAdapter(int position) {
		// Null at or past the last position. The lookup also overwrites the found child's offset.
		T ret = null;
		LocalAdapter localAdapter = findLocalAdapter(position);

		if (localAdapter != null) {
			ret = localAdapter.adapter;
		}

		return ret;
	}

	/**
	 * Builds a new list, so changing the result leaves the child order alone.
	 */
	public ArrayList<RecyclerView.Adapter> getAdapters() {
		ArrayList<LocalAdapter> clone = new ArrayList<>(adapters);
		ArrayList<RecyclerView.Adapter> ret = new ArrayList<>();

		for (LocalAdapter item : clone) {
			ret.add(item.adapter);
		}

		return ret;
	}

	/**
	 * Adds the getItemCount() counts of the adapters before the target. With counts 3 and 5, position 2 in
	 * the second adapter becomes 5. An adapter not in the list leaves the position unchanged.
	 */
	private int toGlobalPosition(RecyclerView.Adapter target, int position) {
		int global = position;
		int index = indexOfAdapter(target);
		int i = 0;

		for (LocalAdapter it : adapters) {
			if (i >= index) {
				break;
			}

			global += it.adapter.getItemCount();
			i++;
		}

		return global;
	}

	private int indexOfAdapter(RecyclerView.Adapter adapter) {
		int ret = -1;

		for (int i = 0; i < adapters.size(); i++) {
			if (adapters.get(i).adapter == adapter) {
				ret = i;

				break;
			}
		}

		return ret;
	}

	/**
	 * Summed from every child on each call, so the count follows the children without
	 * notifications, at the cost of one pass over them.
	 */
	@Override
	public int getItemCount() {
		int count = 0;

		for (LocalAdapter it : adapters) {
			count += it.adapter.getItemCount();
		}

		return count;
	}

	/**
	 * 在adapters里面取position对应的 LocalAdapter
	 * 同时将 LocalAdapter的 offset 设置成对应的position位置剔除前面的counts 在剩下的counts中的对应位置
	 */
	private LocalAdapter findLocalAdapter(int position) {
		int count = 0;
		int index = 0;

		for (final int size = adapters.size(); index < size; ++index) {
			final LocalAdapter adapter = adapters.get(index);
			final int newCount = count + adapter.adapter.getItemCount();

			// With counts 3 and 5, position 4 fails 4 < 3, then passes 4 < 8, giving the second
			// child with offset 4 - 3 = 1. Positions at or past the total return null.
			if (position < newCount) {
				adapter.offset = position - count;

				return adapter;
			}

			count = newCount;
		}

		return null;
	}

	/**
	 * 接下来几个都是生命周期相关的
	 */

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		LocalAdapter adapter = findAdapterForHolder(holder);

		if (adapter != null) {
			adapter.adapter.onViewAttachedToWindow(holder);
		}
	}

	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
		LocalAdapter adapter = findAdapterForHolder(holder);

		if (adapter != null) {
			adapter.adapter.onViewDetachedFromWindow(holder);
		}
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		LocalAdapter adapter = findAdapterForHolder(holder);

		if (adapter != null) {
			adapter.adapter.onViewRecycled(holder);
		}
	}

	@Override
	public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
		LocalAdapter adapter = findAdapterForHolder(holder);

		if (adapter != null) {
			return adapter.adapter.onFailedToRecycleView(holder);
		}

		return false;
	}

	/**
	 * Merged types come from the shared counter, so at most one child's map holds a given key.
	 */
	private LocalAdapter findAdapterForHolder(RecyclerView.ViewHolder holder) {
		int viewType;

		if (holder != null) {
			// Matched against merged view-type keys. Only types already issued by getItemViewType(int) can be
			// found.
			viewType = holder.getItemViewType();
		} else {
			return null;
		}

		for (LocalAdapter localAdapter : adapters) {
			if (localAdapter.viewTypeMap.containsKey(viewType)) {
				return localAdapter;
			}
		}

		return null;
	}

	/**
	 * 使用findLocalAdapter给出的 offset位置
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
		// findLocalAdapter must run right before the child call, because offset is the field it
		// has just set.
		LocalAdapter localAdapter = findLocalAdapter(position);

		if (localAdapter != null) {
			localAdapter.adapter.onBindViewHolder(holder, localAdapter.offset, payloads);
		}
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		for (LocalAdapter adapter : adapters) {
			adapter.adapter.onAttachedToRecyclerView(recyclerView);
		}
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		for (LocalAdapter adapter : adapters) {
			adapter.adapter.onDetachedFromRecyclerView(recyclerView);
		}
	}

	/**
	 * Ids are merged positions, not the children's ids, so an item's id changes when items before
	 * it are added or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 把子adapter的viewType映射成合并后唯一的viewType
	 */
	@Override
	public int getItemViewType(int position) {
		// A child type already seen for that child reuses its merged key, found by scanning the
		// map's entries; a new one takes the next counter value. For example, child A's types 0
		// and 5 become 1 and 2, and child B's type 0 then becomes 3. A position outside every
		// child returns 0, which no map holds as a key.
		int ret = 0;

		LocalAdapter localAdapter = findLocalAdapter(position);

		if (localAdapter != null) {
			int viewType = localAdapter.adapter.getItemViewType(localAdapter.offset);
			int mergeViewType = 0;

			if (localAdapter.viewTypeMap.containsValue(viewType)) {
				Set<Map.Entry<Integer, Integer>> entrySet = localAdapter.viewTypeMap.entrySet();

				for (Map.Entry<Integer, Integer> entry : entrySet) {
					if (entry.getValue() == viewType) {
						mergeViewType = entry.getKey();
						break;
					}
				}
			} else {
				nextViewType += 1;
				localAdapter.viewTypeMap.put(nextViewType, viewType);

				mergeViewType = nextViewType;
			}

			ret = mergeViewType;
		}

		return ret;
	}

	/**
	 * Finds the child whose map holds the merged type and creates the holder with that child's own
	 * type.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		for (LocalAdapter localAdapter : adapters) {
			if (localAdapter.viewTypeMap.containsKey(viewType)) {
				return localAdapter.adapter.onCreateViewHolder(viewGroup, localAdapter.viewTypeMap.get(viewType));
			}
		}

		// Types not issued by getItemViewType(int) yield null.
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// Same routing as the payload variant, without payloads.
		LocalAdapter localAdapter = findLocalAdapter(position);

		if (localAdapter != null) {
			localAdapter.adapter.onBindViewHolder(viewHolder, localAdapter.offset);
		}
	}

	public static class ViewsViewHolder extends RecyclerView.ViewHolder {
		public ViewsViewHolder(View view) {
			super(view);
		}
	}

	/**
	 * Shows a list of whole views, one per position. Each position is its own view type, so
	 * onCreateViewHolder can take the view by index, and binding does nothing.
	 */
	public static class ViewsAdapter extends RecyclerView.Adapter {
		private List<View> views = new ArrayList<>();

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			return new ViewsViewHolder(views.get(viewType));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		}

		@Override
		public int getItemCount() {
			return views.size();
		}

		@Override
		public int getItemViewType(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}
}
