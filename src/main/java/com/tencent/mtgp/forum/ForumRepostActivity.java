/*
 * Screen that either reposts a forum feed with a reason or, when the topic_info extra carries a
 * topic base, edits that topic's repost text. onCreate reads the intent extras and sets the title
 * and button text. It then fills the preview from the feed, from the topic's forumRepaste data, or
 * by fetching topic info over the network. onPublish sends the text through PublishManager when a
 * topic is present and through ForumRepostManager otherwise. The shared callback routes each reply
 * by sequence number: 1121 for the repost, 1508 for the topic-info fetch, and 1129 for the publish
 * toast.
 */
package com.tencent.mtgp.forum;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.utils.UITools;
import com.tencent.game.detail.topicpublishconfig.PublishConfigUtil;
import com.tencent.game.publish.business.PublishManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.publish.BasePublishActivity;
import com.tencent.mtgp.webview.NotifyWebTools;
import com.lanvevan.appfeeds.event.ForumEvent;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.Topic;
import com.lanvevan.appfeeds.views.TopicForumRepasteView;

/**
 * Registered under the "repost" route, which carries a long game_id and a string js_callback; the
 * feed and topic_info extras read in initFromIntent arrive only through the intent.
 */
@Router(
        value = {"repost"},
        longParams = {"game_id"},
        stringParams = {"js_callback"}
)
public class ForumRepostActivity extends BasePublishActivity{
    private static final String TAG = ForumRepostActivity.class.getSimpleName();
    // Game id taken from the intent, -1 when absent; it is sent with the repost request.
    private long repostGameId;
    // Id used to fetch topic info when no usable preview came in; copied from feed.forumItem.id
    // when that exists.
    private long forumId;
    private Feed feed;
    private String jsCallback;
    private Topic topic;
    private TopicForumRepasteView repastePreView;

    // Both managers report here; each handler dismisses the loading indicator first because
    // onPublish and loadTopicInfo show it before sending.
    private UIManagerCallback callback = new UIManagerCallback(this) {
        @Override
        protected void onResult(int seq, RequestType type, Object data, Object... argv) {
            dismissLoading();
            switch (seq) {
                case 1121: {
                    String tip = "转载成功！";
                    showToastShort(tip);
                    // Lets feed lists refresh after a repost. feed.forumItem is non-null on this
                    // path, because onPublish only reaches the ForumRepostManager branch when the
                    // topic is unusable and so the feed and its item must be present.
                    EventCenter.getInstance().post("forum_feeds_changed_event",
                            ForumEvent.EventType.REPOST_TOPIC_RESULT.value,
                            ForumEvent.createFeedIdJson(feed.forumItem.id));
                    // Reports success as 0 to the web page that opened this route; the failure
                    // path sends -1 to the same callback.
                    NotifyWebTools.sendWebEvent(jsCallback, ForumEvent.createRepostResultJson(0));
                    finish();
                    break;
                }
                case 1508: {
                    // The fetch dispatches null when the response has no body, and then the
                    // preview stays hidden.
                    if (data != null) {
                        feed = (Feed) data;
                        showFeedPreview();
                    }
                    break;
                }
                case 1129: {
                    UITools.showToastRes(R.string.publish_succuss);
                    finish();
                    break;
                }
            }
        }

        @Override
        protected void onCodedResult(int seq, RequestType type, int retCode, String reason, Object... argv) {
            dismissLoading();
            switch (seq) {
                case 1121: {
                    // Prefers the server's message; ForumRepostManager passes a null reason when
                    // there is no response, so the generic text shows instead.
                    String tip = TextUtils.isEmpty(reason) ? "转载失败，请稍候重试！" : reason;
                    showToastShort(tip);
                    NotifyWebTools.sendWebEvent(jsCallback, ForumEvent.createRepostResultJson(-1));
                    break;
                }
                // A failed fetch leaves the preview hidden; loading was already dismissed above.
                case 1508: {
                    break;
                }
                case 1129: {
                    UITools.showToastRes(R.string.publish_failed);
                    finish();
                    break;
                }
            }
        }
    };
    @Override
    protected void onPublish(View view, String text) {
        if (!TextUtils.isEmpty(text)) {
            // With neither a topic base nor a feed item there is no id to send, so no request is
            // made.
            if ((topic == null || topic.base == null) && (feed == null || feed.forumItem == null)) {
                dismissLoading();
                showToastShort("转载失败，请稍候重试！");
                return;
            }
            showDefaultLoading();
            // The topic takes priority over the feed, matching the edit mode chosen in
            // initFromIntent.
            if (topic != null && topic.base != null) {
                PublishManager.getInstance().publishTopic(this, topic.base.topicId, 5 ,text, null, null, null , callback);
            }else {
                // syncToGame from the base class is sent as 1 or 0.
                new ForumRepostManager().repostTopic(feed.forumItem.id, repostGameId, text, syncToGame?1:0, callback);
            }
        } else {
            showToastShort("转载理由不能为空！");
        }
    }

