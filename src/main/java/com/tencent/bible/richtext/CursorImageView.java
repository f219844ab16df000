/*
 * Stacks an async image over an edit text whose background and text are transparent, so an image
 * row can take keyboard input and show a drawn cursor at its left or right edge. The inner edit
 * text turns off the system caret and paints its own blinking bar. setCursorVisible,
 * isCursorVisible2 and the at-end flag expose that state to the image view holder.
 */
package com.tencent.bible.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.bible.ui.widget.image.AsyncImageView;
import com.tencent.bible.utils.Tools;

public class CursorImageView extends FrameLayout{
    public AsyncImageView imageView;
    public FriendlyEditText editText;


    public CursorImageView(Context context){
        this(context, (AttributeSet)null);
    }

    public CursorImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CursorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context,attrs,defStyleAttr);
    }

    /**
     * The image is added after the edit text, so it draws on top. The bar the edit text paints at
     * its edges shows only where the image does not cover it.
     */
    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        imageView = new AsyncImageView(context);
        imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        ((LayoutParams)imageView.getLayoutParams()).gravity=Gravity.CENTER;
        ((LayoutParams)imageView.getLayoutParams()).topMargin = Tools.dpToPx(5, context);

        editText = new InnerEditText(context);
        editText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        editText.setBackgroundColor(0);
        addView(editText);
        // Transparent text keeps typed characters invisible until the holder moves them into a
        // text item.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setMaxLines(2);
        addView(imageView);


    }
    public void setCursorVisible(boolean visible) {
        editText.setCursorVisible(visible);
        if(visible) {
            editText.requestFocus();
        }
        else {
            editText.clearFocus();
        }
        editText.invalidate();
    }

    /**
     * Reports the drawn bar's state rather than the system caret, since InnerEditText overrides
     * isCursorVisible.
     */
    public boolean isCursorVisible2() {
        return editText.isCursorVisible();
    }
    /**
     * Any exception, such as a failed cast, yields false.
     */
    public boolean isCursorAtEndPosition(){
        boolean isAtEnd = false;
        try {
            isAtEnd = ((InnerEditText)editText).cursorAtEnd;
        }catch (Exception e){

        }
        return isAtEnd;
    }

    public void setCursorAtEndPosition(boolean atEnd){
        try {
            ((InnerEditText)editText).cursorAtEnd = atEnd;
            editText.invalidate();
        }catch (Exception e){

        }

    }
    private  static class  InnerEditText extends FriendlyEditText{
        boolean cursorVisible; //钟摆：设置光标可能模拟光标闪动
        boolean cursorBlinkOn;
        Paint cursorPaint;
        private Runnable blinkRunnable;
        private boolean cursorAtEnd = true;
        public InnerEditText(Context context) {
            super(context);
        }
        public InnerEditText(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public InnerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Each draw cancels the pending blink toggle and, while visible, posts a new one for 500
         * ms later, so the bar flips every half second. The bar is 3 dp wide and full height, on
         * the left edge or, when cursorAtEnd, on the right: a 300 px wide view at 3x density draws
         * it from 291 to 300.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            removeCallbacks(blinkRunnable);
            if(cursorVisible) {
                if(cursorPaint==null) {
                    cursorPaint = new Paint();
                    cursorPaint.setStyle(Paint.Style.FILL);
                    cursorPaint.setColor(0xFF4CBEFF);
                    blinkRunnable = new Runnable() {
                        @Override
                        public void run() {
                            cursorBlinkOn = !cursorBlinkOn;
                            invalidate();
                        }
                    };
                }
                if(cursorBlinkOn) {
                    int w = Tools.dpToPx(3, getContext());
                    int left = 0;
                    if(cursorAtEnd) {
                        left = getWidth()-w;
                    }
                    canvas.drawRect(left,0,left+w,getHeight(),cursorPaint);//模拟光标

                }
                postDelayed(blinkRunnable,500);
            }
        }

        @Override
        public void setCursorVisible(boolean visible) {
            cursorVisible = visible;
            cursorBlinkOn = visible;
            // The real caret is always kept off. cursorVisible drives only the painted bar, which
            // starts in its on phase.
            super.setCursorVisible(false);
        }

        @Override
        public boolean isCursorVisible() {
            return cursorVisible;
        }
    }

    /**
     * Only the edit text is enabled and shown, or disabled and removed from layout.
     * super.setEnabled is not called, so the frame's own enabled state stays as it was.
     */
    @Override
    public void setEnabled(boolean enabled) {
        editText.setEnabled(enabled);
        editText.setVisibility(enabled?VISIBLE:GONE);
    }



    /**
     * Click listeners go to both children, since they receive the touches rather than the frame.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        imageView.setOnClickListener(l);
        editText.setOnClickListener(l);
    }
}
