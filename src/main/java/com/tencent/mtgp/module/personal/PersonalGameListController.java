/*
 * Screen controller for the user's followed-games list. It pages through the games with
 * PersonalManager, fills GameListAdapter, and opens a game's detail page on tap. refresh restarts
 * at offset 0 and loadMore continues from followCount. Each response's nextStart is stored in
 * followCount, so paging stops once the server returns zero or less.
 */
package com.tencent.mtgp.module.personal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.CommonRecyclerViewActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.image.MTGPMarkImageView;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMeFollowGameRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TMeGameInfo;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.statistics.report.ReportManager;

import java.util.Arrays;

public class PersonalGameListController extends CommonRecyclerViewActivity.CommonRecyclerViewController {

    PersonalManager manager = new PersonalManager();
    GameListAdapter adapter;
    /**
     * Start offset for the next page request, copied from the last response's nextStart.
     */
    int followCount = 0;

    @Override
    @NonNull
    public String getTitleText() {
        return "我的游戏";
    }

    /**
     * A new callback is made for each request. A Refresh result clears the list before appending,
     * so refresh replaces the list and later pages append to it. The returned flag tells the base
     * callback whether more pages remain; for example, nextStart 20 makes the next loadMore ask
     * from 20, and nextStart 0 ends paging.
     */
    UIManagerCallback createRefreshCallback() {
        return new CommonRecyclerViewActivity.RefreshableUIManagerCallback(getHostActivity(), getHostActivity()) {
            @Override
            protected boolean shouldRefresh(RequestType type, Object data, Object... args) {
                boolean continueRequest = false;
                if (data instanceof ProtocolResponse) {
                    TGetMeFollowGameRsp rsp = (TGetMeFollowGameRsp) ((ProtocolResponse) data).getBody();

                    if (type == RequestType.Refresh) {
                        adapter.clearItems();
                    }

                    if (rsp.games != null) {
                        adapter.addAll(Arrays.asList(rsp.games));
                    }
                    // Checked after each page, so the empty view is enabled only while no games at
                    // all are loaded.
                    refreshView.setEmptyViewEnable(adapter.isDataEmpty());
                    refreshView.setDefaultEmptyMessage("你还没有关注任何游戏");

                    followCount = rsp.nextStart;
                    continueRequest = followCount > 0;

                }

                return continueRequest;
            }
        };
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        getHostActivity().showDefaultLoading();
        refresh();
    }

    @Override
    public void refresh() {
        super.refresh();
        // Reset before the request so that a refresh always asks from the start.
        followCount = 0;
        manager.requestFollowGames(LoginManager.getInstance().getCurrentUserId(), followCount, createRefreshCallback());
    }

    @Override
    public void loadMore() {
        super.loadMore();
        manager.requestFollowGames(LoginManager.getInstance().getCurrentUserId(), followCount, createRefreshCallback());
    }

    @NonNull
    @Override
    public RecyclerView.Adapter getAdapter() {
        // Created on the first call and reused afterwards, so the callbacks and item clicks all
        // work on the same adapter.
        if (this.adapter == null) {
            this.adapter = new GameListAdapter(getActivity());
        }

        return this.adapter;
    }

    @Override
    public void onItemClick(RecyclerView.Adapter parent, RecyclerView.ViewHolder holder, int position) {
        TMeGameInfo data = adapter.getItem(position);
        Schemas.Game.openGameDetail(getActivity(), data.gameId, "MY_GAME_LIST");
        // Casts the host activity to IExposureableUI and reports the click with the game id.
        ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((IExposureableUI) getActivity(), "PERSONAL_GAMELIST_ITEM_CLICK", ReportManager.PropertiesBuilder.create().putLong("gameId", data.gameId).build());
    }

    /**
     * Builds rows from TMeGameInfo items; only GameViewHolder instances get bound to data.
     */
    static class GameListAdapter extends FriendlyRecyclerViewAdapter<RecyclerView.ViewHolder, TMeGameInfo> {
        public GameListAdapter(Context env) {
            super(env);
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder holder = new GameViewHolder(getContext());

            // Adds 16dp padding on every side, and the 1px bottom margin leaves a thin gap between
            // rows.
            int padding = UITools.dpToPxDefault(16.0F);
            holder.itemView.setPadding(padding, padding, padding, padding);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = 1;
            holder.itemView.setLayoutParams(lp);
            return holder;
        }

        @Override
        public void bindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof GameViewHolder) {
                TMeGameInfo data = getItem(position);
                ((GameViewHolder) viewHolder).bind(data);
            }
        }
    }

    static class GameViewHolder extends RecyclerView.ViewHolder {
        MTGPMarkImageView icon;
        TextView name;

        public GameViewHolder(Context context) {
            // Inflated without a parent; the adapter sets the layout params afterwards.
            super(View.inflate(context, R.layout.personal_mine_gamelist_item_layout, null));
            icon = (MTGPMarkImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
        }

        public void bind(TMeGameInfo data) {
            icon.loadImage(data.iconUrl);
            name.setText(data.name);
        }
    }
}