    @Override
    protected View createExtraView(ViewGroup parent) {
        View feedPreView = LayoutInflater.from(this).inflate(R.layout.forum_repost_feed_item_view, parent, false);
        repastePreView = (TopicForumRepasteView) feedPreView.findViewById(R.id.repost_feed_pre_view);
        // The preview is display-only and stays hidden until showFeedPreview or showTopicPreview
        // fills it.
        repastePreView.setClickable(false);
        repastePreView.setVisibility(View.GONE);
        return feedPreView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before showRepostPreview, which branches on feed and topic.
        initFromIntent();
        showRepostPreview();
        // The sync option is shown only when the publish config has a game config for gameId.
        syncToGameView.setVisibility(PublishConfigUtil.isHasGameConfig(gameId)?View.VISIBLE:View.GONE);
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        feed = intent.getParcelableExtra("feed");
        repostGameId = intent.getLongExtra("game_id", -1);
        jsCallback = intent.getStringExtra("js_callback");
        topic = intent.getParcelableExtra("topic_info");

        // Without a feed item, forumId keeps its current value.
        forumId = feed != null && feed.forumItem != null ? feed.forumItem.id : forumId;

        // Same test as the first branch of onPublish, so the title and the request that is sent
        // agree.
        if (topic != null && topic.base != null) {
            setActionBarTitle("编辑帖子");
            setPublishButtonText("编辑");
        } else {
            setActionBarTitle("转载帖子");
            setPublishButtonText("转载");
        }
        setInputHint("输入转载理由，150字以内");
        setMaxLength(150);
    }

    private void showRepostPreview() {
        // A feed whose item has a user can be previewed directly. A feed item without a user is
        // instead fetched by its id, which was copied into forumId above, unless topic preview
        // data is present.
        if (feed != null && feed.forumItem != null && feed.forumItem.user != null) {
            showFeedPreview();
        } else if (topic != null && topic.base != null && topic.base.forumRepaste != null){
            showTopicPreview();
        }else {
            loadTopicInfo(forumId);
        }
    }

    private void showFeedPreview() {
        repastePreView.setVisibility(View.VISIBLE);
        repastePreView.setData(feed.forumItem);
    }
    // Also pre-fills the input with the saved repost text, so editing starts from it.
    private void showTopicPreview() {
        repastePreView.setVisibility(View.VISIBLE);
        repastePreView.setContent(0,topic.base.forumRepaste.author
                ,topic.base.forumRepaste.sourceTitle,topic.base.forumRepaste.sourceText,topic.base.forumRepaste.pictures);
        inputEdit.setText(topic.base.forumRepaste.text);
    }

    // The 1508 reply replaces feed and shows the preview through the callback.
    private void loadTopicInfo(long topicId) {
        showDefaultLoading();
        ForumRepostManager manager = new ForumRepostManager();
        manager.fetchTopicInfo(topicId, callback);
    }
}
