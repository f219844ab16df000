/*
 * Shows a paged list of the users that one user follows, inside a host activity's common recycler
 * view. handleIntent picks the user id, either from the "_user_id_" extra or the logged-in user.
 * onCreate then builds a PersonRelationManager for that id, fills the adapter from its cache and
 * starts a refresh. refresh and loadMore send follow-list requests whose replies reach
 * followListCallback, which ends the pull state, converts the users and appends them. On the
 * logged-in user's own list, a long press offers an unfollow, which removes the row once the
 * request succeeds. onCreate reads userId and adapter, so handleIntent and getAdapter must run
 * before it.
 */
package com.tencent.mtgp.module.personal.people;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.mtgp.app.base.CommonRecyclerViewActivity;
import com.tencent.mtgp.app.base.dialog.OperateDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.module.personal.PersonCenterReport;
import com.tencent.mtgp.module.personal.R;
import com.tencent.mtgp.proto.tgpmobile_proto.FollowUserInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserFollowListRsp;
import com.tencent.mtgp.schema.Schemas;

import java.util.ArrayList;
import java.util.List;

public class PersonFollowsController extends CommonRecyclerViewActivity.CommonRecyclerViewController {

    private PersonRelationManager relationManager;
    private FollowsAdapter adapter;
    /**
     * Stays 0 until handleIntent sets it; it keys the relation manager's caches and every list
     * request.
     */
    private long userId = 0;
    /**
     * Cursor sent by the next loadMore; refresh resets it to 0 and each successful reply
     * overwrites it.
     */
    private long nextCursor;
    /**
     * Attached in onCreate only when the list is the logged-in user's own; it reads the row's tag,
     * which bindDataViewHolder sets to the bound item.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            boolean consumed = false;
            if (v.getTag() != null && (v.getTag() instanceof PesonFollowUserInfo || userId != LoginManager.getInstance().getCurrentUserId())) {
                final PesonFollowUserInfo info = (PesonFollowUserInfo) v.getTag();
                OperateDialog dialog = new OperateDialog(getHostActivity());
                // Builds a one-entry menu through an anonymous ArrayList subclass; the entry
                // unfollows the user of the pressed row.
                dialog.setMenus(new ArrayList<OperateDialog.Menu>() {
                    {
                        add(new OperateDialog.Menu("取消关注", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                unfollow(info);
                            }
                        }));
                    }
                }, true);
                dialog.show();
                // Returning true tells Android the long press was handled, so no click follows it.
                consumed = true;
            }
            return consumed;
        }
    };
    private UIManagerCallback<TGetUserFollowListRsp> followListCallback = new UIManagerCallback<TGetUserFollowListRsp>(getHostActivity()) {
        @Override
        protected void onResult(int requestType, RequestType type, TGetUserFollowListRsp rsp, Object... args) {
            // Replies that arrive after the host began finishing are dropped without touching the
            // views.
            if (isFinishing()) {
                return;
            }
            if (rsp != null) {
                // A refresh reply replaces the rows, including any appended from the cache in
                // onCreate, while a load-more reply appends to what is shown; either way
                // rsp.hasMore decides whether more pages can be pulled.
                if (type == RequestType.Refresh) {
                    PersonFollowsController.this.finishRefreshWithFlag(true, rsp.hasMore, "");
                    adapter.clearItems();
                } else {
                    PersonFollowsController.this.finishLoadMore(true, rsp.hasMore, "");
                }

                if (rsp.users != null) {
                    List<PesonFollowUserInfo> infoList = new ArrayList<>(0);
                    for (FollowUserInfo user : rsp.users) {
                        // Null entries in the reply are skipped rather than shown as empty rows.
                        if (user != null) {
                            infoList.add(new PesonFollowUserInfo(user));
                        }
                    }
                    adapter.addAll(infoList);
                }
                // Whatever the server returns in total becomes the cursor of the next loadMore, so
                // a reply with total 20 makes the next page request send cursor 20.
                nextCursor = rsp.total;
            }
            // Also runs when rsp is null, in which case the refresh or load-more state is left
            // unfinished and only the empty view and loading indicator are updated.
            refreshView.setEmptyViewEnable(adapter.isDataEmpty());
            refreshView.setDefaultEmptyMessage("还没有关注的人");
            if (getHostActivity() != null) {
                getHostActivity().dismissLoading();
            }
        }

        @Override
        protected void onCodedResult(int requestType, RequestType type, int resultCode, String errMsg, Object... args) {
            // Base handling runs first, then the pull state is closed as failed with hasMore false
            // and the server message.
            super.onCodedResult(requestType, type, resultCode, errMsg, args);
            if (isFinishing()) {
                return;
            }
            if (type == RequestType.Refresh) {
                PersonFollowsController.this.finishRefreshWithFlag(false, false, errMsg);
            } else {
                PersonFollowsController.this.finishLoadMore(false, false, errMsg);
            }
            // Rows from earlier pages or the cache stay, so the failure message shows only when
            // nothing at all is listed.
            refreshView.setEmptyViewEnable(adapter.isDataEmpty());
            refreshView.setDefaultEmptyMessage("加载失败，请重试");
            if (getHostActivity() != null) {
                getHostActivity().dismissLoading();
            }
        }
    };

    @Override
    protected void onCreate() {
        super.onCreate();
        if (getHostActivity() != null) {
            getHostActivity().showDefaultLoading();
        }
        // The manager's caches are named by userId, so each user's list is cached separately;
        // cached rows are appended whenever the async load finishes.
        relationManager = new PersonRelationManager(userId);
        relationManager.addFollowCacheListener(new ProtocolCacheManager.LoadCacheListener<PesonFollowUserInfo>() {
            @Override
            public void onLoaded(List<PesonFollowUserInfo> infoList) {
                if (!isFinishing() && infoList != null) {
                    adapter.addAll(infoList);
                }
            }
        });
        // Starts the first page with cursor 0, which the manager sends as a Refresh and caches.
        refresh();
        // The adapter reads this listener when it creates view holders, so only rows inflated
        // after this call get the long press.
        if (userId == LoginManager.getInstance().getCurrentUserId()) {
            adapter.setLongClickListener(longClickListener);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Cursor 0 makes the manager treat the request as a Refresh and store the reply as the new
        // cache.
        nextCursor = 0;
        relationManager.loadFollowList(userId, nextCursor, followListCallback);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // If nextCursor is still 0 or negative, the manager sends this as a Refresh instead of a
        // load-more.
        relationManager.loadFollowList(userId, nextCursor, followListCallback);
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
        super.onItemClick(adapter, holder, position);
        // Looks up the item in this controller's FollowsAdapter rather than the adapter passed in.
        PesonFollowUserInfo info = this.adapter.getItem(position);
        if (info != null && info.userinfo != null) {
            Schemas.Person.openGuestPersonCenter(getHostActivity(), info.userinfo.uid);
            // The click is reported as either an own-list or a guest-list click, depending on
            // whose list is shown.
            if (userId == LoginManager.getInstance().getCurrentUserId()) {
                PersonCenterReport.reportFollowListClick(info.userinfo.uid);
            } else {
                PersonCenterReport.reportGuestFollowListClick(info.userinfo.uid);
            }
        }
    }

    @NonNull
    @Override
    public String getTitleText() {
        return "关注";
    }

    @NonNull
    @Override
    public RecyclerView.Adapter getAdapter() {
        // A new adapter is created on each call and replaces the field, so callbacks always work
        // on the latest one.
        adapter = new FollowsAdapter(getHostActivity());
        return adapter;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // The logged-in user is the default; a "_user_id_" extra, when present, overrides it.
        userId = LoginManager.getInstance().getCurrentUserId();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                userId = bundle.getLong("_user_id_", userId);
            }
        }
    }

    private void unfollow(final PesonFollowUserInfo info) {
        if (info != null && info.userinfo != null) {
            // On success the row is removed; on failure the server message is shown as a short
            // toast.
            relationManager.cancelFollow(info.userinfo.uid, new UIManagerCallback(this) {
                @Override
                protected void onResult(int requestType, RequestType type, Object result, Object... args) {
                    if (!isFinishing()) {
                        // Removes the same object that was taken from the row's tag.
                        adapter.removeItem(info);
                    }
                }

                @Override
                protected void onCodedResult(int requestType, RequestType type, int resultCode, String errMsg, Object... args) {
                    super.onCodedResult(requestType, type, resultCode, errMsg, args);
                    if (!isFinishing() && getHostActivity() != null) {
                        getHostActivity().showToastShort(errMsg);
                    }
                }
            });
            // The report is sent when the request goes out, before its result is known.
            PersonCenterReport.reportFollowListCancelClick(info.userinfo.uid);
        }
    }

    /**
     * Holds PesonFollowUserInfo rows and builds one FollowViewHolder per row view, giving each
     * view the optional long-click listener.
     */
    private static class FollowsAdapter extends FriendlyRecyclerViewAdapter<RecyclerView.ViewHolder, PesonFollowUserInfo> {

