/*
 * News holder for the small-image layout. After inflation, onViewCreated wires a root click that
 * opens the bound item's URL in a web view. bindData remembers the Feed for that click and fills
 * title, HTML summary, image, source, time and view count from its gameNews.
 */
package com.lanvevan.appfeeds.viewholders.gamenews;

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

public class FeedNewsStyleSmallImageViewHolder extends FeedNewsBaseViewHolder {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_image)
    MTGPAsyncImageView ivIcon;
    /**
     * Latest bound Feed, read by the click handler; null until the first bindData.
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
                // Taps before any bind or on feeds without gameNews do nothing.
                if (feed != null && feed.gameNews != null) {
                    String url = feed.gameNews.url;
                    Schemas.WebView.openCommonWebView(getContext(), url);
                }
            }
        });
        // Gives the image view a fully transparent foreground drawable.
        ivIcon.setForeground(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void bindData(int viewType, Feed data) {
        super.bindData(viewType, data);
        this.feed = data;
        GameNews news = data.gameNews;
        // When gameNews is null no view is updated, so they keep what they last showed.
        if (news != null) {
            tvTitle.setText(news.title);
            if (!TextUtils.isEmpty(news.summary)) {
                // The cleaned summary is written back into the model, e.g. " A&nbsp;B " becomes
                // "AB". A later bind repeats the work harmlessly.
                news.summary = stripNbsp(news.summary.trim());
            }
            // A null summary shows an empty string instead of being passed to Html.fromHtml.
            tvDesc.setText(news.summary == null ? "" : Html.fromHtml(news.summary));
            ivIcon.loadImage(news.imageUrl);
            if (TextUtils.isEmpty(news.source)) {
                // Visibility is reset in both branches because holders are reused. A row without a
                // source must hide a view left visible by an earlier row.
                if (tvFrom.getVisibility() != View.GONE) {
                    tvFrom.setVisibility(View.GONE);
                }
            } else {
                if (tvFrom.getVisibility() != View.VISIBLE) {
                    tvFrom.setVisibility(View.VISIBLE);
                }
                tvFrom.setText(news.source);
            }
            // publishTime is scaled from seconds to milliseconds as a long, e.g. 1600000000 to
            // 1600000000000.
            tvTime.setText(DateUtil.formatTime(news.publishTime * 1000L));
            // Shown as the plain number, e.g. 2500 reads "2500".
            tvViewNum.setText(String.valueOf(news.viewCount));
        }
    }

    /**
     * Removes every "&nbsp;" entity rather than turning it into a space, so words joined by it run
     * together; null or empty input is returned unchanged.
     */
    private static String stripNbsp(String html) {
        // "&nbsp;" contains no regex metacharacters, so replaceAll removes it literally. The
        // contains check skips the regex when there is nothing to remove.
        if (!TextUtils.isEmpty(html) && html.contains("&nbsp;")) {
            return html.replaceAll("&nbsp;", "");
        }

        return html;
    }
}
