/*
 * Loads one article's topic info through ArticleDetailManager, turns it into rich content rows for
 * ArticleContentAdapter, and reports the parsed Topic or the error to an optional listener.
 * onCreate issues the first request and registers for edit events. refresh and matching edit
 * events repeat the request, and onDestroy unregisters. The shared topicCallback is where
 * responses update the content list and the refresh state.
 */
package com.tencent.mtgp.article.detail.controller;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.utils.UITools;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.article.detail.ArticleDetailManager;
import com.tencent.mtgp.article.detail.ArticleOperateEvent;
import com.tencent.mtgp.article.detail.adapter.ArticleContentAdapter;
import com.tencent.mtgp.article.detail.data.ArticleContentData;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicInfo;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.lanvevan.appfeeds.feeddetail.base.richcontent.BaseRichContentController;
import com.lanvevan.appfeeds.feeddetail.base.richcontent.BaseRichContentData;
import com.lanvevan.appfeeds.model.Topic;

import java.util.List;

public class ArticleContentController extends BaseRichContentController implements Subscriber<ArticleOperateEvent.EditEvent>, UIRequester {

    /**
     * Id of the shown article, used as the request key, the report property and the filter for
     * edit events.
     */
    private long articleId;
    private PullToRefreshRecyclerView recyclerView;
    private OnGetArticleListener articleListener;
    private ArticleDetailManager detailManager;

    public ArticleContentController(long articleId, PullToRefreshRecyclerView recyclerView) {
        this.articleId = articleId;
        this.recyclerView = recyclerView;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The manager has to exist before this request and before any later refresh, because both
        // call it.
        detailManager = new ArticleDetailManager();
        detailManager.requestTopicInfo(articleId, topicCallback);
        subscribeEvents();
        // Hands over the adapter field, which initContent assigns.
        setAdapter(adapter);
    }

    private void subscribeEvents() {
        EventCenter.getInstance().register(this, ArticleOperateEvent.EditEvent.class);
    }

    @Override
    protected void initContent() {
        adapter = new ArticleContentAdapter(getContext(), contentList, recyclerView);
        // Attaches article_id as a report property on the adapter.
        adapter.setReportExtras(new ReportManager.PropertiesBuilder().putLong("article_id", articleId).build());
    }

    @Override
    public void refresh() {
        super.refresh();
        // Besides the base refresh, re-requests the topic info, so both the content rows and the
        // listener receive new data.
        detailManager.requestTopicInfo(articleId, topicCallback);
    }

    private UIManagerCallback<TTopicInfo> topicCallback = new UIManagerCallback<TTopicInfo>(this) {
        @Override
        protected void onResult(int requestId, RequestType type, TTopicInfo response, Object... customData) {
            // The listener gets the Topic even when buildContentList returns null. The content is
            // only replaced when rows were built.
            Topic topic = Topic.Factory.fromTopicInfo(response);
            List<BaseRichContentData> dataList = ArticleContentData.buildContentList(response);
            if(articleListener != null) {
                articleListener.onLoadSuccess(topic);
            }
            if(dataList != null) {
                updateContent(dataList);
            }
            setRefreshing(true);
        }

        @Override
        protected void onCodedResult(int requestId, RequestType type, int errorCode, String errorMessage, Object... customData) {
            if(articleListener != null) {
                articleListener.onLoadError(errorCode, errorMessage);
            }
            setRefreshing(false);
        }
    };

    public void setArticleListener(OnGetArticleListener articleListener) {
        this.articleListener = articleListener;
    }

    public interface OnGetArticleListener {
        void onLoadSuccess(Topic topic);

        void onLoadError(int errorCode, String errorMessage);
    }

    @Override
    public void onEvent(ArticleOperateEvent.EditEvent event) {
        // Ignores null events and edits to other articles. A match shows a toast and reloads
        // through refresh.
        if (event != null && event.topicId == articleId) {
            UITools.showToast("编辑成功");
            refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the event center drops this subscriber.
        EventCenter.getInstance().unregister(this);
    }
}
