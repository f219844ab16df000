/*
 * Shows the list of games a user follows, inside a `CommonRecyclerViewActivity` host, with a
 * button on each row to unfollow. `handleIntent` picks the user id. `refresh` and `loadMore` send
 * that id and the current offset to `PersonalManager`, each time with a fresh callback from
 * `createCallback`. That callback merges the returned games, and platforms converted into game
 * entries, into the adapter, then stores the response total as the next offset. Tapping a row
 * opens the game detail page, while tapping its button unfollows the game through
 * `GameListManager` and drops the row.
 */
package com.tencent.mtgp.module.personal.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.game.addgame.GameListManager;
import com.tencent.mtgp.app.base.CommonRecyclerViewActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.image.MTGPMarkImageView;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.module.personal.PersonCenterReport;
import com.tencent.mtgp.module.personal.PersonalManager;
import com.tencent.mtgp.module.personal.R;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetMeFollowGameRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TMeGameInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TPlatformInfo;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.statistics.report.ReportManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PersonalGameListController extends CommonRecyclerViewActivity.CommonRecyclerViewController {

	/**
	 * Shared by `refresh` and `loadMore` to send the follow-games request.
	 */
	PersonalManager personalManager = new PersonalManager();

	/**
	 * Set to 0 by `refresh` and replaced by `response.total` after each parsed response, so a
	 * response with total 20 makes the next `loadMore` send 20.
	 */
	int offset = 0;

	/**
	 * Row holder for this list, with an icon, a name and an unfollow button.
	 */
	static class GameViewHolder extends RecyclerView.ViewHolder {

		public MTGPMarkImageView iconView;

		public TextView nameView;

		public TextView followButton;

		public GameViewHolder(Context context) {
			super(View.inflate(context, R.layout.personal_mine_gamelist_item_layout, null));
			iconView = (MTGPMarkImageView) itemView.findViewById(R.id.icon);
			nameView = (TextView) itemView.findViewById(R.id.name);
			followButton = (TextView) itemView.findViewById(R.id.follow_btn);
		}

		public void bind(TMeGameInfo gameInfo, int position) {
			iconView.loadImage(gameInfo.gameIcon);
			nameView.setText(gameInfo.gameName);
			// The button's tag carries the bound game and position, because the click listener is
			// attached once at creation while recycled holders get rebound to other items.
			followButton.setTag(new Object[]{gameInfo, position});
		}
	}

	/**
	 * Adapter whose holders unfollow a game straight from the row and remove it locally on
	 * success.
	 */
	static class GameListAdapter extends FriendlyRecyclerViewAdapter<RecyclerView.ViewHolder, TMeGameInfo> {

		GameListManager gameListManager = new GameListManager();

		public GameListAdapter(Context context) {
			super(context);
		}

		@Override
		public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
			GameViewHolder viewHolder = new GameViewHolder(getContext());
			// 16dp padding on every side, plus a 1px bottom margin that leaves a thin gap between
			// rows.
			int padding = UITools.dpToPxDefault(16);
			viewHolder.itemView.setPadding(padding, padding, padding, padding);
			RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
			lp.bottomMargin = 1;
			viewHolder.itemView.setLayoutParams(lp);
			viewHolder.followButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Object tag = v.getTag();
					// The click acts only when the tag is an array whose first slot is a
					// `TMeGameInfo` and second slot an `Integer`; any other tag does nothing.
					if (tag != null && tag instanceof Object[]) {
						Object[] info = (Object[]) tag;
						if (info != null && info.length > 1 && info[0] != null && info[0] instanceof TMeGameInfo && info[1] != null &&
								info[1] instanceof Integer) {
							final TMeGameInfo gameInfo = (TMeGameInfo) info[0];
							gameListManager.unFollowGame(gameInfo.gameId, new UIManagerCallback(null) {
								@Override
								protected void onResult(final int resultCode, final RequestType type, Object data, final Object... args) {
									Context c = getContext();
									// The row is removed and a toast shown only when the context
									// exists and is not a finishing `Activity`, so no UI is
									// touched after the screen closes.
									if (c != null && !(c instanceof Activity && ((Activity) c).isFinishing())) {
										removeItem(gameInfo);
										UITools.showToast("已取消关注");
									}
								}

								@Override
								protected void onCodedResult(final int errorCode, final RequestType type, final int resultCode, final String errorMsg, final Object... args) {
									Context c = getContext();
									if (c != null && !(c instanceof Activity && ((Activity) c).isFinishing())) {
										// An empty server message falls back to a fixed failure
										// toast.
										if(TextUtils.isEmpty(errorMsg)){
											UITools.showToast("取消关注不成功");
										}else{
											UITools.showToast(errorMsg);
										}
									}
								}
							});
							// The report is sent as soon as the request is issued, whatever the
							// request's result.
							PersonCenterReport.reportGameListCancelClick(gameInfo.gameId);
						}
					}
				}
			});
			return viewHolder;
		}

		@Override
		public void bindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			if (viewHolder instanceof GameViewHolder) {
				((GameViewHolder) viewHolder).bind(getItem(position), position);
			}
		}
	}

	/**
	 * Whose games are listed; set in `handleIntent` and read by `refresh` and `loadMore`.
	 */
	private long personUin;

	GameListAdapter adapter;

	@NonNull
	@Override
	public String getTitleText() {
		return "我的游戏";
	}

	@Override
	protected void onCreate() {
		super.onCreate();

		// The loading state is shown before the first request, and `refresh` then starts it with
		// offset 0.
		getHostActivity().showDefaultLoading();
		refresh();

	}

	/**
	 * Each request gets its own callback instance, and all of them write into the shared adapter
	 * and offset.
	 */
	UIManagerCallback createCallback() {
		return new CommonRecyclerViewActivity.RefreshableUIManagerCallback(getHostActivity(), getHostActivity()) {
			@Override
			protected boolean shouldRefresh(RequestType type, Object data, Object... args) {
				boolean shouldRefresh = false;
				if (data instanceof ProtocolResponse) {
					// The body is cast to `TGetMeFollowGameRsp` with no check.
					TGetMeFollowGameRsp response = (TGetMeFollowGameRsp) ((ProtocolResponse) data).getBody();

					// A refresh clears old rows before appending, while a load-more only appends
					// to them.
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
							// Platforms that are null or have an id of 0 or less are dropped. The
							// platform id becomes `gameId`, so tapping the row opens the detail
							// page with that id.
							if (p != null && p.platformId > 0) {
								TMeGameInfo info = new TMeGameInfo();
								info.gameId = p.platformId;
								info.gameName = p.platformName;
								info.gameIcon = buildIconUrl(p.icon);
								platGames.add(info);
							}
						}
						if (platGames.size() > 0) {
							adapter.addAll(platGames);
						}
					}

					// The empty view is enabled only when neither games nor platforms added any
					// row.
					refreshView.setEmptyViewEnable(adapter.isDataEmpty());
					refreshView.setDefaultEmptyMessage("你还没有关注任何游戏");

					offset = response.total;
					// The result is true only when the server total is positive, so a total of 0
					// returns false.
					shouldRefresh = (offset > 0) ? true : false;
				}
				return shouldRefresh;
			}
		};
	}

	/**
	 * Joins `pic.url` and `picId` only when the url ends in "/" and `picId` is non-empty, so
	 * "img/" and "42" give "img/42" while "img/a.png" is returned as is. A null pic gives "", and
	 * a null url gives null.
	 */
	public static String buildIconUrl(TPicItem pic) {
		if (pic != null) {
			if (!TextUtils.isEmpty(pic.url) && pic.url.endsWith("/") && !TextUtils.isEmpty(pic.picId)) {
				return pic.url + pic.picId;
			} else {
				return pic.url;
			}
		}
		return "";
	}

	@Override
	public void handleIntent(Intent intent) {
		super.handleIntent(intent);
		// The current user is the default, and an intent whose extras carry the uin key overrides
		// it; a bundle without the key keeps the default.
		personUin = LoginManager.getInstance().getCurrentUserId();

		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				personUin = bundle.getLong("PERSON_GAME_UIN", personUin);
			}
		}
		// Any uin other than the signed-in user's switches the title to the other-user text.
		if (personUin != LoginManager.getInstance().getCurrentUserId()) {
			getHostActivity().setActionBarTitle("他的游戏");
		}
		DLog.debug("PersonalGameListController", "PersonalGameListController onNewIntent uin=" + personUin);
	}

	@Override
	public void refresh() {
		super.refresh();
		// Resetting before the request makes a refresh always start from the first page.
		offset = 0;
		personalManager.requestFollowGames(personUin, offset, createCallback());
	}

	@Override
	public void loadMore() {
		super.loadMore();
		personalManager.requestFollowGames(personUin, offset, createCallback());
	}

	@NonNull
	@Override
	public RecyclerView.Adapter getAdapter() {
		// Created once and reused, so the callbacks and the click handler see the same instance.
		if (adapter == null) {
			adapter = new GameListAdapter(getHostActivity());
		}
		return adapter;
	}

	@Override
	public void onItemClick(RecyclerView.Adapter adapter, RecyclerView.ViewHolder viewHolder, int position) {
		// This reads from the controller's own adapter field, not from the parameter.
		TMeGameInfo game = this.adapter.getItem(position);
		// Opens the detail page and records an exposure event with the clicked game id.
		Schemas.Game.openGameDetail(getHostActivity(), game.gameId, "MY_GAME_LIST");
		ReportManager.getUserBehaviorReportAgent().startExposureWithProperties(getHostActivity(),
				"PERSONAL_GAMELIST_ITEM_CLICK",
				ReportManager.PropertiesBuilder.create()
						.putLong("gameId", game.gameId)
						.build());
	}
}
