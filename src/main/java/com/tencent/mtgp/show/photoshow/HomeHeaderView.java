/*
 * Builds the photo-show home header in code as a vertical stack: cover image, title, attendee
 * count and a hidden empty-state message. bindData fills the first three from one ShowFeedsInfo
 * and hides the cover and count when they have nothing to show. showEmptyView toggles the message
 * on its own.
 */
package com.tencent.mtgp.show.photoshow;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevan.appfeeds.model.ShowSubject;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;

/**
 * 晒图主页的头部：话题封面、标题、参晒人数，列表为空时显示空提示
 */
public class HomeHeaderView extends LinearLayout {

    private MTGPAsyncImageView coverView;
    private TextView titleView;
    private TextView countView;
    private TextView emptyView;

    public HomeHeaderView(Context context) {
        this(context, null);
    }

    public HomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Every padding below is a multiple of this 16dp value, converted to pixels for the
        // current screen.
        int padding = UITools.dpToPx(16f, context);

        coverView = new MTGPAsyncImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 封面按16:9显示
        int width = Tools.getScreenWidth(context);
        // Height is derived from the screen width, not the view width. For example, a 1080px
        // screen gives 1080*9/16 = 607px after integer division.
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, width * 9 / 16));

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(18);
        titleView.setPadding(padding, padding, padding, 0);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        countView = new TextView(context);
        countView.setTextColor(Color.GRAY);
        countView.setTextSize(13);
        countView.setPadding(padding, padding / 2, padding, padding / 2);
        addView(countView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        emptyView = new TextView(context);
        emptyView.setTextColor(Color.GRAY);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setPadding(padding, padding * 3, padding, padding * 3);
        emptyView.setText("还没有人参晒，快来晒一晒吧");
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void bindData(ShowFeedsInfo info) {
        // A null info is accepted: the cover is hidden, the title is set to an empty string and
        // the count line is hidden.
        ShowSubject subject = info != null ? info.getShowSubject() : null;
        // The cover shows only when the subject, its cover and a non-empty url all exist;
        // otherwise it is GONE, leaving no blank 16:9 gap.
        if (subject != null && subject.cover != null && !TextUtils.isEmpty(subject.cover.url)) {
            coverView.setVisibility(VISIBLE);
            coverView.loadImage(subject.cover.url);
        } else {
            coverView.setVisibility(GONE);
        }
        titleView.setText(info != null ? info.getTitle() : "");
        int count = info != null ? info.getAttendUserCount() : 0;
        // A zero or negative count hides the line instead of showing 0.
        if (count > 0) {
            countView.setVisibility(VISIBLE);
            // For example, a count of 12 is rendered as 12人参晒.
            countView.setText(String.format("%1$s人参晒", count));
        } else {
            countView.setVisibility(GONE);
        }
    }

    public void showEmptyView(boolean show) {
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
