/*
 * An abstract overlap layout that stores an integer comment model, starting at 0, and calls the
 * subclass hook only when a new value differs from the stored one.
 */
package com.tencent.mtgp.app.base.widget.comment;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.bible.ui.widget.OverlapLayout;

public abstract class BaseCommentPanel extends OverlapLayout {
    private int commentModel = 0;
    public interface PanelModel {

    };

    public BaseCommentPanel(Context context) {
        this(context, null);
    }

    public BaseCommentPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCommentPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCommentModel(int commentModel) {
        boolean changed = this.commentModel != commentModel;
        // The value is stored before the hook runs, so getCommentModel inside
        // onCommentModelChanged already returns the new value.
        this.commentModel = commentModel;
        if (changed) {
            onCommentModelChanged();
        }
    }

    public int getCommentModel() {
        return commentModel;
    }

    protected abstract void onCommentModelChanged();
}
