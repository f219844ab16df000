package com.tencent.bible.ui.widget.recyclerView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter whose item views are created and bound by BindView classes registered per view type.
 * If your BindView class is an inner class, make sure it is static and public and has a public
 * no-arg constructor, or supply a BindViewProvider.
 */
public class BindViewRecyclerViewAdapter<DATA> extends FriendlyRecyclerViewAdapter<BindViewHolder, DATA> {

    /**
     * Maps each view type to one BindView class; view type 1 is the default.
     */
    private SparseArray<Class<? extends BindView>> viewClasses = new SparseArray<>();
    private BindViewProvider bindViewProvider;
    private ViewTypeProvider viewTypeProvider;

    public BindViewRecyclerViewAdapter(Context context, Class<? extends BindView> bindViewClass) {
        super(context);
        setBindView(bindViewClass);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        try {
            Class<? extends BindView> viewClass = getViewClass(viewType);
            // Without a provider, the class must be public with a public no-arg constructor for
            // reflection to work.
            BindView bindView = bindViewProvider == null ? viewClass.newInstance() : bindViewProvider.createBindView(viewType, viewClass);
            return new BindViewHolder(getContext(), bindView);
        } catch (Exception ex) {
            // Every creation failure, including a view type with no class, ends up in this
            // exception.
            throw new BadBindViewException("BindView的子类必须是public和提供public的默认构造器，不能是内部类.如果不想BindView的子类是public,可setBindViewProvider");
        }
    }

    @Override
    public final void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Other holders, such as headers and footers, are bound by the base class.
        if (holder instanceof BindViewHolder) {
            ((BindViewHolder) holder).bindView.bindData(this, (BindViewHolder) holder, getItem(position));
        }
    }

    protected Class<? extends BindView> getViewClass(int viewType) {
        return viewClasses.get(viewType);
    }

    /**
     * every view type can only bind one bindView.class, but can create more than one BindViewHolder
     */
    public BindViewRecyclerViewAdapter registerViewType(int viewType, Class<? extends BindView> viewClass) {
        if (viewClass != null) {
            // A type already present throws, so replacing one needs removeViewType first.
            if (viewClasses.indexOfKey(viewType) >= 0) {
                throw new BadBindViewException("已经存在viewType,不能重复添加，请removeViewType再添加");
            }
            viewClasses.put(viewType, viewClass);
        }
        return this;
    }

    public BindViewRecyclerViewAdapter setBindView(Class<? extends BindView> viewClass) {
        // Removes first so the default type can be replaced without tripping the duplicate check.
        return removeViewType(1).registerViewType(1, viewClass);
    }

    public BindViewRecyclerViewAdapter removeViewType(int viewType) {
        viewClasses.remove(viewType);
        return this;
    }

    /**
     * return adapter view type. this method will used to recycle viewholder
     *
     * @param datePosition begin with 0, excluding the header
     */
    @Override
    public int getDataViewType(int datePosition) {
        // Without a provider every data item uses type 1, the one set by setBindView.
        return viewTypeProvider != null ? viewTypeProvider.getViewType(datePosition) : 1;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof BindViewHolder) {
            ((BindViewHolder) holder).bindView.onAttached(this, (BindViewHolder) holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof BindViewHolder) {
            ((BindViewHolder) holder).bindView.onDetached(this, (BindViewHolder) holder);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof BindViewHolder) {
            ((BindViewHolder) holder).bindView.onRecycled(this, (BindViewHolder) holder);
        }
    }

    /**
     * Makes and binds one kind of item view; the lifecycle hooks do nothing by default.
     */
    public static abstract class BindView<VIEW extends View, DATA> {

        protected void onAttached(BindViewRecyclerViewAdapter adapter, BindViewHolder holder) {

        }

        public abstract VIEW createView(Context context);

        protected void onDetached(BindViewRecyclerViewAdapter adapter, BindViewHolder holder) {

        }

        protected void onRecycled(BindViewRecyclerViewAdapter adapter, BindViewHolder holder) {

        }

        public abstract void bindData(BindViewRecyclerViewAdapter adapter, BindViewHolder holder, DATA data);

    }

    public static class BadBindViewException extends RuntimeException {
        public BadBindViewException(String detailMsg) {
            super(detailMsg);
        }
    }

    /**
     * ensure all creating view behavior move away from BindViewRecyclerViewAdapter
     */
    public interface BindViewProvider {

        @NonNull
        BindView createBindView(int viewType, Class<? extends BindView> bindViewClass);
    }

    /**
     * Let outer view control the view-type
     */
    public interface ViewTypeProvider {

        //not include header or footer view
        int getViewType(int dataPosition);
    }
}
