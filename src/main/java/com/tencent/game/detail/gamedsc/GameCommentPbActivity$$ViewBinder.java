/*
 * Binds six view fields of GameCommentPbActivity to their layout ids and clears them again. bind
 * creates an InnerUnbinder, and its constructor does the lookups. findRequiredViewAsType stops
 * binding when a view is missing or has another type, and the quoted field name identifies it.
 * unbind nulls the same fields and then its own target reference, so a second unbind throws
 * IllegalStateException.
 */
package com.tencent.game.detail.gamedsc;

import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pro.appmodulegame.R;
import com.tencent.mtgp.app.base.widget.comment.FaceKeyBordPanel;
import com.tencent.mtgp.app.base.widget.image.MTGPGameImageView;
import com.lanvevan.qqface.FaceInputEditText;

public class GameCommentPbActivity$$ViewBinder<T extends GameCommentPbActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends GameCommentPbActivity> implements Unbinder {
        protected T target;

        /**
         * The target is stored before the lookups, and the fields are assigned in declaration
         * order.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.mGameIconView = finder.findRequiredViewAsType(source, R.id.game_icon, "field 'mGameIconView'", MTGPGameImageView.class);
            target.mGameNameTxt = finder.findRequiredViewAsType(source, R.id.game_name, "field 'mGameNameTxt'", TextView.class);
            target.mRatingBar = finder.findRequiredViewAsType(source, R.id.ratingbar_game, "field 'mRatingBar'", RatingBar.class);
            target.mCommentHint = finder.findRequiredViewAsType(source, R.id.comment_hint_txt, "field 'mCommentHint'", TextView.class);
            target.mCommentPanel = finder.findRequiredViewAsType(source, R.id.comment_panel, "field 'mCommentPanel'", FaceKeyBordPanel.class);
            target.mCommentEdit = finder.findRequiredViewAsType(source, R.id.comment_edit, "field 'mCommentEdit'", FaceInputEditText.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mGameIconView = null;
            target.mGameNameTxt = null;
            target.mRatingBar = null;
            target.mCommentHint = null;
            target.mCommentPanel = null;
            target.mCommentEdit = null;


            // Clearing the target last is what makes a repeated unbind detectable.
            this.target = null;
        }
    }
}
