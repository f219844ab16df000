/*
 * An adapter that keeps one list of items and builds each row from a holder class registered for
 * the item's view type. The class is instantiated reflectively, and RecyclerView only sees a
 * StubViewHolder wrapped around the holder's root view. On creation the adapter fills the holder's
 * adapter, context, parent and view type, then runs onCreate, the blank-view fallback,
 * onViewCreated, the hook's init, the subclass's onViewHolderCreated and the hook's created
 * callback, in that order. Binding stores the position and item on the holder before bindData. A
 * click on the root goes first to the adapter's listener, then to the holder.
 */
package com.tencent.mtgp.app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.utils.log.DLog;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 按数据的类型(ViewTypeData.getViewType)选择ViewHolder的列表Adapter，未实现ViewTypeData的数据为类型0。
 * 每种类型用registerViewType注册一个ViewTypeViewHolder子类，Adapter通过无参构造函数创建它。
 */
public class BaseViewTypeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "BaseViewTypeAdapter";

    private final Context context;
    /**
     * The list passed to the constructor is kept by reference, not copied, so edits made through
     * this adapter also change the caller's list; a null list becomes a new empty one.
     */
    private final List<T> dataList;
    /**
     * Maps a view type to a holder class; a type with no entry gets a blank holder.
     */
    private final SparseArray<Class<? extends ViewTypeViewHolder>> viewTypes = new SparseArray<Class<? extends ViewTypeViewHolder>>();
    private ViewTypeViewHolderHook<T> viewHolderHook;
    private OnItemClickListener<T> onItemClickListener;

    public BaseViewTypeAdapter(Context context, List<T> data) {
        this.context = context;
        this.dataList = data != null ? data : new ArrayList<T>();
    }

    public Context getContext() {
        return context;
    }

    /**
     * 注册一种数据类型对应的ViewHolder，后注册的覆盖先注册的
     */
    public void registerViewType(int viewType, Class<? extends ViewTypeViewHolder> holderClass) {
        viewTypes.put(viewType, holderClass);
    }

    public void setViewHolderHook(ViewTypeViewHolderHook<T> hook) {
        this.viewHolderHook = hook;
    }

    /**
     * 列表项点击时先交给listener，listener返回false时再由ViewHolder的onItemClick处理
     */
    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public int getDataCount() {
        return dataList.size();
    }

    public T getItem(int position) {
        // Out-of-range positions give null, which getViewType reads as type 0.
        if (position >= 0 && position < dataList.size()) {
            return dataList.get(position);
        }
        return null;
    }

    /**
     * 用新数据替换全部数据
     */
    public void setData(List<T> data) {
        // data may be the adapter's own list, so it is copied before clearing
        List<T> newData = data != null ? new ArrayList<T>(data) : null;
        dataList.clear();
        // Null data leaves the list empty.
        if (newData != null) {
            dataList.addAll(newData);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> data) {
        // Null or empty input changes nothing and sends no notification.
        if (data != null && !data.isEmpty()) {
            dataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void addItem(T item) {
        dataList.add(item);
        // The new item sits at the last index, size - 1.
        notifyItemInserted(dataList.size() - 1);
    }

    public void clearItems() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // indexOf compares with equals, and only the first match is removed.
        int index = dataList.indexOf(item);
        if (index >= 0) {
            dataList.remove(index);
            // Removing index 1 from five items leaves four, so the range rebinds positions 1 to 3
            // (start 1, count 4 - 1 = 3).
            notifyItemRemoved(index);
            // 后面的项位置前移一位，重新绑定以更新其position
            notifyItemRangeChanged(index, dataList.size() - index);
        }
    }

    public void refreshItem(int position) {
        if (position >= 0 && position < dataList.size()) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    /**
     * 某位置数据的类型，默认取ViewTypeData.getViewType()，子类可覆盖
     */
    public int getViewType(int position) {
        T item = getItem(position);
        // Items that are null or not ViewTypeData get type 0.
        return item instanceof ViewTypeData ? ((ViewTypeData) item).getViewType() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewTypeViewHolder<T> holder = createViewHolder(viewType);
        // These fields are set before onCreate because inflateView and getContext read context and
        // parent from them.
        holder.adapter = this;
        holder.context = context;
        holder.parent = parent;
        holder.viewType = viewType;
        holder.onCreate();
        // A holder that set no content view gets an empty View, since the wrapping ViewHolder
        // needs a non-null item view.
        if (holder.root == null) {
            holder.setContentView(new View(context));
        }
        holder.onViewCreated();
        if (viewHolderHook != null) {
            viewHolderHook.onViewHolderInit(holder);
        }
        onViewHolderCreated(holder);
        if (viewHolderHook != null) {
            viewHolderHook.onViewHolderCreated(holder);
        }
        // RecyclerView holds only the StubViewHolder; the holder is reached again through
        // innerHolder on bind and recycle.
        return new StubViewHolder(holder);
    }

    private ViewTypeViewHolder<T> createViewHolder(int viewType) {
        Class<? extends ViewTypeViewHolder> holderClass = viewTypes.get(viewType);
        if (holderClass != null) {
            try {
                // newInstance needs an accessible no-arg constructor. Any exception it throws is
                // logged, and the blank holder below is used instead.
                return holderClass.newInstance();
            } catch (Exception e) {
                DLog.errorWithThrowable(TAG, "create view holder failed:" + holderClass, e);
            }
        } else {
            DLog.warn(TAG, "no view holder registered for view type:" + viewType);
        }
        // 未注册的类型显示为空白项
        return new ViewTypeViewHolder<T>();
    }

    /**
     * ViewHolder创建完成，子类可在此为其设置参数
     */
    protected void onViewHolderCreated(ViewTypeViewHolder holder) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StubViewHolder) {
            ViewTypeViewHolder<T> innerHolder = ((StubViewHolder) holder).innerHolder;
            T item = getItem(position);
            // The position and item are stored before bindData, so getPosition, getData and the
            // click listener all see the values from the latest bind.
            innerHolder.position = position;
            innerHolder.data = item;
            innerHolder.bindData(position, item);
            if (viewHolderHook != null) {
                viewHolderHook.onViewHolderBound(innerHolder, item);
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof StubViewHolder) {
            ((StubViewHolder) holder).innerHolder.onRecycled();
        }
    }

    /**
     * 列表项点击监听
     */
    public interface OnItemClickListener<T> {
        /**
         * @return true 表示已处理，ViewHolder不再处理
         */
        boolean onItemClick(int position, T data);
    }

    /**
     * 列表数据，getViewType决定用哪种ViewHolder显示
     */
    public interface ViewTypeData {
        int getViewType();
    }

    /**
     * RecyclerView使用的ViewHolder，包装一个ViewTypeViewHolder
     */
    public static class StubViewHolder extends RecyclerView.ViewHolder {
        public final ViewTypeViewHolder innerHolder;

        public StubViewHolder(ViewTypeViewHolder innerHolder) {
            // The holder's root becomes RecyclerView's item view; onCreateViewHolder makes sure it
            // is not null.
            super(innerHolder.root);
            this.innerHolder = innerHolder;
        }
    }

    /**
     * 某种数据类型的ViewHolder。子类需要public的无参构造函数，在onCreate中设置内容View，在bindData中显示数据。
     */
    public static class ViewTypeViewHolder<T> {
        /**
         * The adapter fills these fields in onCreateViewHolder; position stays NO_POSITION until
         * the first bind.
         */
        BaseViewTypeAdapter adapter;
        Context context;
        ViewGroup parent;
        int viewType;
        int position = RecyclerView.NO_POSITION;
        T data;
        private Bundle arguments;

        protected View root;

        /**
         * Reads position and data at click time, so it reports the item last bound. If the
         * adapter's listener returns true, the holder's onItemClick is not called.
         */
        private final View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnItemClickListener listener = adapter != null ? adapter.onItemClickListener : null;
                if (listener == null || !listener.onItemClick(position, data)) {
                    onItemClick(position, data);
                }
            }
        };

        /**
         * 创建时调用，子类在此设置内容View
         */
        protected void onCreate() {
        }

        /**
         * 内容View设置之后调用，可在此查找控件、设置监听
         */
        protected void onViewCreated() {
        }

        /**
         * 显示数据
         */
        protected void bindData(int position, T data) {
        }

        /**
         * 整项被点击
         */
        protected void onItemClick(int position, T data) {
        }

        /**
         * 所在的View被回收
         */
        protected void onRecycled() {
        }

        /**
         * 设置内容View，并绑定@BindView标注的控件
         */
        public void setContentView(View view) {
            root = view;
            // A view without layout params gets full width and wrapped height.
            if (root.getLayoutParams() == null) {
                root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Each call replaces the root's click listener with the item listener; ButterKnife
            // then binds this holder's annotated fields from the root.
            root.setOnClickListener(itemClickListener);
            ButterKnife.bind(this, root);
        }

        public void inflateView(int layoutId) {
            // Inflating against the parent without attaching lets the layout's root attributes
            // supply the layout params, while RecyclerView attaches the view itself.
            setContentView(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }

        public View getRootView() {
            return root;
        }

        public <V extends View> V findView(int id) {
            // The cast is unchecked, so the caller's type must match the view; the result is null
            // until a content view is set.
            return root != null ? (V) root.findViewById(id) : null;
        }

        public Context getContext() {
            return context;
        }

        /**
         * 由Adapter在onViewHolderCreated中传入的参数
         */
        public void setArguments(Bundle arguments) {
            this.arguments = arguments;
        }

        public Bundle getArguments() {
            return arguments;
        }

        public BaseViewTypeAdapter getAdapter() {
            return adapter;
        }

        public int getViewType() {
            return viewType;
        }

        public int getPosition() {
            return position;
        }

        public T getData() {
            return data;
        }
    }

    /**
     * 在ViewHolder创建和绑定数据时插入处理
     */
    public interface ViewTypeViewHolderHook<T> {
        void onViewHolderInit(ViewTypeViewHolder<T> holder);

        void onViewHolderCreated(ViewTypeViewHolder<T> holder);

        void onViewHolderBound(ViewTypeViewHolder<T> holder, T data);
    }

    /**
     * ViewTypeViewHolderHook的空实现
     */
    public static abstract class AbsViewTypeViewHolderHook<T> implements ViewTypeViewHolderHook<T> {
        @Override
        public void onViewHolderInit(ViewTypeViewHolder<T> holder) {
        }

        @Override
        public void onViewHolderCreated(ViewTypeViewHolder<T> holder) {
        }

        @Override
        public void onViewHolderBound(ViewTypeViewHolder<T> holder, T data) {
        }
    }
}
