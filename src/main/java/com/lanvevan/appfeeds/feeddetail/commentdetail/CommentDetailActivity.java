/*
 * Screen showing one comment with its replies, opened through the router with a comment id.
 * onCreate binds views, reads the comment, topic and role info from the intent, sets up the
 * refreshable list, shows loading and then builds the controllers. When the intent already carries
 * the comment, the reply list, float comment panel and bottom action view are wired at once;
 * otherwise the content controller fetches the comment and requestCommentListener does the same
 * wiring on success. Loading is dismissed when the reply list loads or fails, or when the comment
 * fetch fails.
 */
package com.lanvevan.appfeeds.feeddetail.commentdetail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.router.annotation.Router;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewActivity;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feeddetail.base.commentdetail.BaseCommentContentController;
import com.lanvevan.appfeeds.feeddetail.base.commentdetail.BaseSubCommentListController;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.data.TopicDetailRoleInfo;
import com.lanvevan.appfeeds.feeddetail.helper.FeedFloatCommentPanelHelper;
import com.lanvevan.appfeeds.feeddetail.widget.CommentActionView;
import com.lanvevan.appfeeds.model.Topic;

@Router(value = "feed_comment_detail", longParams = "comment_id")
public class CommentDetailActivity extends RefreshableRecyclerViewActivity {
    @BindView(R.id.topic_recyclerview)
    PullToRefreshRecyclerView recyclerView;
    @BindView(R.id.bottom_view)
    CommentActionView bottomActionView;

    private long commentId;
    private CommentData commentData;
    private FeedFloatCommentPanelHelper commentPanelHelper;

    // controller
    private CommentContentController contentController;
    private CommentListController listController;

    private Topic topic;
    private TopicDetailRoleInfo roleInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_detail_activity_layout);
        // Binding must come right after setContentView so recyclerView and bottomActionView are
        // set before initRecyclerView and initCommentViews use them.
        ButterKnife.bind(this);
        initActionBar();
        readIntentExtras();
        initRecyclerView();
        showDefaultLoading();
        initCommentViews();
    }

    /**
     * Must run after listController exists, since the panel is built on its adapter; without a
     * topic base the type argument falls back to 0.
     */
    private void initCommentPanel() {
        if (topic != null && topic.base != null) {
            commentPanelHelper = new FeedFloatCommentPanelHelper(this, recyclerView.getInnerRecyclerView(), listController.getAdapter(), 0, 0, topic.base.type);
        } else {
            commentPanelHelper = new FeedFloatCommentPanelHelper(this, recyclerView.getInnerRecyclerView(), listController.getAdapter(), 0, 0, 0);
        }
        commentPanelHelper.setCommentListener(commentListener);
    }

    private void initActionBar() {
        setActionBarTitle("评论详情");
        setContentMode(CONTENT_MODE_BELOW_ACTION_BAR);
    }

    private void readIntentExtras() {
        // A missing comment_id yields 0; comment_data may be absent, which sends initCommentViews
        // down the fetch path.
        commentId = getIntent().getLongExtra("comment_id", 0);
        commentData = (CommentData) getIntent().getExtras().getParcelable("comment_data");
        topic = getIntent().getExtras().getParcelable("topic");
        roleInfo = getIntent().getExtras().getParcelable("role_info");
    }

    private void initRecyclerView() {
        // Default layout params here are full width and wrap height, so items created without
        // their own params span the row.
        recyclerView.getInnerRecyclerView().setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        recyclerView.setMode(3);
        // With no item animator, list updates are applied without animations.
        recyclerView.getInnerRecyclerView().setItemAnimator(null);
        setRefreshView(recyclerView);
    }

    private void initCommentViews() {
        // The content controller is needed on both paths: it shows the comment and, when no data
        // came in, fetches it.
        if (contentController == null) {
            contentController = new CommentContentController(commentId, commentData);
            addController(contentController);
        }

        if (commentData != null) {
            listController = new CommentListController(commentData, showInputListener, topic, roleInfo);
            listController.setListListener(requestListListener);
            addController(listController);
            initCommentPanel();

            // commentPanelHelper is only set by the initCommentPanel call just above, so this must
            // follow it.
            bottomActionView.setCommentPanelHelper(commentPanelHelper);
            bottomActionView.updateData(commentData, topic);
            contentController.setActionView(bottomActionView);
        } else {
            // Without intent data, the list is built only once the content controller reports the
            // fetched comment to requestCommentListener.
            contentController.setRequestListener(requestCommentListener);
        }
    }

    private ShowInputListener showInputListener = new ShowInputListener() {
        @Override
        public void showInput(long otherpersonid, long commentId, long subCommentId, String fullcomment, int position, int commentType) {
            // Arguments pass through unchanged, in order, to the bottom action view's sendReply.
            bottomActionView.sendReply(otherpersonid, commentId, subCommentId, fullcomment, position, commentType);
        }
    };

    private BaseCommentContentController.OnRequestCommentListener requestCommentListener = new BaseCommentContentController.OnRequestCommentListener() {
        @Override
        public void onSuccess(CommentData detailData) {
            // Repeats the intent-data wiring of initCommentViews with the fetched comment, which
            // also replaces commentData for the bottom view.
            if (detailData != null) {
                commentData = detailData;
                listController = new CommentListController(detailData, showInputListener, topic, roleInfo);
                listController.setListListener(requestListListener);
                addController(listController);
                initCommentPanel();

                bottomActionView.setCommentPanelHelper(commentPanelHelper);
                bottomActionView.updateData(commentData, topic);
                contentController.setActionView(bottomActionView);
            }
        }

        @Override
        public void onError(int codeType, String errorMessage) {
            // Only an error dismisses loading here; on success requestListListener does it once
            // the reply list answers.
            dismissLoading();
            showToastShort(errorMessage);
        }
    };

    private BaseSubCommentListController.OnRequestCommentListListener requestListListener = new BaseSubCommentListController.OnRequestCommentListListener() {
        @Override
        public void onLoaded() {
            dismissLoading();
        }

        @Override
        public void onError() {
            dismissLoading();
        }
    };

    private FeedFloatCommentPanelHelper.OnCommentListener commentListener = new FeedFloatCommentPanelHelper.OnCommentListener() {
        @Override
        public void onCommentSuccess(CommentData commentData, int position, Topic trend) {
        }

        // Only new sub-comments are acted on: they are appended to the reply list if it exists,
        // while the other callbacks do nothing.
        @Override
        public void onSubCommentSuccess(CommentData commentData, int position, Topic trend) {
            if (listController != null) {
                listController.addComment(commentData);
            }
        }

        @Override
        public void onCommentFailed(int errorCode, String errorMessage) {
        }
    };
}
