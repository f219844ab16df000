/*
 * Shows a popup listing the user's followed games plus a trailing manage entry, and routes taps on
 * it. Games given to the constructor or to setFollowGames are wrapped as
 * SwitchGameSortableView.Game in the games list. setupView inflates the layout, builds the
 * animations, fills the sortable view after a 50 ms delay and wires the tap callback. A tap either
 * unfollows a game through GameListManager, opens game management, or dismisses the popup and
 * passes the game to the GameSwitch listener. onShow and dismiss animate the views supplied by
 * setFadeView and setOverlayView and report page start and end, and dismiss also sets the flag
 * read by isFinishing.
 */
package com.tencent.mtgp.home.switcher;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.tencent.bible.amc.annotation.ModuleApi;
import com.tencent.bible.ui.widget.ScrollView;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.home.HomeGameReport;
import com.tencent.mtgp.home.addgame.GameListManager;
import com.tencent.mtgp.home.recomgame.data.FollowGameInfo;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.tencent.tgpmobile.R;

import java.util.ArrayList;
import java.util.Iterator;

@ModuleApi
public class SwitchGameDialog extends SwitchGamePopWindow implements UIRequester{


	SwitchGameSortableView sortableView;


	private ScrollView scrollView;
	/**
	 * Holds the games in display order, without the manage entry. getGamePosition counts positions
	 * in it, and refreshGames copies it before appending that entry.
	 */
	ArrayList<SwitchGameSortableView.Game> games = new ArrayList<SwitchGameSortableView.Game>(0);
	private View fadeView;
	private View overlayView;


	/**
	 * Cleared by setupView and onShow and set by dismiss. It is read through isFinishing, so an
	 * unfollow reply that arrives after dismissal leaves the view alone.
	 */
	private boolean finished = false;
	private Context context;

	private Animation showAnimation;
	private Animation hideOverlayAnimation;
	private AlphaAnimation fadeOutAnimation;
	/**
	 * Holds the alpha the fade view had when startShowAnimation ran. startHideAnimation and the
	 * end of fadeOutAnimation put it back.
	 */
	private float savedAlpha;
	private AlphaAnimation resumeAnimation;

	@ModuleApi
	public SwitchGameDialog(Context context, View gameEntranceView) {
		super(gameEntranceView);
		this.context = context;
	}

	/**
	 * Works like the two-argument constructor, then wraps each FollowGameInfo; a null list adds
	 * nothing.
	 */
	@ModuleApi
	public SwitchGameDialog(Context context, View gameEntranceView, ArrayList<FollowGameInfo> followGames) {
		this(context, gameEntranceView);
		addGames(followGames);
	}

