/*
 * Runs the screen where the user picks games to follow. It loads a list into a three-column grid
 * and lets items be toggled. On enter, it sends a follow request when logged in, or goes straight
 * to the finish step for guests. Finishing caches the chosen games, posts a choose_game event and
 * waits for a home-game-load event. A count of 1 plays an exit animation that flies copies of the
 * chosen tiles upward before the activity closes. One LoadingDialog spans each request, and the
 * enter button is enabled only while some item is checked.
 */
package com.tencent.mtgp.guide;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.XLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.game.EventConstant;
import com.tencent.mtgp.app.base.BaseViewController;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.dialog.LoadingDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.guide.data.GameInfo;
import com.tencent.mtgp.home.recomgame.UserFollowGameManager;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.tencent.tgpmobile.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

public class ChooseGameController extends BaseViewController implements UIRequester
{

	@BindView(R.id.data_error)
	TextView dataError;

	@BindView(R.id.game_recyclerview)
	RecyclerView gameRecyclerView;

	@BindView(R.id.bg_view)
	View mBgView;

	@BindView(R.id.enter)
	TextView mEnterBtn;

	@BindView(R.id.action_bar_back)
	ImageView backIcon;

	@BindView(R.id.enter_layout)
	RelativeLayout mEnterLayout;

	@BindView(R.id.title)
	TextView title;

	@BindView(R.id.recyclerview_layout)
	RelativeLayout recyclerviewLayout;

	@BindView(R.id.root_view)
	RelativeLayout mRootView;

	private GameListAdapter adapter;
	private LoadingDialog loadingDialog;

	private ChooseGameManager chooseGameManager;
	/**
	 * Holds the last list the load callback delivered; initViews starts it as an empty list.
	 */
	private List<GameInfo> gameList;

	private int pageIndex = 0;

	/**
	 * Comes from the activity. It is sent as the load request type, shows the back icon when it is
	 * 1, and picks report event names: 0 versus any other value.
	 */
	private int source = 0;

	public ChooseGameController(int source)
	{
		this.source = source;
	}

	/**
	 * Delivers the game-list load to the grid. The loading dialog is dismissed before any other
	 * check, so a null list still clears it.
	 */
	private UIManagerCallback<List<GameInfo>> gameListCallback = new UIManagerCallback<List<GameInfo>>(this)
	{

		@Override
		protected void onResult(int i, RequestType requestType, List<GameInfo> gameInfos, Object... objects)
		{
			dismissLoading();
			if (gameInfos != null && adapter != null)
			{
				gameList = gameInfos;
				if (dataError.getVisibility() == View.VISIBLE)
				{
					dataError.setVisibility(View.GONE);
				}

				// When the adapter already has items, its data is replaced instead of appended, so
				// a reload after a partial load does not show duplicates.
				if (adapter.getDataCount() > 0)
				{
					adapter.setData(gameList);
				} else
				{
					adapter.addAll((Collection) gameList);
				}

				// Passing false makes updateEnterButton rescan the items instead of force-enabling
				// the button.
				updateEnterButton(false);
			}

		}

		@Override
		protected void onCodedResult(int i, RequestType requestType, int retCode, String message, Object... objects)
		{
			dismissLoading();
			UITools.showToast(message);
			// The error view, which reloads on tap, appears only when the grid is still empty; a
			// failed reload over existing data just shows the toast.
			if (adapter != null && adapter.getDataCount() <= 0)
			{
				dataError.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * On success the loading dialog is left up. It is dismissed later by the home-load subscriber
	 * or by playExitAnimation. On failure the checked items stay as they are, so the user can
	 * press enter again.
	 */
	private UIManagerCallback followCallback = new UIManagerCallback(this)
	{
		@Override
		protected void onResult(int requestId, RequestType requestType, Object obj, Object... params)
		{
			finishWithFollow();
		}

		@Override
		protected void onCodedResult(int requestId, RequestType requestType, int retCode, String message,
		                             Object... params)
		{
			dismissLoading();
			UITools.showToast(message);
		}
	};

	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
	{
		// The listener removes itself on its first call, so the margins are adjusted once, after
		// the views have real heights.
		@Override
		public void onGlobalLayout()
		{
			((View) getContent()).getViewTreeObserver().removeGlobalOnLayoutListener(this);

			adjustLayoutMargins();
		}
	};

	/**
	 * Each grid item carries its GameInfo as its view tag. A click flips checked, redraws only
	 * that position, refreshes the enter button and reports a choose or unchoose event with the
	 * game id.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (adapter != null && view.getTag() instanceof GameInfo) {
				GameInfo gameInfo = (GameInfo) view.getTag();
				gameInfo.checked = !gameInfo.checked;

				if (adapter.getItems() != null) {
					// indexOf matches the tag against the adapter's own list, so the tag must be
					// the same GameInfo object the adapter holds.
					int position = adapter.getItems().indexOf(gameInfo);
					adapter.notifyItemChanged(position);
				}
				updateEnterButton(gameInfo.checked);

				reportAction(getReportEventName(0), new ReportManager.PropertiesBuilder()
						.putLong("gameId", gameInfo.id)
						.put("chooseAction", gameInfo.checked ? "choose" : "unchoose").build());
			}
		}
	};

	/**
	 * A true argument enables the button at once, since the item just checked is enough. Otherwise
	 * every item is scanned. For example, unchecking one of two checked games keeps the button
	 * enabled, while unchecking the last one disables it.
	 */
	private void updateEnterButton(boolean enable) {
		if (enable) {
			mEnterBtn.setEnabled(enable);
			return;
		}

		if (adapter != null && adapter.getItems() != null) {
			for (int i = 0; i < adapter.getItems().size(); i++) {
				if ((adapter.getItems().get(i) != null && adapter.getItems().get(i).checked) ) {
					mEnterBtn.setEnabled(true);

					return;
				}
			}

			mEnterBtn.setEnabled(false);
		} else {
			mEnterBtn.setEnabled(false);
		}
	}

	@Override
	protected void onCreate()
	{
		super.onCreate();
		initViews();
	}

	private void initViews()
	{
		// The layout is inflated before ButterKnife binds, because binding looks up views inside
		// the inflated content.
		inflateView(R.layout.choose_game_ctrl_layout);
		ButterKnife.bind(this, (View) getContent());

		adapter = new GameListAdapter(getActivity(), itemClickListener);

		gameRecyclerView.setAdapter(adapter);
		gameRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		// With no item animator, notifyItemChanged redraws a toggled tile without a change
		// animation.
		gameRecyclerView.setItemAnimator(null);
		showLoading();
		chooseGameManager = new ChooseGameManager();
		// The same source value doubles as the request type sent to the server.
		chooseGameManager.loadGameList(source, gameListCallback);

		if(source == 1)
		{
			backIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			backIcon.setVisibility(View.GONE);
		}

		backIcon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				getActivity().finish();
			}
		});

		// The button starts disabled because nothing is checked until the user taps a tile.
		mEnterBtn.setEnabled(false);
		gameList = new ArrayList<>();
	}

