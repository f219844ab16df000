/*
 * Binds and releases the three views of a PictureViewHolder. bind creates an InnerUnbinder, whose
 * constructor looks up the image, delete and edit views by id in source and assigns them to the
 * holder. Its unbind clears those fields again.
 */
package com.tencent.mtgp.forum.publish.publishreply;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.forum.R;

public class PictureAdapter$PictureViewHolder$$ViewBinder<T extends PictureAdapter.PictureViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends PictureAdapter.PictureViewHolder> implements Unbinder {
        protected T holder;

        protected InnerUnbinder(final T holder, Finder finder, Object source) {
            this.holder = holder;
            // findRequiredViewAsType fails when an id is missing from the layout or has another
            // type; the string names the field in that error.
            holder.img = finder.findRequiredViewAsType(source, R.id.image, "field 'img'", MTGPAsyncImageView.class);
            holder.delete = finder.findRequiredViewAsType(source, R.id.public_pictext_delete, "field 'delete'", ImageView.class);
            holder.edit = finder.findRequiredViewAsType(source, R.id.public_pictext_edit, "field 'edit'", TextView.class);
        }

        @Override
        public void unbind() {
            // A second unbind call throws, because the first one sets holder to null.
            if (holder == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            holder.img = null;
            holder.delete = null;
            holder.edit = null;
            holder = null;
        }
    }
}
