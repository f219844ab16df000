/*
 * Bottom input panel that stacks an optional host-supplied view above a 256 dp smiley panel and
 * switches between that panel and the soft keyboard. A CustomViewHost supplies the switch button
 * and the focus view. bindCustomView links them to the smiley panel through
 * CommentSwitchConflictUtil, and switchClickListener reacts to each switch. A
 * SoftKeyboardStateHelper built on the root view reports when the keyboard opens or closes, which
 * shows this view or collapses it. Face, delete, panel and keyboard events all go to one
 * SmileyKeyboardPanelListener. The helper is registered on attach or show, unregistered on detach
 * or hide, and rebuilt after a configuration change.
 */
package com.tencent.mtgp.app.base.widget.comment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.widget.comment.kpswitch.CommentSwitchConflictUtil;
import com.tencent.mtgp.app.base.widget.comment.kpswitch.SoftKeyboardStateHelper;
import com.tencent.mtgp.app.base.widget.comment.kpswitch.SoftKeybordLayoutHandler;
import com.lanvevan.qqface.QQFaceCompoundView;

/**
 * Face keyboard panel.
 */
public class SmileyKeyboardPanel extends LinearLayout implements SoftKeyboardStateHelper.SoftKeyboardStateListener
{
    /**
     * Created lazily by initKeyboardHelper and kept across detach and hide; only
     * onConfigurationChanged releases and clears it.
     */
    protected SoftKeyboardStateHelper keyboardStateHelper;
    protected SoftKeybordLayoutHandler layoutHandler;
    /**
     * Field initializers run before any constructor body, so this listener already exists when
     * bindCustomView passes it to attach.
     */
    protected CommentSwitchConflictUtil.SwitchClickListener switchClickListener = new CommentSwitchConflictUtil.SwitchClickListener() {
        @Override
        public void onClickSwitch(boolean switchToPanel) {

            // switchToPanel true means the face panel is showing in place of the soft keyboard, so
            // listeners get false here, as from the panel's own visibility listener.
            if (switchToPanel) {// 打开表情面板并关闭软键盘
                if (listener != null) {
                    listener.onPanelVisibilityChanged(false);
                }

                // Without a host there is no focus view to rebind or refocus, so only the listener
                // is told.
                if (customViewHost == null) {
                    return;
                }

                // The focus view is read before rebinding so that focus returns to the host's
                // current input view once the panel has taken the keyboard's place.
                View focusView = customViewHost.getFocusView();
                bindCustomView();
                if (focusView != null) {
                    focusView.requestFocus();
                }
            } else {
                if (listener != null) {
                    listener.onPanelVisibilityChanged(true);
                }
            }
        }
    };
    private SmileyPanel smileyPanel;
    private View customView;
    private CustomViewHost customViewHost;
    private SmileyKeyboardPanelListener listener;
    /**
     * Focus view last passed to CommentSwitchConflictUtil.attach; bindCustomView compares against
     * it so the same view is not attached twice.
     */
    private View currentView;

    public SmileyKeyboardPanel(Context context) {
        super(context);
        initLayout(context);
    }

    public SmileyKeyboardPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public SmileyKeyboardPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    private void initLayout(Context context) {
        setOrientation(VERTICAL);
        smileyPanel = new SmileyPanel(context);
        // The panel gets a fixed height of 256 dp converted to pixels and starts GONE, so only the
        // custom view shows until a switch opens it.
        addView(smileyPanel, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, UITools.dpToPxDefault(256.0f)));
        smileyPanel.setVisibility(View.GONE);
        layoutHandler = new SoftKeybordLayoutHandler(this);

        smileyPanel.setOnFaceClickListener(new QQFaceCompoundView.OnFaceClickListener() {
            @Override
            public void onFaceClick(int index, String tag, Drawable drawable) {
                if (listener != null) {
                    listener.onFaceClicked(index, tag, drawable);
                }
            }

            @Override
            public void onDeleteClick() {
                if (listener != null) {
                    listener.onDeleteClicked();
                }
            }
        });

