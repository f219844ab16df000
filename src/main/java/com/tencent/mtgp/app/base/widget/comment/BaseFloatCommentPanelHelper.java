/*
 * Shows a comment input panel pinned to the bottom of an activity's content view, over a
 * full-screen mask that collapses it on touch. showInputPanel builds the views on first use,
 * restores the draft, and optionally opens the keyboard and scrolls the list so the chosen row
 * sits just above the panel. Collapsing hides everything and saves the draft. Sent text goes to an
 * OnPublishCommentListener, and an activity that implements OnFloatCommentPanelListener is told
 * when the panel shows and hides.
 */
package com.tencent.mtgp.app.base.widget.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.bible.ui.widget.adapter.AdapterUtils;
import com.tencent.bible.ui.widget.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.tencent.bible.ui.widget.recyclerView.RecyclerViewMergeAdapter;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.foundataion.R;

/**
 * 评论
 */
public class BaseFloatCommentPanelHelper {
    static final String TAG = BaseFloatCommentPanelHelper.class.getSimpleName();

    private final Activity activity;
    protected FloatCommentView commentView;
    protected View maskView;
    protected View anchorView;

    /**
     * This is the row index within the data adapter to keep above the panel; a value of -1 turns
     * off the scroll that the keyboard listener triggers.
     */
    protected int selectionPos;
    private int offset;
    /**
     * recyclerView and adapter are null when the helper is built with the one-argument
     * constructor, and scrollToInput then does nothing.
     */
    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter adapter;
    private boolean keyboardVisible = true;
    private boolean imeVisible = false;

    /**
     * With the default empty key, CommentDraftManger neither stores nor restores drafts, so
     * setDraftKey must be called for drafts to persist.
     */
    private String draftKey = "";
    private boolean scrollOnShow;

    public BaseFloatCommentPanelHelper(Activity activity) {
        this(activity, null, null);
    }

