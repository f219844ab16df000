/*
 * Offers static helpers for the publish screens, posted through ThreadPool to the UI thread. They
 * show or hide the soft keyboard after a given delay and move an EditText's cursor to its end. A
 * null-to-empty string helper is included too.
 */
package com.tencent.mtgp.app.base.widget.publish;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;

import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.thread.ThreadPool;

/**
 * 发表页通用工具方法
 */
public final class PublishUtil {
    private PublishUtil() {
    }

    private static final String TAG = PublishUtil.class.getSimpleName();

    public static void showKeyboard(final Context context, @NonNull final EditText editText, int delay) {
        // Focusability is set at once, while the keyboard request waits for the delay.
        editText.setFocusable(true);
        ThreadPool.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                Tools.showSoftInput(context, editText);
            }
        }, delay);
    }

    public static void hideKeyboard(final Context context, @NonNull final View view, int delay) {
        ThreadPool.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                Tools.hideSoftInput(context, view);
            }
        }, delay);
    }

    public static void moveCursorToEnd(@NonNull final EditText editText) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Editable text = editText.getText();
                // Places the caret after the last character of the current text.
                Selection.setSelection(text, text.length());
            }
        });
    }

    public static String nullToEmpty(String value){
        // Returns "" for null and the same string otherwise.
        return value == null ? "" : value;
    }
}
