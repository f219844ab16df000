/*
 * Owns one lazily created overlay view and moves it in and out of a parent ViewGroup; subclasses
 * supply the view through createView().
 */
package com.tencent.mtgp.videoplayer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

public abstract class AutoViewController<T extends ViewGroup> {

    protected View view;

    public void attach(@NonNull T layout, boolean matchParentWidth,
            boolean matchParentHeight) {
        // The view is created once and reused, so anything a subclass binds in createView survives
        // a detach and a later attach.
        if (view == null) {
            view = createView(layout.getContext());
        }
        // If the view is already in this layout, it is only reordered on top and keeps its current
        // layout params. Otherwise it is removed from any previous parent first, since a view can
        // have only one parent.
        if (view.getParent() == layout) {
            view.bringToFront();
        } else {
            detach();
            ViewGroup.LayoutParams lp = createLayoutParams(matchParentWidth,
                    matchParentHeight);
            layout.addView(view, lp);
        }
    }

    protected ViewGroup.LayoutParams createLayoutParams(
            boolean matchParentWidth, boolean matchParentHeight) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                matchParentWidth ? ViewGroup.LayoutParams.MATCH_PARENT
                        : ViewGroup.LayoutParams.WRAP_CONTENT,
                matchParentHeight ? ViewGroup.LayoutParams.MATCH_PARENT
                        : ViewGroup.LayoutParams.WRAP_CONTENT);
        return lp;
    }

    public void detach() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * The animation flag is ignored here and in hide. GONE in hide also frees the view's space in
     * the layout.
     */
    public void show(boolean animation) {
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    public void hide(boolean animation) {
        if (view != null)
            view.setVisibility(View.GONE);
    }

    protected abstract View createView(Context context);

    /**
     * View.isShown also requires every ancestor to be visible and attached to a window.
     */
    public boolean isShown() {
        return view != null && view.isShown();
    }
}