    public BaseFloatCommentPanelHelper(Activity activity, RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    public void show() {
        showInputPanel(0, null, 0, null, true, false, false);
    }


    /**
     * This must run on the UI thread because it adds and changes views. With focus set, scrolling
     * waits for the keyboard listener; without it, scrollOnShow scrolls right away.
     */
    public void showInputPanel(final int startPos, View anchorView, final int offset, String hint, boolean focus, boolean scrollOnShow, boolean keyboardVisible) {
        // Views are built lazily and rebuilt if the panel was removed from its parent; each
        // rebuild adds a fresh mask and a fresh panel to the content view.
        if (commentView == null || commentView.getParent() == null) {
            initViews();
        }
        ViewParent parent = commentView.getParent();
        DLog.debug(TAG, "parent:" + parent);
        DLog.debug(TAG, "showInputPanel:" + startPos);
        this.selectionPos = startPos;
        this.offset = offset;
        this.keyboardVisible = keyboardVisible;
        this.scrollOnShow = scrollOnShow;
        // The listener and keyboard helper are attached on every show and detached in hidePanel,
        // so they are active only while the panel is visible.
        commentView.getCommentPanel().setOnIMMVisibleListener(imeListener);
        commentView.getCommentPanel().attachKeyboardHelper();
        this.anchorView = anchorView;
        if (commentView.getVisibility() != View.VISIBLE) {
            commentView.setVisibility(View.VISIBLE);
        }
        if (maskView.getVisibility() != View.VISIBLE) {
            maskView.setVisibility(View.VISIBLE);
        }

        // With focus the keyboard opens, and imeListener scrolls once it reports the keyboard as
        // visible.
        if (focus) {
            commentView.focusAndShowKeyboard();
        } else if (scrollOnShow) {
            scrollToInput();
        }
        commentView.getCommentPanel().getEditText().setHint(hint);
        // 从缓存内获取
        final EditText editText = commentView.getCommentPanel().getEditText();
        // The draft is read on every show, so text saved by the previous collapse under the same
        // key comes back.
        String draft = CommentDraftManger.getInstance().getDraft(String.valueOf(draftKey));
        final String finalText = draft;
        // This runs 50 ms later on the UI thread. It replaces any text in the field, empties it
        // when there is no draft, and puts the cursor at the end.
        ThreadPool.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // 设置草稿
                if (TextUtils.isEmpty(finalText)) {
                    editText.setText("");
                } else {
                    editText.setText(finalText);
                }
                editText.setSelection(editText.getText().length());
            }
        }, 50);
        if (activity instanceof OnFloatCommentPanelListener) {
            ((OnFloatCommentPanelListener) activity).onPanelShown(focus);
        }
    }

    /**
     * Builds the panel, attaches the text watcher, and adds the mask and then the panel to
     * android.R.id.content. Both start GONE until showInputPanel makes them visible.
     */
    private void initViews() {
        Activity activity = this.activity;
        createCommentView(activity);
        if (textWatcher == null) {
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
        }
        commentView.getCommentPanel().getEditText().addTextChangedListener(textWatcher);
        ViewGroup decorViewGroup = (ViewGroup) this.activity.getWindow().getDecorView();
        decorViewGroup = (ViewGroup) decorViewGroup.findViewById(android.R.id.content);

        maskView = new View(activity);
        // The mask is added before the panel, so the panel draws above it and the mask covers the
        // rest of the content.
        decorViewGroup.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down collapses the panel and is consumed; other actions return false.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    collapsePanel();
                    return true;
                } else {
                    return false;
                }
            }
        });

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        decorViewGroup.addView(commentView, layoutParams);
        commentView.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);

        commentView.getCommentPanel().setCommentPanelListener(panelListener);
    }

    protected void createCommentView(Activity activity) {
        commentView = new FloatCommentView(activity);
    }

    protected void collapsePanel() {
        commentView.getCommentPanel().collapse();
    }

    /**
     * Collapses reach onPanelCollapsed through onCollapsed, including those started by a touch on
     * the mask; onSend passes the text to the publish listener.
     */
    private SmoothCommentPanel.CommentPanelListener panelListener = new SmoothCommentPanel.CommentPanelListener() {

        @Override
        public void onSend(String text) {
            notifyPublish(text);
        }

        @Override
        public void onCollapsed() {
            DLog.debug(TAG, "onCollapsed");
            onPanelCollapsed();
        }

        @Override
        public void onBackPressed() {

        }
    };

    private SmoothCommentPanel.OnIMMVisibleListener imeListener = new SmoothCommentPanel.OnIMMVisibleListener() {

        @Override
        public void onIMMVisibilityChanged(boolean isVisible) {
            onImeVisibilityChanged(isVisible);

            DLog.debug(TAG, "onImmShow:" + isVisible);
            imeVisible = isVisible;
            // The list scrolls only for a show that asked for scrollOnShow, with a row other than
            // -1, and only once the keyboard is reported visible.
            if (imeVisible && selectionPos != -1 && scrollOnShow) {
                scrollToInput();
            }
        }
    };

    /**
     * This subclass hook runs before imeVisible is updated, so imeVisible still holds the previous
     * state inside it.
     */
    protected void onImeVisibilityChanged(boolean isVisible) {

    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Set the key before showInputPanel: the draft is read there and saved under the current key
     * on collapse.
     */
    public void setDraftKey(String draftKey) {
        this.draftKey = draftKey;
    }

    /**
     * commentView is created by the first show, so this needs a prior show.
     */
    public void clearDraft(String id) {
        CommentDraftManger.getInstance().removeDraft(id);
        commentView.getEditText().setText(null);
    }

    /**
     * Hides the panel, the keyboard and the mask, saves the draft, then tells the activity the
     * last keyboard state reported.
     */
    public void onPanelCollapsed() {
        hidePanel();
        commentView.hideKeyboard();
        if (maskView.getVisibility() != View.GONE) {
            maskView.setVisibility(View.GONE);
        }
        String comment = commentView.getCommentPanel().getEditText().getText().toString();
        // Empty text saves nothing, so a draft stored earlier under this key stays until
        // clearDraft removes it.
        if (!TextUtils.isEmpty(comment)) {
            CommentDraftManger.getInstance().saveDraft(draftKey, comment);
        }
        if (activity instanceof OnFloatCommentPanelListener) {
            ((OnFloatCommentPanelListener) activity).onPanelHidden(imeVisible);
        }
    }

    protected void hidePanel() {
        if (commentView.getVisibility() != View.GONE) {
            commentView.getCommentPanel().setOnIMMVisibleListener(null);
            commentView.getCommentPanel().detachKeyboardListener();
            commentView.setVisibility(View.GONE);
        }
    }

    /**
     * 滚动列表, 使选中的条目位于评论面板之上
     */
    private void scrollToInput() {
        if (recyclerView != null && anchorView != null && adapter != null) {
            int headerOffset = getHeaderOffset();
            DLog.debug(TAG, "startPos:" + headerOffset);
            // Example: two header rows, with the data adapter starting at 3 inside the merge
            // adapter, give an offset of 5; row 4 becomes list position 9.
            final int position = selectionPos + headerOffset;
            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Rect listRect = new Rect();
                    recyclerView.getGlobalVisibleRect(listRect);
                    Rect panelRect = new Rect();
                    commentView.getGlobalVisibleRect(panelRect);
                    // Example: a list top at 100, a panel top at 900 and an anchor 200 high give
                    // 600. With offset 0 the row then starts at 700, so a row as tall as the
                    // anchor ends exactly at the panel's top edge.
                    int distance = panelRect.top - listRect.top - anchorView.getHeight();
                    // The list's layout manager must be a LinearLayoutManager, or the cast below
                    // throws.
                    int top = offset + distance;
                    DLog.debug(TAG, "onSelectionFromTop:" + position + ", " + top);
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, top);
                }
            });
        }
    }

    /**
     * Turns a row index within the data adapter into a list position by adding the header rows and
     * the data adapter's start position inside a merge adapter.
     */
    private int getHeaderOffset() {
        int hOffset = 0;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;
            hOffset += headerAdapter.getHeaderCount();
            adapter = headerAdapter.getWrappedAdapter();    // 真实的Adapter
        }
        if (adapter instanceof RecyclerViewMergeAdapter) {
            hOffset += AdapterUtils.getStartPosition((RecyclerViewMergeAdapter) adapter, this.adapter);
        }
        return hOffset;
    }




    TextWatcher textWatcher;

    protected void notifyPublish(String comment) {
        if (commentPublishListener != null) {
            commentPublishListener.onPublish(comment);
        }
    }

    private OnPublishCommentListener commentPublishListener;

    public void setPublishListener(OnPublishCommentListener commentPublishListener) {
        this.commentPublishListener = commentPublishListener;
    }

    /**
     * The floating panel itself: it caps input at 300 characters and refuses a send within 5
     * seconds of the stored publish time, showing a toast.
     */
    public static class FloatCommentView extends SmoothCommentPanel {
        static final String TAG = FloatCommentView.class.getSimpleName();

        private Toast toast;

        public FloatCommentView(Context context) {
            super(context);
            initCommentLimit();
        }

        private void initCommentLimit() {
            // One toast is made here and reused, so repeated refusals show the same toast and
            // clearInput can cancel it.
            toast = Toast.makeText(getContext(), getContext().getString(R.string.comment_five_seconds), Toast.LENGTH_SHORT);
            setMaxLength(300);
        }

        @Override
        protected boolean shouldCollapseOnSend() {
            return false;
        }

        @Override
        protected boolean isCommentValid() {
            // Example: a stored time of 10,000 ms and a current time of 13,000 ms give 3,000,
            // which is within 5,000, so the send is refused; abs makes a stored time in the future
            // refuse too.
            long interval = Math.abs(System.currentTimeMillis() - preferences.getLong("key_publish_time", 0));
            if (interval <= 5 * 1000L) {
                // 提示用户太频繁了
                toast.show();
                return false;
            }
            return true;
        }

        @Override
        protected void clearInput() {
            toast.cancel();
        }

        public void focusAndShowKeyboard() {
            getEditText().requestFocus();
            Tools.showSoftInput(getContext(), getEditText());
        }

        public void resetInput() {
            getEditText().setText("");
        }

        /**
         * Returns this, so the helper's getCommentPanel calls reach this same view.
         */
        public SmoothCommentPanel getCommentPanel() {
            return this;
        }

        public void hideKeyboard() {
            Tools.hideSoftInput(getContext(), getEditText());
        }
    }


    public interface OnPublishCommentListener {
        void onPublish(String comment);
    }

    /**
     * The helper checks with instanceof whether its activity implements this. showIME receives the
     * focus flag, and hideIME receives the last keyboard state reported.
     */
    public interface OnFloatCommentPanelListener {
        public void onPanelShown(boolean showIME);

        public void onPanelHidden(boolean hideIME);
    }
}
