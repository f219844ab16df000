/*
 * Builds the personal-center row list as two groups separated by placeholder rows: game, publish,
 * comment and favorite, then setting and feedback. Each row opens its own screen and reports the
 * click. bindPersonInfo stores the brief info and writes each count into a row's subtitle through
 * setRowCount. The PersonListenerHelper callbacks then change those stored counts in place, so the
 * subtitles follow deletes, publishes and favorites without a new fetch. The new-message count is
 * requested on create, on every resume and when push command 1002 arrives, and onDestroy undoes
 * the registrations onCreate makes, so the two must stay paired.
 */
package com.tencent.mtgp.module.personal;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.app.base.widget.rowlist.RowListAdapter;
import com.tencent.mtgp.app.base.widget.rowlist.RowListAdapter.ClickCallback;
import com.tencent.mtgp.app.base.widget.rowlist.RowListAdapter.DefaultRowInfo;
import com.tencent.mtgp.app.base.widget.rowlist.RowListAdapter.DefaultVH;
import com.tencent.mtgp.app.base.widget.rowlist.RowListAdapter.RowInfo;
import com.tencent.mtgp.app.base.widget.rowlist.RowListViewController;
import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.module.personal.api.PersonBriftInfo;
import com.tencent.mtgp.module.personal.comment.PersonalCommentListController;
import com.tencent.mtgp.module.personal.game.PersonalGameListController;
import com.tencent.mtgp.module.personal.post.UserPostListActivity;
import com.tencent.mtgp.module.personal.setting.PersonListenerHelper;
import com.tencent.mtgp.msgcenter.MsgCenterManager;
import com.tencent.mtgp.network.FalconPushManager;
import com.tencent.mtgp.schema.Jumper;
import com.tencent.mtgp.schema.SchemaBuilder;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.setting.update.CheckUpdateManager;
import com.tencent.mtgp.setting.update.CheckUpdateResult;

/**
 * 这个文件 定义的是个人中心的页面和构成
 * 包括了游戏、发表、评论、收藏、设置、意见 反馈 选择项
 */
public class PersonalOptionController extends RowListViewController implements PersonListenerHelper.PersonDataChanged{

    static final String TAG = PersonalOptionController.class.getSimpleName();
    /**
     * Last info given to bindPersonInfo. The delete, publish, favorite and game callbacks change
     * its counters directly, so it is the running source for subtitles. It is null until the first
     * bind, and while it is null those callbacks do nothing.
     */
    private PersonBriftInfo briefInfo;
    /**
     * 消息中心
     */
    private MsgCenterManager msgCenterManager = new MsgCenterManager();
    private DefaultRowInfo newMsgRow;
    /**
     * Starts at all zeros and is overwritten only by a message-count result whose total is above
     * zero.
     */
    private MsgCenterManager.NewMsgCount newMsgCount = new MsgCenterManager.NewMsgCount(0, 0, 0);
    private PersonListenerHelper listenerHelper;
    private DefaultRowInfo gameRow;
    private DefaultRowInfo publishRow;
    private DefaultRowInfo commentRow;
    private DefaultRowInfo favoriteRow;
    private DefaultRowInfo settingRow;
    /**
     * Added in onCreate for command 1002 only and removed in onDestroy; on that command it
     * requests the message count again.
     */
    private FalconPushManager.IPushCallback pushCallback = new FalconPushManager.IPushCallback() {
        @Override
        public void onPush(int cmdId, byte[] response) {
            if (cmdId == 1002) {
                refreshMsgCount();
            }
        }
    };

