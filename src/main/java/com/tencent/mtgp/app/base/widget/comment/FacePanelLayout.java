/*
 * An extended panel that inflates the emoji grid and forwards each tap to whichever
 * FaceInputEditText was last set. A face tap inserts its smiley and the delete key removes
 * backward; with no field set, taps do nothing.
 */
package com.tencent.mtgp.app.base.widget.comment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.tencent.mtgp.app.base.widget.comment.kpswitch.ExtendPanelLayout;
import com.tencent.mtgp.foundataion.R;
import com.lanvevan.qqface.FaceInputEditText;
import com.lanvevan.qqface.QQFaceCompoundView;

/**
 * 表情选择界面
 */
public class FacePanelLayout extends ExtendPanelLayout {

    private QQFaceCompoundView faceView;
    private FaceInputEditText faceEditText;

    public FacePanelLayout(Context context) {
        this(context, null);
    }

    public FacePanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FacePanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflation and listener setup run in the constructor, so the grid is ready before any
        // setFaceEditText call.
        init(context);
    }

    private void init(Context context){
        // The layout is inflated into this view, which is what lets findViewById below find the
        // grid.
        LayoutInflater.from(context).inflate(R.layout.widget_face_panel_layout,this);
        bindFaceClick();
    }


    /**
     * The listener reads this field on each tap, so a later call points the panel at a new field,
     * and null turns taps into no-ops.
     */
    public void setFaceEditText(FaceInputEditText faceEditText) {
        this.faceEditText = faceEditText;

    }

    private void bindFaceClick(){
        /**内置的表情容器*/
        faceView = (QQFaceCompoundView) findViewById(R.id.smiley_panel_compound);
        faceView.setOnFaceClickListener(new QQFaceCompoundView.OnFaceClickListener() {

            @Override
            public void onFaceClick(int faceImageId, String faceText, Drawable drawable) {
                if (faceEditText != null) {
                    faceEditText.insertSmiley(faceImageId, faceText, drawable);
                }
            }

            @Override
            public void onDeleteClick() {
                if (faceEditText != null) {
                    faceEditText.deleteBackward();
                }
            }
        });
    }



}
