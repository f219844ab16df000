/*
 * Fills the card controller's two annotated view fields with views found in a source, and clears
 * them later. bind returns an InnerUnbinder whose constructor does both lookups and keeps the
 * target. unbind sets both fields and then the target to null.
 */
package com.tencent.mtgp.home.recomgame;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.bible.ui.widget.recyclerView.RecyclerViewPager;
import com.tencent.mtgp.home.recomgame.indicator.GameIndicView;
import com.tencent.tgpmobile.R;

public class HomeGameCardViewController$$ViewBinder<T extends HomeGameCardViewController> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends HomeGameCardViewController> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup names its field in the message used when the view is missing or of
            // another type.
            target.gameViewpager = finder.findRequiredViewAsType(source, R.id.game_viewpager, "field 'gameViewpager'", RecyclerViewPager.class);
            target.gameIndicLayout = finder.findRequiredViewAsType(source, R.id.game_indic_layout, "field 'gameIndicLayout'", GameIndicView.class);
        }

        @Override
        public void unbind() {
            // A null target means unbind already ran, so a second call fails here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.gameViewpager = null;
            target.gameIndicLayout = null;

            target = null;
        }
    }
}