    @Override
    protected void onCreate() {
        super.onCreate();
        // The helper is registered before any row exists, but every callback checks briefInfo and
        // its row for null, so an early event is ignored.
        listenerHelper = new PersonListenerHelper();
        listenerHelper.setListener(this);
        listenerHelper.register();
        // Placeholder rows split the list into groups: one above the four content rows and one
        // between favorites and settings.
        adapter.addItem(RowListAdapter.newPlaceholderRow());

        //游戏
        gameRow = DefaultRowInfo
                .create()
                .setIconRes(R.drawable.icon_my_game)
                .setTitle("游戏")
                .setSubtitle("")
                .setLayoutMode(1)
                .setClickCallback(new ClickCallback() {
                    @Override
                    public void onItemClick(RowInfo rowInfo, RecyclerView.ViewHolder viewHolder, int position) {
                        Bundle args = new Bundle();
                        // The game list gets the current user id under "PERSON_GAME_UIN", while
                        // the comment list gets it under "_user_id_"; each screen has its own key.
                        args.putLong("PERSON_GAME_UIN", LoginManager.getInstance().getCurrentUserId());

                        PersonalGameListController.launch(getActivity(), args, PersonalGameListController.class);
                        PersonCenterReport.reportGameEntranceClick();
                    }
                });
        adapter.addItem(gameRow);

        //发表
        publishRow = DefaultRowInfo
                .create()
                .setIconRes(R.drawable.icon_publish)
                .setTitle("发表")
                .setSubtitle("")
                .setLayoutMode(1)
                .setClickCallback(new ClickCallback() {
                    @Override
                    public void onItemClick(RowInfo rowInfo, RecyclerView.ViewHolder viewHolder, int position) {
                        // hasTopics stays false until bindPersonInfo has given info, and then it
                        // is true only when topicCount is above zero, so feeds or extra posts
                        // alone do not set it.
                        boolean hasTopics = false;
                        if (briefInfo != null) {
                            hasTopics = briefInfo.topicCount > 0;
                        }
                        UserPostListActivity.start(getActivity(), hasTopics, LoginManager.getInstance().getCurrentUserId());
                        PersonCenterReport.reportPublishEntranceClick();
                    }
                });
        adapter.addItem(publishRow);

        //评论
        commentRow = DefaultRowInfo
                .create()
                .setIconRes(R.drawable.icon_comment)
                .setTitle("评论")
                .setSubtitle("")
                .setLayoutMode(1)
                .setClickCallback(new ClickCallback() {
                    @Override
                    public void onItemClick(RowInfo rowInfo, RecyclerView.ViewHolder viewHolder, int position) {
                        Bundle args = new Bundle();
                        args.putLong("_user_id_", LoginManager.getInstance().getCurrentUserId());
                        PersonalCommentListController.launch(getActivity(), args, PersonalCommentListController.class);
                        PersonCenterReport.reportCommentClick();
                    }
                });
        adapter.addItem(commentRow);

        //收藏
        favoriteRow = DefaultRowInfo
                .create()
                .setIconRes(R.drawable.icon_my_fav)
                .setTitle("收藏")
                .setLayoutMode(1)
                .setClickCallback(new ClickCallback() {
                    @Override
                    public void onItemClick(RowInfo rowInfo, RecyclerView.ViewHolder viewHolder, int position) {
                        Jumper.open(getActivity(), new SchemaBuilder()
                                .appendPath("MyFavorites")
                                .build());
                        PersonCenterReport.reportFavEntranceClick();
                    }
                });
        adapter.addItem(favoriteRow);
        adapter.addItem(RowListAdapter.newPlaceholderRow());

        //设置
        settingRow = RowListAdapter.newDefaultRow(0, R.drawable.icon_setting, "设置", "", 0, true, new RowListAdapter.ClickCallback() {
            @Override
            public void onItemClick(RowListAdapter.RowInfo rowInfo, RecyclerView.ViewHolder viewHolder, int position) {
                // Settings opens only after a successful login, and nothing opens on failure. The
                // click is reported at once, before the login result, with the badge state at the
                // time of the click.
                LoginManager.login(getActivity(), new LoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        //启动设置界面
                        Schemas.Setting.openSetting(getActivity());
                    }

                    @Override
                    public void onLoginFailure() {

                    }
                });
                PersonCenterReport.reportSettingClick(settingRow.smallBadge);
            }
        });
        // The badge colour is set before refreshUpgradeBadge so that a weak-upgrade badge has its
        // background. refreshUpgradeBadge is called only here, so the badge shows the update
        // result known when the page is created.
        settingRow.setBadgeColor(R.drawable.red_point_bg);
        refreshUpgradeBadge();
        adapter.addItem(settingRow);

        //意见反馈
        adapter.addItem(RowListAdapter.newDefaultRow(0, R.drawable.icon_feedback, "意见反馈", "", 0, true, new RowListAdapter.ClickCallback() {
            @Override
            public void onItemClick(RowListAdapter.RowInfo rowInfo, RecyclerView.ViewHolder viewHolder, int position) {
                Schemas.Setting.openFeedback(getActivity());
            }
        }));

        //订阅消息推送并刷新新消息数
        FalconPushManager.getInstance().subscribe(pushCallback, new int[]{1002});
        // The first message-count request is made after the push subscription is in place.
        refreshMsgCount();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume sends a new count request, so coming back to this page reloads the count.
        refreshMsgCount();
    }

    /**
     * Shows the setting row's small badge only when the last update result exists and is a weak
     * upgrade. A null result or any other kind clears it.
     */
    private void refreshUpgradeBadge() {
        if (settingRow != null) {
            CheckUpdateResult result = CheckUpdateManager.getInstance().getLastUpdateResult();
            if (result != null && result.isWeakUpgrade()) {
                settingRow.setSmallBadge(true);
            } else {
                settingRow.setSmallBadge(false);
            }
        }
    }

    /**
     * Only DefaultVH holders get the 20dp side padding; other holder types keep what the base
     * class created.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = super.createViewHolder(parent, viewType);
        if (vh instanceof DefaultVH) {
            applyHolderPadding(vh);
        }
        return vh;
    }

    private void applyHolderPadding(RecyclerView.ViewHolder vh) {
        // Left and right become 20dp converted to pixels, and top and bottom are read back from
        // the view, so only the horizontal padding changes.
        final int padding = UITools.dpToPxDefault(20.0f);
        vh.itemView.setPadding(padding, vh.itemView.getPaddingTop(), padding, vh.itemView.getPaddingBottom());
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    /**
     * 绑定个人数据
     * @param info 个人简要信息
     */
    public void bindPersonInfo(PersonBriftInfo info) {
        //更新界面数据
        if (info != null) {
            if (gameRow != null) {
                setRowCount(gameRow, info.gameCount);
            }
            if (publishRow != null) {
                // The publish subtitle sums five counters. For example, 3 topics + 2 feeds + 1 + 0
                // + 0 extra posts shows "6". onFeedsDeleted and onTopicDeleted repeat the same
                // sum, so a new counter must be added in all three places.
                int count = info.topicCount
                        + info.feedsCount
                        + info.firstExtraPostCount
                        + info.secondExtraPostCount
                        + info.thirdExtraPostCount;
                setRowCount(publishRow, count);
            }
            if (commentRow != null) {
                setRowCount(commentRow, info.commentCount);
            }
            if (favoriteRow != null) {
                setRowCount(favoriteRow, info.favoriteCount);
            }
            // One full notify after all the subtitles change redraws every row.
            adapter.notifyDataSetChanged();
        }
        // Stored even when null. A null bind makes the later callbacks do nothing and opens the
        // publish row with hasTopics false, while the subtitles keep their earlier counts.
        this.briefInfo = info;
    }

    private void refreshMsgCount() {
        // Nothing is requested when the user is not logged in, so no callback runs and nothing is
        // redrawn.
        if (LoginManager.getInstance().isLogined()) {
            // The callback is tied to the activity cast to UIRequester, so the hosting activity
            // must implement it or the cast throws.
            msgCenterManager.requestNewMsgCount(new UIManagerCallback<MsgCenterManager.NewMsgCount>((UIRequester) getActivity()) {
                @Override
                protected void onResult(int requestId, RequestType requestType, MsgCenterManager.NewMsgCount result, Object... obj) {
                    // Results that arrive once the page is finishing are dropped.
                    if (!isFinishing()) {
                        if (newMsgRow != null) {
                            if (result != null && result.total() > 0) {
                                newMsgCount.copyFrom(result);
                                // The ternary mixes a String and an int, so String.valueOf(Object)
                                // is used. For example, a total of 120 shows "99+" and a total of
                                // 7 shows "7"; a null result or a total of 0 clears the text.
                                newMsgRow.setBadgeText(String.valueOf(newMsgCount.total() > 99 ? "99+" : newMsgCount.total()));
                                newMsgRow.setBadgeColor(R.drawable.red_point_bg);
                            } else {
                                newMsgRow.setBadgeText(null);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The helper release and the push unsubscribe match the registrations in onCreate; without
        // them both would keep holding and calling this controller.
        super.onDestroy();
        listenerHelper.release();
        FalconPushManager.getInstance().unsubscribe(pushCallback);
    }

    /**
     * Takes one from feedsCount only when it is positive; at 0 nothing changes and no redraw
     * happens.
     */
    @Override
    public void onFeedsDeleted(long topicId) {
        if (briefInfo != null && publishRow != null) {
            if (briefInfo.feedsCount > 0) {
                briefInfo.feedsCount--;
                int count = briefInfo.topicCount
                        + briefInfo.feedsCount
                        + briefInfo.firstExtraPostCount
                        + briefInfo.secondExtraPostCount
                        + briefInfo.thirdExtraPostCount;
                setRowCount(publishRow, count);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same as onFeedsDeleted but for topicCount. For example, 1 topic and 2 feeds becomes 0 + 2,
     * which shows "2".
     */
    @Override
    public void onTopicDeleted(long topicId) {
        if (briefInfo != null && publishRow != null) {
            if (briefInfo.topicCount > 0) {
                briefInfo.topicCount--;
                int count = briefInfo.topicCount
                        + briefInfo.feedsCount
                        + briefInfo.firstExtraPostCount
                        + briefInfo.secondExtraPostCount
                        + briefInfo.thirdExtraPostCount;
                setRowCount(publishRow, count);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The >= 0 check lets a count of 0 grow to 1 and shows it, while a negative count is left
     * unchanged.
     */
    @Override
    public void onCommentPublished(long refUid) {
        if (briefInfo != null && commentRow != null) {
            // null 没有数字，0也没有
            if (briefInfo.commentCount >= 0) {
                briefInfo.commentCount++;
                setRowCount(commentRow, briefInfo.commentCount);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Takes one away only from a positive count. A count of 1 becomes 0, and setRowCount then
     * clears the subtitle.
     */
    @Override
    public void onCommentDeleted(long refUid) {
        if (briefInfo != null && commentRow != null) {
            if (briefInfo.commentCount > 0) {
                briefInfo.commentCount--;
                setRowCount(commentRow, briefInfo.commentCount);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * While the stored count is not negative, fav true adds one and false takes one away. For
     * example, 4 with fav false shows "3".
     */
    @Override
    public void onFavoriteChanged(long refTopicId, boolean fav) {
        if (briefInfo != null && favoriteRow != null) {
            // null 没有数字，0也没有
            if (briefInfo.favoriteCount >= 0) {
                if (fav) {
                    briefInfo.favoriteCount++;
                } else {
                    briefInfo.favoriteCount--;
                }
                setRowCount(favoriteRow, briefInfo.favoriteCount);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPersonOtherChanged(long refId, boolean add) {

    }


    /**
     * A count of 0 or less sets the subtitle to null, so the row shows no number. Positive counts
     * show as decimal text.
     */
    private static void setRowCount(DefaultRowInfo row, int count) {
        if (count > 0) {
            row.setSubtitle(String.valueOf(count));
        } else {
            row.setSubtitle(null);
        }
    }

    /**
     * Same rule as onFavoriteChanged for gameCount: gain adds one and loss takes one away. For
     * example, 2 with gain false shows "1".
     */
    @Override
    public void onGameChosen(long refGameId, boolean gain) {
        if (briefInfo != null && gameRow != null) {
            // null 没有数字，0也没有
            if (briefInfo.gameCount >= 0) {
                if (gain) {
                    briefInfo.gameCount++;
                } else {
                    briefInfo.gameCount--;
                }
                setRowCount(gameRow, briefInfo.gameCount);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
