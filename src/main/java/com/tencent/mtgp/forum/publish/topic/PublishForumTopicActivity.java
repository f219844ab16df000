/*
 * Shows a forum post editor and sends what the user writes to PublishForumTopicManager under the
 * forum id taken from the launching intent. When local images or videos are attached, the manager
 * queues a background upload task and the page closes at once. Without media, the page shows a
 * loading state and waits for the server: success closes it, and failure reports the reason and
 * shows it as a toast.
 */
package com.tencent.mtgp.forum.publish.topic;

import android.os.Bundle;

import com.tencent.bible.router.annotation.Router;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.forum.R;
import com.tencent.mtgp.richtext.PublishReportHelper;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.richtext.base.PublishBaseActivity;
import com.tencent.mtgp.statistics.report.ReportManager;

import java.util.List;

/**
 * The router's long parameter "forum_id" is the same extra key that onCreate reads.
 */
@Router(value = "post", longParams = "forum_id")
public class PublishForumTopicActivity extends PublishBaseActivity {

    private long forumId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives forum id 0; the same value also serves as the draft id.
        forumId = getIntent().getLongExtra("forum_id", 0);
        richTextEditorView.setHint("正文，5000字以内");
        richTextEditorView.setMaxInputLength(20000);
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.forum_post_title;
    }

    @Override
    protected String getForumName() {
        return "FORUM_PUBLISH_TOPIC_DRAFT_CATCH";
    }

    @Override
    protected long getDraftId() {
        // Drafts are keyed by forum, so each forum keeps its own saved draft.
        return forumId;
    }

    @Override
    public String getReportPageName() {
        return "PUBLISH_FORUM_PAGE";
    }

    @Override
    protected void doPublish(String title, List<String> pictures,
                             List<String> videos, List<AbsRichText> mContent) {
        // With media the callback is null, so nothing here learns the outcome; the manager's task
        // callback reports it instead.
        if (hasLocalVideos() || hasLocalImages()) {
            // media uploads run as background tasks, so the page can close right away
            PublishForumTopicManager.getInstance().publish(this, forumId, title, pictures, videos, mContent, null);
            finish();
        } else {
            showDefaultLoading();
            PublishForumTopicManager.getInstance().publish(this, forumId, title, pictures, videos, mContent,
                    new UIManagerCallback(this) {
                        @Override
                        protected void onResult(int resultCode, RequestType requestType, Object result, Object... params) {
                            dismissLoading();
                            finish();
                        }

                        @Override
                        protected void onCodedResult(int resultCode, RequestType requestType, int errorCode, String errorString, Object... params) {
                            // The page stays open on failure, so the user keeps the text and can
                            // retry.
                            dismissLoading();
                            PublishReportHelper.reportFailure(getReportPageName(), new ReportManager.PropertiesBuilder().put("reason", errorString).build());
                            showToastShort((CharSequence) errorString);
                        }
                    });
        }
    }
}
