/*
 * Builds a fixed-height title bar entirely in code: a RelativeLayout holding a left button
 * container pinned left, a horizontal menu strip pinned right, a centred title container between
 * them and a one-pixel divider at the bottom. Children are reached through setters and getters,
 * and the left container forwards its clicks to a single OnLeftButtonClickListener. onMeasure
 * forces the height to BAR_HEIGHT_DP in pixels whatever the parent asks for.
 */
package com.tencent.mtgp.app.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mtgp.foundataion.R;

/**
 * 页面顶部的标题栏：左侧返回按钮，中间标题，右侧菜单，底部分割线
 */
public class ActionBar extends RelativeLayout {

    /**
     * Bar height in dp, also used as the back icon's width and as the base of the title's side
     * margins, so changing it moves all three.
     */
    private static final int BAR_HEIGHT_DP = 48;

    private FrameLayout leftButtonContainer;
    private ImageButton leftImageButton;
    private FrameLayout titleContainer;
    private TextView titleView;
    private LinearLayout menuContainer;
    private View bottomLine;

    private OnLeftButtonClickListener onLeftButtonClickListener;

    public ActionBar(Context context) {
        super(context);
        init(context);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The title container is added after the menu strip, so it draws above the menu where the two
     * overlap; its 64dp side margins keep it clear of the 48dp back button.
     */
    private void init(Context context) {
        setBackgroundColor(Color.WHITE);

        leftButtonContainer = new FrameLayout(context);
        leftImageButton = new ImageButton(context);
        leftImageButton.setBackgroundColor(Color.TRANSPARENT);
        leftImageButton.setImageResource(R.drawable.ic_back);
        // The icon is not clickable, so taps reach leftButtonContainer, whose listener is the one
        // that fires; this keeps the same click path after inflateLeftButton swaps the contents.
        leftImageButton.setClickable(false);
        // The icon gets a square 48dp width at full bar height, centred in its container.
        leftButtonContainer.addView(leftImageButton, new FrameLayout.LayoutParams(dp(BAR_HEIGHT_DP), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        leftButtonContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on every click because no listener may be set, in which case the tap
                // does nothing.
                if (onLeftButtonClickListener != null) {
                    onLeftButtonClickListener.onLeftButtonClick(ActionBar.this, v);
                }
            }
        });
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addView(leftButtonContainer, leftParams);

        menuContainer = new LinearLayout(context);
        menuContainer.setOrientation(LinearLayout.HORIZONTAL);
        menuContainer.setGravity(Gravity.CENTER_VERTICAL);
        // The 8dp right padding keeps the last menu item off the screen edge.
        menuContainer.setPadding(0, 0, dp(8), 0);
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        menuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(menuContainer, menuParams);

        titleContainer = new FrameLayout(context);
        titleView = new TextView(context);
        titleView.setTextColor(getResources().getColor(R.color.CT0));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleContainer.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Example: with BAR_HEIGHT_DP of 48 each margin is 64dp, so on a 360dp-wide bar the title
        // area is 232dp and the single-line title is cut with an ellipsis beyond that.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 标题居中，左右各留出返回按钮的宽度
        titleParams.leftMargin = dp(BAR_HEIGHT_DP + 16);
        titleParams.rightMargin = dp(BAR_HEIGHT_DP + 16);
        addView(titleContainer, titleParams);

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(0xffe5e5e5);
        // Height 1 is in raw pixels, not dp, so the divider stays one physical pixel thick at
        // every density.
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(bottomLine, lineParams);
    }

    /**
     * Converts dp to px with the display density and truncates toward zero; at density 2.75, 48dp
     * gives 132px and 8dp gives 22px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 标题栏的高度(px)
     */
    public int getBarHeight() {
        return dp(BAR_HEIGHT_DP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec, but height is always EXACTLY the bar height, so any
        // layout_height from XML or the parent is ignored.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getBarHeight(), MeasureSpec.EXACTLY));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * 用自定义的View替换标题
     */
    public void setCustomTitleView(View view) {
        // Clearing also removes titleView; passing null puts that same TextView back, so text set
        // earlier through setTitle reappears. A custom view without layout params fills the whole
        // title area.
        titleContainer.removeAllViews();
        if (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            titleContainer.addView(view, params != null ? params : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        } else {
            titleContainer.addView(titleView);
        }
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    public ViewGroup getLeftButtonContainer() {
        return leftButtonContainer;
    }

    public void setLeftIconRes(int resId) {
        leftImageButton.setImageResource(resId);
    }

    /**
     * 用指定布局替换左侧按钮，点击仍回调OnLeftButtonClickListener
     */
    public View inflateLeftButton(int layoutId) {
        // The default ImageButton is removed, yet leftImageButton still refers to it, so
        // setLeftIconRes and getLeftImageButton afterwards act on a view that is no longer shown.
        leftButtonContainer.removeAllViews();
        // Inflating with the container as parent but without attaching gives the layout's root
        // proper FrameLayout params before addView.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, leftButtonContainer, false);
        leftButtonContainer.addView(view);
        return view;
    }

    public void setOnLeftButtonClickListener(OnLeftButtonClickListener listener) {
        this.onLeftButtonClickListener = listener;
    }

    public View getBottomLine() {
        return bottomLine;
    }

    /**
     * 在右侧菜单区添加文字按钮
     *
     * @return 添加的按钮
     */
    public TextView addTextAction(CharSequence text, OnClickListener listener) {
        TextView action = new TextView(getContext());
        action.setText(text);
        action.setTextColor(getResources().getColor(R.color.CT1));
        action.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        action.setGravity(Gravity.CENTER);
        action.setPadding(dp(8), 0, dp(8), 0);
        action.setOnClickListener(listener);
        addMenuView(action);
        return action;
    }

    /**
     * 在右侧菜单区添加自定义View
     */
    public void addMenuView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Items are appended, so menu buttons appear left to right in the order added; a view
        // without layout params gets wrap-content width and full bar height.
        menuContainer.addView(view, params != null ? params : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenuVisible(boolean visible) {
        // GONE also takes the menu's width out of layout, but the title margins are fixed, so the
        // title area does not widen.
        menuContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 左侧按钮点击回调
     */
    public interface OnLeftButtonClickListener {
        void onLeftButtonClick(ActionBar actionBar, View leftButton);
    }
}
