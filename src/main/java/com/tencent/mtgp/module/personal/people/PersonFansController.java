/*
 * Shows one user's fan list inside a common recycler-view screen, with pull-to-refresh and
 * cursor-based paging. handleIntent picks the user and defaults to the logged-in one. onCreate
 * builds a PersonRelationManager, adds cached fans to the adapter when they load, then refreshes.
 * Refresh resets the cursor to 0, load-more reuses the cursor saved from the last reply, and one
 * callback clears or appends the adapter, updates the empty view and dismisses the loading
 * indicator. Tapping a fan opens that person's page and reports the click as an own-list or
 * guest-list click.
 */
package com.tencent.mtgp.module.personal.people;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.mtgp.app.base.CommonRecyclerViewActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.module.personal.PersonCenterReport;
import com.tencent.mtgp.module.personal.R;
import com.tencent.mtgp.proto.tgpmobile_proto.FanUserInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserFanListRsp;
import com.tencent.mtgp.schema.Schemas;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心-我的主页-粉丝列表界面
 */
public class PersonFansController extends CommonRecyclerViewActivity.CommonRecyclerViewController {

    /** 被查看粉丝列表的用户ID */
    private long userId = 0;
    /** 下一页游标 */
    private long nextCursor;

    /**
     * Created in getAdapter, which must run before any callback or cache listener touches it.
     */
    private FansAdapter fansAdapter;
    private PersonRelationManager relationManager;


    @Override
    protected void onCreate() {
        super.onCreate();

        if (getHostActivity() != null) {
            getHostActivity().showDefaultLoading();
        }

        // Uses userId as handleIntent left it. If handleIntent has not run yet, the value is 0.
        relationManager = new PersonRelationManager(userId);
        // Cached fans are appended to whatever the adapter holds. A refresh reply clears the
        // adapter before adding its page.
        relationManager.addFanCacheListener(new ProtocolCacheManager.LoadCacheListener<PesonFollowUserInfo>() {
            @Override
            public void onLoaded(List<PesonFollowUserInfo> infoList) {
                if (infoList != null) {
                    fansAdapter.addAll(infoList);
                }
            }
        });

        refresh();
    }

    @Override
    public void refresh() {
        super.refresh();

        // Cursor 0 asks for the first page.
        nextCursor = 0;
        relationManager.loadFanList(userId, nextCursor, fansCallback);
    }

    @Override
    public void loadMore() {
        super.loadMore();

        // Passes the cursor saved from the last successful reply. Failures leave it unchanged, so
        // a retry asks for the same page.
        relationManager.loadFanList(userId, nextCursor, fansCallback);
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, RecyclerView.ViewHolder viewHolder, int position) {
        super.onItemClick(adapter, viewHolder, position);
        PesonFollowUserInfo userInfo = fansAdapter.getItem(position);
        if (null != userInfo && null != userInfo.userinfo) {
            Schemas.Person.openGuestPersonCenter(getHostActivity(), userInfo.userinfo.uid);
            // Reports the click as an own-list click when the viewed user is the logged-in one,
            // otherwise as a guest-list click.
            if (userId == LoginManager.getInstance().getCurrentUserId()) {
                PersonCenterReport.reportFansListClick(userInfo.userinfo.uid);
            } else {
                PersonCenterReport.reportGuestFansListClick(userInfo.userinfo.uid);
            }
        }
    }

    @NonNull
    @Override
    public String getTitleText() {
        return "粉丝";
    }

    @NonNull
    @Override
    public RecyclerView.Adapter getAdapter() {
        // Each call creates a new adapter and replaces the field, so the callback and cache
        // listener use whichever adapter was made last.
        fansAdapter = new FansAdapter(getHostActivity());
        return fansAdapter;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);

