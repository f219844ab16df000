/*
 * EditText that puts smileys in as image spans at the cursor and deletes by sending a DEL key
 * press through its own input connection. It also tells a listener when the back key is released
 * before the input method handles it. insertSmiley takes its vertical offset from the line spacing
 * extra on Jelly Bean and later, and uses 0 before that.
 */
package com.lanvevan.qqface;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

/**
 * qqface的编辑框
 *
 * 退格事件, 输入表情, 回退监听等事件在此处理
 *
 * 另外设置了回退监听,调用setBackPressedListener来设置
 */
public class SupportFaceEditText extends EditText{

    public SupportFaceEditText(Context context) {
        super(context);
    }

    public SupportFaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SupportFaceEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Kept from the latest onCreateInputConnection. It stays null until an input method has
     * connected, or deleteBackward makes one.
     */
    private InputConnection inputConnection;

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Kept so deleteBackward can send keys through the same connection the input method uses.
        inputConnection = super.onCreateInputConnection(outAttrs);
        return inputConnection;
    }

    public void insertSmiley(int smileyIndex, String text, Drawable drawable) {
        // getLineSpacingExtra exists only from Jelly Bean on. The cast drops the fraction, so 4.5
        // becomes 4.
        insertSpan(smileyIndex, text, drawable, true, Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? (int) getLineSpacingExtra() : 0);
    }

    public void insertSmileyWithSpacing(int smileyIndex, String text, Drawable drawable, int offsetVertical) {
        insertSpan(smileyIndex, text, drawable, true, offsetVertical);
    }

    /**
     * Both callers shown pass true, so a FaceImageSpan with the index is made. The false branch
     * would make a plain ImageSpan with no index.
     */
    private void insertSpan(int smileyIndex, String text, Drawable drawable, boolean isFaceSpan, int offsetVertical) {
        SpannableString spanStr = new SpannableString(text);
        Object span;
        if(isFaceSpan){
            span=new FaceImageSpan(smileyIndex, drawable, DynamicDrawableSpan.ALIGN_BASELINE, offsetVertical);
        }else{
            span=new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        }
        // The span covers the whole text, so the image replaces it on screen. EXCLUSIVE_EXCLUSIVE
        // keeps text typed at either edge out of the span.
        spanStr.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Editable edit = getText();
        int start = getSelectionStart();
        // Inserts at the selection start. A selected range is not replaced, and the smiley goes in
        // front of it.
        edit.insert(start, spanStr);
    }

    public void deleteBackward() {
        // Before an input method has connected, a connection is made here for the keys to go to.
        if (inputConnection == null) {
            onCreateInputConnection(new EditorInfo());
        }
        // A down and then an up event make one full key press, handled like a hardware delete key.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        inputConnection.sendKeyEvent(event);
        event = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
        inputConnection.sendKeyEvent(event);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The parent's result is returned unchanged, so the listener is only told of the press and
        // does not consume the key.
        boolean handle = super.onKeyPreIme(keyCode, event);
        // Reacts only to the release, so the listener gets one call for each press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (backPressedListener != null) {
                backPressedListener.onBackPressed();
            }
        }
        return handle;
    }

    private BackPressedListener backPressedListener;

    public void setBackPressedListener(BackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
    }

    public interface BackPressedListener {
        void onBackPressed();
    }
}
