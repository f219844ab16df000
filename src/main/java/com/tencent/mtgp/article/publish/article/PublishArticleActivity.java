/*
 * Screen for writing and publishing an article, built on the shared rich-text publish activity. It
 * configures the editor and hands the title, media paths and rich text to a PublishArticleManager.
 * It then either waits for the server reply or leaves the upload to a background task. It also
 * shows a game-selection tip the first time the editor is touched.
 */
package com.tencent.mtgp.article.publish.article;

import android.os.Bundle;

import com.tencent.bible.router.annotation.Router;
import com.tencent.mtgp.app.base.business.SelectGameHelper;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.article.R;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.richtext.base.PublishBaseActivity;

import java.util.List;

@Router("publish_article")
public class PublishArticleActivity extends PublishBaseActivity {


    private PublishArticleManager manager;
    private SelectGameHelper gameHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        richTextEditorView.setHint("正文，3000字以内");
        // The editor accepts up to 12000 input units, and the minimum media count is set to one.
        richTextEditorView.setMaxInputLength(12000);
        setMinMediaCount(1);
        manager = new PublishArticleManager();

    }

    @Override
    protected long getDraftId() {
        // Every article draft shares this same constant draft id.
        return 1L;
    }

    @Override
    protected int getTitleResId() {
        return R.string.publish_article_name;
    }

    @Override
    protected void doPublish(String title, List<String> photoLocalPathes, List<String> videoLocalPathes,
            List<AbsRichText> richTexts) {

        // With no local images or videos, the request goes straight to the server. The screen
        // shows loading and closes only on success; on an error code it stays open and toasts the
        // message.
        if (!hasLocalImages() && !hasLocalVideos()) {
            showDefaultLoading();
            manager.publishArticle(this, getGameId(), getGameName(), title, photoLocalPathes,
                    videoLocalPathes, richTexts, new UIManagerCallback(this) {
                        @Override
                        protected void onResult(int requestType, RequestType requestClass, Object outObject,
                                Object... inWhats) {
                            PublishArticleActivity.this.dismissLoading();
                            PublishArticleActivity.this.finish();
                        }

                        @Override
                        protected void onCodedResult(int requestType, RequestType requestClass, int errCode,
                                String errMsg, Object... inWhats) {
                            PublishArticleActivity.this.dismissLoading();

                            PublishArticleActivity.this.showToastShort((CharSequence) errMsg);
                        }
                    });
        } else {
            // With local media the manager queues an upload task, so no callback is passed and the
            // screen closes at once.
            manager.publishArticle(this, getGameId(), getGameName(), title, photoLocalPathes,
                    videoLocalPathes, richTexts, null);
            finish();
        }
    }


    @Override
    protected boolean isSelectGameEnabled() {
        return true;
    }

    @Override
    protected String getForumName() {
        return "PublishArticle_Catch";
    }

    @Override
    public String getPageName() {
        return "PUBLISH_ARTICLE_PAGE";
    }

    @Override
    protected void onEditorTouch() {

        // The helper is created once, on the first editor touch, and its tip is posted 100 ms
        // later.
        if (gameHelper == null) {
            gameHelper = new SelectGameHelper(this, getSelectGameButton());
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    PublishArticleActivity.this.gameHelper.showTips();
                }
            }, 100L);
        }
    }

    @Override
    protected void onSmileyVisibilityChanged(boolean isSmileyVisible) {
        if (!isSmileyVisible && gameHelper != null) {
            gameHelper.dismissTips();
        }
    }
}
