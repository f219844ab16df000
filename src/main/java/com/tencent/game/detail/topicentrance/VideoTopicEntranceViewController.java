/*
 * Shows one video topic card for a game under a title header, first from locally cached data and
 * then from a network refresh. onCreate inflates the layout, binds the views and builds a
 * VideoTopicManager for the current game. That manager fills the card from cache at once, or hides
 * the block when the cache is empty. onCreate then requests fresh topics, and the callback shows
 * the first topic and sets the title. refresh() repeats the request after a short delay, a game
 * switch rebuilds the manager for the new game id, and tapping the header opens the topic list
 * screen and records a click event.
 */
package com.tencent.game.detail.topicentrance;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pro.appmodulegame.R;
import com.tencent.bible.utils.log.DLog;
import com.tencent.game.IGameSwitchListener;
import com.tencent.mtgp.app.base.BaseRefreshableViewController;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.schema.Jumper;
import com.tencent.mtgp.schema.SchemaBuilder;
import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.lanvevan.appfeeds.model.VideoTopic;
import com.lanvevan.appfeeds.videotopic.VideoTopicFeedItemView;

import java.util.List;
import java.util.Properties;

public class VideoTopicEntranceViewController extends BaseRefreshableViewController implements IGameSwitchListener{

    private static final String TAG = VideoTopicEntranceViewController.class.getSimpleName();

    private TextView titleView;
    private VideoTopicFeedItemView topicView;
    private View rootView;

    private long gameId;
    private String gameName;

    private Handler handler = new Handler();

    private VideoTopicManager topicManager;
    private String title;

    /**
     * Callers go through newInstance; gameId can change later through onGameSwitch.
     */
    private VideoTopicEntranceViewController(long gameId, String gameName){
        this.gameId=gameId;
        this.gameName=gameName;
    }

    public static VideoTopicEntranceViewController newInstance(long gameId, String gameName){
        return new VideoTopicEntranceViewController(gameId, gameName);
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        // The layout must be inflated before initViews, because findView looks inside it.
        // initViews must run before initTopicManager, since loading the cache already writes to
        // rootView, topicView and titleView.
        this.inflateView(R.layout.view_controller_topic_entrance);

        initViews();
        initTopicManager();

        fetchTopics();
    }

    /**
     * Replaces any earlier manager, so its cache name and saved-title key follow the current
     * gameId. The cached content loads right away, so the card can appear before the network
     * answers.
     */
    private void initTopicManager() {
        topicManager = new VideoTopicManager(getActivity(), gameId);
        loadCachedTopics();
    }

    @Override
    public void refresh() {
        // Runs fetchTopics 300 ms later on the handler's looper. Each call posts its own runnable,
        // so several quick refreshes each send a request.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchTopics();
            }
        },300L);
    }

    private void initViews() {
        rootView = findView(R.id.root);
        titleView = (TextView) findView(R.id.tv_title);
        topicView = (VideoTopicFeedItemView) findView(R.id.video_topic_view);
        findView(R.id.head_container).setOnClickListener(clickListener);
    }


    /**
     * Only the first cached topic is shown. The saved title is applied only when the cache has
     * entries; otherwise the whole block is hidden.
     */
    private void loadCachedTopics(){
        List<VideoTopic> topics = topicManager.getCachedTopics();
        if (topics!=null && topics.size()>0){
            showTopic(topics.get(0));
            setTitle(topicManager.getSavedTitle());
        }else{
            ViewUtils.hide(rootView);
        }
    }

    /**
     * A null or empty title falls back to a fixed default label. The chosen text is kept in the
     * title field, so a header click passes the same text to the list screen.
     */
    private void setTitle(String title){
        if (TextUtils.isEmpty(title)){
            title="视频话题";
        }
        this.title=title;
        titleView.setText(title);
    }

    private void fetchTopics() {
        // The value 1 is passed as the isHot flag of the request.
        topicManager.refreshTopics(1, requestCallback);
    }
    /**
     * On success only the first topic replaces the card. A null or empty list leaves the current
     * card as it was (the cached topic or the hidden block), but the title is still set, with the
     * default used when the server sends none.
     */
    private UIManagerCallback<VideoTopicManager.Data> requestCallback = new UIManagerCallback<VideoTopicManager.Data>(null) {
        @Override
        protected void onResult(int cmdId, RequestType requestType, VideoTopicManager.Data result, Object... params) {
            if (result!=null){
                List<VideoTopic> topics = result.topics;
                DLog.debug(TAG, "onSuccess: "+topics+", title:"+result.title);
                if (topics!=null && topics.size()>0){
                    showTopic(topics.get(0));
                }
                setTitle(result.title);
            }
        }

        @Override
        protected void onCodedResult(int cmdId, RequestType requestType, int resultCode, String resultMsg,
                Object... params) {
            // Failures are only logged, so the card keeps whatever the cache showed.
            DLog.warn(TAG, "onRequestLatestHeadlineFailed:"+cmdId+", errorCode:"+resultCode +", errorMsg:"+resultMsg);
        }
    };
    private void showTopic(VideoTopic topic){
        if (topic==null){
            ViewUtils.hide(rootView);
        }
        // Makes the block visible and binds the topic together with the current gameId.
        ViewUtils.show(rootView);
        topicView.bind(topic,gameId);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId()==R.id.head_container){
                // Opens the topic list route with the current gameId and the title last shown in
                // the header.
                Jumper.open(getActivity(),new SchemaBuilder().appendPath("videotopiclist")
                    .appendParam("gameId",gameId)
                    .appendParam("title", title)
                    .build());
                //上报
                Properties properties = new Properties();
                properties.setProperty("gameId", String.valueOf(gameId));
                // The event is tagged with the host page id, which may be an empty string.
                ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(getReportPageId(), "VIDEO_TOPIC_LIST_ENTRANCE_CLICK", properties);
            }
        }
    };
    /**
     * Returns an empty string when the activity is null or does not implement IExposureableUI.
     */
    private String getReportPageId(){
        Activity activity = getActivity();
        if (activity != null && activity instanceof IExposureableUI) {
            return ((IExposureableUI) activity).getPageId();
        }
        return "";
    }

    @Override
    public void onGameSwitch(long newGameId) {
        // No fetch happens here; the new game shows only its cached topics until refresh() is
        // called.
        this.gameId=newGameId;
        initTopicManager();
    }
}
