/*
 * Inflates and fills one feed card for a video topic: the title wrapped in #, an optional state
 * label, the banner under a translucent dark foreground, participant and video counts, and up to
 * five participant avatars. bind stores the topic and game id, which the click handler later uses
 * to open the topic page and report a click event with both ids. Until bind receives a non-null
 * topic, clicks do nothing.
 */
package com.lanvevan.appfeeds.videotopic;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.VideoTopic;
import com.lanvevan.appfeeds.util.FeedReportHelper;

import java.util.Locale;

public class VideoTopicFeedItemView extends LinearLayout {

    private VideoTopic topic;

    private long gameId;

    AvatarImageView[] avatarViews;

    MTGPAsyncImageView coverView;

    TextView topicNameView;

    TextView participantView;

    TextView stateView;

    TextView videoCountView;

    public VideoTopicFeedItemView(Context context) {
        this(context, null);
    }

    public VideoTopicFeedItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.view_video_topic_feed_item, this);

        topicNameView = (TextView) findViewById(R.id.tv_topic_activity_name);
        stateView = (TextView) findViewById(R.id.tv_state);
        videoCountView = (TextView) findViewById(R.id.tv_video_count);
        coverView = (MTGPAsyncImageView) findViewById(R.id.iv_topic_image);
        participantView = (TextView) findViewById(R.id.tv_participate_count);

        // A translucent black foreground darkens the banner image.
        coverView.setForeground(new ColorDrawable(0x55000000));

        avatarViews = new AvatarImageView[8];
        avatarViews[0]= (AvatarImageView) findViewById(R.id.iv_head1);
        avatarViews[1]= (AvatarImageView) findViewById(R.id.iv_head2);
        avatarViews[2]= (AvatarImageView) findViewById(R.id.iv_head3);
        avatarViews[3]= (AvatarImageView) findViewById(R.id.iv_head4);
        avatarViews[4]= (AvatarImageView) findViewById(R.id.iv_head5);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != topic) {
                    Schemas.VideoTopic.openVideoTopic(getContext(), topic.topicId);
                    FeedReportHelper.report(getContext(), "VIDEO_TOPIC_ITEM_CLICK",
                                       new FeedReportHelper.ParamsBuilder()
                                               .put("gameId", gameId)
                                               .put("topicId", topic.topicId).build());
                }
            }
        });
    }

    /**
     * A null topic is ignored and the card keeps its previous content and click target.
     * topic.userIcons must be non-null, since its size is read for every avatar slot.
     */
    public void bind(VideoTopic topic, long gameId) {
        if (topic == null) return;

        this.topic = topic;
        this.gameId = gameId;

        topicNameView.setText(String.format(Locale.getDefault(), "#%s#", topic.title));

        // Unknown states give null, which hides the label rather than leaving text from an earlier
        // bind.
        String stateText = stateText(topic.state);
        if (!TextUtils.isEmpty(stateText)) {
            stateView.setText(stateText);
            ViewUtils.show(stateView);
        } else {
            ViewUtils.hide(stateView);
        }

        coverView.loadImage(topic.bannerUrl);
        participantView.setText(String.format(Locale.getDefault(), "%d人参与", topic.userNum));
        videoCountView.setText(String.format(Locale.getDefault(), "共%d个视频", topic.contentNum));
        
        // Each of the five slots shows only with a non-empty URL at its index. Example: three
        // icons with an empty second entry show slots 0 and 2 and hide 1, 3 and 4; icons past the
        // fifth are ignored.
        for (int i = 0; i < 5; i++) {
            if (i < topic.userIcons.size()) {
                String iconUrl = topic.userIcons.get(i);
                if (!TextUtils.isEmpty(iconUrl)) {
                    ViewUtils.show(avatarViews[i]);
                    avatarViews[i].loadImage(iconUrl);
                } else {
                    ViewUtils.hide(avatarViews[i]);
                }
            } else {
                ViewUtils.hide(avatarViews[i]);
            }
        }

    }

    /**
     * Maps states 1, 2 and 3 to not-started, in-progress and ended labels; every other value
     * returns null.
     */
    private static String stateText(int state) {
        String text = null;
        switch (state) {
            case 3: {
                text = "已结束";
                break;
            }
            case 2: {
                text = "进行中";
                break;
            }
            case 1: {
                text = "未开始";
                break;
            }
        }
        return text;
    }
}