        // The flag passed on is the inverse of the panel being shown: VISIBLE gives false, while
        // GONE or INVISIBLE give true.
        smileyPanel.setVisibilityListener(new SmileyPanel.OnVisibilityChangeListener() {
            @Override
            public void onVisibilityChanged(int oldVisibility, int newVisibility) {
                if (listener != null) {
                    if (newVisibility == View.VISIBLE) {
                        listener.onPanelVisibilityChanged(false);
                    } else {
                        listener.onPanelVisibilityChanged(true);
                    }
                }
            }
        });
        // Runs 300 ms later through this view's message queue and hides the smiley panel if it
        // reports that it needs hiding.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (smileyPanel.needsHide()) {
                    smileyPanel.hide();
                }
            }
        }, 300);
    }

    public void setSmileyKeyboardPanelListener(SmileyKeyboardPanelListener listener) {
        this.listener = listener;
    }

    /**
     * Binding happens at once, so the host's current focus view and switch button are linked to
     * the smiley panel as soon as the host is set.
     */
    public void setCustomViewHost(CustomViewHost customViewHost) {
        if (customViewHost == null) {
            throw new IllegalArgumentException("customViewHost cannot be null.");
        }

        this.customViewHost = customViewHost;
        bindCustomView();
    }

    public void setCustomView(View customView, CustomViewHost customViewHost) {
        if (customView == null || customViewHost == null) {
            throw new IllegalArgumentException("customView or customViewHost cannot be null.");
        }
        this.customViewHost = customViewHost;

        // Only a different view replaces the old one; passing the same view again just updates the
        // host and rebinds. Index 0 puts it above the smiley panel in this vertical layout.
        if (this.customView == null || this.customView != customView) {
            if (this.customView != null) {
                removeView(this.customView);
            }
            this.customView = customView;
            addView(customView, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        bindCustomView();
    }

    private void bindCustomView() {
        if (customViewHost != null) {
            View view = customViewHost.getFocusView();

            // The host may return a different focus view between calls; attach runs only when that
            // view differs from currentView.
            if (view != currentView) {
                currentView = view;
                CommentSwitchConflictUtil.attach(smileyPanel, customViewHost.getSwitchButton(), view, switchClickListener);
            }
        }
    }

    private void unbindSmileyPanel() {
        CommentSwitchConflictUtil.hidePanel(smileyPanel);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initKeyboardHelper();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopListening();
    }

    /**
     * Visibility and keyboard tracking go together: show registers the listener, and hide removes
     * it but keeps the helper for the next show.
     */
    public void show() {
        setVisibility(VISIBLE);
        initKeyboardHelper();
    }

    public void hide() {
        setVisibility(GONE);
        stopListening();
    }


    /**
     * The helper is bound to whatever root view exists when it is first created, and later calls
     * reuse it until onConfigurationChanged drops it.
     */
    public void initKeyboardHelper() {
        if (keyboardStateHelper == null) {
            keyboardStateHelper = new SoftKeyboardStateHelper(getRootView(), smileyPanel);
        }
        registerKeyboardListener();
    }

    protected void registerKeyboardListener() {
        if (keyboardStateHelper != null) {
            keyboardStateHelper.addSoftKeyboardStateListener(this);
        }
    }

    protected void unregisterKeyboardListener() {
        if (keyboardStateHelper != null) {
            keyboardStateHelper.removeSoftKeyboardStateListener(this);
        }
    }

    public void stopListening() {
        unregisterKeyboardListener();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The helper was built for the old root size, so it is released here; a shown panel
        // recreates it right away, a hidden one on the next show or attach.
        stopListening();

        // 释放旧的SoftKeyboardStateHelper，面板显示时立即重新创建
        if (keyboardStateHelper != null) {
            keyboardStateHelper.release();
            keyboardStateHelper = null;
        }
        if (getVisibility() == VISIBLE) {
            initKeyboardHelper();
        }
    }

    @Override
    public void onSoftKeyboardOpened(int softKeybardHeight) {
        // Any keyboard opening makes the whole panel visible again, even after hide.
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onKeyboardVisibilityChanged(true);
        }
        onKeyboardOpened();
    }

    @Override
    public void onSoftKeyboardClosed() {
        if (listener != null) {
            listener.onKeyboardVisibilityChanged(false);
        }
        // The keyboard also closes when the smiley panel takes its place; the panel visibility
        // check keeps that case from collapsing.
        collapseOnKeyboardClosed();
    }

    private void onKeyboardOpened() {
    }

    private void collapseOnKeyboardClosed() {
        if (!smileyPanel.isPanelVisible()) {
            collapse();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The layout handler gets the raw width and height from the specs before the normal
        // LinearLayout measure runs.
        layoutHandler.handleMeasure(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean isPanelHidden() {
        return (smileyPanel.getVisibility() != View.VISIBLE);
    }

    /**
     * Ends with both the keyboard and the smiley panel closed; rebinding first means the soft
     * input is hidden from the host's current focus view.
     */
    public void collapse() {
        DLog.debug("SmileyKeyboardPanel", "collapse");
        if (customViewHost != null) {
            View focusView = customViewHost.getFocusView();
            bindCustomView();
            Tools.hideSoftInput(ComponentContext.getAppContext(), focusView);
        }
        unbindSmileyPanel();
    }


    public interface SmileyKeyboardPanelListener {
        void onFaceClicked(int index, String tag, Drawable drawable);

        void onDeleteClicked();

        /**
         * Receives false when the smiley panel becomes visible and true when it hides, both from
         * the panel's visibility listener and from switchClickListener.
         */
        void onPanelVisibilityChanged(boolean visibility);// 底部表情视图的显示和隐藏事件

        void onKeyboardVisibilityChanged(boolean open);
    }

    /**
     * getFocusView is asked again on each bind, switch and collapse, so a host may hand back a
     * different view over time.
     */
    public interface CustomViewHost {
        View getSwitchButton();

        View getFocusView();
    }

}
