/*
 * Builds decal panel views and tracks them by position so they can be recycled. getDecalPanelView
 * takes a view from a pool shared by every binder, or creates one through createView. It calls
 * initView only on a new view and bindView on both kinds, then records the view in activeViews.
 * recycleView removes the view and offers it to the pool. The constructor registers the binder
 * with the download-info singleton and release undoes that, so each binder needs release when it
 * is finished.
 */
package com.tencent.mtgp.media.sticker.decals;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.media.sticker.decals.down.DecalsDownLoadInfoManger;

/**
 * <p/>
 * 创建面板view，放入池子复用，并绑定数据。
 */
public abstract class DecalPanelViewBinder extends DecalViewBinder
    implements DecalsDownLoadInfoManger.DecalsStateChangeListener {

  public static final class PanelViewType {

    public static final int font = 2003;

    public static final int Base = 2002;

    public static final int bubble = 2004;

  }

  /**
   * Static, so one pool is shared by all binder instances; it is created lazily on the first
   * recycle of a poolable view.
   */
  private static DecalPanelViewPool viewPool;

  protected Context context;

  protected int columnCount = 4;

  protected int rowCount = 1;

  /**
   * Maps each panel position to the view currently handed out for it; release clears it but leaves
   * it non-null.
   */
  protected SparseArray<View> activeViews;

  public int panelId;

  protected OnOperationListener operationListener;

  public DecalPanelViewBinder(Context context, int binderType, int id, OnOperationListener listener) {
    super(binderType);
    if (context == null) {
      throw new IllegalArgumentException("Context MUST NOT be null!!!");
    }
    this.context = context;
    this.panelId = id;
    this.operationListener = listener;
    DecalsDownLoadInfoManger.getInstance().addListener(this);
    activeViews = new SparseArray();
  }

  /**
   * create view for the given view type
   *
   * @param viewType : type of the panel view
   */
  protected View createView(int viewType) {
    // Any view type other than the three PanelViewType values leaves this null, and null is
    // returned.
    LinearLayout view = null;
    switch (viewType) {
      case PanelViewType.Base:
        view = new DecalBaseLinearView(context, operationListener);
        break;
      case PanelViewType.font:
        view = new DecalFontLinearView(context, operationListener);
        break;
      case PanelViewType.bubble:
        view = new DecalBubbleLinearView(context, operationListener);
        break;
    }
    return view;
  }


  /**
   * <p/>
   * 先在池子里面找
   */
  public View getDecalPanelView(int position) {
    int viewType = getViewType(position);
    View view = null;
    if (viewPool != null) {
      view = viewPool.obtainFromPool(viewType);
    }
    // Only freshly created views get initView; a pooled view keeps its earlier setup and is just
    // rebound below.
    if (view == null) {
      view = createView(viewType);
      initView(view, position);
    }
    // A null view from an unknown type is returned without being recorded or bound.
    if (view != null) {
      if (activeViews == null) {
        activeViews = new SparseArray();
      }
      activeViews.put(position, view);
      bindView(view, position);
      DLog.debug("DecalPanelViewBinder", "getDecalPanelView panelView" + position);
    }
    return view;
  }

  protected View getCachedView(int position) {
    return activeViews == null ? null : activeViews.get(position);
  }

  /**
   * 回收view，先放到池子里面。
   * 放不进池子的view，直接丢弃
   */
  public void recycleView(int position) {
    if (activeViews != null) {
      View view = activeViews.get(position);
      if (view != null) {
        activeViews.remove(position);
        int viewType = getViewType(position);
        // isPoolable accepts only view type 2001, so views of any other type, including every
        // PanelViewType value, are dropped once removed from activeViews.
        if (isPoolable(viewType)) {
          if (viewPool == null) {
            viewPool = new DecalPanelViewPool();
          }
          // The pool keeps at most three views per type; false means this view was not kept.
          boolean res = viewPool.addToPool(viewType, view);
          if (!res) {
            // pool is full, the view is dropped.
          }
        }
      }
    }
  }

  /**
   * 特殊的view不回收使用。
   */
  private boolean isPoolable(int viewType) {
    boolean result = false;
    switch (viewType) {
      case 2001:
        result = true;
    }
    return result;
  }


  /**
   * which row the position falls in
   */
  protected int getRowPosition(int position) {
    // Each row group holds rowCount * columnCount positions, which must be nonzero; with the
    // defaults 1 * 4, position 9 gives 9 / 4 = 2, and 0 or a negative position gives 0.
    return position > 0 ? (position / (rowCount * columnCount)) : 0;
  }

  @Override
  public void release() {
    // After this the non-null context checked in the constructor no longer holds for views created
    // later.
    context = null;
    if (activeViews != null) {
      activeViews.clear();
    }
    DecalsDownLoadInfoManger.getInstance().removeListener(this);
  }


  /**
   * view type of the panel at the given position
   */
  protected abstract int getViewType(int position);


  /**
   * 绑定数据到view，从池子里取出的view也会调用，用于刷新显示
   */
  protected abstract void bindView(View view, int position);

  /**
   * 新创建的view调用一次
   */
  protected abstract void initView(View view, int position);
}
