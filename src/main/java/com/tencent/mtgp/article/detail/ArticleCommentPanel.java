/*
 * Draws the article's bottom bar: a comment entry and a like button with its count. bindData
 * stores the topic id, the second id, the count and the liked flag, then redraws the icon, colour
 * and number from them. A like click is throttled to one per two seconds, asks for login, then
 * sends a like or unlike request through PraiseManager. Only a successful callback flips the flag,
 * adjusts the count, posts a PraiseEvent and calls bindData again. The comment text follows what
 * the panel helper reports and falls back to a hint.
 */
package com.tencent.mtgp.article.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.article.R;
import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.lanvevan.appfeeds.feeddetail.manager.PraiseManager;
import com.lanvevan.appfeeds.util.PraiseAnimHelper;

public class ArticleCommentPanel extends FrameLayout implements UIRequester,ArticleCommentPanelHelper.OnChangeCommentTextListener
        {


            /**
             * Sends like and unlike requests; it is created in initViews.
             */
            private PraiseManager praiseManager;



            /**
             * Filled by ButterKnife.bind in initViews; the fields are package-private so the
             * binder can assign them.
             */
            @BindView(R.id.comment)
            TextView comment;

            @BindView(R.id.praise_layout)
            LinearLayout praiseLayout;

            @BindView(R.id.praise_count)
            TextView praiseCount;

            @BindView(R.id.praise_icon)
            ImageView praiseIcon;



            private long topicId;
            /**
             * Not read here except when it is passed back to bindData after a like result.
             */
            private long ownerId;
            /**
             * Changed only by bindData and by a successful like callback.
             */
            private boolean praised;
            private long praiseTotal;

            /**
             * Starts at 0, so the first click always passes the two-second check.
             */
            private long lastClickTime;//防连点

            /**
             * Every constructor ends in initViews, so the views and the click listener are ready
             * right after construction.
             */
            public ArticleCommentPanel(Context context) {
                super(context);
                initViews();
            }

            public ArticleCommentPanel(Context context, AttributeSet attrs) {
                super(context, attrs);
                initViews();
            }

            public ArticleCommentPanel(Context context, AttributeSet attrs, int defStyleAttr) {
                super(context, attrs, defStyleAttr);
                initViews();
            }

            private void initViews() {
                // The layout is inflated into this frame first, because binding looks the views up
                // inside it.
                LayoutInflater.from(getContext()).inflate(R.layout.article_bottom_view, this);
                ButterKnife.bind(this);
                praiseManager = new PraiseManager();
                // Like clicks pass through the throttle in praiseClickListener rather than going
                // straight to togglePraise.
                praiseLayout.setOnClickListener(praiseClickListener);
            }

            public void bindData(long topicId,long ownerId, long count, boolean liked) {
                this.ownerId = ownerId;
                this.topicId = topicId;
                praiseTotal = count;
                praised = liked;

                // Liked shows the red icon in colour CT0; not liked shows the grey icon in colour
                // CT10.
                if (praised) {
                    praiseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_feed_like_red));
                    praiseCount.setTextColor(getResources().getColor(R.color.CT0));
                } else {
                    praiseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_feed_like_gray));
                    praiseCount.setTextColor(getResources().getColor(R.color.CT10));
                }

                // A zero count shows no number; a count of 12 shows "12".
                if (praiseTotal == 0) {
                    praiseCount.setText("");
                } else {
                    praiseCount.setText(praiseTotal + "");
                }
            }

            private void togglePraise(View v) {

                // The request is sent only after login succeeds; a failed login leaves the state
                // as it is.
                LoginManager.getInstance().login(getContext(), new LoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        // The direction follows the current flag: liked sends a cancel, and not
                        // liked sends a like.
                        if (praised) {
                            praiseManager.cancelPraiseTopic(topicId, praiseCallback);
                        } else {
                            praiseManager.praiseTopic(topicId, praiseCallback);
                        }
                        // The animation plays as soon as the request is sent, before its result is
                        // known.
                        PraiseAnimHelper.playPraiseAnimation(praiseIcon);
                    }

                    @Override
                    public void onLoginFailure() {

                    }
                });

            }

            /**
             * Given this view as its requester; isFinishing below forwards to the host context.
             */
            private UIManagerCallback<Long> praiseCallback = new UIManagerCallback<Long>(this) {
                @Override
                protected void onResult(int reqId, RequestType type, Long result, Object... params) {
                    // A result without params is dropped: no flip, no toast and no event.
                    if (params == null || params.length < 1) {
                        return;
                    }

                    // The flag flips rather than being read from the result; for example, not
                    // liked with 5 likes becomes liked with 6 and posts type 0.
                    praised = !praised;

                    // The posted PraiseEvent uses type 1 for an unlike and 0 for a like.
                    if (!praised) {
                        praiseTotal--;
                        UITools.showToast("取消点赞成功");
                        ArticleOperateEvent.PraiseEvent event = new ArticleOperateEvent.PraiseEvent();
                        event.topicId = topicId;
                        event.type = 1;
                        //发送取消点赞事件
                        EventCenter.getInstance().post(event);
                    } else {
                        praiseTotal++;
                        UITools.showToast("点赞成功");

                        ArticleOperateEvent.PraiseEvent event = new ArticleOperateEvent.PraiseEvent();
                        event.topicId = topicId;
                        event.type = 0;
                        //发送点赞事件
                        EventCenter.getInstance().post(event);
                    }
                    // Redraws the icon, colour and count from the updated fields.
                    bindData(topicId,ownerId,praiseTotal,praised);
                }

                @Override
                protected void onCodedResult(int reqId, RequestType type, int errCode, String errMsg, Object... params) {
                    // Failures only show a toast; the flag and the count stay unchanged.
                    UITools.showToast(errMsg);
                }
            };



            private View.OnClickListener praiseClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    long currentTime = System.currentTimeMillis();

                    // Clicks within 2000 ms of the last accepted one are dropped: if a click is
                    // accepted at t, one at t+1500 ms is ignored and one at t+2500 ms goes
                    // through.
                    if (currentTime - lastClickTime > 2000) {
                        lastClickTime = currentTime;
                        togglePraise(v);
                        // Reported before login or the request finishes, so type reflects the
                        // state before the click: "0" when it was liked and "1" when not.
                        if (getContext() != null && getContext() instanceof IExposureableUI) {

                            //点击点赞
                            ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((IExposureableUI) getContext(),"APPLAUD_CLICK",new ReportManager.PropertiesBuilder()
                                    .putLong("article_id",topicId)
                                    .put("type",praised?"0":"1")
                                    .build());
                        }
                    }

                }
            };

                /**
                 * Works only after construction, once comment has been bound.
                 */
                public void setCommentOnClickListener(OnClickListener onClickListener) {
                    comment.setOnClickListener(onClickListener);
                }

            @Override
            public boolean isFinishing() {
                // Forwards to the host context when it is a UIRequester; otherwise reports that it
                // is not finishing.
                if (getContext() instanceof UIRequester) {
                    return ((UIRequester) getContext()).isFinishing();
                }
                return false;
            }

            @Override
            public void onCommentTextChanged(String commentContent) {

                // Null or empty text shows the comment_hint string instead.
                if (!TextUtils.isEmpty(commentContent)){
                    comment.setText(commentContent);
                }else{
                    comment.setText(R.string.comment_hint);
                }

            }
        }
