/*
 * A vertical, centred placeholder for empty or failed lists: an optional icon above a grey
 * message. The icon stays hidden until setIcon gets a positive resource id, so by default only the
 * text shows.
 */
package com.tencent.bible.ui.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表为空或加载失败时显示的视图：一个图标和一行提示
 */
public class EmptyView extends LinearLayout {

    private ImageView iconView;
    private TextView emptyMsgView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        // Added first so the icon sits above the message in the vertical layout.
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        emptyMsgView = new TextView(context);
        emptyMsgView.setTextColor(Color.GRAY);
        emptyMsgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        emptyMsgView.setGravity(Gravity.CENTER);
        LayoutParams msgLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 10 dp gap above the message, converted to pixels for the screen density.
        msgLp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        addView(emptyMsgView, msgLp);
    }

    public void setMessage(String message) {
        emptyMsgView.setText(message);
    }

    public void setIcon(int resId) {
        // Ids of zero or below count as no icon: the image is cleared and set to GONE, so it takes
        // no space and the message recentres.
        if (resId > 0) {
            iconView.setImageResource(resId);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setImageDrawable(null);
            iconView.setVisibility(View.GONE);
        }
    }

    /**
     * Exposed so callers can restyle the message view directly.
     */
    public TextView getEmptyMsgView() {
        return emptyMsgView;
    }
}
