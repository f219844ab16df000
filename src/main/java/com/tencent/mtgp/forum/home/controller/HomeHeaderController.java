/*
 * Header view for a forum home, showing the forum icon with rounded corners, the title, two counts
 * and a button that opens the first sub-forum. Data comes in through onForumInfoChanged, which
 * stores the ForumInfo and rebinds. A topic-publish success for the same forum id increments
 * topicNum on that stored object and rebinds, so the shown count grows without a reload. The event
 * subscription lasts from onCreate to onDestroy.
 */
package com.tencent.mtgp.forum.home.controller;

import android.view.View;
import android.widget.TextView;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.ui.widget.image.RoundingConfig;
import com.tencent.mtgp.app.base.BaseViewController;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.forum.R;
import com.tencent.mtgp.forum.home.ForumInfo;
import com.tencent.mtgp.forum.home.IOnForumInfoChangedListener;
import com.tencent.mtgp.forum.publish.topic.PublishForumTopicManager;
import com.tencent.mtgp.schema.Schemas;

public class HomeHeaderController extends BaseViewController implements Subscriber<PublishForumTopicManager.PublishForumTopicSuccessEvent>,IOnForumInfoChangedListener {
    private MTGPAsyncImageView iconView;
    private TextView titleView;
    private TextView topicNumView;
    private TextView fansNumView;
    private View experienceButton;

    private RoundingConfig roundingConfig;

    private ForumInfo forumInfo;

    @Override
    protected void onCreate() {
        super.onCreate();

        // The rounding config must exist before initViews applies it to the icon, and the layout
        // must be inflated before findView can locate the views.
        initRoundingConfig();

        inflateView(R.layout.forum_home_header_view);
        initViews();

        EventCenter.getInstance().register(this, PublishForumTopicManager.PublishForumTopicSuccessEvent.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventCenter.getInstance().unregister(this);

    }

    @Override
    public void onForumInfoChanged(ForumInfo forumInfo) {
        this.forumInfo = forumInfo;
        bindData();
    }

    private void initViews() {
        iconView = (MTGPAsyncImageView) findView(R.id.icon);
        iconView.setRoundingConfig(roundingConfig);

        titleView = (TextView) findView(R.id.title);
        topicNumView = (TextView) findView(R.id.topic_num);
        fansNumView = (TextView) findView(R.id.fans_num);

        experienceButton = findView(R.id.btn_experience);
    }

    /**
     * A null forumInfo leaves every view as it was. The counts are concatenated into strings
     * because TextView.setText(int) would treat the number as a resource id.
     */
    private void bindData() {
        if (forumInfo != null) {
            iconView.loadImage(forumInfo.iconUrl);
            titleView.setText(forumInfo.title);
            topicNumView.setText("" + forumInfo.topicNum);
            fansNumView.setText("" + forumInfo.fansNum);
            if (forumInfo.subForumInfoList != null && forumInfo.subForumInfoList.size() > 0) {
                experienceButton.setVisibility(View.VISIBLE);
                // The first sub-forum is captured at bind time, so a click opens whichever forum
                // was first when bindData last ran.
                final ForumInfo subForum = forumInfo.subForumInfoList.get(0);
                experienceButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Schemas.Forum.openForumHome(getActivity(), subForum.forumId, 0L);
                    }
                });
            } else {
                experienceButton.setVisibility(View.GONE);
            }
        }
    }

    private void initRoundingConfig() {
        roundingConfig = new RoundingConfig();
        // All four corners get a radius of 24.
        roundingConfig.setCornerRadii(24f, 24f, 24f, 24f);
    }

    @Override
    public void onEvent(PublishForumTopicManager.PublishForumTopicSuccessEvent event) {
        if (event != null && forumInfo != null) {
            if (event.forumId == forumInfo.forumId) {
                // This changes the ForumInfo object handed to onForumInfoChanged, so any other
                // holder of that object sees the new count too. With topicNum at 10, one event for
                // this forum shows 11.
                forumInfo.topicNum++;
                bindData();
            }
        }
    }
}
