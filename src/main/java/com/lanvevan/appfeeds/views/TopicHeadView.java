/*
 * Shows the header of a feed item: author avatar, nickname, publish time, an optional role line
 * and a flag for pinned topics. Construction inflates the header layout into this view and binds
 * the annotated fields through ButterKnife before any listener is attached. setData then fills
 * those fields from a Feed and toggles the role line and flag by visibility. Clicks on the avatar,
 * name and role line share one listener.
 */
package com.lanvevan.appfeeds.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.utils.Tools;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.Topic;
import com.lanvevan.appfeeds.model.TopicUserInfo;
import com.lanvevan.appfeeds.util.DateUtil;

/**
 * feed的顶部头像区域。
 */
public class TopicHeadView extends RelativeLayout {
    static final String TAG = TopicHeadView.class.getSimpleName();

    /**
     * Holds the feed last accepted by setData, which the click listener reads. It stays null until
     * a complete feed arrives.
     */
    private Feed feed;

    @BindView(R.id.iv_author_icon)
    AvatarImageView ivAuthorIcon;
    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_publish_time)
    TextView tvPublishTime;
    @BindView(R.id.tv_role_name)
    TextView tvRoleName;
    @BindView(R.id.iv_top_flag)
    View topFlag;

    public TopicHeadView(Context context) {
        super(context);
        initViews();
    }

    public TopicHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_topic_head, this);
        // Must run after inflation so the ids exist among this view's children, and before the
        // listener lines below, which dereference the bound fields.
        ButterKnife.bind(this, this);
        ivAuthorIcon.setOnClickListener(clickListener);
        tvAuthorName.setOnClickListener(clickListener);
        tvRoleName.setOnClickListener(clickListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener is already set when
     * initViews attaches it.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // When Tools.isDoubleClick() returns true, the click is dropped before any id check.
            if (Tools.isDoubleClick()) {
                return;
            }
            int id = v.getId();
            if ((id == R.id.iv_author_icon || id == R.id.tv_author_name) && feed != null) {
                // 作者头像与作者昵称的点击暂无操作
            }
        }
    };

    public void setData(Feed feed) {
        // An incomplete feed leaves the stored feed and every value shown by the previous call
        // untouched.
        if (feed == null || feed.topic == null || feed.topic.base == null || feed.topic.extra == null) {
            return;
        }
        this.feed = feed;

        Topic topic = this.feed.topic;

        TopicUserInfo authorInfo = topic.base.userInfo;
        // avatar image
        ivAuthorIcon.loadAvatar(authorInfo.avatarUrl);
        tvAuthorName.setText(authorInfo.nickname);
        // topic.base.publishTime is multiplied by 1000, so it is treated as seconds and passed on as
        // milliseconds. The long literal keeps the product from overflowing int.
        tvPublishTime.setText(DateUtil.formatTime(topic.base.publishTime * 1000l));

        // author role name
        if (!TextUtils.isEmpty(authorInfo.signature)) {
            // Visibility is compared first so a redundant setVisibility call is skipped when the
            // state already matches; the flag block below follows the same pattern.
            if (tvRoleName.getVisibility() != View.VISIBLE) {
                tvRoleName.setVisibility(View.VISIBLE);
            }
            tvRoleName.setText(authorInfo.signature);
        } else {
            if (tvRoleName.getVisibility() != View.GONE) {
                tvRoleName.setVisibility(View.GONE);
            }
        }

        // topic.extra.isTop alone decides whether the top flag is shown.
        if (topic.extra.isTop) {
            if (topFlag.getVisibility() != View.VISIBLE) {
                topFlag.setVisibility(View.VISIBLE);
            }
        } else {
            if (topFlag.getVisibility() != View.GONE) {
                topFlag.setVisibility(View.GONE);
            }
        }
    }
}
