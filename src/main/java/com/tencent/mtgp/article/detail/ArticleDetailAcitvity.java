/*
 * Shows one article's detail page. It reads the article id and related ids from the intent, loads
 * the article through a content controller, and once the article arrives builds the comment
 * controller and the bottom action panel that depend on it. The article load listener drives the
 * page: on success it builds the comment side, and on failure it shows a full-page error only if
 * no article was ever loaded, otherwise just a toast. A scroll listener swaps the title bar text
 * for the article title after about 24dp of scrolling. A login observer reloads the viewer's role
 * info, which the operate menu uses to decide its entries.
 */
package com.tencent.mtgp.article.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewActivity;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.article.R;
import com.tencent.mtgp.article.detail.controller.ArticleContentController;
import com.tencent.mtgp.article.detail.controller.CommentController;
import com.tencent.mtgp.media.video.player.base.VideoPlayerLayout;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.lanvevan.appfeeds.feeddetail.base.BaseCommentListController;
import com.lanvevan.appfeeds.feeddetail.data.TopicDetailRoleInfo;
import com.lanvevan.appfeeds.feeddetail.helper.ReportHelper;
import com.lanvevan.appfeeds.model.Topic;

/**
 * The two long route params use the same keys that readIntentParams reads with getLongExtra.
 */
@Router(value = "article_detail", longParams = {"article_id", "comment_id"})
public class ArticleDetailAcitvity extends RefreshableRecyclerViewActivity implements UIRequester, VideoPlayerLayout.OnVideoViewFullScreenChangedListener {

    private static final String TAG = "ArticleDetailAcitvity";

    // -1 when the intent carries no article_id; it is handed unchanged to the content controller
    // and the exposure reports.
    private long articleId;
    private long commentId;
    // Read from the "algorithmId" extra with default 0, and passed to the bottom helper and to
    // both exposure reports.
    private long algorithmId;

    // Stays null until the comment controller reports role info, so the operate menu can be opened
    // with a null role and then shows only the entries that do not need one.
    private TopicDetailRoleInfo roleInfo;
    private CommentController commentController;
    private ArticleContentController contentController;

    // Null until the first successful load; onLoadError uses this to choose between the error
    // screen and a toast.
    private Topic topic;

    private ArticleBottomViewHelper bottomViewHelper;

