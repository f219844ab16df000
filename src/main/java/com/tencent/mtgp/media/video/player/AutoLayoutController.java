/*
 * Base for an overlay whose view the subclass creates lazily and which is placed into a host
 * ViewGroup. attach builds the view on its first call. If the view is already in that layout,
 * attach brings it to the front; otherwise it removes the view from any other parent and adds it
 * with width and height each matching the parent or wrapping content. show and hide switch
 * visibility between VISIBLE and GONE, ignore the anim flag, and do nothing while the view is
 * null.
 */
package com.tencent.mtgp.media.video.player;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

/**
 * Controller
 */

public abstract class AutoLayoutController<T extends ViewGroup> {

    protected View view;

    public void attach(@NonNull T layout, boolean matchLayoutWidth, boolean matchLayoutHeight) {
        if (view == null) {
            view = createView(layout.getContext());
        }

        if (view != null) {
            if (view.getParent() == layout) {
                //already added
                view.bringToFront();
            } else {
                // A View can have only one parent, so it must leave its old one before addView.
                detach();

                ViewGroup.LayoutParams lp = createLayoutParams(matchLayoutWidth, matchLayoutHeight);
                layout.addView(view, lp);
            }
        }
    }

    protected ViewGroup.LayoutParams createLayoutParams(boolean matchLayoutWidth, boolean matchLayoutHeight) {
        return new ViewGroup.LayoutParams(
                matchLayoutWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                matchLayoutHeight ? ViewGroup.LayoutParams.MATCH_PARENT :  ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void detach() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void show(boolean anim) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hide(boolean anim) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    protected abstract View createView(Context context);

    public boolean isShowing() {
        // isShown also requires every ancestor to be visible and the view to be attached, so this
        // can be false even after show.
        return view != null && view.isShown();
    }
}
