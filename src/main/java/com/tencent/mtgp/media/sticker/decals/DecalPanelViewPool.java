/*
 * Keeps up to three detached views per view type, in lists keyed by type. addToPool refuses null
 * views and full lists and reports the refusal with false. obtainFromPool removes and returns the
 * oldest stored view, or null when the type has none.
 */
package com.tencent.mtgp.media.sticker.decals;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DecalPanelViewPool {

  private static final String logTag = DecalPanelViewPool.class.getSimpleName();

  private SparseArray<List<View>> pools = new SparseArray<>();

  public DecalPanelViewPool() {
  }

  public boolean addToPool(int viewType, View view) {
    if (view == null) {
      return false;
    }
    List<View> pool = pools.get(viewType);
    if (pool == null) {
      pool = new ArrayList<>(3);
      pools.put(viewType, pool);
    }
    if (pool.size() >= 3) { // 缓存池最多缓存三个
      return false;
    }
    pool.add(view);

    return true;
  }


  public View obtainFromPool(int viewType) {
    View view = null;
    List<View> pool = pools.get(viewType);
    if (pool != null && pool.size() > 0) {
      view = pool.remove(0);
    }
    return view;
  }
}
