package com.tencent.bible.ui.widget.recyclerView;

import android.support.annotation.IntRange;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one adapter and places header views before its items and footer views after them. Outer
 * position = header count + wrapped position, and footers follow the wrapped items.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;
	private ArrayList<View> headers = new ArrayList<>();
	private ArrayList<View> footers = new ArrayList<>();
	private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
		@Override
		public void a() {
			super.a();
			HeaderAndFooterRecyclerViewAdapter.this.f();
		}

		@Override
		public void a(int positionStart, int itemCount) {
			super.a(positionStart, itemCount);
			HeaderAndFooterRecyclerViewAdapter.this.a(getHeaderCount() + positionStart, itemCount);
		}

		@Override
		public void b(int positionStart, int itemCount) {
			super.b(positionStart, itemCount);
			HeaderAndFooterRecyclerViewAdapter.this.b(getHeaderCount() + positionStart, itemCount);
		}

		@Override
		public void c(int fromPosition, int toPosition) {
			super.c(fromPosition, toPosition);
			HeaderAndFooterRecyclerViewAdapter.this.c(getHeaderCount() + fromPosition, toPosition);
		}
	};
	private int spanCount = 1;

	public HeaderAndFooterRecyclerViewAdapter() {
	}

	public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter adapter) {
		setWrappedAdapter(adapter);
	}

	@Override
	public void c(RecyclerView.ViewHolder holder) {
		wrappedAdapter.c(holder);
	// Only holders of this class's ViewHolder type get a(true) on staggered-grid params. Those are
	// the header and footer holders created in b(ViewGroup, int).
	if (holder.a.getLayoutParams() != null && holder.a.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
		if (holder instanceof ViewHolder || holder instanceof ViewHolder) {
			StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.a.getLayoutParams();
			layoutParams.a(true);
		}
	}
	}

	@Override
	public void d(RecyclerView.ViewHolder holder) {
		if (null != wrappedAdapter) {
			wrappedAdapter.d(holder);
		}
	}

	@Override
	public void a(RecyclerView.ViewHolder holder) {
		if (null != wrappedAdapter) {
			wrappedAdapter.a(holder);
		}
	}

	@Override
	public boolean b(RecyclerView.ViewHolder holder) {
		boolean result = false;
		if (null != wrappedAdapter) {
			result = wrappedAdapter.b(holder);
		}
		return result;
	}

	@Override
	public void a(RecyclerView recyclerView) {
		if (null != wrappedAdapter) {
			wrappedAdapter.a(recyclerView);
		}
		configureLayoutManager(recyclerView);
	}

	@Override
	public void b(RecyclerView recyclerView) {
		if (null != wrappedAdapter) {
			wrappedAdapter.b(recyclerView);
		}
	}

	/**
	 * A null adapter is ignored and the current one is kept. The old adapter's range is reported
	 * and its observer dropped before the new adapter is registered. Otherwise the old adapter
	 * could keep forwarding changes into this one.
	 */
	public void setWrappedAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
		if (null == adapter) {
			return;
		}

		if (null != wrappedAdapter) {
			c(getHeaderCount(), wrappedAdapter.a());
			wrappedAdapter.b(dataObserver);
		}

		wrappedAdapter = adapter;
		wrappedAdapter.a(dataObserver);

		b(getHeaderCount(), wrappedAdapter.a());
	}

	public RecyclerView.Adapter getWrappedAdapter() {
		return wrappedAdapter;
	}

	public void addFooter(View footer) {
		if (null == footer) {
			throw new RuntimeException("footer is null");
		}

		footers.add(footer);

		// The new footer is always the last outer position.
		d(a() - 1);
	}

	public View getFooter() {
		return getFooterCount() > 0 ? footers.get(0) : null;
	}

	public void removeFooter(View footer) {
		// The index is taken before removal, so the reported position is header count + wrapped
		// count + index.
		int index = footers.indexOf(footer);

		if (index != -1) {
			footers.remove(footer);

			int wrappedItemCount = (null == wrappedAdapter) ? 0 : wrappedAdapter.a();
			e(getHeaderCount() + wrappedItemCount + index);
		}
	}

	public int getHeaderCount() {
		return headers.size();
	}

	public int getFooterCount() {
		return footers.size();
	}

	@Override
	public RecyclerView.ViewHolder b(ViewGroup viewGroup, int viewType) {
		// Headers use types from Integer.MIN_VALUE and footers from 1073741823. The offset back
		// into each list is recovered here.
		if (viewType <= Integer.MIN_VALUE + getHeaderCount()) {
			return new ViewHolder(headers.get(viewType - Integer.MIN_VALUE));
		} else if (viewType >= 1073741823) {
			return new ViewHolder(footers.get(viewType - 1073741823));
		} else {
			return wrappedAdapter.b(viewGroup, viewType);
		}
	}

	@Override
	public void a(RecyclerView.ViewHolder viewHolder, int position) {
		// A null payload list makes the other method use the two-argument wrapped call.
		a(viewHolder, position, null);
	}

	@Override
	public void a(RecyclerView.ViewHolder viewHolder, int position, List<Object> payloads) {
		int headerCount = getHeaderCount();
		int wrappedItemCount = (null == wrappedAdapter) ? 0 : wrappedAdapter.a();

		// Header and footer holders are always this class's ViewHolder, so the cast holds.
		if (position < headerCount || position >= headerCount + wrappedItemCount) {
			setItemLayoutParams((ViewHolder) viewHolder);
		} else {
			if (payloads != null) {
				wrappedAdapter.a(viewHolder, position - headerCount, payloads);
			} else {
				wrappedAdapter.a(viewHolder, position - headerCount);
			}
		}
	}

	protected void setItemLayoutParams(ViewHolder holder) {
		// spanCount is whatever configureLayoutManager last read from the layout manager.
		if (1 == spanCount) {
			holder.a.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			holder.a.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	public int getWrappedCount() {
		return wrappedAdapter != null ? wrappedAdapter.a() : 0;
	}

	@Override
	public int a() {
		int headerCount = getHeaderCount();
		int footerCount = getFooterCount();
		int wrappedItemCount = (null == wrappedAdapter) ? 0 : wrappedAdapter.a();

		return headerCount + footerCount + wrappedItemCount;
	}

	@Override
	public int b(int position) {
		if (null == wrappedAdapter) {
			return -1;
		}

		int wrappedItemCount = wrappedAdapter.a();
		int headerCount = getHeaderCount();

		// headers use view types from Integer.MIN_VALUE, footers from 1073741823
		if (position < headerCount) {
			return Integer.MIN_VALUE + position;
		} else if (headerCount <= position && position < headerCount + wrappedItemCount) {
			int type = wrappedAdapter.b(position - headerCount);

			// Wrapped view types must lie strictly between the header and footer ranges, or this
			// throws.
			if (type >= 1073741823 || type <= Integer.MIN_VALUE + headerCount) {
				throw new IllegalArgumentException("your adapter's return value of getViewTypeCount() must unrepeat with header and footer");
			}

			return type;
		} else {
			// With 2 headers and 3 wrapped items, position 6 gives 1073741823 + 1, which is
			// footers.get(1).
			return 1073741823 + position - headerCount - wrappedItemCount;
		}
	}

	public void setSpanCount(@IntRange int spanCount) {
		this.spanCount = spanCount;
	}

	public void configureLayoutManager(RecyclerView recyclerView) {
		if (recyclerView == null || recyclerView.getLayoutManager() == null) {
			return;
		}

		if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
			GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
			setSpanCount(gridLayoutManager.h());

			GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.b();

			// An existing GridSpanSizeLookup is kept, so attaching again does not nest lookups.
			if (lookup == null || !(lookup instanceof GridSpanSizeLookup)) {
				gridLayoutManager.a(new GridSpanSizeLookup(gridLayoutManager, lookup, this));
			}
		} else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
			StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
			setSpanCount(staggeredGridLayoutManager.l());

		} else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
			setSpanCount(((LinearLayoutManager) recyclerView.getLayoutManager()).h());
		}
	}

	private static class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
		GridLayoutManager.SpanSizeLookup delegate;
		HeaderAndFooterRecyclerViewAdapter owner;
		GridLayoutManager layoutManager;

		public GridSpanSizeLookup(GridLayoutManager originLayoutManager, GridLayoutManager.SpanSizeLookup spanSizeLookup, HeaderAndFooterRecyclerViewAdapter ownerAdapter) {
			delegate = spanSizeLookup;
			owner = ownerAdapter;
			layoutManager = originLayoutManager;
		}

		@Override
		public int a(int position) {
			if (owner != null && layoutManager != null) {
				if (position >= owner.getHeaderCount() && position < owner.getHeaderCount() + owner.getWrappedCount()) {
					position -= owner.getHeaderCount();
				} else {
					return layoutManager.c();
				}
			}

			if (delegate != null) {
				return delegate.a(position);
			}

			return 1;
		}
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View view) {
			super(view);
		}
	}
}
