/*
 * Shows one question's detail as rows rebuilt from a QuestionInfo, with a follow button whose
 * clicks toggle the follow state on the server. On create it sets the adapter, binds the cached
 * question, and 200 ms later fetches the question from the network; a successful edit event for
 * the same question fetches it again. Only the network result is stored in questionInfo, so follow
 * clicks act only after it has arrived. The listener set through setListener hears of each
 * successful load, from cache or network, and of network errors.
 */
package com.tencent.mtgp.quora.question.controller;

import android.text.TextUtils;
import android.view.View;

import com.tencent.bible.controller.RecyclerViewController;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.quora.R;
import com.tencent.mtgp.quora.publish.EditQuestionResult;
import com.tencent.mtgp.quora.question.adapter.QuestionContentAdapter;
import com.tencent.mtgp.quora.question.data.BaseQuestionData;
import com.tencent.mtgp.quora.question.data.DividerData;
import com.tencent.mtgp.quora.question.data.QuestionData;
import com.tencent.mtgp.quora.question.data.QuestionInfo;
import com.tencent.mtgp.quora.question.manager.QuestionDetailMananger;
import com.tencent.mtgp.statistics.report.ReportManager;

import java.util.ArrayList;
import java.util.List;

public class QuestionContentController extends RecyclerViewController implements UIRequester {

    /**
     * The same list object is passed to the adapter constructor, and bindQuestion clears and
     * refills it in place.
     */
    private List<BaseQuestionData> contentData = new ArrayList<>();
    private QuestionContentAdapter contentAdapter;

    //问题ID
    private long questionId;
    //问题详情
    private QuestionInfo questionInfo;

    private QuestionDetailMananger detailManager = new QuestionDetailMananger();

    private ProtocolCacheManager.LoadCacheListener<QuestionInfo> cacheListener = new ProtocolCacheManager.LoadCacheListener<QuestionInfo>() {

        @Override
        public void onLoaded(List<QuestionInfo> data) {
            if (data != null && data.size() > 0 && data.get(0) != null) {
                QuestionInfo info = data.get(0);
                if (info != null) {
                    bindQuestion(info);

                    if (listener != null) {
                        listener.onRequestSuccess(info);
                    }
                }
            }
        }
    };

    private UIManagerCallback<QuestionInfo> requestCallback = new UIManagerCallback<QuestionInfo>(this) {
        @Override
        protected void onResult(int requestId, RequestType type, QuestionInfo result, Object... args) {
            // A null result is ignored, and the listener is not called.
            if (result != null) {
                questionInfo = result;
                bindQuestion(result);

                if (listener != null) {
                    listener.onRequestSuccess(result);
                }
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType type, int errorCode, String msg, Object... args) {
            // Errors only go to the listener; no toast is shown here.
            if (listener != null) {
                listener.onRequestError(errorCode, msg);
            }
        }
    };

    private OnRequestQuestionListener listener;

    private Subscriber<EditQuestionResult> editResultSubscriber = new Subscriber<EditQuestionResult>() {
        @Override
        public void onEvent(EditQuestionResult result) {
            // Only successful edits of this same question trigger a new fetch.
            if (result != null && result.success && questionId == result.questionId) {
                refreshQuestion();
            }
        }
    };

    private View.OnClickListener followClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (questionInfo != null) {
                // Sends 0 when the question is currently followed and 1 when it is not.
                detailManager.followIssue(questionId, questionInfo.followFlag ? 0 : 1, followCallback);

                if (getActivity() instanceof CommonControlActivity) {
                    DLog.debug("QuestionContentController", " reportEvent : FOLLOW_QUESTION_CLICK");
                    CommonControlActivity ui = (CommonControlActivity) getActivity();
                    // The reported action is taken from the flag before it is toggled.
                    ReportManager.getUserBehaviorReportAgent().startExposureWithProperties(ui, "FOLLOW_QUESTION_CLICK",
                            ReportManager.PropertiesBuilder.create()
                            .putLong("questionId", questionInfo.questionId)
                            .put("action", questionInfo.followFlag ? "unfollow" : "follow")
                            .build());
                }
            }
        }
    };

    private UIManagerCallback followCallback = new UIManagerCallback(this) {
        @Override
        protected void onResult(int requestId, RequestType type, Object result, Object... args) {
            if (questionInfo != null) {
                if (questionInfo.followFlag) {
                    UITools.showToast("取消关注成功");
                } else {
                    UITools.showToast("关注成功");
                }

                questionInfo.followFlag = !questionInfo.followFlag;
                bindQuestion(questionInfo);
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType type, int errorCode, String msg, Object... args) {
            // On failure followFlag is left unchanged.
            super.onCodedResult(requestId, type, errorCode, msg, args);
            UITools.showToast(msg);
        }
    };

    public QuestionContentController(long questionId) {
        super();
        this.questionId = questionId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The adapter is set up before subscribing, so an edit event can always rebind.
        setupContent();

        //订阅编辑问题结果的消息
        EventCenter.getInstance().register(editResultSubscriber, EditQuestionResult.class);
    }

    @Override
    protected void onDestroy() {
        //取消订阅编辑问题结果的消息
        EventCenter.getInstance().unregister(editResultSubscriber);

        super.onDestroy();
    }

    private void setupContent() {
        contentAdapter = new QuestionContentAdapter(getActivity(), contentData, followClickListener);
        setAdapter(contentAdapter);

        detailManager.loadQuestionFromCache(questionId, cacheListener);

        // The network fetch runs 200 ms after the cache request.
        ThreadPool.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                refreshQuestion();
            }
        }, 200);
    }

    /**
     * Called by the delayed start, by refresh and by edit events.
     */
    public void refreshQuestion() {
        detailManager.loadQuestionInfo(questionId, requestCallback);
    }

    @Override
    public void refresh() {
        super.refresh();

        refreshQuestion();
    }

    /**
     * 根据问题数据设置问题内容
     */
    public void bindQuestion(QuestionInfo question) {
        DLog.debug("QuestionContentController", "convertDataAndSetup:" + question);
        if (question != null) {
            contentData.clear();

            contentData.add(new QuestionData(question, 1));
            //问题描述
            if (!TextUtils.isEmpty(question.content)) {
                contentData.add(new QuestionData(question, 2));
            }
            //配图
            if (question.pictures != null && question.pictures.size() > 0) {
                contentData.add(new QuestionData(question, 3));
            }
            //分割线
            contentData.add(new DividerData(R.color.C10, 16, 5));
            contentData.add(new QuestionData(question, 4));
            contentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only one listener is held; a later call replaces it.
     */
    public void setListener(OnRequestQuestionListener callback) {
        listener = callback;
    }

    public interface OnRequestQuestionListener {
        /**
         * 加载问题成功的回调
         */
        void onRequestSuccess(QuestionInfo info);
        /**
         * 加载问题失败的回调
         */
        void onRequestError(int errorCode, String msg);
    }
}
