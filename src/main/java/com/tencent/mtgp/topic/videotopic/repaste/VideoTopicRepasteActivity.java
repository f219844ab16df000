/*
 * Lets the user repost a video topic with a reason of at most 150 characters. The topic arrives as
 * a parcelled VideoTopicRepasteInfo in the launching intent and is shown as a preview. On publish,
 * the reason and the inherited sync-to-game choice go to VideoTopicRepasteManager. Its callback
 * dismisses the loading indicator and shows a toast; on success it also posts a
 * VideoTopicRepasteSuccessEvent and finishes the activity.
 */
package com.tencent.mtgp.topic.videotopic.repaste;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.utils.log.DLog;
import com.tencent.game.detail.topicpublishconfig.PublishConfigUtil;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.publish.BasePublishActivity;
import com.tencent.mtgp.topic.R;
import com.lanvevan.appfeeds.views.TopicVideoTopicRepasteView;

@Router("video_topic_repaste")
public class VideoTopicRepasteActivity extends BasePublishActivity {

    private static final String logTag = VideoTopicRepasteActivity.class.getSimpleName();

    private TopicVideoTopicRepasteView repasteView;

    /**
     * Read from the intent in onCreate and null when the extra is missing; in that case no preview
     * is bound and onPublish refuses to send.
     */
    private VideoTopicRepasteInfo repasteInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("转载帖子");
        setInputHint("输入转载理由，150字以内");
        setPublishButtonText("转载");
        setMaxLength(150);

        repasteView = (TopicVideoTopicRepasteView) this.findViewById(R.id.video_topic_repaste);

        Intent intent = getIntent();
        this.repasteInfo = intent.getParcelableExtra("video_topic_info");
        // gameId is an inherited field that falls back to 0 without the extra, and it decides
        // below whether the sync-to-game option is visible.
        gameId = intent.getLongExtra("gameId", 0);
        showRepostPreview();

        //游戏有发布配置时才显示同步到游戏选项
        boolean showSyncCheckBox = PublishConfigUtil.isHasGameConfig(gameId);
        syncToGameView.setVisibility(showSyncCheckBox ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the preview with the title, subtitle, cover URL and author; does nothing when no info
     * was passed.
     */
    private void showRepostPreview() {
        if (repasteInfo != null) {
            repasteView.bindTopicInfo(repasteInfo.title,repasteInfo.subtitle, repasteInfo.coverUrl, repasteInfo.author);
        }
    }

    @Override
    protected View createExtraView(ViewGroup parentView) {
        // Inflated with attachToRoot false, so the returned view is not yet added to parentView.
        return LayoutInflater.from(this).inflate(R.layout.item_video_topic_repaste_view, parentView, false);
    }

    @Override
    protected void onPublish(View v, String input) {
        // A missing topic is reported before an empty reason, and either case stops before any
        // loading indicator is shown.
        if (repasteInfo == null) {
            showToastShort("转帖信息为空！");
            return;
        }
        if (TextUtils.isEmpty(input)) {
            showToastShort("转载理由不能为空！");
            return;
        }
        if (repasteInfo != null) {
            // The loading shown here is dismissed in both callback methods below. syncToGame is
            // sent as 1 when checked and 0 otherwise.
            showDefaultLoading();
            VideoTopicRepasteManager manager = new VideoTopicRepasteManager();
            manager.requestRepaste(repasteInfo.topicId, repasteInfo.sourceId, input, syncToGame ? 1 : 0, repasteCallback);
        }
    }

    /**
     * Both methods dismiss loading first and then act only on command 1128, the id
     * VideoTopicRepasteManager sends the request with.
     */
    private UIManagerCallback<VideoTopicRepasteManager.RepasteSuccessData>
        repasteCallback = new UIManagerCallback<VideoTopicRepasteManager.RepasteSuccessData>(this) {
        @Override
        protected void onResult(int cmdId, RequestType requestType, VideoTopicRepasteManager.RepasteSuccessData data,
                                Object... params) {
            dismissLoading();
            if (cmdId == 1128) {
                showToastShort("转载成功！");
                DLog.debug(logTag, "DATA:" + data);
                // Other screens learn of the repost through this event, which carries the
                // requested topic id and the Feed built from the reply.
                EventCenter.getInstance().post(new VideoTopicRepasteSuccessEvent(data.topicId, data.feed));
                finish();
            }
        }

        @Override
        protected void onCodedResult(int cmdId, RequestType requestType, int resultCode, String resultMsg,
                                     Object... params) {
            dismissLoading();
            if (cmdId == 1128) {
                // Falls back to a generic retry message when none was given, so a failed repost
                // always shows a toast.
                if (TextUtils.isEmpty(resultMsg)) {
                    resultMsg = "转载失败，请稍候重试！";
                }
                showToastShort(resultMsg);
            }
        }
    };

    public static final class Params {

    }

    /**
     * Parcelable carrier for the repost target: the two ids needed by the request plus the four
     * texts shown in the preview.
     */
    public static class VideoTopicRepasteInfo implements Parcelable {

        /**
         * sourceId comes before topicId here, while VideoTopicRepasteManager.requestRepaste takes
         * topicId first.
         */
        public VideoTopicRepasteInfo(long sourceId, long topicId, String title, String subtitle, String coverUrl, String author) {
            this.sourceId = sourceId;
            this.topicId = topicId;
            this.title = title;
            this.subtitle = subtitle;
            this.coverUrl = coverUrl;
            this.author = author;
        }

        long sourceId;
        long topicId;
        String title;
        String subtitle;
        String coverUrl;
        String author;

        public VideoTopicRepasteInfo() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order must match the read order in the Parcel constructor below; swapping two
         * fields of the same type would silently mix up ids or texts.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(sourceId);
            dest.writeLong(topicId);
            dest.writeString(title);
            dest.writeString(subtitle);
            dest.writeString(coverUrl);
            dest.writeString(author);
        }

        protected VideoTopicRepasteInfo(Parcel in) {
            sourceId = in.readLong();
            topicId = in.readLong();
            title = in.readString();
            subtitle = in.readString();
            coverUrl = in.readString();
            author = in.readString();
        }

        /**
         * Needed by Parcelable so getParcelableExtra in onCreate can rebuild the info from the
         * intent.
         */
        public static final Creator<VideoTopicRepasteInfo> CREATOR = new Creator<VideoTopicRepasteInfo>() {
            @Override
            public VideoTopicRepasteInfo createFromParcel(Parcel in) {
                return new VideoTopicRepasteInfo(in);
            }

            @Override
            public VideoTopicRepasteInfo[] newArray(int size) {
                return new VideoTopicRepasteInfo[size];
            }
        };

    }

}
