/*
 * Static helper that moves an EditText's cursor to the end of its text, posting the move through
 * ThreadPool to the UI thread.
 */
package com.tencent.game.publish;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;

import com.tencent.bible.utils.thread.ThreadPool;

/**
 * 发布辅助类
 */
public final class PublishUtil {
    
    private static final String TAG = PublishUtil.class.getSimpleName();

    private PublishUtil() {
    }
    
    /**
     * 把光标移到文本最后
     * @param editText EditText
     */
    public static void moveCursorToEnd(@NonNull final EditText editText) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Editable editable = editText.getText();
                // Placing both ends of the selection at the text length puts the cursor after the
                // last character, or at 0 for empty text.
                Selection.setSelection(editable, editable.length());
            }
        });
    }

}
