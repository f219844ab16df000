/*
 * Inflates a shared action bar layout with comment and praise areas and exposes its child views to
 * subclasses. Clicks routed to onClick are throttled, then handed to onActionClick, which
 * subclasses override to do the actual work.
 */
package com.lanvevan.appfeeds.feeddetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevan.appfeeds.R;

public class BaseActionView extends LinearLayout implements View.OnClickListener {
    /**
     * Time of the last accepted click in milliseconds; it starts at 0, so the first click passes
     * the throttle.
     */
    private long lastClickTime;

    protected LinearLayout commentLayout;
    protected LinearLayout praiseLayout;
    protected ImageView praiseHeartImage;
    protected TextView commentCountText;
    protected TextView praiseCountText;

    public BaseActionView(Context context) {
        super(context);
        initViews();
    }

    public BaseActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BaseActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's views directly under this
        // LinearLayout, so the lookups below find them; every constructor runs this before any
        // subclass code.
        LayoutInflater.from(getContext()).inflate(R.layout.feed_detail_action_view, this);

        commentLayout = (LinearLayout) findViewById(R.id.comment);
        praiseLayout = (LinearLayout) findViewById(R.id.praise);
        praiseHeartImage = (ImageView) findViewById(R.id.praise_heart);
        commentCountText = (TextView) findViewById(R.id.comment_count);
        praiseCountText = (TextView) findViewById(R.id.praise_count);
    }

    public void setCommentOnClickListener(View.OnClickListener listener) {
        commentLayout.setOnClickListener(listener);
    }


    @Override
    public void onClick(View v) {
        long curClickTime = System.currentTimeMillis();
        // A click is accepted only if more than 2000 ms have passed since the last accepted one.
        // For example, if the last accepted click was at 10000, a click at 11500 is dropped and
        // one at 12001 passes; dropped clicks do not reset the timer.
        if (curClickTime - lastClickTime > 2000) {
            lastClickTime = curClickTime;
            onActionClick(v);
        }
    }

    protected void onActionClick(View v) {
    }
}