    @BindView(R.id.article_recyclerview)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.bottom_view)
    ArticleCommentPanel bottomActionView;
    @BindView(R.id.content_container)
    ViewGroup videoContainer;
    @BindView(R.id.container)
    ViewGroup vgContent;
    // Starts as the ViewStub from the layout; showError swaps this reference for the inflated
    // view, so its runtime class tells whether the error view exists yet.
    @BindView(R.id.eror_view_stub)
    View vgLoadErro;

    // Only found after the stub is inflated in showError, and null before that.
    TextView errorMsgText;
    // From the NEED_SHOW_PANEL extra, default false, and passed only to the CommentController
    // constructor.
    private boolean needShowPanel;
    private String titleText;

    // Pixel value of 24dp; the title switches once the accumulated scrollY reaches it.
    private int scrollThreshold;
    // Running sum of every vertical delta the inner list reports, reset to 0 in initRecyclerView.
    private int scrollY;


    private CommentController.RoleInfoListener roleInfoListener = new CommentController.RoleInfoListener() {
        @Override
        public void onRoleInfoLoaded(TopicDetailRoleInfo newRoleInfo) {
            roleInfo = newRoleInfo;
        }
    };

    private ArticleOperateMenuHelper operateMenuHelper;

    private ArticleContentController.OnGetArticleListener articleListener = new ArticleContentController.OnGetArticleListener() {
        @Override
        public void onLoadSuccess(Topic data) {
            topic = data;
            if (topic == null || topic.base == null) {
                // TODO 未作异常处理
            } else {
                // The comment controller must exist before the bottom helper is built, because
                // initBottomViewHelper reads commentController.getAdapter() and registers the
                // controller as its comment listener.
                initCommentController();
                initBottomViewHelper();

                // titleText stays null when the topic has no ugcArticle, and then the scroll
                // listener never changes the title bar.
                if(topic != null && topic.base != null && topic.base.ugcArticle != null){
                    titleText = topic.base.ugcArticle.title;
                }
            }
        }

        @Override
        public void onLoadError(int code, String msg) {
            // A null topic means nothing has loaded yet, so the whole page shows the error; after
            // a successful load, a later failure keeps the content and only toasts.
            if(topic  == null) {
                showError(msg);
            } else {
                UITools.showToast(msg);
                dismissLoading();
            }
        }
    };

    // Runs in onCreate before initTitleBar, so the title bar icon's click handler always finds a
    // helper.
    private void initOperateMenu() {
        operateMenuHelper = new ArticleOperateMenuHelper(this);
        operateMenuHelper.setOnDeleteSuccessListener(deleteSuccessListener);
    }

    // Deleting the article from the menu closes this page.
    private ArticleOperateMenuHelper.OnDeleteSuccessListener deleteSuccessListener = new ArticleOperateMenuHelper.OnDeleteSuccessListener() {
        @Override
        public void onDeleteSuccess(Topic topic) {
            // 删除成功，直接关闭本页面，返回前页
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        // Binding must come first, because every later init step reads the bound views.
        ButterKnife.bind(this);
        // Must run before the content controller is created, since it is built with articleId.
        readIntentParams();
        initOperateMenu();
        initTitleBar();
        initRecyclerView();
        contentController = new ArticleContentController(articleId, recyclerView);
        contentController.setArticleListener(articleListener);
        addController(contentController);

        // The loading state is cleared later by showContent or showError, which the load and
        // comment-list callbacks reach.
        showDefaultLoading();

        // Subscribes only to events 1 and 3 of "login_manager", the same two codes onNotify
        // re-checks.
        EventCenter.getInstance().addObserver(loginObserver, "login_manager", 1, 3);
    }


    @Override
    protected void onDestroy() {
        // Pairs with the addObserver call in onCreate, so the event center stops calling into this
        // activity once it is destroyed.
        EventCenter.getInstance().removeObserver(loginObserver);

        super.onDestroy();
    }

    private Observer loginObserver = new Observer() {
        @Override
        public void onNotify(Event event) {
            // The name is compared by value, so any source name equal to the literal gets
            // through.
            if (event == null || event.source == null || !"login_manager".equals(event.source.name)) {
                return;
            }
            // commentController is null until the article has loaded, so login events that arrive
            // before then change nothing.
            if (event.what == 1 || event.what == 3) {
                if (commentController != null) {
                    commentController.loadUserRoleInfo();
                }
            }
        }
    };

    private void initTitleBar() {
        // "文章" is the default title; the scroll listener puts it back when the list scrolls above
        // the threshold.
        setActionBarTitle("文章");
        setContentMode(0);
        addIconAction(com.lanvevan.appfeeds.R.drawable.ico_opera, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showMenu returns without showing anything while topic is null, so a click before
                // loading does nothing; the report event is sent only when a topic id is
                // available.
                operateMenuHelper.showMenu(topic, roleInfo);
                if(null != topic && topic.base != null) {
                    ReportHelper.reportEvent(ArticleDetailAcitvity.this, "MORE_BUTTON_CLICK", 0L, topic.base.topicId);
                }
            }
        });
    }

    private void initBottomViewHelper() {
        // Guarded so that a repeated onLoadSuccess does not build a second helper over the same
        // panel; it depends on commentController having been set just before.
        if(bottomViewHelper == null) {
            bottomViewHelper = new ArticleBottomViewHelper(bottomActionView, topic, this, recyclerView.getInnerRecyclerView(), commentController.getAdapter(), algorithmId, 11);
            // The helper and the controller are wired both ways: the helper forwards comment
            // actions to the controller, and the controller keeps a reference back to the helper.
            bottomViewHelper.setCommentListener(commentController);
            commentController.setBottomViewHelper(bottomViewHelper);
        }
    }

    private void initCommentController() {
        // Built at most once; later successful loads keep the controller created with the first
        // topic.
        if(commentController != null || topic == null) {
            return;
        }
        commentController = new CommentController(topic, commentId, recyclerView, needShowPanel);
        addController(commentController);

        commentController.setRoleInfoListener(roleInfoListener);
        // The loading indicator stays up until the first comment-list request finishes, not just
        // until the article arrives.
        commentController.setOnRequestCommentListListener(new BaseCommentListController.OnRequestCommentListListener() {
            @Override
            public void onRequestFinished() {
                showContent();
            }
        });
    }

    private void showContent() {
        if(vgContent.getVisibility() != View.VISIBLE){
            vgContent.setVisibility(View.VISIBLE);
        }
        // While vgLoadErro is still the unexpanded stub, this check fails and the error view is
        // left untouched.
        if(vgLoadErro instanceof FrameLayout) {
            if(vgLoadErro.getVisibility() != View.GONE) {
                vgLoadErro.setVisibility(View.GONE);
            }
        }
        dismissLoading();
    }

    private void initRecyclerView(){
        // Overrides the default item params so that items fill the list's width and wrap their
        // height.
        recyclerView.getInnerRecyclerView().setLayoutManager(new LinearLayoutManager(this){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        recyclerView.setMode(3);
        // A null animator turns off the list's item change animations.
        recyclerView.getInnerRecyclerView().setItemAnimator(null);


        // For example, on a screen with density 3 this is 72 px.
        scrollThreshold = DensityUtil.dip2px(this, 24.0F);
        scrollY = 0;

        recyclerView.getInnerRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollY is the sum of deltas, not a read-back offset. With a threshold of 72 px,
                // scrolling 80 px down gives 72 - 80 = -8 <= 0 and shows the article title;
                // scrolling back 10 px gives 70 and restores "文章".
                scrollY += dy;
                DLog.debug(TAG, "scrollY: " + scrollY + "  dy: " + dy);
                // With no article title, the title bar is never changed here.
                if(!TextUtils.isEmpty(titleText)) {
                    if ((scrollThreshold - scrollY) <= 0) {
                        setActionBarTitle(titleText);
                    } else {
                        setActionBarTitle("文章");
                    }
                }
            }
        });
        // Registers the same list as the activity's refresh view, which onFullScreenChanged later
        // reads back through getRefreshView.
        setRefreshView(recyclerView);
    }

    private void readIntentParams() {
        articleId = getIntent().getLongExtra("article_id", -1L);
        commentId = getIntent().getLongExtra("comment_id", 0L);
        algorithmId = getIntent().getLongExtra("algorithmId", 0L);
        needShowPanel = getIntent().getBooleanExtra("NEED_SHOW_PANEL",false);

    }

    private void showError(String msg){
        // INVISIBLE keeps the content's layout space while the error view is shown; showContent
        // later makes it VISIBLE again.
        if(vgContent.getVisibility() != View.INVISIBLE){
            vgContent.setVisibility(View.INVISIBLE);
        }

        // The stub is inflated only on the first call; after that vgLoadErro is the inflated view,
        // so repeated errors only update the message text.
        if(vgLoadErro instanceof ViewStub) {
            vgLoadErro = ((ViewStub) vgLoadErro).inflate();
            errorMsgText = (TextView) vgLoadErro.findViewById(com.lanvevan.appfeeds.R.id.error_msg_text);
            vgLoadErro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // consumes clicks on the error view
                }
            });
        }

        // An empty message keeps whatever text the error view already shows.
        if(errorMsgText != null && !TextUtils.isEmpty(msg)) {
            errorMsgText.setText(msg);
        }

        dismissLoading();
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        // full screen
        if (isFullScreen) {
            getTitleBar().setVisibility(View.GONE);
            bottomActionView.setVisibility(View.GONE);
        } else {
            getTitleBar().setVisibility(View.VISIBLE);
            bottomActionView.setVisibility(View.VISIBLE);
            getRefreshView().scrollBy(0, 1);
        }
    }

    @Override
    public String getPageName() {
        return "ARTICLE_DETIAL_PAGE";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the "READ" exposure with the same properties that onStop sends to end it, so the
        // two calls describe the same article.
        ReportManager.getUserBehaviorReportAgent().startExposureEvent(this, this, "", "READ", ReportManager.PropertiesBuilder.create().putLong("topic_id", articleId).putLong("algorithm_id", algorithmId).putInt("topic_type", 11).build());
    }

    @Override
    protected void onStop() {
        super.onStop();
        ReportManager.getUserBehaviorReportAgent().endExposureEvent(this, this, "", "READ", ReportManager.PropertiesBuilder.create().putLong("topic_id", articleId).putLong("algorithm_id", algorithmId).putInt("topic_type", 11).build());
    }
}