	/**
	 * Returns null when the position has no attached holder, for example when it is scrolled off
	 * screen. Such tiles get no copy in the exit animation.
	 */
	private GameItemView getGameItemView(int position)
	{
		RecyclerView.ViewHolder viewHolder = gameRecyclerView.findViewHolderForAdapterPosition(position);
		if (viewHolder != null && viewHolder.itemView instanceof GameItemView)
		{
			return (GameItemView) viewHolder.itemView;
		}
		return null;
	}

	/**
	 * Type 0 is the toggle event and type 1 the enter event. Source 0 selects the guide names, and
	 * any other source selects the manage and follow names.
	 */
	private String getReportEventName(int type) {
		if (type == 0) {
			return source == 0 ? "CHOOSE_GAME" : "MANAGER_CHOOSE_GAME";
		} else if (type == 1) {
			return source == 0 ? "ENTER_GAME_HOME_PAGE" : "FOLLOW_GAME";
		} else {
			return "";
		}
	}

	/**
	 * Shrinks the title and the enter area when the grid area is shorter than 364dp. diff is half
	 * of the shortfall, capped at 50dp, and is taken from both heights. For example, a 300dp grid
	 * gives diff 32dp and a 200dp grid gives 82dp, capped to 50dp. A grid taller than 364dp makes
	 * diff negative, and the cap does not apply, so both heights grow instead.
	 */
	private void adjustLayoutMargins()
	{
		XLog.log("getScreenHeight = ", Tools.getScreenHeight(getActivity()), " recyclerviewLayout = ",
				recyclerviewLayout.getHeight(), " minHeight = ", UITools.dpToPxDefault(364));
		int diff = (UITools.dpToPxDefault(364) - recyclerviewLayout.getHeight()) / 2;
		int maxDiff = UITools.dpToPxDefault(50);
		if (diff > 0 && diff > maxDiff)
		{
			diff = maxDiff;
		}

		ViewGroup.MarginLayoutParams titleEnter = (ViewGroup.MarginLayoutParams) title.getLayoutParams();
		titleEnter.height -= diff;

		title.setLayoutParams(titleEnter);

		ViewGroup.MarginLayoutParams enterParams = (ViewGroup.MarginLayoutParams) mEnterLayout.getLayoutParams();
		enterParams.height -= diff;

		mEnterLayout.setLayoutParams(enterParams);
	}

