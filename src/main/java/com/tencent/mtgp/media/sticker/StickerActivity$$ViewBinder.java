/*
 * Binds the activity's view-pager field from a source through ButterKnife's Finder and returns an
 * unbinder that clears it again. Each unbinder clears its binding once; a second unbind throws.
 */
package com.tencent.mtgp.media.sticker;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.sticker.layout.StickerViewPager;

public class StickerActivity$$ViewBinder<T extends StickerActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends StickerActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails when the id is absent or the view is not a
            // StickerViewPager, so a successful bind never leaves the field null.
            target.stickerViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'stickerViewPager'", StickerViewPager.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.stickerViewPager = null;

            this.target = null;
        }
    }
}
