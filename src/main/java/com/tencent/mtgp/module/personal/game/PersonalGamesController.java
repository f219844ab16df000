package com.tencent.mtgp.module.personal.game;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.BaseRecyclerViewController;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.image.MTGPMarkImageView;
import com.tencent.mtgp.module.personal.PersonCenterReport;
import com.tencent.mtgp.module.personal.PersonalManager;
import com.tencent.mtgp.module.personal.R;
import com.tencent.mtgp.module.personal.post.BasePostFragment;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMeFollowGameRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TMeGameInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TPlatformInfo;
import com.tencent.mtgp.schema.Schemas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PersonalGamesController extends BaseRecyclerViewController {

	PersonalManager personalManager = new PersonalManager();
	/**
	 * Optional; set by the hosting fragment so it can end its refresh indicator.
	 */
	private BasePostFragment.OnControlRefreshListener refreshListener;

	/**
	 * Read-only row holder with no unfollow button, used for viewing someone else's games.
	 */
	static class GuestGameViewHolder extends RecyclerView.ViewHolder {

		MTGPMarkImageView iconView;

		TextView nameView;

		public GuestGameViewHolder(Context context) {
			super(View.inflate(context, R.layout.personal_guest_gamelist_item_layout, null));
			iconView = (MTGPMarkImageView) itemView.findViewById(R.id.icon);
			nameView = (TextView) itemView.findViewById(R.id.name);
		}

		public void bind(TMeGameInfo gameInfo) {
			if (gameInfo != null) {
				iconView.loadImage(gameInfo.gameIcon);
				nameView.setText(gameInfo.gameName);
				// The id is stored as a boxed `Long`, which the click listener checks for. A
				// holder only ever bound with null has no tag, so tapping it does nothing.
				itemView.setTag(gameInfo.gameId);
			}
		}
	}

	static class GuestGameAdapter extends FriendlyRecyclerViewAdapter<RecyclerView.ViewHolder, TMeGameInfo> {

		public GuestGameAdapter(Context context) {
			super(context);
		}

		@Override
		public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
			GuestGameViewHolder viewHolder = new GuestGameViewHolder(getContext());
			int padding = UITools.dpToPxDefault(16);
			// Only horizontal padding is set; the vertical spacing is left to the layout.
			viewHolder.itemView.setPadding(padding, 0, padding, 0);
			RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
			viewHolder.itemView.setLayoutParams(lp);
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Object tag = v.getTag();
					if (tag != null && tag instanceof Long) {
						long gameId = (Long) tag;
						openGame(gameId);
					}
				}
			});
			return viewHolder;
		}

		@Override
		public void bindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			if (viewHolder instanceof GuestGameViewHolder) {
				((GuestGameViewHolder) viewHolder).bind(getItem(position));
			}
		}

		/**
		 * Opens the game detail page with the same source key as the own-games list, then reports
		 * the click.
		 */
		public void openGame(long gameId) {
			Schemas.Game.openGameDetail(getContext(), gameId, "MY_GAME_LIST");

			PersonCenterReport.reportGuestGameClick(gameId);
		}
	}

	GuestGameAdapter adapter;
	/**
	 * The next request offset: 0 on `refresh`, then the server `total` from the last parsed
	 * response.
	 */
	int totalCount = 0;
	private long uin;

	public PersonalGamesController(long uin) {
		this.uin = uin;
	}

	@Override
	protected void onCreate() {
		super.onCreate();

		// The adapter must exist before `refresh`, because the callback writes into it.
		adapter = new GuestGameAdapter(getContext());
		setAdapter(adapter);

		refresh();
	}

	@Override
	public void refresh() {
		super.refresh();
		totalCount = 0;
		personalManager.requestFollowGames(uin, totalCount, callback);
	}

	@Override
	public void loadMore() {
		super.loadMore();
		personalManager.requestFollowGames(uin, totalCount, callback);
	}

	/**
	 * One field-initialized callback is shared by every request, so refresh and load-more
	 * responses both update the same adapter and `totalCount`.
	 */
	UIManagerCallback callback = new UIManagerCallback(this) {
		@Override
		protected void onResult(final int resultCode, final RequestType type, Object data, final Object... args) {
			// When the data is not a `ProtocolResponse`, the list and `totalCount` keep their
			// previous values but the load is still reported below.
			if (data instanceof ProtocolResponse) {
				TGetMeFollowGameRsp response = (TGetMeFollowGameRsp) ((ProtocolResponse) data).getBody();

				if (type == RequestType.Refresh) {
					adapter.clearItems();
				}

				if (response.games != null) {
					adapter.addAll(Arrays.asList(response.games));
				}

				//平台信息转换为游戏信息
				if (response.platforms != null && response.platforms.length > 0) {
					List<TMeGameInfo> platGames = new ArrayList<TMeGameInfo>(0);
					for (TPlatformInfo p : response.platforms) {
						if (p != null && p.platformId > 0) {
							TMeGameInfo info = new TMeGameInfo();
							info.gameId = p.platformId;
							info.gameName = p.platformName;
							info.gameIcon = PersonalGameListController.buildIconUrl(p.icon);
							platGames.add(info);
						}
					}
					if (platGames.size() > 0) {
						adapter.addAll(platGames);
					}
				}
				totalCount = response.total;
			}
			// `hasMore` follows `totalCount`: a total of 15 allows more loads, while 0 ends
			// paging.
			if (totalCount > 0) {
				notifyLoadFinished(type, true, true, "");
			} else {
				notifyLoadFinished(type, true, false, "");
			}

			notifyRefreshListener(true);
		}

		@Override
		protected void onCodedResult(final int errorCode, final RequestType type, final int resultCode, final String errorMsg, final Object... args) {
			// The base handling runs first. Then the load is closed with `hasMore` false and the
			// server message, and the listener receives false.
			super.onCodedResult(errorCode, type, resultCode, errorMsg, args);
			notifyLoadFinished(type, true, false, errorMsg);

			notifyRefreshListener(false);
		}
	};

	/**
	 * A refresh ends through `finishRefreshWithFlag`, and any other request type through
	 * `finishLoadMore`.
	 */
	private void notifyLoadFinished(RequestType type, boolean success, boolean hasMore, String msg) {
		if (type == RequestType.Refresh) {
			finishRefreshWithFlag(success, hasMore, msg);
		} else {
			finishLoadMore(success, hasMore, msg);
		}
	}

	/**
	 * Does nothing when no listener was set.
	 */
	private void notifyRefreshListener(boolean success) {
		if (refreshListener != null) {
			refreshListener.onControlRefresh(success);
		}
	}

	public void setRefreshListener(BasePostFragment.OnControlRefreshListener listener) {
		this.refreshListener = listener;
	}
}
