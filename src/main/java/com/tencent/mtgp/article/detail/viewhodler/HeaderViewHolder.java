/*
 * View holder for the article detail header: it inflates the header layout once, then fills it
 * from an ArticleContentData item. The author's user id is stored as a Long tag on both the avatar
 * and the author row. Their click handlers read that tag to open the guest personal center, so a
 * click before any bind does nothing.
 */
package com.tencent.mtgp.article.detail.viewhodler;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.article.R;
import com.tencent.mtgp.article.detail.data.ArticleContentData;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.appfeeds.feeddetail.base.richcontent.BaseContentAdapter;
import com.lanvevan.appfeeds.feeddetail.base.richcontent.BaseRichContentData;
import com.lanvevan.appfeeds.util.DateUtil;
import com.lanvevan.appfeeds.util.UserAuthTitleSetHelper;

public class HeaderViewHolder extends BaseContentAdapter.BaseViewHolder {

    public AvatarImageView avatarView;
    public View authorLayout;
    public TextView authorNameView;
    public TextView authorTitleView;
    public TextView articleTitleView;
    public TextView readTimesView;
    public TextView bindGameView;
    public TextView publishTimeView;

    @Override
    protected void onCreate() {
        super.onCreate();
        // Inflated without a parent and then added to the base holder's container, so the
        // container owns the header views.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.article_detail_hedaer_layout, null);
        avatarView = root.findViewById(R.id.avater_view);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    Schemas.Person.openGuestPersonCenter(getContext(), ((Long)v.getTag()));
                }
            }
        });
        authorLayout = root.findViewById(R.id.author_layout);
        authorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    Schemas.Person.openGuestPersonCenter(getContext(), ((Long)v.getTag()));
                }
            }
        });
        authorNameView = root.findViewById(R.id.author_name);
        authorTitleView = root.findViewById(R.id.author_title);
        articleTitleView = root.findViewById(R.id.article_title);
        // Fake bold on the paint makes the title render bold without needing a bold typeface.
        articleTitleView.getPaint().setFakeBoldText(true);
        publishTimeView = root.findViewById(R.id.publish_time);
        readTimesView = root.findViewById(R.id.read_times);
        bindGameView = root.findViewById(R.id.bind_game);
        container.addView(root);
    }

    @Override
    public void bindData(int position, BaseRichContentData data) {

        // Only header items of type 1 with user info are bound; any other data leaves the views
        // showing whatever they held before.
        if (data instanceof ArticleContentData) {
            ArticleContentData articleContentData = (ArticleContentData) data;
            if (articleContentData != null && articleContentData.userInfo != null && articleContentData.type == 1) {
                avatarView.loadAvatar(articleContentData.userInfo.avatarUrl);
                // The tag must be a Long because both click handlers cast it back to Long.
                avatarView.setTag(Long.valueOf(articleContentData.userInfo.userId));
                authorLayout.setTag(Long.valueOf(articleContentData.userInfo.userId));
                authorNameView.setText(articleContentData.userInfo.nickname);
                UserAuthTitleSetHelper.setUserAuthTitle(authorTitleView, articleContentData.userInfo.userType,
                        articleContentData.userInfo.signature);
                // publishTime is multiplied by 1000 before formatting, so a stored 1,700 becomes
                // 1,700,000.
                publishTimeView.setText(DateUtil.formatTime(articleContentData.publishTime * 1000L));
                // Appends the read suffix to the count, so 25 reads shows as 25 followed by the
                // suffix.
                readTimesView.setText(articleContentData.readTimes + "阅读");
                bindGameView.setText(articleContentData.gameName);
                articleTitleView.setText(articleContentData.title);
            }
        }
    }
}