	@OnClick(R.id.enter)
	public void enterClick(View v)
	{
		if (adapter != null && chooseGameManager != null)
		{
			// Collects the ids of the checked games in list order. The enter button is disabled
			// while nothing is checked, so the list is normally not empty.
			List<GameInfo> gameInfos = adapter.getItems();
			if (gameInfos != null)
			{

				List<Long> gameIds = new ArrayList<>();
				for (int i = 0; i < gameInfos.size(); i++)
				{
					if (gameInfos.get(i) != null && gameInfos.get(i).checked)
					{
						gameIds.add(gameInfos.get(i).id);
					}
				}

				showLoading();
				// Guests skip the server and go straight to finishWithFollow. The enter report
				// below is sent in both cases.
				if(LoginManager.getInstance().isLogined())
				{
					chooseGameManager.followGames(gameIds, followCallback);
				} else
				{

					finishWithFollow();
				}

				reportAction(getReportEventName(1), new ReportManager.PropertiesBuilder().putArray("gameId", gameIds.toArray()).build());
			}
		}
	}

	/**
	 * Reports only when the host is a CommonControlActivity, which is passed to the report agent
	 * as the exposure UI.
	 */
	private void reportAction(final String eventId, Properties properties)
	{
		if (getActivity() instanceof CommonControlActivity)
		{
			CommonControlActivity activity = (CommonControlActivity) getActivity();
			ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((IExposureableUI) activity, eventId, properties);
		}
	}

	/**
	 * Does not close the activity itself. It registers the home-load subscriber before posting
	 * choose_game, so the reply to that post can reach the subscriber. It also sets RESULT_OK and
	 * caches the checked GameInfo objects as guest games.
	 */
	private void finishWithFollow()
	{
		if (adapter != null && adapter.getItems() != null)
		{
			registerGameLoadListener();
			getActivity().setResult(Activity.RESULT_OK);

			List<GameInfo> chooseGameList = new ArrayList<>();
			for (int i = 0; i < adapter.getItems().size(); i++)
			{
				if (adapter.getItems().get(i) != null && adapter.getItems().get(i).checked)
				{
					chooseGameList.add(adapter.getItems().get(i));
				}
			}

			new UserFollowGameManager().cacheGuestGames(chooseGameList);
			EventCenter.getInstance().post("choose_game", 1);
		}
	}

