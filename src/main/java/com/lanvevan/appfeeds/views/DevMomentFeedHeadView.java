/*
 * Header row of a feed item that shows the author's avatar, name and role title, the publish time
 * and a pinned flag. At construction it inflates its layout, lets ButterKnife fill the view
 * fields, and gives the avatar and the name one shared click listener. The bind method fills the
 * views and keeps the user and the feed and game ids. The listener later uses these to open the
 * person page and report the click, so a tap does nothing useful before the first bind.
 */
package com.lanvevan.appfeeds.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.TopicUserInfo;
import com.lanvevan.appfeeds.util.DateUtil;
import com.lanvevan.appfeeds.util.FeedReportHelper;
import com.lanvevan.appfeeds.util.UserAuthTitleSetHelper;

/**
 * 主题的头部信息, 头像_名字_时间
 */
public class DevMomentFeedHeadView extends RelativeLayout {

    static final String TAG = DevMomentFeedHeadView.class.getSimpleName();
    /**
     * The view fields are not private so that the generated binder can assign them.
     */
    @BindView(R.id.iv_author_icon) AvatarImageView ivAuthorIcon;
    @BindView(R.id.tv_author_name) public TextView tvAuthorName;
    @BindView(R.id.tv_publish_time) TextView tvPublishTime;
    @BindView(R.id.tv_role_name) TextView tvRoleName;
    @BindView(R.id.iv_top_flag) View topFlag;

    /**
     * When false, taps on the avatar and the name are dropped.
     */
    private boolean clickUserIconEnabled = true;
    private TopicUserInfo userInfo;
    private long gameId;
    private long feedId;

    public DevMomentFeedHeadView(Context context) {
        this(context, null);
    }

    public DevMomentFeedHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_topic_head, this);
        ButterKnife.bind(this, this);

        ivAuthorIcon.setOnClickListener(userClickListener);
        tvAuthorName.setOnClickListener(userClickListener);
    }

    /**
     * Width and height are both set to the same value, so the avatar stays square.
     */
    public void setUserIconSize(int size) {
        ViewGroup.LayoutParams lp = ivAuthorIcon.getLayoutParams();
        lp.height = lp.width = size;
        ivAuthorIcon.setLayoutParams(lp);
    }

    public void setEnableClickUserIcon(boolean enabled) {
        this.clickUserIconEnabled = enabled;
    }

    /**
     * 头像和名字的点击事件, 去个人中心
     */
    private OnClickListener userClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Also drops a tap that Tools.isDoubleClick flags as a repeat.
            if (!clickUserIconEnabled || Tools.isDoubleClick()) {
                return;
            }
            int id = view.getId();
            if (id == R.id.iv_author_icon || id == R.id.tv_author_name) {
                // With no user bound, a tap neither opens a page nor reports.
                if (userInfo != null) {
                    Schemas.Person.openGuestPersonCenter(getContext(), userInfo.userId);
                    reportUserClick();
                }
            }
        }
    };

    private void reportUserClick() {
        FeedReportHelper.report(
                getContext(),
                "GAME_FEED_USER_CLICK",
                FeedReportHelper.buildParams(gameId, feedId).build());
    }

    public void bind(TopicUserInfo userInfo, long createdTime, boolean topStatus, long feedId, long gameId) {
        // A null user leaves the avatar, name and role text from the previous bind, while the null
        // is still stored below, so taps stop working.
        if (userInfo != null) {
            ivAuthorIcon.loadAvatar(userInfo.avatarUrl);
            tvAuthorName.setText(userInfo.nickname);

            DLog.debug(TAG, "roleType:" + userInfo.userType + ", roleName:" + userInfo.signature);
            UserAuthTitleSetHelper.setUserAuthTitle(tvRoleName, userInfo.userType, userInfo.signature);
        }
        // Zero means no time, so the field is hidden. Any other value is taken as seconds and
        // multiplied by 1000 into milliseconds, e.g. 1500000000 becomes 1500000000000.
        if (0 != createdTime) {
            tvPublishTime.setText(DateUtil.formatTime(createdTime * 1000L));
            ViewUtils.show(tvPublishTime);
        } else {
            ViewUtils.hide(tvPublishTime);
        }
        if (topStatus) {
            ViewUtils.show(topFlag);
        } else {
            ViewUtils.hide(topFlag);
        }
        // Stored for the click listener and the report, which read these fields at tap time.
        this.userInfo = userInfo;
        this.gameId = gameId;
        this.feedId = feedId;
    }
}
