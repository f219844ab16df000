/*
 * A comment panel cut down to an emoji-keyboard bar. Its own edit text is hidden and shrunk, the
 * send button is hidden, and only the face button is kept, optionally bound to an external
 * FaceInputEditText. The bar stays open when the keyboard closes and hides itself when it
 * collapses.
 */
package com.tencent.mtgp.app.base.widget.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.mtgp.foundataion.R;
import com.lanvevan.qqface.FaceInputEditText;

/**
 * 表情键盘.
 *
 */
public class FaceKeyBordPanel extends SmoothCommentPanel {

    private Context context;
    /**
     * context is assigned inside the three-argument constructor before initViews, which needs it.
     * The later assignments set the same value again.
     */
    public FaceKeyBordPanel(Context context) {
        this(context, null);
        this.context = context;
    }

    public FaceKeyBordPanel(Context context, AttributeSet attrs) {
        // This delegates with no external edit text, so no field is bound and the panel's built-in
        // one stays, hidden.
        this(context, null, attrs);
        this.context = context;
    }

    public FaceKeyBordPanel(Context context, FaceInputEditText faceEditText, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(faceEditText);
    }

    private void initViews(FaceInputEditText faceEditText) {
        setMinimumHeight(context.getResources().getDimensionPixelOffset(R.dimen.U3));

        // The cast assumes the send button sits in a LinearLayout; its left margin becomes
        // dimension D3.
        LinearLayout.LayoutParams sendButtonParams = (LinearLayout.LayoutParams) sendButton.getLayoutParams();
        sendButtonParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.D3);
        sendButton.setLayoutParams(sendButtonParams);

        // The edit container stops taking spare width. The params object is changed in place,
        // before the first layout pass.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editContainer.getLayoutParams();
        params.weight = 0;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        editText.setVisibility(View.GONE);

        initButtons();
        if (faceEditText != null) {
            setEditText(faceEditText);
        }
        // The panel installs its own listener, so onCollapsed hides this panel.
        setCommentPanelListener(panelListener);
    }

    private void initButtons() {
        // INVISIBLE keeps the button's space in the row, unlike GONE.
        sendButton.setVisibility(View.INVISIBLE);
        faceButton.setVisibility(View.VISIBLE);
        findViewById(R.id.select_image).setVisibility(View.GONE);
    }


    @Override
    protected boolean shouldCollapseOnKeyboardClose() {
        return false;
    }

    private CommentPanelListener panelListener = new CommentPanelListener() {

        @Override
        public void onSend(String text) {
        }

        @Override
        public void onCollapsed() {
            setVisibility(View.GONE);
        }

        @Override
        public void onBackPressed() {

        }
    };

}
