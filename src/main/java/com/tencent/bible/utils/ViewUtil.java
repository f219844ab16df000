/*
 * Stores several values on one View by making its tag a SparseArray keyed by int id, and puts a
 * new view into an old container view. setKeyedTag and getKeyedTag share this tag layout. The
 * first keyed write discards any other kind of tag already on the view, and while such a tag is
 * present every keyed read returns null.
 */
package com.tencent.bible.utils;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {

    private static final Object lock = new Object();

    /**
     * 设置一个view绑定的tag
     */
    public static void setKeyedTag(View view, int id, Object tag) {
        setKeyedTagInternal(view, id, tag, false);
    }

    /**
     * 获取一个view绑定的tag数据
     */
    public static Object getKeyedTag(View view, int id) {
        return getKeyedTagInternal(view, id);
    }

    /**
     * 以SparseArray作为view的tag，按id保存多个值
     */
    private static void setKeyedTagInternal(View v, int id, Object obj, boolean forceExist) {
        if (v == null) {
            return;
        }
        Object tag = v.getTag();
        SparseArray<Object> map = null;
        if (tag == null || !(tag instanceof SparseArray)) {
            map = new SparseArray<Object>();
            tag = map;
        }
        // The cast is unchecked, so an existing SparseArray of any element type is reused as is.
        map = (SparseArray<Object>) tag;
        map.put(id, obj);
        v.setTag(map);
    }

    private static Object getKeyedTagInternal(View v, int id) {
        if (v == null) {
            return null;
        }
        Object tag = v.getTag();
        SparseArray<Object> map = null;
        if (tag == null || !(tag instanceof SparseArray)) {
            return null;
        }
        map = (SparseArray<Object>) tag;
        // An id that was never set gives null.
        return map.get(id);
    }

    /**
     * 替换view
     *
     * @param newView newView
     * @param oldView oldView
     */
    public static void replaceView(View newView, View oldView) {
        replaceViewWithParams(newView, oldView, null);
    }

    /**
     * 替换view
     *
     * @param newView 新view
     * @param oldView 老view
     * @param params  布局参数
     */
    public static void replaceViewWithParams(View newView, View oldView, android.view.ViewGroup.LayoutParams params) {
        // Replacement happens only when oldView is a ViewGroup: all its children are removed and
        // newView becomes its only child, while oldView itself stays in the hierarchy. Passing the
        // same instance, or a non-ViewGroup oldView, changes nothing.
        if (newView == oldView) {
            return;
        }
        if ((oldView instanceof ViewGroup)) {
            ViewGroup oldParent = (ViewGroup) oldView;
            oldParent.removeAllViews();
            if (params != null) {
                newView.setLayoutParams(params);
            }

            // A View that already has a parent cannot be added to another one (addView throws
            // IllegalStateException), so it is detached first.
            removeFromParent(newView);

            oldParent.addView(newView);
        }
    }

    /**
     * remove from its parent
     */
    public static void removeFromParent(View view) {
        // Assumes the parent is a ViewGroup; a null view throws NullPointerException.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private ViewUtil() {
    }

}
