/*
 * Card view that shows the author of a guide feed (avatar, nickname, publish time and signature),
 * plus a privilege layout and a guide image that can be faded together. Every constructor inflates
 * the layout into the view itself, binds the fields, and wires the taps. Taps on the avatar and
 * name open the author's guest person center, using the feed stored by setData. A tap on the card
 * itself hides the card. Until setData stores a feed, the avatar and name taps do nothing, because
 * the listener checks the stored feed for null.
 */
package com.tencent.game.detail.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pro.appmodulegame.R;
import com.tencent.bible.utils.Tools;
import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.Topic;
import com.lanvevan.appfeeds.model.TopicUserInfo;
import com.lanvevan.appfeeds.util.DateUtil;

public class GameGuideView extends RelativeLayout {

    @BindView(R.id.iv_author_icon)
    AvatarImageView ivAuthorIcon;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_publish_time)
    TextView tvPublishTime;
    @BindView(R.id.tv_role_name)
    TextView tvRoleName;
    @BindView(R.id.privilege_layout)
    RelativeLayout mPrivilegeLayout;
    @BindView(R.id.guide_img)
    ImageView guideImg;

    private Feed feed;

    public GameGuideView(Context context) {
        super(context);
        init();
    }

    public GameGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.guide_view_layout, this);
        ButterKnife.bind(this);

        // Field initializers run before the constructor body after super(), so clickListener is
        // already set whenever init runs from any constructor.
        ivAuthorIcon.setOnClickListener(clickListener);
        tvAuthorName.setOnClickListener(clickListener);
        tvRoleName.setOnClickListener(clickListener);

        // Taps the child listeners do not consume fall through to this one. It hides the whole
        // card with GONE rather than INVISIBLE, so the card also stops taking layout space.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only the privilege layout and the guide image fade; the author views keep full opacity.
     */
    public void setLayoutAlpha(float alpha){
        mPrivilegeLayout.setAlpha(alpha);
        guideImg.setAlpha(alpha);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap reported as a double click is dropped, so the person page is not opened twice.
            if (Tools.isDoubleClick()) {
                return;
            }

            int id = v.getId();
            // tvRoleName also uses this listener but matches neither id, so its taps stop after
            // the double-click check.
            if ((id == R.id.iv_author_icon || id == R.id.tv_author_name) && feed != null && feed.topic != null
                    && feed.topic.base != null && feed.topic.base.userInfo != null) {
                Schemas.Person.openGuestPersonCenter(getContext(), feed.topic.base.userInfo.userId);
            }
        }
    };

    /**
     * Returns without touching the views when any required part is missing, so the previous feed
     * stays shown. A topic without a user counts as a missing part.
     */
    public void setData(Feed feed) {
        if (feed == null || feed.topic == null || feed.topic.base == null || feed.topic.extra == null
                || feed.topic.base.userInfo == null) {
            return;
        }
        this.feed = feed;
        Topic mTopic = this.feed.topic;
        TopicUserInfo mUser = mTopic.base.userInfo;
        ivAuthorIcon.loadAvatar(mUser.avatarUrl);
        tvAuthorName.setText(mUser.nickname);
        // publishTime is scaled from seconds to milliseconds. The 1000L keeps the product in long
        // arithmetic, so 86400 becomes 86400000 without any risk of int overflow.
        tvPublishTime.setText(DateUtil.formatTime(mTopic.base.publishTime * 1000L));

        // A null or empty signature hides the role name, so a signature from an earlier feed is
        // not left visible.
        if (!TextUtils.isEmpty(mUser.signature)) {
            ViewUtils.show(tvRoleName);
            tvRoleName.setText(mUser.signature);
        } else {
            ViewUtils.hide(tvRoleName);
        }
        ivAuthorIcon.setVipIcon(getContext().getResources().getColor(R.color.avatar_border), 2.0F);

    }

}