	@Override
	protected void setupView() {
		super.setupView();
		finished = false;
		// The first constructor may be given a null context, in which case the anchor view's
		// context is used for inflation, login and page reports.
		if(context == null){
			context = getAnchorView().getContext();
		}
		initViews();
		initAnimations();
		// The games field is read when the delayed task runs, not when it is posted.
		ThreadPool.postDelayed(new Runnable() {
			@Override
			public void run() {
				//异步延迟绘制内容
				refreshGames(games);
				if(games != null && games.size() < 1){
				}
			}
		} , 50 );

		sortableView.setOnClickGameCallBack(new SwitchGameSortableView.OnClickGameCallBack()
		{
			@Override
			public void onClickGame(final SwitchGameSortableView.Game game, boolean isBrosweClinck)
			{
				// Without a GameSwitch listener, every tap only dismisses the popup.
				if (SwitchGameDialog.this.gameSwitchListener != null)
				{
					// The browse flag selects unfollow instead of switching. The manage entry and
					// a null game are ignored, and a logged-out user is sent to login.
					if (isBrosweClinck)
					{
						if ((game == null) || (game.isManageEntry))
							return;
						if(!LoginManager.getInstance().isLoggedIn()){
							LoginManager.startLogin(context, null);
							return;
						}
						UIManagerCallback cb = new UIManagerCallback(SwitchGameDialog.this)
						{
							@Override
							protected void onRequestSucceed(int requestCode, RequestType requestType, Object data, Object... params)
							{
								// The popup may have been dismissed while the request was in
								// flight.
								if(SwitchGameDialog.this.isFinishing()){return;}
								sortableView.removeGame(game);
							}

							@Override
							protected void onRequestFailed(int requestCode, RequestType requestType, int errorCode, String errorMessage, Object... params)
							{
								super.onRequestFailed(requestCode, requestType, errorCode, errorMessage, params);
								// Falls back to a fixed message when the server gives none.
								if(TextUtils.isEmpty(errorMessage)){
									UITools.showToast("取消关注游戏失败");
								}else{
									UITools.showToast(errorMessage);
								}
							}
						};
						// The game is removed from the view only in the success callback above,
						// not at this point.
						gameListManager.unFollowGame(game.gameId, cb);
						HomeGameReport.reportUnfollowGame(game.gameId);
						return;
					}
					// The manage click is reported and recorded through SwitchGameHelper whether
					// or not the user is logged in.
					if (game.isManageEntry)
					{
						HomeGameReport.reportManageClick(SwitchGameHelper.getInstance().getManageReportData());
						SwitchGameHelper.getInstance().onManageClicked();
						if(LoginManager.getInstance().isLoggedIn()) {
							Schemas.ManagerGame.open(SwitchGameDialog.this.context);
						}else{
							LoginManager.startLogin(SwitchGameDialog.this.context, null);
						}
						dismiss();
						return;
					}
					else
					{
						// The position is 1-based in the games list and is computed before
						// dismissing, and the listener is called after dismiss.
						HomeGameReport.reportSwitchGame(getGamePosition(game.gameId), game.gameId);
						dismiss();
						gameSwitchListener.gameSwitch(game);
					}
					return;
				}
				dismiss();
			}
		});
		sortableView.setOutScrollView(scrollView);
		gameListManager = new GameListManager();
	}

	private void addGames(ArrayList<FollowGameInfo> games)
	{
		if (games != null)
		{
			Iterator<FollowGameInfo> iterator = games.iterator();
			while(iterator.hasNext()){
				FollowGameInfo game = iterator.next();
				this.games.add(new SwitchGameSortableView.Game(game));
			}
		}
	}

	private GameSwitch gameSwitchListener;
	private GameListManager gameListManager;

	private void initViews() {
		LayoutInflater modalLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = modalLayoutInflater.inflate(R.layout.switcher_addgame, null);
		setContentView(contentView);
		scrollView = ((ScrollView) contentView.findViewById(R.id.game_scrollview));
		// The container is looked up inside the scroll view's content view, using the R class from
		// com.pro.appmodulegame.
		sortableView = ((SwitchGameSortableView) scrollView.getContentView().findViewById(com.pro.appmodulegame.R.id.game_container));

	}


	/**
	 * Replaces the list rather than appending to it, unlike the constructor path, and redraws at
	 * once, so sortableView must already exist from setupView.
	 */
	public void setFollowGames(ArrayList<FollowGameInfo> followGames) {
		this.games.clear();
		if (followGames != null)
		{
			Iterator<FollowGameInfo> iterator = followGames.iterator();
			while(iterator.hasNext()){
				FollowGameInfo game = iterator.next();
				this.games.add(new SwitchGameSortableView.Game(game));
			}
		}
		refreshGames(games);
	}

	/**
	 * Builds a new list so that the manage entry never enters the games field. That entry always
	 * goes last, so a null or empty list still shows it. Example: games [A, B] gives [A, B,
	 * manage].
	 */
	private void refreshGames(ArrayList<SwitchGameSortableView.Game> games) {
		ArrayList<SwitchGameSortableView.Game> items = new ArrayList<SwitchGameSortableView.Game>(0);
		if (games != null)
		{
			items.addAll(games);
		}
		items.add(SwitchGameSortableView.Game.createManageEntry());
		sortableView.setGames(items);
	}


	@Override protected void onShow() {

		super.onShow();
		startShowAnimation();
		finished = false;
		ReportManager.getInstance().reportPageStart(context, this.getPageName(), null);
		sortableView.onShow();
	}

