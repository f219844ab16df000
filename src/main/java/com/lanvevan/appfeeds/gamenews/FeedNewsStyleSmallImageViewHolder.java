/*
 * Shows one game news item as a row with title, HTML summary, image, source, publish time and view
 * count. Tapping the row opens the item's URL in a web view. The layout is inflated in onCreate,
 * the generated binder fills the view fields, and the click handler reads the feed that bindData
 * stores.
 */
package com.lanvevan.appfeeds.gamenews;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.GameNews;
import com.lanvevan.appfeeds.util.DateUtil;

@Deprecated
public class FeedNewsStyleSmallImageViewHolder extends FeedNewsBaseViewHolder {

    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_image)
    MTGPAsyncImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Set on each bind and read by the root click listener; until the first bind, a tap does
     * nothing.
     */
    private Feed feed;


    @Override
    protected void onCreate() {
        super.onCreate();
        inflateView(R.layout.list_item_feed_news_style_small_image);
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feed != null && feed.gameNews != null) {
                    String url = feed.gameNews.url;
                    Schemas.WebView.openCommonWebView(getContext(), url);
                }
            }
        });
        ivIcon.setForeground(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void bindData(int position, Feed feed) {
        // The base bind runs first, then the news fields are filled; a feed without gameNews
        // leaves these views as they were.
        super.bindData(position, feed);
        this.feed = feed;
        GameNews news = feed.gameNews;
        if (news != null) {
            tvTitle.setText(news.title);
            if (!TextUtils.isEmpty(news.summary)) {
                // The stripped summary is written back to the model, so a later bind of the same
                // feed finds no entities left to strip.
                news.summary = removeNbsp(news.summary.trim());
            }
            // The description is parsed as HTML after literal "&nbsp;" entities are stripped, so
            // no non-breaking spaces appear.
            tvDesc.setText(Html.fromHtml(news.summary == null ? "" : news.summary));
            ivIcon.loadImage(news.imageUrl);
            if (TextUtils.isEmpty(news.source)) {
                // Visibility is only set when it differs, which skips redundant calls when a row
                // is rebound.
                if (tvFrom.getVisibility() != View.GONE)
                    tvFrom.setVisibility(View.GONE);
            } else {
                if (tvFrom.getVisibility() != View.VISIBLE)
                    tvFrom.setVisibility(View.VISIBLE);
                tvFrom.setText(news.source);
            }
            // publishTime is multiplied by 1000, so it is treated as seconds and formatted as
            // milliseconds.
            String date = DateUtil.formatTime(news.publishTime * 1000L);
            tvTime.setText(date);
            tvViewNum.setText(String.valueOf(news.viewCount));
        }
    }

    private static String removeNbsp(String s) {
        if (!TextUtils.isEmpty(s)) {
            // Null or empty input is returned unchanged; otherwise every literal "&nbsp;" is
            // removed, so "a&nbsp;b" becomes "ab".
            return s.contains("&nbsp;") ? s.replaceAll("&nbsp;", "") : s;
        }
        return s;
    }
}
