/*
 * Builds and maintains the row list for a topic detail screen. It draws a topic passed in up front
 * or one fetched by id, then keeps the rows in step with later reloads and edits. setupViews
 * creates the adapter over a shared dataList, and each successful fetch through requestCallback
 * rebuilds that list in setupTopicData and reports to the OnRequestFeedListener. The position of
 * the video or live row is kept in contentIndex so autoPlayVideo can find it among the list's
 * child views once content is shown. Lifecycle callbacks forward pause, resume, stop and release
 * to the adapter, and an edit event triggers a quiet reload.
 */
package com.lanvevan.appfeeds.feeddetail;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.controller.RecyclerViewController;
import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.dialog.LoadingDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feeddetail.data.BaseFeedContentData;
import com.lanvevan.appfeeds.feeddetail.data.DividerData;
import com.lanvevan.appfeeds.feeddetail.data.TopicData;
import com.lanvevan.appfeeds.feeddetail.manager.FeedCommentManager;
import com.lanvevan.appfeeds.model.Topic;
import com.lanvevan.appfeeds.views.TopicVideoBaseView;

import java.util.ArrayList;
import java.util.List;

public class FeedContentController extends RecyclerViewController implements
        Observer,
        UIRequester,
        FeedDetailActivity.TopicViewUpdateListener {

    //访问topic详情所需参数
    private Topic topic;
    private long topicId;
    private List<BaseFeedContentData> dataList;
    //获取帖子信息回调
    private OnRequestFeedListener listener;
    //加载中弹框
    private LoadingDialog loadingDialog;
    //页面父布局
    private ViewGroup container;
    //详情列表
    private PullToRefreshRecyclerView recyclerView;
    //帖子详情manager
    private FeedCommentManager commentManager;
    //帖子详情适配器
    private FeedContentAdapter adapter;
    /**
     * Taken from the constructor's fromPush flag; autoPlayVideo does nothing while it is false.
     */
    private boolean autoPlay;
    /**
     * Playback offset from the caller; a value above zero makes autoPlayVideo seek instead of
     * starting playback.
     */
    private long videoPosition;


    /**
     * Position in dataList of the video or live row, set by setupTopicData; it stays -1 for other
     * topic types, and getChildAt(-1) then yields null, so autoPlayVideo returns early.
     */
    private int contentIndex = -1;

    public FeedContentController(Topic topic,
                                 long topicId,
                                 int entryType,
                                 long videoPosition,
                                 PullToRefreshRecyclerView recyclerView,
                                 ViewGroup container,
                                 boolean fromPush) {
        this.topic = topic;
        this.topicId = topicId;
        this.container = container;
        this.recyclerView = recyclerView;
        this.autoPlay = fromPush;
        this.videoPosition = videoPosition;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setupViews();
    }

    private void setupViews() {
        //加载中弹框
        loadingDialog = new LoadingDialog(getActivity());
        //请求帖子的类
        commentManager = new FeedCommentManager(getActivity());

        //帖子列表
        dataList = new ArrayList<>();

        adapter = new FeedContentAdapter(getActivity(), dataList, recyclerView, container);
        setContent(adapter);

        // With no topic at hand the dialog is shown while it loads; with one, its rows are drawn
        // at once and a fresh copy is fetched without the dialog.
        if (topic == null) {
            //刷新topic
            loadTopic(true);
        } else {
            //初始化topic数据到adapter中
            setupTopicData(topic);
            loadTopic(false);
        }

        // Listens for code 1 of EditPublishTopic, which onNotify turns into a reload.
        EventCenter.getInstance().addObserver(this, "EditPublishTopic", 1);
    }

    /**
     * Results arrive in requestCallback; the dialog is dismissed there, on a non-null result or on
     * a coded failure.
     */
    public void loadTopic(boolean showLoading) {
        if (showLoading) {
            loadingDialog.show();
        }
        commentManager.getTopicInfo(topicId, requestCallback);
    }

    private UIManagerCallback<Topic> requestCallback = new UIManagerCallback<Topic>(this) {
        @Override
        protected void onResult(int requestId, RequestType requestType, Topic result, Object... object) {
            // A successful fetch replaces the held topic, so later rebuilds and the listener see
            // the server copy.
            if (result != null) {
                topic = result;
                setupTopicData(topic);
                if (listener != null) {
                    listener.onTopicLoaded(topic);
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int returnCode, String codeMessage, Object... object) {
            if (listener != null) {
                listener.onTopicLoadFailed(returnCode, codeMessage);
            }
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * 生命周期方法
     */
    @Override
    protected void onPause() {
        super.onPause();
        adapter.pauseVideo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapter.stopVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.resumeVideo();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before teardown so a late edit event cannot call refresh on a destroyed
        // controller.
        EventCenter.getInstance().removeObserver(this);
        super.onDestroy();
        adapter.releaseVideo();
    }

    @Override
    public void refresh() {
        // Pull-to-refresh and edit events both reach here, reloading without the loading dialog.
        super.refresh();
        loadTopic(false);
    }

    private void setupTopicData(Topic topic) {

        DLog.debug("FeedContentController", "convertDataAndSetup:" + topic);
        // Without base data no rows can be chosen, so the current list is left as is.
        if (topic == null || topic.base == null) {
            return;
        }

        // Clearing first means each call replaces the rows rather than appending a second copy of
        // the topic.
        dataList.clear();
        dataList.add(new DividerData(R.color.game_detail_followed, 1, 0));

        //填充帖子用户信息和角色信息
        dataList.add(new TopicData(topic, 1));

        // Each topic type adds its own content rows between the user-info row and the closing
        // comment row; e.g. a video topic with a video id gives divider at 0, info at 1, row kind
        // 2 at 2 and video row kind 4 at 3, so contentIndex is 3, then the comment row at 4.
        switch (topic.base.type) {
            case 2: //图文
                if (topic.base.pictext != null) {
                    if (!TextUtils.isEmpty(topic.base.pictext.title)) {
                        dataList.add(new TopicData(topic, 2));
                    }
                    if (topic.base.pictext.pictures != null && topic.base.pictext.pictures.size() > 0) {
                        dataList.add(new TopicData(topic, 3));
                    }
                }
                break;
            case 3: //链接/链接+图片
                if (topic.base.outlink != null) {
                    if (!TextUtils.isEmpty(topic.base.outlink.title)) {
                        dataList.add(new TopicData(topic, 2));
                    }

                    dataList.add(new TopicData(topic, 5));
                }
                break;
            case 4: //视频
            case 6:
                if (topic.base.video != null) {
                    // Autoplay is switched off in the video's own play state so that only
                    // autoPlayVideo decides when playback starts.
                    if (topic.base.video.playState != null) {
                        topic.base.video.playState.autoPlay = false;
                    }
                    if (!TextUtils.isEmpty(topic.base.video.videoId)) {
                        dataList.add(new TopicData(topic, 2));
                    }
                    dataList.add(new TopicData(topic, 4));
                    contentIndex = dataList.size() - 1;
                }
                break;
            case 5://语音
                if (topic.base.forumRepaste != null) {
                    if (!TextUtils.isEmpty(topic.base.forumRepaste.text)) {
                        dataList.add(new TopicData(topic, 2));
                    }
                    dataList.add(new TopicData(topic, 7));
                }
                break;
            case 7://直播
                if (topic.base.video != null && topic.base.video.playState != null) {
                    topic.base.video.playState.autoPlay = false;
                }
                // The live type adds row kinds 2 and 9 whatever the topic holds; with the live row
                // at index 3, contentIndex becomes 3.
                dataList.add(new TopicData(topic, 2));
                dataList.add(new TopicData(topic, 9));
                contentIndex = dataList.size() - 1;
                break;
            case 0: //纯文本(0)
            case 1:
            // Plain text, type 1 and any unknown type all fall back to a single row of kind 8.
            default:
                dataList.add(new TopicData(topic, 8));
                break;
        }
        //内容填充完毕后加上评论和操作的信息
        dataList.add(new TopicData(topic, 6));
        adapter.notifyDataSetChanged();
    }

    //内容加载完成后自动播放视频
    public void autoPlayVideo() {
        // getChildAt counts the child views currently attached to the inner list, so this finds
        // the row only while it sits at that child position, as it does near the top right after
        // content is first shown.
        View itemView = recyclerView.getInnerRecyclerView().getChildAt(contentIndex);
        if (itemView == null) {
            return;
        }
        ViewGroup container = (ViewGroup) itemView.findViewById(R.id.feed_content_container);
        if (container == null) {
            return;
        }

        // The player is expected as the second child of the row's content container; anything
        // else, or autoplay being off, leaves playback untouched.
        final View view = container.getChildAt(1);
        if (view instanceof TopicVideoBaseView && autoPlay) {
            // A saved offset resumes through seekTo on any network; a fresh start plays only on
            // Wi-Fi.
            if (videoPosition > 0) {
                ((TopicVideoBaseView) view).seekTo(videoPosition);
            } else {
                if (NetworkUtil.isWifi(getActivity())) {
                    ((TopicVideoBaseView) view).play();
                }
            }
        }
    }

    /**
     * Top, comment-count and praise changes all just redraw every row of the adapter.
     */
    @Override
    public void onTopStateChanged(boolean isTop) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentCountChanged(boolean isAdded) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPraiseStateChanged(boolean isPraised) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNotify(Event event) {
        // Guards against events with no source or name before comparing the name.
        if (event != null && event.source != null && event.source.name != null) {

            if (event.source.name.equals("EditPublishTopic")) {
                if (event.what == 1) {
                    refresh();
                }
            }
        }
    }

    /**
     * Implemented by the hosting screen; onTopicLoaded runs only for a non-null result,
     * onTopicLoadFailed for each coded failure.
     */
    public interface OnRequestFeedListener {
        void onTopicLoadFailed(int errorCode, String errorMessage);

        void onTopicLoaded(Topic result);
    }

    /**
     * Only one listener is kept; setting another replaces it, and null silences both callbacks.
     */
    public void setOnRequestFeedListener(OnRequestFeedListener listener) {
        this.listener = listener;
    }
}
