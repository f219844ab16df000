/*
 * Static UI helpers that show toasts, convert dp to pixels, read the status bar height, read and
 * write the clipboard and move an EditText caret, using ComponentContext.getAppContext() unless a
 * context is passed in. Every toast variant funnels into showToastWithDuration. That method drops
 * empty text and, on any thread other than the main one, posts the work to a handler on the main
 * looper. From there showToastNow builds and shows a centered Toast. The private constructor keeps
 * the class from being instantiated.
 */
package com.tencent.bible.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.thread.ThreadPool;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * UI 工具：Toast、尺寸换算、剪贴板、光标等。<br/>
 */
public class UITools {

    /**
     * this id keeper
     */
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    private UITools() {
    }

    /**
     * Bound to the main looper when the class loads, so background callers can hand toast creation
     * to the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 显示Toast
     */
    public static void showToast(final CharSequence text) {
        showToastWithDuration(text, Toast.LENGTH_SHORT);
    }

    /**
     * 提示输入内容为空
     */
    public static void showInputEmptyToast() {
        showToast("输入内容不能为空");
    }

    /**
     * 显示Toast
     */
    public static void showToastRes(final int textRsId) {
        showToastResWithDuration(textRsId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast
     */
    public static void showToastResWithDuration(final int textRsId, final int duration) {
        final CharSequence text = ComponentContext.getAppContext().getText(textRsId);
        showToastWithDuration(text, duration);
    }

    /**
     * 显示Toast，非主线程时切换到主线程显示
     */
    public static void showToastWithDuration(final CharSequence text, final int duration) {
        if (! TextUtils.isEmpty(text)) {
            // Looper identity tells whether the caller is on the main thread; a thread with no
            // looper gets null from myLooper and takes the post branch.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                showToastNow(text, duration);
            } else {
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        showToastNow(text, duration);
                    }

                });
            }
        }
    }

    /**
     * 显示默认的Toast
     */
    public static void showDefaultToast() {
        showToast("含有非法字符");
    }

    private static void showToastNow(CharSequence text, int duration) {
        if (!TextUtils.isEmpty(text)) {
            Toast toast = Toast.makeText(ComponentContext.getAppContext(),
                    text, duration);
            // Centers the toast with zero x and y offsets instead of using the default position.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setText(text);
            toast.setDuration(duration);
            toast.show();
        }
    }

    /**
     * 显示调试版本独占的信息提示
     */
    public static void showDebugToast(final CharSequence text) {
        showDebugToastWithDuration(text, Toast.LENGTH_SHORT);
    }

    /**
     * 显示调试版本独占的信息提示
     */
    public static void showDebugToastWithDuration(final CharSequence text, final int duration) {
        // Debug toasts appear only when DebugUtil reports the app as debuggable; because the fixed
        // prefix is concatenated, even a null text becomes a non-empty string ending in "null" and
        // is shown.
        if (DebugUtil.isDebuggable(ComponentContext.getAppContext())) {
            showToastWithDuration("debug版本调试信息：" + text, duration);
        }
    }

    /**
     * Scales by display density and adds 0.5 before the int cast to round to nearest, e.g. 3 dp at
     * density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
     */
    public static final int dpToPx(float dp, Context context) {
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    public static final int dpToPxDefault(float dp) {
        return dpToPx(dp, ComponentContext.getAppContext());
    }

    /**
     * 获取通知栏高度
     *
     * @param activity 用于获取通知栏高度
     */
    public static int getStatusBarHeight(Activity activity) {
        // 获取屏幕可见部分可见frame的top,这里主要用来获取状态栏高度
        Rect frame = new Rect();
        // With a null activity the empty Rect is kept and 0 is returned; otherwise the top of the
        // window's visible frame is taken as the status bar height.
        if (activity != null) {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        }
        return frame.top;
    }

    /**
     * 获取剪贴板文本（去掉首尾空白），并把该文本写回剪贴板
     */
    public static String getClipboardText() {
        // Starts empty, so with no clip or a non-text first item the method returns "" and also
        // writes "" back to the clipboard.
        String str = "";
        ClipboardManager cm = (ClipboardManager) ComponentContext.getAppContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cb = cm.getPrimaryClip();
        if (cb != null) {
            // Only the first item of the primary clip is read, and its text is trimmed.
            ClipData.Item item = cb.getItemAt(0);
            if (item != null && item.getText() != null) {
                str = item.getText().toString().trim();
            }
        }
        // Writing back under the label "text" replaces the previous clip, including any non-text
        // content, with the trimmed plain text.
        cm.setPrimaryClip(ClipData.newPlainText("text", str));
        return str;
    }

    /**
     * 复制文本到剪贴板
     */
    public static void copyToClipboard(Context context, String str) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", str));
    }

    /**
     * 如果需要将光标移动到末尾，使用本函数
     *
     * @param editText 待操作的EditText
     */
    public static void moveCursorToEnd(@NonNull EditText editText) {
        // The caret move is handed to ThreadPool.runOnUiThread; setting both selection ends to the
        // current length leaves a collapsed caret after the last character.
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Editable editable = editText.getText();
                Selection.setSelection(editable, editable.length());
            }
        });

    }
}