	/**
	 * Puts a copy of each visible checked tile in the root view at the same spot, then hides the
	 * original sections and animates only the copies. The item's top is taken inside the grid
	 * container, so the container's top is added to place the copy in root coordinates. With no
	 * adapter items, the activity finishes at once.
	 */
	public void playExitAnimation()
	{
		dismissLoading();
		UITools.showToast("关注成功");
		if (adapter != null && adapter.getItems() != null)
		{
			List<GameItemView> emptyGameList = new ArrayList<>();

			for (int i = 0; i < adapter.getItems().size(); i++)
			{
				if (adapter.getItems().get(i) != null && adapter.getItems().get(i).checked)
				{
					GameItemView gameItemView = getGameItemView(i);
					if (gameItemView != null)
					{
						GameItemView emptyGame = new GameItemView(getActivity());
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(gameItemView.getWidth(), gameItemView.getHeight());
						emptyGame.setGameInfo(gameItemView.getGameInfo());
						lp.leftMargin = gameItemView.getLeft();
						lp.topMargin = gameItemView.getTop() + recyclerviewLayout.getTop();
						XLog.log(" lp.leftMargin = ", lp.leftMargin, "  lp.topMargin =  ", lp.topMargin, " realView.getTop() = ", gameItemView.getTop(), " recyclerviewLayout.getTop() = ", recyclerviewLayout.getTop());
						mRootView.addView(emptyGame, lp);
						emptyGameList.add(emptyGame);
					}
				}
			}


			title.setVisibility(View.INVISIBLE);
			recyclerviewLayout.setVisibility(View.INVISIBLE);
			mEnterLayout.setVisibility(View.INVISIBLE);

			ObjectAnimator bgAnim = null;

			// Copies fly towards the top while shrinking
			for (int i = 0; i < emptyGameList.size(); i++)
			{
				GameItemView gv = emptyGameList.get(i);
				// ObjectAnimator drives these int properties through the GameItemView setters of
				// the same names. The top margin overshoots to -100 and then settles at -60.
				ObjectAnimator topMarginAnimator = ObjectAnimator.ofInt(gv, "topMargin", ((RelativeLayout.LayoutParams) gv.getLayoutParams()).topMargin, -100, -60);
				startAnimation(topMarginAnimator, 850);
				startAnimation(ObjectAnimator.ofFloat(gv, "scaleX", 1f, 0.2f), 850);
				startAnimation(ObjectAnimator.ofFloat(gv, "scaleY", 1f, 0.2f), 850);
				// The target left margin is half the root width minus a sixth. For example, a
				// width of 1080 gives 540 - 180 = 360 px, held through the second half of the
				// animation.
				startAnimation(ObjectAnimator.ofInt(gv, "leftMargin", ((RelativeLayout.LayoutParams) gv.getLayoutParams()).leftMargin, mRootView.getWidth() / 2 - mRootView.getWidth() / 6, mRootView.getWidth() / 2 - mRootView.getWidth() / 6), 850);
			}

			// The background fades over 500ms, so it is gone before the 850ms tile flight ends.
			bgAnim = ObjectAnimator.ofFloat(mBgView, "alpha", 1, 0);
			bgAnim.setDuration(500);
			bgAnim.start();


			// The delay matches the 850ms tile animations, so the activity closes as the copies
			// arrive.
			ThreadPool.runOnUiThreadDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					getActivity().finish();
					getActivity().overridePendingTransition(R.anim.activity_load_to_splash, 0);
				}
			}, 850);
		} else
		{
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.activity_load_to_splash, 0);
		}


	}

	/**
	 * Gives every exit animator the same duration and a linear interpolator; a null animator is
	 * ignored.
	 */
	public void startAnimation(ObjectAnimator animator, long time)
	{
		if (animator != null)
		{

			animator.setDuration(time);
			animator.setInterpolator(new LinearInterpolator());
			animator.start();

		}
	}

	@OnClick(R.id.data_error)
	public void dataErrorClick(View v)
	{
		// A retry reuses the original source and the same callback, so success goes through the
		// same data-replacing path.
		if (chooseGameManager != null)
		{
			chooseGameManager.loadGameList(source, gameListCallback);
		}
	}

	/**
	 * Pairs with unregisterGameLoadListener, which the subscriber calls after its first event and
	 * onDestroy calls in case no event arrived.
	 */
	public void registerGameLoadListener()
	{
		XLog.log("choose_game_notify registerHomeGameLoadSuccess");
		EventCenter.getInstance().register(gameLoadSubscriber, EventConstant.HomeGameLoadSuccess.class);
	}

	public void unregisterGameLoadListener()
	{
		XLog.log("choose_game_notify unRegisterHomeGameLoadSuccess");
		EventCenter.getInstance().unregister(gameLoadSubscriber);
	}

	/**
	 * Handles a single event and then unregisters. A count of 1 plays the exit animation after
	 * 100ms on the UI thread. Any other count dismisses the loading dialog and shows a retry
	 * toast, leaving the screen open for another enter tap.
	 */
	private Subscriber<EventConstant.HomeGameLoadSuccess> gameLoadSubscriber = new Subscriber<EventConstant.HomeGameLoadSuccess>()
	{
		@Override
		public void onEvent(EventConstant.HomeGameLoadSuccess event)
		{
			if (event != null)
			{
				unregisterGameLoadListener();
				XLog.log("choose_game_notify ", event.count);
				if (event.count == 1)
				{
					ThreadPool.runOnUiThreadDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							playExitAnimation();
						}
					}, 100);
				} else
				{
					dismissLoading();
					UITools.showToast("加载失败，点击重试");
				}

			}
		}
	};

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterGameLoadListener();
		if (loadingDialog != null && loadingDialog.isShowing())
		{
			dismissLoading();
			loadingDialog = null;
		}
	}

	/**
	 * Reuses one dialog for all requests. Returns true when the dialog is showing after the call,
	 * and false when the host is finishing or an exception is logged.
	 */
	public boolean showLoading()
	{
		try
		{
			if (isFinishing())
			{
				return false;
			}
			if (loadingDialog == null)
			{
				loadingDialog = new LoadingDialog(getActivity());
			}
			loadingDialog.setLabel("");
			if (!loadingDialog.isShowing() && !isFinishing())
			{
				loadingDialog.show();
				return true;
			}
			return loadingDialog.isShowing();
		} catch (Exception e)
		{
			XLog.log("showloading ", e);
		}
		return false;
	}

	public void dismissLoading()
	{
		if (isFinishing())
		{
			return;
		}
		if (loadingDialog != null)
		{
			loadingDialog.dismiss();
		}
	}
}