        // Defaults to the current user; an extras bundle with "_user_id_" replaces it, and a bundle
        // without it keeps the default.
        userId = LoginManager.getInstance().getCurrentUserId();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                userId = bundle.getLong("_user_id_", userId);
            }
        }
    }

    /**
     * This is a field initializer, so getHostActivity() is evaluated when the controller is
     * constructed, before onCreate runs.
     */
    private UIManagerCallback<TGetUserFanListRsp> fansCallback = new UIManagerCallback<TGetUserFanListRsp>(getHostActivity()) {
        @Override
        protected void onResult(int callbackId, RequestType requestType, TGetUserFanListRsp rsp, Object... userData) {
            // Replies that arrive after the host starts finishing are dropped entirely, including
            // the loading dismissal.
            if (!isFinishing()) {
                if (rsp != null) {
                    if (requestType == RequestType.Refresh) {
                        // The adapter is cleared after the refresh is marked complete and before
                        // the new page is added.
                        finishRefreshWithFlag(true, rsp.hasMore, "");
                        fansAdapter.clearItems();
                    } else {
                        finishLoadMore(true, rsp.hasMore, "");
                    }

                    if (null != rsp.fans) {
                        ArrayList<PesonFollowUserInfo> fansList = new ArrayList<>(0);
                        for (FanUserInfo info : rsp.fans) {
                            // Null fan entries are skipped, so a page can add fewer rows than the
                            // reply holds.
                            if (null != info) {
                                fansList.add(new PesonFollowUserInfo(info));
                            }
                        }
                        fansAdapter.addAll(fansList);
                    }

                    // Stored for the next loadMore, and only when the reply is non-null.
                    nextCursor = rsp.nextCursor;
                }

                // The empty view shows whenever the adapter has no rows, including after a null
                // reply.
                refreshView.setEmptyViewEnable(fansAdapter.isDataEmpty());
                refreshView.setDefaultEmptyMessage("还没有粉丝");

                if (getHostActivity() != null) {
                    getHostActivity().dismissLoading();
                }
            }
        }

        @Override
        protected void onCodedResult(int callbackId, RequestType requestType, int code, String msg, Object... userData) {
            // The base class handles the failure first; the steps below only update this screen.
            super.onCodedResult(callbackId, requestType, code, msg, userData);

            if (!isFinishing()) {
                if (requestType == RequestType.Refresh) {
                    // Failures report no further pages; the empty text switches to a retry
                    // prompt.
                    finishRefreshWithFlag(false, false, msg);
                } else {
                    finishLoadMore(false, false, msg);
                }

                refreshView.setEmptyViewEnable(fansAdapter.isDataEmpty());
                refreshView.setDefaultEmptyMessage("加载失败，请重试");

                if (getHostActivity() != null) {
                    getHostActivity().dismissLoading();
                }
            }
        }
    };

    /**
     * Binds the avatar and nickname, and shows the auth title only for fans with a positive
     * authtype.
     */
    private static class FansAdapter extends FriendlyRecyclerViewAdapter<RecyclerView.ViewHolder, PesonFollowUserInfo> {

        public FansAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            View dataView = LayoutInflater.from(getContext()).inflate(R.layout.personal_fans_item_layout, null);
            return new FansViewHolder(dataView);
        }

        @Override
        public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof FansViewHolder) {
                FansViewHolder fansHolder = (FansViewHolder) holder;

                PesonFollowUserInfo info = getItem(position);
                if (info != null) {
                    if (info.userinfo != null) {
                        fansHolder.avatar.loadAvatar(info.userinfo.face);
                        fansHolder.nick.setText(info.userinfo.userName);
                    }

                    // Both branches set visibility, so a recycled row never keeps a badge from an
                    // earlier fan. An authtype of 0 or below hides it.
                    if (info.authtype > 0) {
                        fansHolder.vipText.setVisibility(View.VISIBLE);
                        fansHolder.vipText.setText(info.authtitle);
                    } else {
                        fansHolder.vipText.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private static class FansViewHolder extends RecyclerView.ViewHolder {
        public AvatarImageView avatar;
        public TextView nick;
        public TextView vipText;

        public FansViewHolder(View itemView) {
            super(itemView);

            avatar = (AvatarImageView) itemView.findViewById(R.id.fans_avatar);
            nick = (TextView) itemView.findViewById(R.id.fans_nick);
            vipText = (TextView) itemView.findViewById(R.id.fans_vip_text);
        }
    }

}
