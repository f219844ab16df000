/*
 * Replaces the Activity's content with a vertical LinearLayout built in onCreate: a weighted body
 * FrameLayout holding the content frame with the ActionBar on top, then a bottom container hidden
 * until addBottomView runs. The setContentView overloads redirect into the content frame, and the
 * content mode together with the visibility flag decide, through applyContentMode, whether the bar
 * shows and whether the frame is pushed below it. Since these views are created in onCreate,
 * setContentView and the bar helpers work only after super.onCreate has run in the subclass.
 */
package com.tencent.mtgp.app.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带标题栏的Activity，setContentView设置的内容放在标题栏下的内容区中
 */
public class ActionBarActivity extends CommonControlActivity {

    /**
     * 内容在标题栏下方
     */
    public static final int CONTENT_MODE_BELOW_ACTION_BAR = 0;
    /**
     * 不显示标题栏，内容占满页面
     */
    public static final int CONTENT_MODE_NO_ACTION_BAR = 1;
    /**
     * 标题栏浮在内容之上
     */
    public static final int CONTENT_MODE_OVERLAY = 2;

    private LinearLayout rootLayout;
    private FrameLayout contentFrame;
    private ActionBar actionBar;
    private FrameLayout bottomContainer;

    /**
     * These two inputs are stored so either setter can recompute the layout from both; when set
     * before onCreate, applyContentMode returns early and the call at the end of onCreate applies
     * them.
     */
    private int contentMode = CONTENT_MODE_BELOW_ACTION_BAR;
    private boolean actionBarVisible = true;
    /**
     * On by default; setBounceEnabled walks the current content, and each setContentView walks the
     * newly added content with the stored value.
     */
    private boolean bounceEnabled = true;

