/*
 * Builds the pop-up menu that a feed item's "more" button opens, with one entry that dislikes the
 * feed and one that reports it. Both entries first check login; if the user is not logged in,
 * login starts and the action is dropped. A dislike sends an unlike request through
 * RecommendFeedsManager and then tells the caller which item to remove. A report opens a reason
 * dialog and sends the chosen reason as a report request.
 */
package com.tencent.mtgp.home.feeds;

import android.content.Context;
import android.view.View;

import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.login.LoginManager;
import com.lanvevan.appfeeds.feeddetail.widget.ReportDialog;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.TopicBase;
import com.lanvevan.appfeeds.model.TopicExtra;

class FeedMoreMenu {

    /**
     * Called by dislikeFeed right after the unlike request is sent, with the same position and
     * feed the menu was opened for.
     */
    interface OnDislikeListener {
        void onDislike(int position, Feed feed);
    }

    /**
     * Anchors the menu to the tapped view. The context is kept so that each entry can start login
     * or open the report dialog when it is clicked later.
     */
    static void showMoreMenu(final Context context, final View anchorView, final RecommendFeedsManager feedsManager,
                             final int position, final Feed feed, final OnDislikeListener dislikeListener) {
        PopMenuDialog.with(context)
                .addMenu(new PopMenuDialog.Menu("不感兴趣", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A user who is not logged in gets the login flow instead of the action,
                        // and must reopen the menu afterwards to dislike.
                        if (!LoginManager.getInstance().isLogined()) {
                            LoginManager.getInstance().startLogin(context, null);
                            return;
                        }
                        dislikeFeed(feedsManager, position, feed, dislikeListener);
                    }
                }))
                .addMenu(new PopMenuDialog.Menu("举报", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!LoginManager.getInstance().isLogined()) {
                            LoginManager.getInstance().startLogin(context, null);
                            return;
                        }
                        reportFeed(context, feedsManager, position, feed);
                    }
                }))
                .build()
                .show(anchorView);
    }

    /**
     * Does nothing for a feed without both a topic base and extra, because the report needs the
     * topic id, type and game from them.
     */
    private static void reportFeed(final Context context, final RecommendFeedsManager feedsManager,
                                   final long position, final Feed feed) {
        if (!Feed.Validator.hasTopicBaseAndExtra(feed)) {
            return;
        }
        ReportDialog.createBuilder(context)
                .setListener(new ReportDialog.OnItemClickListener() {
                    @Override
                    public void onReasonSelected(String message) {
                        TopicBase topicBase = feed.topic.base;
                        TopicExtra topicExtra = feed.topic.extra;
                        long topic_id = topicBase.topicId;
                        // A topic with no game is reported with game id 0.
                        long gameId = topicExtra.game != null ? topicExtra.game.id : 0;

                        // Maps topic types 8 through 11 onto report types 6 through 9, so a type 9
                        // topic is reported as type 7; any other topic type is reported as type 0.
                        int type = 0;
                        switch (topicBase.type) {
                            case 8:
                                type = 6;
                                break;
                            case 9:
                                type = 7;
                                break;
                            case 10:
                                type = 8;
                                break;
                            case 11:
                                type = 9;
                                break;
                        }
                        // Success shows a fixed confirmation toast, and a coded failure shows the
                        // server's error message.
                        feedsManager.reportContent(topic_id, gameId, 0, message, type, new UIManagerCallback<Object>(null) {
                            @Override
                            protected void onResult(int ticket, RequestType requestType, Object result, Object... obj) {
                                UITools.showToast("举报成功");
                            }

                            @Override
                            protected void onCodedResult(int ticket, RequestType requestType, int errorCode, String errorMessage, Object... obj) {
                                UITools.showToast(errorMessage);
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Skips feeds without topic base and extra, since the unlike request is keyed by the topic id.
     */
    private static void dislikeFeed(RecommendFeedsManager feedsManager, final int position,
                                    final Feed feed, final OnDislikeListener listener) {
        if (!Feed.Validator.hasTopicBaseAndExtra(feed)) {
            return;
        }
        // A successful response needs no handling here; only a coded failure is surfaced, as a
        // toast.
        feedsManager.unlikeTopic(feed.topic.base.topicId, new UIManagerCallback<Object>(null) {
            @Override
            protected void onResult(int i, RequestType requestType, Object o, Object... objects) {

            }

            @Override
            protected void onCodedResult(int requestId, RequestType requestType, int code, String message, Object... objects) {
                UITools.showToast(message);
            }
        });
        // The listener runs as soon as the request is sent, without waiting for the response, so
        // the item is removed locally even if the server call later fails.
        if (listener != null) {
            listener.onDislike(position, feed);
        }
    }

}
