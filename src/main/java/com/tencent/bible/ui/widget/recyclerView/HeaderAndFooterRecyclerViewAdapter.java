/*
 * Wraps one RecyclerView adapter and places header and footer views around its items, so merged
 * positions run headers first, then the wrapped items, then footers. An observer registered on the
 * wrapped adapter re-emits its change notifications shifted by the header count, so callers keep
 * notifying the inner adapter in its own positions. Header and footer views get view types from
 * two reserved ranges, are held in the nested ViewHolder, and get layout params sized from the
 * layout manager's orientation. On attach, the layout manager is inspected, and for a grid a span
 * lookup is installed that gives headers and footers the full width.
 */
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

public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Null until setWrappedAdapter receives a non-null adapter.
	 */
	private RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;
	private ArrayList<View> headers = new ArrayList<>();
	private ArrayList<View> footers = new ArrayList<>();
	/**
	 * Adds getHeaderCount() to every inner position so the change lands after the headers; with 2
	 * headers, an insert at inner position 0 is notified at 2.
	 */
	private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
		@Override
		public void onChanged() {
			super.onChanged();
			HeaderAndFooterRecyclerViewAdapter.this.notifyDataSetChanged();
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			super.onItemRangeChanged(positionStart, itemCount);
			HeaderAndFooterRecyclerViewAdapter.this.notifyItemRangeChanged(getHeaderCount() + positionStart, itemCount);
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			super.onItemRangeInserted(positionStart, itemCount);
			HeaderAndFooterRecyclerViewAdapter.this.notifyItemRangeInserted(getHeaderCount() + positionStart, itemCount);
		}

		@Override
		public void onItemRangeRemoved(int fromPosition, int toPosition) {
			super.onItemRangeRemoved(fromPosition, toPosition);
			// Only the start is shifted; the second argument is passed on unchanged as the item
			// count.
			HeaderAndFooterRecyclerViewAdapter.this.notifyItemRangeRemoved(getHeaderCount() + fromPosition, toPosition);
		}

		@Override
		public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
			super.onItemRangeMoved(fromPosition, toPosition, itemCount);
			// Both ends are shifted by the header count; only the from and to positions are
			// forwarded.
			HeaderAndFooterRecyclerViewAdapter.this.notifyItemMoved(getHeaderCount() + fromPosition, getHeaderCount() + toPosition);
		}
	};
	/**
	 * Holds the layout manager's orientation set in configureLayoutManager, not a column count: 1
	 * for vertical, 0 for horizontal, and setItemLayoutParams tests it against 1.
	 */
	private int spanCount = 1;

	public HeaderAndFooterRecyclerViewAdapter() {
	}

	public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter adapter) {
		setWrappedAdapter(adapter);
	}

	/**
	 * Forwards to the inner adapter first, then widens header and footer holders in a staggered
	 * grid.
	 */
	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		if (null != wrappedAdapter) {
			wrappedAdapter.onViewAttachedToWindow(holder);
		}
	// Only holders of this class's ViewHolder type get setFullSpan(true) on staggered-grid params. Those are
	// the header and footer holders created in onCreateViewHolder.
	if (holder.itemView.getLayoutParams() != null && holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
		if (holder instanceof ViewHolder || holder instanceof ViewHolder) {
			StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
			layoutParams.setFullSpan(true);
		}
	}
	}

	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
		if (null != wrappedAdapter) {
			wrappedAdapter.onViewDetachedFromWindow(holder);
		}
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		if (null != wrappedAdapter) {
			wrappedAdapter.onViewRecycled(holder);
		}
	}

	@Override
	public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
		// Without an inner adapter, false is returned, which tells RecyclerView not to reuse the
		// holder.
		boolean result = false;
		if (null != wrappedAdapter) {
			result = wrappedAdapter.onFailedToRecycleView(holder);
		}
		return result;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		if (null != wrappedAdapter) {
			wrappedAdapter.onAttachedToRecyclerView(recyclerView);
		}
		// Runs after forwarding and reads whatever layout manager the RecyclerView has now;
		// configureLayoutManager is public, so it can be called again after the layout manager
		// changes.
		configureLayoutManager(recyclerView);
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		if (null != wrappedAdapter) {
			wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
		}
	}

	/**
	 * Swaps the inner adapter in place: the old items are reported removed at the header offset
	 * and the observer is detached before the new adapter is registered and its items are reported
	 * inserted at the same offset. A null argument is ignored and the current adapter stays. With
	 * 1 header, replacing 4 items by 6 notifies removal of 4 items from 1, then insertion of 6 at
	 * 1.
	 */
	public void setWrappedAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
		if (null == adapter) {
			return;
		}

		if (null != wrappedAdapter) {
			notifyItemRangeRemoved(getHeaderCount(), wrappedAdapter.getItemCount());
			wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
		}

		wrappedAdapter = adapter;
		wrappedAdapter.registerAdapterDataObserver(dataObserver);

		notifyItemRangeInserted(getHeaderCount(), wrappedAdapter.getItemCount());
	}

	public RecyclerView.Adapter getWrappedAdapter() {
		return wrappedAdapter;
	}

	/**
	 * Footers come after everything else, so the new one is at getItemCount() - 1, read after the
	 * add. A null footer throws.
	 */
	public void addFooter(View footer) {
		if (null == footer) {
			throw new RuntimeException("footer is null");
		}

		footers.add(footer);

		notifyItemInserted(getItemCount() - 1);
	}

	public View getFooter() {
		return getFooterCount() > 0 ? footers.get(0) : null;
	}

	/**
	 * The notified position is headers + inner items + the footer's old index; with 1 header, 5
	 * items and footer index 1, that is 7. A view that is not in the list is ignored.
	 */
	public void removeFooter(View footer) {
		int index = footers.indexOf(footer);

		if (index != -1) {
			footers.remove(footer);

			int wrappedItemCount = (null == wrappedAdapter) ? 0 : wrappedAdapter.getItemCount();
			notifyItemRemoved(getHeaderCount() + wrappedItemCount + index);
		}
	}

	public int getHeaderCount() {
		return headers.size();
	}

	public int getFooterCount() {
		return footers.size();
	}

	/**
	 * Decodes the reserved types made by getItemViewType: header types start at Integer.MIN_VALUE
	 * and footer types at 1073741823, and subtracting the base gives the list index. Every other
	 * type goes to the inner adapter.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		if (viewType <= Integer.MIN_VALUE + getHeaderCount()) {
			return new ViewHolder(headers.get(viewType - Integer.MIN_VALUE));
		} else if (viewType >= 1073741823) {
			return new ViewHolder(footers.get(viewType - 1073741823));
		} else {
			return wrappedAdapter.onCreateViewHolder(viewGroup, viewType);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// Passes null payloads so the branch below uses the inner adapter's two-argument bind.
		onBindViewHolder(viewHolder, position, null);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List<Object> payloads) {
		int headerCount = getHeaderCount();
		int wrappedItemCount = (null == wrappedAdapter) ? 0 : wrappedAdapter.getItemCount();

		// Header and footer positions only have their layout params reset and are not bound to
		// data; their holders come from onCreateViewHolder, hence the cast. Inner positions are
		// shifted back by the header count.
		if (position < headerCount || position >= headerCount + wrappedItemCount) {
			setItemLayoutParams((ViewHolder) viewHolder);
		} else {
			if (payloads != null) {
				wrappedAdapter.onBindViewHolder(viewHolder, position - headerCount, payloads);
			} else {
				wrappedAdapter.onBindViewHolder(viewHolder, position - headerCount);
			}
		}
	}

	/**
	 * Vertical (1) stretches the header or footer across the width and wraps the height;
	 * horizontal (0) fills the height and wraps the width.
	 */
	protected void setItemLayoutParams(ViewHolder holder) {
		if (1 == spanCount) {
			holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	public int getWrappedCount() {
		return wrappedAdapter != null ? wrappedAdapter.getItemCount() : 0;
	}

	@Override
	public int getItemCount() {
		int headerCount = getHeaderCount();
		int footerCount = getFooterCount();
		int wrappedItemCount = (null == wrappedAdapter) ? 0 : wrappedAdapter.getItemCount();

		return headerCount + footerCount + wrappedItemCount;
	}

	@Override
	public int getItemViewType(int position) {
		int wrappedItemCount = (null == wrappedAdapter) ? 0 : wrappedAdapter.getItemCount();
		int headerCount = getHeaderCount();

		// headers use view types from Integer.MIN_VALUE, footers from 1073741823
		if (position < headerCount) {
			return Integer.MIN_VALUE + position;
		} else if (headerCount <= position && position < headerCount + wrappedItemCount) {
			int type = wrappedAdapter.getItemViewType(position - headerCount);

			// An inner type inside either reserved range would be taken for a header or footer in
			// onCreateViewHolder, so it is rejected.
			if (type >= 1073741823 || type <= Integer.MIN_VALUE + headerCount) {
				throw new IllegalArgumentException("your adapter's return value of getViewTypeCount() must unrepeat with header and footer");
			}

			return type;
		} else {
			// Footer index = position minus headers minus inner items; with 2 headers and 3 items,
			// position 6 gives 1073741823 + 1.
			return 1073741823 + position - headerCount - wrappedItemCount;
		}
	}

	public void setSpanCount(@IntRange int spanCount) {
		this.spanCount = spanCount;
	}

	/**
	 * GridLayoutManager is tested before LinearLayoutManager because a grid is also a linear
	 * layout manager. An existing span lookup is wrapped, not dropped, and one that is already a
	 * GridSpanSizeLookup is left alone, so repeated calls don't stack wrappers. With no
	 * RecyclerView or no layout manager, nothing changes.
	 */
	public void configureLayoutManager(RecyclerView recyclerView) {
		if (recyclerView == null || recyclerView.getLayoutManager() == null) {
			return;
		}

		if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
			GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
			setSpanCount(gridLayoutManager.getOrientation());

			GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();

			if (lookup == null || !(lookup instanceof GridSpanSizeLookup)) {
				gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(gridLayoutManager, lookup, this));
			}
		} else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
			StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
			setSpanCount(staggeredGridLayoutManager.getOrientation());

		} else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
			setSpanCount(((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation());
		}
	}

	/**
	 * Gives header and footer positions the grid's full span count so each takes a whole row.
	 * Inner positions are shifted back by the header count and passed to the wrapped lookup, and
	 * each spans 1 when there is none. If the owner or the layout manager is null, the position is
	 * passed on unshifted.
	 */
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
		public int getSpanSize(int position) {
			if (owner != null && layoutManager != null) {
				if (position >= owner.getHeaderCount() && position < owner.getHeaderCount() + owner.getWrappedCount()) {
					position -= owner.getHeaderCount();
				} else {
					return layoutManager.getSpanCount();
				}
			}

			if (delegate != null) {
				return delegate.getSpanSize(position);
			}

			return 1;
		}
	}

	/**
	 * Plain holder around a header or footer view; onViewAttachedToWindow and onBindViewHolder
	 * tell headers and footers apart by this class.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ViewHolder(View view) {
			super(view);
		}
	}
}
