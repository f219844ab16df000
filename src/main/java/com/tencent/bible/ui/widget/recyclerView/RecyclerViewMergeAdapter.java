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
	 * Child adapters in display order. Merged positions run through each child's a() count in this
	 * order.
	 */
	public ArrayList<LocalAdapter> adapters = new ArrayList<>();
	/**
	 * A single counter shared by all children, so merged view types never collide. The first type
	 * handed out is 1.
	 */
	private int nextViewType = 0;
	private HashMap<RecyclerView.Adapter, ChildDataObserver> observers = new HashMap<RecyclerView.Adapter, ChildDataObserver>();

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

	private class ChildDataObserver extends RecyclerView.AdapterDataObserver {
		private RecyclerView.Adapter adapter;

		public ChildDataObserver(RecyclerView.Adapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void a() {
			RecyclerViewMergeAdapter.this.f();
		}

		@Override
		public void a(int positionStart, int itemCount) {
			// Shifts child positions by the counts of the children before it. toPosition is
			// forwarded as given.
			int global = toGlobalPosition(adapter, positionStart);
			super.a(global, itemCount);
			RecyclerViewMergeAdapter.this.a(global, itemCount);
		}

		@Override
		public void b(int positionStart, int itemCount) {
			int global = toGlobalPosition(adapter, positionStart);
			super.b(global, itemCount);
			RecyclerViewMergeAdapter.this.b(global, itemCount);
		}

		@Override
		public void c(int fromPosition, int toPosition) {
			int global = toGlobalPosition(adapter, fromPosition);
			super.c(global, toPosition);
			RecyclerViewMergeAdapter.this.c(global, toPosition);
		}
	}

	public void insertAdapter(int index, T adapter) {
		if (adapter != null) {
			adapters.add(index, new LocalAdapter(adapter));
			ChildDataObserver observer = new ChildDataObserver(adapter);
			observers.put(adapter, observer);
			adapter.a(observer);
			f();
		}
	}

	public void addAdapter(T adapter) {
		insertAdapter(adapters.size(), adapter);
	}

	public void removeAdapter(T toRemove) {
		for (int i = 0; i < adapters.size(); i++) {
			LocalAdapter it = adapters.get(i);

			if (it.adapter == toRemove) {
				// indexOf(it) equals i here.
				removeAdapterAt(adapters.indexOf(it));

				break;
			}
		}
	}

	public void removeAdapterAt(int index) {
		if (index >= 0 && index < adapters.size()) {
			LocalAdapter localAdapter = adapters.remove(index);
			ChildDataObserver observer = observers.get(localAdapter.adapter);
			localAdapter.adapter.b(observer);
			observers.remove(localAdapter.adapter);
			f();
		}
	}

	/**
	 * 用来拿到position对应的T
	 */
	public T getAdapter(int position) {
		T ret = null;
		LocalAdapter localAdapter = findLocalAdapter(position);

		if (localAdapter != null) {
			ret = localAdapter.adapter;
		}

		return ret;
	}

	public ArrayList<RecyclerView.Adapter> getAdapters() {
		ArrayList<LocalAdapter> clone = new ArrayList<>(adapters);
		ArrayList<RecyclerView.Adapter> ret = new ArrayList<>();

		for (LocalAdapter item : clone) {
			ret.add(item.adapter);
		}

		return ret;
	}

	/**
	 * Adds the a() counts of the adapters before the target. With counts 3 and 5, position 2 in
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

			global += it.adapter.a();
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

	@Override
	public int a() {
		int count = 0;

		for (LocalAdapter it : adapters) {
			count += it.adapter.a();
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
			final int newCount = count + adapter.adapter.a();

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
	public void c(RecyclerView.ViewHolder holder) {
		LocalAdapter adapter = findAdapterForHolder(holder);

		if (adapter != null) {
			adapter.adapter.c(holder);
		}
	}

	@Override
	public void d(RecyclerView.ViewHolder holder) {
		LocalAdapter adapter = findAdapterForHolder(holder);

		if (adapter != null) {
			adapter.adapter.d(holder);
		}
	}

	@Override
	public void a(RecyclerView.ViewHolder holder) {
		LocalAdapter adapter = findAdapterForHolder(holder);

		if (adapter != null) {
			adapter.adapter.a(holder);
		}
	}

	@Override
	public boolean b(RecyclerView.ViewHolder holder) {
		LocalAdapter adapter = findAdapterForHolder(holder);

		if (adapter != null) {
			return adapter.adapter.b(holder);
		}

		return false;
	}

	private LocalAdapter findAdapterForHolder(RecyclerView.ViewHolder holder) {
		int viewType;

		if (holder != null) {
			// Matched against merged view-type keys. Only types already issued by b(int) can be
			// found.
			viewType = holder.h();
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
	public void a(RecyclerView.ViewHolder holder, int position, List payloads) {
		LocalAdapter localAdapter = findLocalAdapter(position);

		if (localAdapter != null) {
			localAdapter.adapter.a(holder, localAdapter.offset, payloads);
		}
	}

	@Override
	public void a(RecyclerView recyclerView) {
		for (LocalAdapter adapter : adapters) {
			adapter.adapter.a(recyclerView);
		}
	}

	@Override
	public void b(RecyclerView recyclerView) {
		for (LocalAdapter adapter : adapters) {
			adapter.adapter.b(recyclerView);
		}
	}

	@Override
	public long a(int position) {
		return position;
	}

	/**
	 * 把子adapter的viewType映射成合并后唯一的viewType
	 */
	@Override
	public int b(int position) {
		int ret = 0;

		LocalAdapter localAdapter = findLocalAdapter(position);

		if (localAdapter != null) {
			int viewType = localAdapter.adapter.b(localAdapter.offset);
			int mergeViewType = 0;

			// Reuses the merged type already issued for this child type. Otherwise a new one is
			// allocated, so the map only grows.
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

	@Override
	public RecyclerView.ViewHolder b(ViewGroup viewGroup, int viewType) {
		for (LocalAdapter localAdapter : adapters) {
			if (localAdapter.viewTypeMap.containsKey(viewType)) {
				return localAdapter.adapter.b(viewGroup, localAdapter.viewTypeMap.get(viewType));
			}
		}

		// Types not issued by b(int) yield null.
		return null;
	}

	@Override
	public void a(RecyclerView.ViewHolder viewHolder, int position) {
		LocalAdapter localAdapter = findLocalAdapter(position);

		if (localAdapter != null) {
			localAdapter.adapter.a(viewHolder, localAdapter.offset);
		}
	}

	public static class ViewsViewHolder extends RecyclerView.ViewHolder {
		public ViewsViewHolder(View view) {
			super(view);
		}
	}

	public static class ViewsAdapter extends RecyclerView.Adapter {
		private List<View> views;

		@Override
		public RecyclerView.ViewHolder b(ViewGroup viewGroup, int viewType) {
			return new ViewsViewHolder(views.get(viewType));
		}

		@Override
		public void a(RecyclerView.ViewHolder viewHolder, int position) {
		}

		@Override
		public int a() {
			return views.size();
		}

		@Override
		public int b(int position) {
			return position;
		}

		@Override
		public long a(int position) {
			return position;
		}
	}
}
