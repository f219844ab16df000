/*
 * Shows a text child that can be folded to a fixed number of lines, with a toggle button that
 * switches between folded and full height through an animated height change. setText marks the
 * layout dirty, and the next onMeasure measures the text at full length, records its full height,
 * clamps it when `expanded` is true and records that clamped height in expandedHeight. A posted
 * runnable later stores offsetHeight, the space taken by everything except the text. A click on
 * the text or the button flips `expanded` and runs ExpandAnimation between the current height and
 * the stored target, blocking touches until it ends.
 */
package com.tencent.bible.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BExpandableTextView extends LinearLayout
        implements View.OnClickListener
{
    public interface OnExpandStateChangeListener
    {
        void onExpandStateChanged(TextView textview, boolean flag);
    }


    private static final String TAG = BExpandableTextView.class.getSimpleName();
    private int maxCollapsedLines;
    private int animDuration;
    private float animAlphaStart;
    private Drawable expandDrawable;
    private Drawable collapseDrawable;
    /**
     * Starts true; while true the text is clamped to maxCollapsedLines and the button shows
     * expandDrawable.
     */
    private boolean expanded;
    private boolean animating;
    private boolean needsMeasure;
    /**
     * Whole-view height measured with the text clamped; the animation target when `expanded` turns
     * true.
     */
    private int expandedHeight;
    /**
     * Whole-view height minus the text view's height, subtracted from animated heights to get the
     * text's max height.
     */
    private int offsetHeight;
    private int fullHeight;
    private OnExpandStateChangeListener listener;
    public TextView contentView;
    protected ImageButton toggleButton;
    private SparseBooleanArray checkedStates;
    private int position;

    public BExpandableTextView(Context context)
    {
        this(context, null);
    }

    public BExpandableTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public BExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        expanded = true;
        animating = false;
        // Posted from onMeasure so the heights are read after layout has assigned them.
        runnable = new Runnable()
        {
            @Override
            public void run() {
                offsetHeight = getHeight() - contentView.getHeight();
            }
        };
        initAttributes(attrs);
    }

    public void setOrientation(int orientation)
    {
        // 0 is LinearLayout.HORIZONTAL; only vertical stacking is allowed.
        if (orientation == 0)
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        else
            super.setOrientation(orientation);
    }

    private Runnable runnable;

    public void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void onClick(View view)
    {
        // A GONE button means the text fits within maxCollapsedLines, so clicks do nothing then.
        if (toggleButton != null && contentView != null && toggleButton.getVisibility() == View.VISIBLE)
        {
            expanded = !expanded;
            toggleButton.setImageDrawable(expanded ? expandDrawable : collapseDrawable);
            if (checkedStates != null)
                checkedStates.put(position, expanded);
            animating = true;
            final Animation animation;
            // Turning `expanded` on animates back to the clamped height; turning it off grows by
            // the hidden text, e.g. height 200, text view 160 and fullHeight 400 give a target of
            // 440.
            if (expanded)
                animation = new ExpandAnimation(this, getHeight(), expandedHeight);
            else
                animation = new ExpandAnimation(this, getHeight(), (getHeight() + fullHeight) - contentView.getHeight());
            animation.setFillAfter(true);
            animation.setAnimationListener(new android.view.animation.Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation) {
                    setViewAlpha(contentView, animAlphaStart);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    clearAnimation();
                    animating = false;
                    // The listener is passed !expanded, so it gets true once the text is shown in
                    // full.
                    if (listener != null)
                        listener.onExpandStateChanged(contentView, !expanded);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            }
            );
            clearAnimation();
            startAnimation(animation);
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Children receive no touches while an animation runs.
        return animating;
    }

    protected void onFinishInflate()
    {
        super.onFinishInflate();
        findChildViews();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Only a setText call arms needsMeasure, so ordinary layout passes skip the line counting
        // below.
        if (!needsMeasure || getVisibility() == View.GONE)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        needsMeasure = false;
        if (toggleButton == null || contentView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Measure with the button hidden and no line limit to learn the text's true line count.
        toggleButton.setVisibility(View.GONE);
        contentView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With 8 collapsed lines, a 12-line text gets the button and clamping, while 8 lines or
        // fewer leave the button GONE and the text unclamped.
        if (contentView.getLineCount() > maxCollapsedLines)
        {
            fullHeight = getTextHeight(contentView);
            if (expanded)
                contentView.setMaxLines(maxCollapsedLines);
            toggleButton.setVisibility(View.VISIBLE);
            // Second measure so the clamped text and visible button define the recorded height.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (expanded)
            {
                contentView.post(runnable);
                expandedHeight = getMeasuredHeight();
            }
        }
    }

    public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener listener)
    {
        this.listener = listener;
    }

    public void setText(@Nullable CharSequence text)
    {
        // Same non-empty text is ignored; empty or changed text remeasures and hides the whole
        // view when empty.
        if (getText() != null && !TextUtils.isEmpty(text) && getText().equals(text))
        {
            return;
        } else
        {
            needsMeasure = true;
            if (contentView != null)
                contentView.setText(text);
            setVisibility(TextUtils.isEmpty(text) ? 8 : 0);
            requestLayout();
            return;
        }
    }

    @Nullable
    public CharSequence getText()
    {
        return contentView != null ? contentView.getText() : "";
    }

    private void initAttributes(AttributeSet attrs)
    {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.tencent.component.R.styleable.ExpandableTextView);
        // Defaults: 8 collapsed lines, 300 ms animation, alpha start 0.7.
        maxCollapsedLines = typedArray.getInt(com.tencent.component.R.styleable.ExpandableTextView_maxCollapsedLines, 8);
        animDuration = typedArray.getInt(com.tencent.component.R.styleable.ExpandableTextView_animDuration, 300);
        animAlphaStart = typedArray.getFloat(com.tencent.component.R.styleable.ExpandableTextView_animAlphaStart, 0.7F);
        expandDrawable = typedArray.getDrawable(com.tencent.component.R.styleable.ExpandableTextView_expandDrawable);
        collapseDrawable = typedArray.getDrawable(com.tencent.component.R.styleable.ExpandableTextView_collapseDrawable);
        if (expandDrawable == null)
            expandDrawable = getDrawableCompat(getContext(), com.tencent.component.R.drawable.more_game_dsc_info);
        if (collapseDrawable == null)
            collapseDrawable = getDrawableCompat(getContext(), com.tencent.component.R.drawable.more_game_dsc_info_up);
        typedArray.recycle();
        setOrientation(VERTICAL);
        setVisibility(0x8);
    }

    private void findChildViews()
    {
        // Expects the text as child 0 and the toggle as child 1; both get this view as click
        // listener so tapping either toggles.
        if (getChildAt(0) != null && (getChildAt(0) instanceof TextView))
        {
            contentView = (TextView) getChildAt(0);
            contentView.setOnClickListener(this);
        }
        if (getChildAt(1) != null && (getChildAt(1) instanceof ImageButton))
        {
            toggleButton = (ImageButton) getChildAt(1);
            toggleButton.setImageDrawable(expanded ? expandDrawable : collapseDrawable);
            toggleButton.setOnClickListener(this);
        }
    }

    private static boolean isLollipopOrLater()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void setViewAlpha(View v, float alpha)
    {
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Drawable getDrawableCompat(@NonNull Context ctx, @DrawableRes int resId)
    {
        Resources res = ctx.getResources();
        // Uses the themed getDrawable overload on API 21 and above.
        return isLollipopOrLater() ? res.getDrawable(resId, ctx.getTheme()) : res.getDrawable(resId);
    }

    private static int getTextHeight(@NonNull TextView textView)
    {
        // The top of the line after the last one equals the laid-out text height; this needs a
        // layout, which the preceding measure provides.
        return textView.getLayout().getLineTop(textView.getLineCount()) + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    }

    class ExpandAnimation extends Animation
    {
        private final int startHeight;
        private final int endHeight;
        private final View target;

        public ExpandAnimation(View target, int startHeight, int endHeight)
        {
            this.target = target;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animDuration);
        }

        public boolean willChangeBounds()
        {
            return true;
        }

        protected void applyTransformation(float interpolatedTime, Transformation t)
        {
            // Linear blend, e.g. from 200 to 440 at interpolated time 0.5 gives 320.
            int newHeight = (int) ((float) startHeight + (float) (endHeight - startHeight) * interpolatedTime);
            // The text view's max height follows the whole view's height minus offsetHeight so the
            // other children keep their space.
            contentView.setMaxHeight(newHeight - offsetHeight);
            // Alpha is interpolated from animAlphaStart toward 1 unless the start is already 1.
            if (Float.compare(animAlphaStart, 1.0F) != 0)
                setViewAlpha(contentView, animAlphaStart + (1.0F - animAlphaStart) * interpolatedTime);
            // Changing the layout height and requesting layout is what resizes the view each
            // frame.
            target.getLayoutParams().height = newHeight;
            target.requestLayout();
        }

        public void initialize(int width, int height, int parentWidth, int parentHeight)
        {
            super.initialize(width, height, parentWidth, parentHeight);
        }
    }

}