	/**
	 * Resets the overlay and fade views before the popup closes, then sets finished and reports
	 * page end under the same page name used by onShow.
	 */
	@Override public void dismiss() {
		startHideAnimation();
		super.dismiss();
		finished = true;
		ReportManager.getInstance().reportPageEnd(context, this.getPageName(), null);
	}

	@Override
	public boolean isFinishing() {
		return finished;
	}


	/**
	 * Builds three fades, and setFillAfter keeps each fade's end value. The show fade runs 0 to 1
	 * over 200 ms. The 50 ms overlay hide sets the overlay to GONE at its end. The 200 ms fade-out
	 * restores savedAlpha at its end.
	 */
	private void initAnimations() {
		showAnimation = new AlphaAnimation(0, 1);
		showAnimation.setDuration(200);
		showAnimation.setFillAfter(true);
		showAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		hideOverlayAnimation = new AlphaAnimation(1, 0);
		hideOverlayAnimation.setDuration(50);
		hideOverlayAnimation.setFillAfter(true);
		hideOverlayAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (overlayView != null) {
					overlayView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		fadeOutAnimation = new AlphaAnimation(1, 0);
		fadeOutAnimation.setDuration(200);
		fadeOutAnimation.setFillAfter(true);
		fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if(fadeView != null){
					fadeView.setAlpha(savedAlpha);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	/**
	 * 开始显示动画
	 */
	private void startShowAnimation(){
		if(overlayView != null){
			overlayView.setVisibility(View.VISIBLE);
			overlayView.clearAnimation();
			overlayView.startAnimation(showAnimation);
		}
		if(fadeView != null){
			// The alpha is saved here and restored in startHideAnimation; the view's own alpha is
			// set to 1 while the animation runs.
			savedAlpha = fadeView.getAlpha();
			fadeView.setAlpha(1.0f);
			fadeView.clearAnimation();
			// The start value is capped at 0.9. A saved alpha of 0.95 animates from 0.9 to 1,
			// while 0.4 animates from 0.4 to 1.
			resumeAnimation = new AlphaAnimation(savedAlpha > 0.9f ? 0.9f : savedAlpha, 1);
			resumeAnimation.setDuration(200);
			resumeAnimation.setFillAfter(true);
			fadeView.startAnimation(resumeAnimation);
		}
	}
	/**
	 * 开始隐藏动画
	 */
	private void startHideAnimation(){
		// Stops the overlay's animation and hides it at once, without a fade.
		if(overlayView != null){
			overlayView.clearAnimation();
			overlayView.setVisibility(View.GONE);
		}
		if(fadeView != null){
			fadeView.setAlpha(savedAlpha);
		}
	}



	@ModuleApi
	public interface GameSwitch {
		@ModuleApi
		public void gameSwitch(SwitchGameSortableView.Game game);
	}


	public void setGameSwitchListener(GameSwitch gameSwitch) {
		this.gameSwitchListener = gameSwitch;
	}

	public String getPageName()
	{
		return "GAME_SWITCH_PAGE";
	}

	/**
	 * 根据游戏的id获取其在列表中的位置（从1开始）
	 */
	private int getGamePosition(long gameID){
		// Null entries count as positions too. Example: ids [5, null, 9] searched for 9 return 3.
		// An id not present returns size + 1, and an empty list returns 1.
		int position = 1;
		if(this.games == null || this.games.size()<=0){
			return 1;
		}
		for(SwitchGameSortableView.Game game: this.games){
			if (game==null)
			{
				position ++;
			}else {
				if(game.gameId==gameID){
					return position;
				}else{
					position++;
				}

			}

		}
		return position;
	}

	public void setFadeView(View fadeView)
	{
		this.fadeView=fadeView;
	}

	public void setOverlayView(View overlayView) {
		this.overlayView = overlayView;
	}

	/**
	 * 设置成当前游戏
	 */
	public void setCurrentGame(FollowGameInfo gameInfo){

		// Ignored for null input or a game id that is not positive. sortableView must already
		// exist from setupView.
		if(gameInfo != null && gameInfo.gameid>0){
			sortableView.setCurGame(new SwitchGameSortableView.Game(gameInfo));
			sortableView.refreshCurGame();
		}
	}


}
