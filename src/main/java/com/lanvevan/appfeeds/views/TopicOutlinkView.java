/*
 * Shows an outbound link card in a feed, with a cover image and a description, and opens the link
 * in a web view when tapped. initView inflates the layout, binds ivIcon and tvTitle through
 * ButterKnife and sets the image placeholders. bindOutlink then fills the card and stores the link
 * and ids that the click listener reads.
 */
package com.lanvevan.appfeeds.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Picture;
import com.lanvevan.appfeeds.model.TopicOutlink;
import com.lanvevan.appfeeds.util.FeedReportHelper;
import com.lanvevan.appfeeds.util.ThemeColorFilterHelper;

public class TopicOutlinkView extends FrameLayout {
    final static String TAG = TopicOutlinkView.class.getSimpleName();

    @BindView(R.id.iv_icon)
    MTGPAsyncImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private TopicOutlink outlink;
    private long topicId;
    private long feedId;

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Rapid repeat taps are ignored, and a tap before any non-null outlink has been bound
            // does nothing.
            if(!Tools.isDoubleClick()){
                if(outlink != null){
                    DLog.error(TAG, "jumpUrl:" + outlink.summary);
                    // summary is used as the URL. An empty summary opens nothing, but the click is
                    // still reported.
                    if(!TextUtils.isEmpty(outlink.summary)){
                        Schemas.WebView.openCommonWebView(getContext(), outlink.summary);
                    }

                    FeedReportHelper.report(getContext(), "GAME_FEED_OUTLINK_CLICK", FeedReportHelper.buildParams(feedId, topicId).build());
                }
            }
        }
    };

    public TopicOutlinkView(Context context) {
        super(context);
        initView();
    }

    public TopicOutlinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_topic_outlink, this);
        ButterKnife.bind(this, this);
        setOnClickListener(clickListener);
        // The same link icon serves as the placeholder while loading and as the image when loading
        // fails.
        ivIcon.setAsyncDefaultImage(R.drawable.ic_default_link);
        ivIcon.setAsyncFailImage(R.drawable.ic_default_link);
        ivIcon.setForeground(new ColorDrawable(0));
    }

    public void setWidthFilterThemeColor(boolean enable) {
        ThemeColorFilterHelper.applyThemeColorFilter(ivIcon, enable);
    }

    public void bindOutlink(TopicOutlink outlink, long topicId, long feedId){
        // The ids are updated even for a null outlink, but outlink itself is kept, so a hidden
        // view still holds the previous link.
        this.topicId = topicId;
        this.feedId = feedId;
        if(outlink == null){
            ViewUtils.hide(this);
        }
        else{
            ViewUtils.show(this);
            setTitleText(tvTitle, outlink.description, outlink.count);
            Picture cover = outlink.cover;
            // Without a cover no new URL is set, so the image from an earlier bind stays.
            if(cover != null){
                DLog.debug(TAG, "path:" + cover.url);
                ivIcon.setAsyncImageUrl(cover.url);
            }
            this.outlink = outlink;
        }
    }

    private static void setTitleText(TextView textView, String description, int viewcount){

        textView.setText(description);
    }
}
