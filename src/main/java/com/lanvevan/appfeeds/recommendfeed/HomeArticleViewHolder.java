/*
 * Renders an article feed item by inserting its own layout into the base row and filling a title
 * and one cover image. bindData runs the base binding first, then reads the UGCArticle from the
 * topic. A first video takes precedence over pictures, and the play icon shows which of the two
 * cases was chosen.
 */
package com.lanvevan.appfeeds.recommendfeed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.Picture;
import com.lanvevan.appfeeds.model.TopicBase;
import com.lanvevan.appfeeds.model.TopicExtra;
import com.lanvevan.appfeeds.model.TopicVideo;
import com.lanvevan.appfeeds.model.UGCArticle;

/**
 * 文章类型的主题
 *
 */
public class HomeArticleViewHolder extends HomeBaseViewHolder {
    static final String TAG = HomeArticleViewHolder.class.getSimpleName();

    private MTGPAsyncImageView coverView;
    private View imageContainer;

    private TextView titleView;
    private View playIcon;

    /**
     * super.onCreate must run first, because it inflates the base layout and binds rootLayout,
     * which addContentView inserts into.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        addContentView(R.layout.list_item_home_recommend_article);
        titleView = findView(R.id.tv_title);
        coverView = findView(R.id.iv_image);
        imageContainer = findView(R.id.iv_image_container);
        playIcon = findView(R.id.iv_video_play);

        // A transparent foreground is set once at creation, so no visible overlay covers the
        // image.
        coverView.setForeground(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 设置该类型 显示item的item控件
     *
     * @param index
     * @param feed
     */
    @Override
    public void bindData(int index, Feed feed) {
        super.bindData(index, feed);
        if (Feed.Validator.hasTopicBaseAndExtra(feed)) {
            TopicBase base = feed.topic.base;
            TopicExtra extra = feed.topic.extra;
            UGCArticle article = base.ugcArticle;
            if (article != null) {
                // The title is prefixed with extra.titleLabels in colour CT0 when the tag is
                // non-empty. See buildSpanned.
                Spanned title = buildSpanned(article.title, extra.titleLabels, getContext().getResources().getColor(R.color.CT0));
                // Fake bold is set on the paint, so it stays in effect for every later bind of
                // this reused view.
                titleView.getPaint().setFakeBoldText(true);
                titleView.setText(title);
                // Called after setText: it picks content_color once the item is read and CT1
                // otherwise, unless setShowAuthTitle(false) was called.
                updateTitleColor(titleView, feed);
                // Only the first video is used, and the play icon is shown. If that video has no
                // cover, no image is loaded and the view keeps its previous image.
                if (article.videos != null && article.videos.size() > 0) {
                    TopicVideo video = article.videos.get(0);
                    if (video.cover != null) {
                        coverView.loadImage(video.cover.url);
                    }
                    ViewUtils.show(imageContainer);
                    ViewUtils.show(playIcon);
                } else if (article.pictures != null && article.pictures.size() > 0) {
                    Picture cover = article.pictures.get(0);
                    if (cover != null) {
                        // The image address is url and middleUrl joined as plain strings, with
                        // nothing inserted between them.
                        coverView.loadImage(cover.url + cover.middleUrl);
                    }
                    ViewUtils.show(imageContainer);
                    ViewUtils.hide(playIcon);
                } else {
                    // With no video and no pictures the image container is hidden; playIcon is not
                    // touched in this branch.
                    ViewUtils.hide(imageContainer);
                }
                // actionView comes from the base holder; it is shown and given this label for
                // every item that has an article.
                ViewUtils.show(actionView);
                actionView.setText("发表了文章");
            }
        }
    }
}