        private View.OnLongClickListener longClickListener;


        public FollowsAdapter(Context context) {
            super(context);
        }

        public void setLongClickListener(View.OnLongClickListener longClickListener) {
            this.longClickListener = longClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, and the long-click listener, if set, is bound once per
            // created view.
            View headItemView = LayoutInflater.from(getContext()).inflate(R.layout.personal_follows_item_layout, null);
            if (longClickListener != null) {
                headItemView.setOnLongClickListener(longClickListener);
            }
            return new FollowViewHolder(headItemView);
        }

        @Override
        public void bindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof FollowViewHolder) {
                FollowViewHolder holder = (FollowViewHolder) viewHolder;
                PesonFollowUserInfo info = getItem(position);
                if (info != null) {
                    if (info.userinfo != null) {
                        holder.avatarView.loadAvatar(info.userinfo.face);
                        holder.nickView.setText(info.userinfo.userName);
                    }
                    // An authtype above 0 shows authtitle as a badge; 0 or less hides it with GONE
                    // so it takes no space.
                    if (info.authtype > 0) {
                        holder.vipTextView.setVisibility(View.VISIBLE);
                        holder.vipTextView.setText(info.authtitle);
                    } else {
                        holder.vipTextView.setVisibility(View.GONE);
                    }
                    // A null or empty latestfeed hides the feed line, which is always the case for
                    // rows built from fan data.
                    if (TextUtils.isEmpty(info.latestfeed)) {
                        holder.feedView.setVisibility(View.GONE);
                    } else {
                        holder.feedView.setVisibility(View.VISIBLE);
                        holder.feedView.setText(info.latestfeed);
                    }

                    // The tag is what the long-click listener reads to know which user to
                    // unfollow.
                    holder.itemView.setTag(info);

                }
            }
        }
    }

    /**
     * Looks up the row's avatar, nickname, badge and feed views once, when the holder is created.
     */
    private static class FollowViewHolder extends RecyclerView.ViewHolder {

        public AvatarImageView avatarView;
        public TextView nickView;
        public TextView vipTextView;
        public TextView feedView;

        public FollowViewHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarImageView) itemView.findViewById(R.id.follow_person_avatar);
            nickView = (TextView) itemView.findViewById(R.id.follow_person_nick);
            vipTextView = (TextView) itemView.findViewById(R.id.follow_person_vip_text);
            feedView = (TextView) itemView.findViewById(R.id.follow_person_feed);
        }
    }
}
