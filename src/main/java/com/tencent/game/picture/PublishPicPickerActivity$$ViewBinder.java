/*
 * Connects the picker activity's nine view fields to views found by id in the given source, and
 * releases them on unbind. bind creates an InnerUnbinder, and its constructor performs every
 * lookup at once. The returned Unbinder keeps the target so that unbind can null the same fields
 * later. Every lookup is required, so a missing id makes binding fail instead of leaving a field
 * null.
 */
package com.tencent.game.picture;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pro.appmodulegame.R;
import com.tencent.bible.ui.widget.photoview.PhotoView;

public class PublishPicPickerActivity$$ViewBinder<T extends PublishPicPickerActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends PublishPicPickerActivity> implements Unbinder {
        protected T target;

        /**
         * Assigns the fields in one pass, so the activity must have set its content view before
         * this runs.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.vCancel = finder.findRequiredViewAsType(source, R.id.cancel, "field 'vCancel'", Button.class);
            target.vNext = finder.findRequiredViewAsType(source, R.id.next, "field 'vNext'", Button.class);
            target.vTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'vTitle'", TextView.class);
            target.vPicturesGrid = finder.findRequiredViewAsType(source, R.id.pic_grid, "field 'vPicturesGrid'", GridView.class);
            // This header is bound as a plain View and is not cast to a subtype.
            target.vPicturesGridHeader = finder.findRequiredView(source, R.id.pic_holder, "field 'vPicturesGridHeader'");
            target.lyDirListLayout = finder.findRequiredViewAsType(source, R.id.dir_list_layout, "field 'lyDirListLayout'", ViewGroup.class);
            target.lvDirList = finder.findRequiredViewAsType(source, R.id.dir_listview, "field 'lvDirList'", ListView.class);
            target.vPhotoView = finder.findRequiredViewAsType(source, R.id.pic_preview, "field 'vPhotoView'", PhotoView.class);
            target.vPhotoViewParent = finder.findRequiredViewAsType(source, R.id.pic_preview_p, "field 'vPhotoViewParent'", ViewGroup.class);
        }


        @Override
        public void unbind() {
            T target = this.target;
            // The target is cleared at the end of the first unbind, so a second call throws here.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.vCancel = null;
            target.vNext = null;
            target.vTitle = null;
            target.vPicturesGrid = null;
            target.vPicturesGridHeader = null;
            target.lyDirListLayout = null;
            target.lvDirList = null;
            target.vPhotoView = null;
            target.vPhotoViewParent = null;

            // Dropping the reference lets the activity be collected even while this unbinder is
            // still held.
            this.target = null;
        }
    }
}
