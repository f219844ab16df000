/*
 * Binds image-show topic items. onCreate adds the layout, finds the title and image views, and
 * fixes the image target width as screen width minus 32 dp. When the feed has topic base, topic
 * extra and an imageShow, bindData shows the subject name as a bold labelled title, sizes and
 * loads the picture, and sets the action text to initiator or participant depending on whether the
 * poster owns the subject. buildJumpUrl adds the subject name to the base jump URL as a
 * show_title_name parameter.
 */
package com.lanvevan.appfeeds.recommendfeed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.ImageShow;
import com.lanvevan.appfeeds.model.Picture;
import com.lanvevan.appfeeds.model.ShowSubject;
import com.lanvevan.appfeeds.model.TopicBase;
import com.lanvevan.appfeeds.model.TopicExtra;
import com.lanvevan.appfeeds.model.TopicUserInfo;
import com.lanvevan.appfeeds.util.FixSizeImageScaleHelper;

/**
 * 图文秀
 */
public class HomeImageShowViewHolder extends HomeBaseViewHolder {
    static final String TAG = HomeImageShowViewHolder.class.getSimpleName();

    private TextView titleView;
    private MTGPAsyncImageView imageView;

    private int imageWidth;

    @Override
    protected void onCreate() {
        super.onCreate();

        addContentView(R.layout.list_item_home_recommend_image_show);

        titleView = (TextView) findView(R.id.tv_title);
        imageView = (MTGPAsyncImageView) findView(R.id.iv_image);
        imageView.setForeground(new ColorDrawable(Color.TRANSPARENT));

        // Computed once per holder. For example, a 1080 px wide screen at density 3 gives 1080 −
        // 96 = 984 px.
        imageWidth = Tools.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 32f);
    }

    @Override
    protected String buildJumpUrl(Feed feed, String originUrl) {
        String url = super.buildJumpUrl(feed, originUrl);
        // An empty base URL, or a feed lacking topic base or extra, returns the base URL
        // unchanged.
        if (!TextUtils.isEmpty(url) && Feed.Validator.hasTopicBaseAndExtra(feed)) {
            TopicBase topicBase = feed.topic.base;

            StringBuilder builder = new StringBuilder(url);
            if (topicBase.imageShow != null && topicBase.imageShow.subject != null) {
                // The separator depends on whether the URL already has a query. For example,
                // "a?b=1" becomes "a?b=1&show_title_name=Name", and "a" becomes
                // "a?show_title_name=Name".
                if (!url.contains("?")) {
                builder.append("?");
                } else {
                    builder.append("&");
                }
                builder.append("show_title_name=").append(topicBase.imageShow.subject.name);
            }

            DLog.debug(TAG, "jump:"  + builder.toString());
            // Without a subject, the builder holds only the original text, so url keeps the same
            // value.
            url = builder.toString();
        }
        return url;
    }

    @Override
    public void bindData(int position, Feed feed) {
        super.bindData(position, feed);

        // When the feed lacks base, extra or imageShow, the whole body is skipped, and the title,
        // image and action views stay as they were.
        if (Feed.Validator.hasTopicBaseAndExtra(feed)
                && feed.topic.base.imageShow != null) {
            TopicBase topicBase = feed.topic.base;
            TopicExtra topicExtra = feed.topic.extra;

            ImageShow imageShow = topicBase.imageShow;
            if (imageShow.subject != null
                    && !TextUtils.isEmpty(imageShow.subject.name)) {
                prepareTitle(titleView, imageShow.subject.name);
                // buildSpanned receives the subject name, the topic's titleLabels and the CT0
                // color; prepareTitle has already run on the view.
                Spanned title = buildSpanned(imageShow.subject.name, topicExtra.titleLabels,
                        getContext().getResources().getColor(R.color.CT0));
                titleView.getPaint().setFakeBoldText(true);
                titleView.setText(title);
                ViewUtils.show(titleView);

                updateTitleColor(titleView, feed);
            } else {
                ViewUtils.hide(titleView);
            }

            Picture picture = imageShow.picture;
            if (picture != null) {
                // The default box is 150×190 dp, used for portrait, square or unknown-size
                // pictures. Only landscape pictures (both sides non-zero and width > height) are
                // scaled to imageWidth by computeFixedSize. For example, 800×600 is computed,
                // while 600×800 gets the 150×190 dp box.
                FixSizeImageScaleHelper.Size size = new FixSizeImageScaleHelper.Size(DensityUtil.dip2px(getContext(), 150f), DensityUtil.dip2px(getContext(), 190f));;
                if (picture.width != 0 && picture.height != 0
                        && picture.width > picture.height) {
                    size = FixSizeImageScaleHelper.computeFixedSize(imageWidth,
                            picture.width, picture.height);
                }

                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                DLog.debug(TAG, "one Image size:(" + size.width + ", " + size.height + ")");
                lp.width = size.width;
                lp.height = size.height;
                // Measures at the exact new size right away, before setLayoutParams applies the
                // new params.
                imageView.measure(View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY), View.MeasureSpec
                        .makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY));
                imageView.setLayoutParams(lp);

                // The load address joins picture.url and picture.largeUrl end to end.
                imageView.loadImage(picture.url + picture.largeUrl);
                ViewUtils.show(imageView);
            } else {
                ViewUtils.hide(imageView);
            }

            // actionView is shown for every image show that gets this far, whichever text is
            // chosen below.
            ViewUtils.show(actionView);
            TopicUserInfo userInfo = topicBase.userInfo;
            ShowSubject subject = imageShow.subject;
            if (userInfo != null && subject != null) {
                // The user counts as the initiator when userId equals the subject's owner. Missing
                // user info or subject always shows the participant text.
                if (userInfo.userId == subject.ownerUserId) {
                    actionView.setText("发起了晒");
                } else {
                    actionView.setText("参与了晒");
                }
            } else {
                actionView.setText("参与了晒");
            }
        }
    }
}