    /**
     * Kept as a field so setOnLeftButtonClickListener(null) can restore it; it delegates to the
     * overridable onLeftButtonClick.
     */
    private final ActionBar.OnLeftButtonClickListener defaultLeftButtonClickListener = new ActionBar.OnLeftButtonClickListener() {
        @Override
        public void onLeftButtonClick(ActionBar actionBar, View leftButton) {
            ActionBarActivity.this.onLeftButtonClick(actionBar, leftButton);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        FrameLayout body = new FrameLayout(this);
        contentFrame = new FrameLayout(this);
        // screens add their fragments into the content frame by its id
        contentFrame.setId(View.generateViewId());
        body.addView(contentFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        actionBar = new ActionBar(this);
        actionBar.setOnLeftButtonClickListener(defaultLeftButtonClickListener);
        // Added after contentFrame so the bar draws above the content, which is what lets
        // CONTENT_MODE_OVERLAY float it over the page.
        body.addView(actionBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBar.getBarHeight()));
        // Height 0 with weight 1 lets the body take all the height left after the bottom container
        // measures its own content.
        rootLayout.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        bottomContainer = new FrameLayout(this);
        bottomContainer.setVisibility(View.GONE);
        rootLayout.addView(bottomContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Calls the superclass method directly because this class's own setContentView overrides
        // place views into contentFrame.
        super.setContentView(rootLayout);
        // Applies any mode or visibility set before onCreate, since earlier applyContentMode calls
        // returned while actionBar was null.
        applyContentMode();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Previous content is removed first, so each call replaces rather than adds.
        contentFrame.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, contentFrame, true);
        applyBounce(contentFrame);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentFrame.removeAllViews();
        // addView throws if the view still has a parent, so it is detached from its old parent
        // first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        contentFrame.addView(view, params);
        applyBounce(contentFrame);
    }

    /**
     * 内容区滚动到边缘时的回弹(越界效果)开关，在setContentView之前或之后调用均可
     */
    public void setBounceEnabled(boolean enabled) {
        bounceEnabled = enabled;
        applyBounce(contentFrame);
    }

    /**
     * Recursive over the whole subtree; views added to the content later are not touched until the
     * next call. OVER_SCROLL_IF_CONTENT_SCROLLS shows the edge effect only when the content is
     * larger than the view.
     */
    private void applyBounce(View view) {
        if (view == null) {
            return;
        }
        view.setOverScrollMode(bounceEnabled ? View.OVER_SCROLL_IF_CONTENT_SCROLLS : View.OVER_SCROLL_NEVER);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyBounce(group.getChildAt(i));
            }
        }
    }

    /**
     * 内容区，setContentView的内容放在这里
     */
    public ViewGroup getContentFrame() {
        return contentFrame;
    }

    public ActionBar getTitleBar() {
        return actionBar;
    }

    /**
     * @param mode {@link #CONTENT_MODE_BELOW_ACTION_BAR}, {@link #CONTENT_MODE_NO_ACTION_BAR} 或 {@link #CONTENT_MODE_OVERLAY}
     */
    public void setContentMode(int mode) {
        contentMode = mode;
        applyContentMode();
    }

    public void setActionBarVisible(boolean visible) {
        actionBarVisible = visible;
        applyContentMode();
    }

    private void applyContentMode() {
        if (actionBar == null) {
            return;
        }
        // Example: a visible bar with CONTENT_MODE_OVERLAY is shown but the margin is 0, so
        // content starts underneath it; CONTENT_MODE_NO_ACTION_BAR hides the bar whatever
        // actionBarVisible says.
        boolean showBar = actionBarVisible && contentMode != CONTENT_MODE_NO_ACTION_BAR;
        actionBar.setVisibility(showBar ? View.VISIBLE : View.GONE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentFrame.getLayoutParams();
        // Only the below-bar mode with a shown bar pushes the content down, by the bar height in
        // pixels.
        params.topMargin = (showBar && contentMode == CONTENT_MODE_BELOW_ACTION_BAR) ? actionBar.getBarHeight() : 0;
        contentFrame.setLayoutParams(params);
    }

    public void setActionBarTitle(String title) {
        actionBar.setTitle(title);
    }

    public void setCustomTitleView(View view) {
        actionBar.setCustomTitleView(view);
    }

    public void setLeftIconRes(int resId) {
        actionBar.setLeftIconRes(resId);
    }

    public View inflateLeftButton(int layoutId) {
        return actionBar.inflateLeftButton(layoutId);
    }

    /**
     * 在标题栏右侧添加文字按钮
     */
    public TextView addTextAction(String text, View.OnClickListener listener) {
        return actionBar.addTextAction(text, listener);
    }

    /**
     * 在标题栏右侧添加图标按钮
     */
    public ImageButton addIconAction(int iconResId, View.OnClickListener listener) {
        ImageButton button = new ImageButton(this);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setImageResource(iconResId);
        button.setOnClickListener(listener);
        actionBar.addMenuView(button);
        return button;
    }

    public ImageButton addTitleBarButton(int iconResId, View.OnClickListener listener) {
        return addIconAction(iconResId, listener);
    }

    /**
     * 把布局加到标题栏右侧的菜单区
     *
     * @return 加入的View
     */
    public View addMenuLayout(int layoutId) {
        // Inflated against the ActionBar only to resolve the layout's size attributes; addMenuView
        // then places the view in the right-hand menu strip.
        View view = LayoutInflater.from(this).inflate(layoutId, (ViewGroup) actionBar, false);
        actionBar.addMenuView(view);
        return view;
    }

    /**
     * 替换左侧按钮的点击处理，传null时恢复默认处理(关闭页面)
     */
    public void setOnLeftButtonClickListener(ActionBar.OnLeftButtonClickListener listener) {
        actionBar.setOnLeftButtonClickListener(listener != null ? listener : defaultLeftButtonClickListener);
    }

    /**
     * 左侧按钮的默认处理：关闭页面
     */
    protected void onLeftButtonClick(ActionBar actionBar, View leftButton) {
        finish();
    }

    /**
     * 在页面底部(内容区下方)添加View
     */
    public void addBottomView(View view) {
        // Each call adds another child to the same FrameLayout, so several bottom views stack over
        // one another; the container becomes visible on the first add and nothing here hides it
        // again.
        bottomContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bottomContainer.setVisibility(View.VISIBLE);
    }
}
