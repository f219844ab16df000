/*
 * Face-picker panel that inflates widget_face_panel_layout into itself and hands face-click
 * listeners to the QQFaceCompoundView found there. It reports each real visibility change to one
 * listener, with the old and new values.
 */
package com.tencent.mtgp.app.base.widget.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.tencent.mtgp.app.base.widget.comment.kpswitch.ExtendPanelLayout;
import com.tencent.mtgp.foundataion.R;
import com.lanvevan.qqface.QQFaceCompoundView;

public class SmileyPanel extends ExtendPanelLayout {

    private QQFaceCompoundView faceView;
    private OnVisibilityChangeListener visibilityListener;
    private int lastVisibility;

    public interface OnVisibilityChangeListener {
        void onVisibilityChanged(int oldVisibility, int newVisibility);
    }

    public SmileyPanel(Context context) {
        super(context);
        initView(context);
    }

    public SmileyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SmileyPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Taken from the current visibility before inflation, so the first setVisibility call
        // compares against the real starting state.
        lastVisibility = getVisibility();
        LayoutInflater.from(context).inflate(R.layout.widget_face_panel_layout, this);
        faceView = (QQFaceCompoundView)findViewById(R.id.smiley_panel_compound);
    }

    public void setVisibilityListener(OnVisibilityChangeListener listener) {
        this.visibilityListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        // The view changes first, so the listener sees the new state. Setting the same value again
        // sends nothing, and lastVisibility is tracked even when no listener is set.
        super.setVisibility(visibility);
        if (lastVisibility != visibility) {
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(lastVisibility, visibility);
            }
            lastVisibility = visibility;
        }
    }

    public void setOnFaceClickListener(QQFaceCompoundView.OnFaceClickListener listener) {
        faceView.setOnFaceClickListener(listener);
    }
}
