/*
 * A LinearLayout that hands the back key to a listener before the input method sees it.
 */
package com.tencent.mtgp.app.base.widget.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * 捕获返回键事件
 */
public class BackLinearLayout extends LinearLayout {

    private OnBackListener backListener;

    public BackLinearLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public BackLinearLayout(Context context){
        super(context);
    }

    public void setonBackListener(OnBackListener backListener){
        this.backListener=backListener;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        boolean result = true;
        // Only the DOWN event is taken here; the matching UP, other keys, and any back press with
        // no listener go through the normal pre-IME dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && backListener != null) {
            // The key is consumed at this point, so the input method does not get it.
            backListener.onBack();
        } else {
            result = super.dispatchKeyEventPreIme(event);
        }
        return result;
    }

    public interface OnBackListener{
        void onBack();
    }
}
