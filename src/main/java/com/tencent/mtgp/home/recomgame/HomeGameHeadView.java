package com.tencent.mtgp.home.recomgame;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.home.HomeGameReport;
import com.tencent.mtgp.home.recomgame.data.FollowGameInfo;
import com.tencent.mtgp.home.switcher.SwitchGameHelper;
import com.tencent.mtgp.home.switcher.SwitchGameSlidingTab;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.login.UserInfo;
import com.tencent.mtgp.msgcenter.MsgCenterManager;
import com.tencent.mtgp.network.FalconPushManager;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.tgpmobile.R;

import java.util.ArrayList;
import java.util.List;

public class HomeGameHeadView extends LinearLayout implements Observer,UIRequester,SwitchGameSlidingTab.OnTabReselectedListener,SwitchGameSlidingTab.OnTabSlideListener {
    AvatarImageView avatarView;
    TextView mineRedTextView;
    SwitchGameSlidingTab slidingTab;
    View gameSwitchView;
    ImageView gameSwitchIcon;
    private UserFollowGameManager followGameManager;
    private FollowGameInfo selectedGame;
    private GameSwitchListener switchListener;
    private ArrayList<FollowGameInfo> followGames = new ArrayList<FollowGameInfo>(0);
    private static final String TAG = HomeGameHeadView.class.getSimpleName();
    boolean detached = false;
    MsgCenterManager msgCenterManager = new MsgCenterManager();
    View guestMsgRedDot;


    FalconPushManager.IPushCallback pushCallback = new FalconPushManager.IPushCallback() {

        @Override
        public void onPush(int i, byte[] bytes) {
            switch (i) {
                case 1002:
                    refreshMsgCount();
                    break;
            }
        }
    };

    private UIManagerCallback<ArrayList<FollowGameInfo>> followGamesCallback = new
            UIManagerCallback<ArrayList<FollowGameInfo>>(this) {
        @Override
        protected void onResult(int cmdId, RequestType requestType, ArrayList<FollowGameInfo> followGameInfos,
                                Object... params) {
            switch (cmdId){
                case 1221:
                    applyGameList(followGameInfos,true);
                    break;
            }
        }

        @Override
        protected void onCodedResult(int cmdId, RequestType requestType, int retCode, String retMsg, Object... params) {
            switch(cmdId){
                case 1221:
                    dispatchGameSwitch(selectedGame==null ? 0 : selectedGame.gameid,false);
                    break;
            }
        }
    };

    public HomeGameHeadView(Context context) {
        this(context, null);
        initView(context);
    }

    public HomeGameHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeGameHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.home_game_header_layout, null);
        setGravity(Gravity.CENTER);
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f));
        avatarView = (AvatarImageView) view.findViewById(R.id.mine_icon);
        gameSwitchView = (View) findViewById(R.id.game_switch_view);
        mineRedTextView = (TextView) view.findViewById(R.id.mine_red_textview);
        guestMsgRedDot = view.findViewById(R.id.guest_msg_red_dot);
        slidingTab = (SwitchGameSlidingTab) view.findViewById(R.id.slid_tab);
        slidingTab.setOnTabReselectedListener(this);
        slidingTab.setOnTabSlideListener(this);

        avatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogined()) {
                    Schemas.Person.openSelfPersonCenter(getContext());
                } else {
                    LoginManager.startLogin(getContext(), null);
                }

                HomeGameReport.reportAddGameNoop(mineRedTextView.getVisibility() == View.VISIBLE);
            }
        });
        gameSwitchIcon = (ImageView) view.findViewById(R.id.game_switch_icon);
        gameSwitchIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the new-game flag before refreshNewGameFlag runs, so the report sees the
                // flag as it was at click time.
                HomeGameReport.reportAddGameClick(SwitchGameHelper.getInstance().hasNewGame());
                SwitchGameHelper.getInstance().refreshNewGameFlag();

                if (!LoginManager.getInstance().isLogined()) {
                    LoginManager.startLogin(getContext(), null);
                } else {
                    Schemas.ManagerGame.openManagerGame(getContext());
                }
            }
        });
        refreshAvatar();
        initData();
        EventCenter.getInstance().addObserver(this, "login_manager", 1, 3);
        EventCenter.getInstance().addObserver(this, "modify_persion_info", 3, 1);
    }

    /**
     * Shows the cached follow list first, then asks the server for the list; the cache is read off
     * the UI thread.
     */
    private void initData() {
        followGameManager = new UserFollowGameManager();
        // 初始化时先从cache取数据
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final List<FollowGameInfo> cachedGames = followGameManager.getFollowGames();
                ThreadPool.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Applies the cached list with saveSelectedGame false, so a stale cache
                        // never overwrites the stored selection. getData is only called after the
                        // cached list has been applied.
                        applyGameList(cachedGames,false);
                        getData();
                    }
                }, 50);
            }
        });
    }

    private void updateRedDot(){
        if(SwitchGameHelper.getInstance().hasNewGame()){
            guestMsgRedDot.setVisibility(View.VISIBLE);
        }else{
            guestMsgRedDot.setVisibility(View.GONE);
        }
    }
    private void getCacheData() {
        if (followGameManager == null) {
            followGameManager = new UserFollowGameManager();
        }
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final List<FollowGameInfo> cachedGames = followGameManager.getFollowGames();
                ThreadPool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        applyGameList(cachedGames,false);
                    }
                });
            }
        });
    }

    /**
     * Lazily creates the manager because onNotify sets it to null on login events. A 1221 result
     * arrives in followGamesCallback.
     */
    private void getData() {
        if(followGameManager==null){
            followGameManager = new UserFollowGameManager();
        }
        followGameManager.requestUserFollowGames(followGamesCallback);
    }

    /**
     * Rebuilds followGames and picks the selection. If the stored game is in the list it is
     * chosen, otherwise the first entry is. For an empty or null list, the stored game is kept and
     * shown alone so the tab is not left blank. With the stored game null and an empty list,
     * nothing is selected and the switch goes to game id 0.
     */
    private void applyGameList(List<FollowGameInfo> selectedGames,boolean saveSelectedGame) {
        followGames.clear();
        FollowGameInfo saveData = null;
        if(followGameManager==null){
            followGameManager = new UserFollowGameManager();
        }
        FollowGameInfo savedGame = followGameManager.getSelectedGame();
        if(selectedGames!=null && selectedGames.size()>0){
            followGames.addAll(selectedGames);
            FollowGameInfo firstData = selectedGames.size() > 0 ? selectedGames.get(0):null;
            if(savedGame!=null){
                // 有保存的结果
                saveData = firstData;
                for(FollowGameInfo info : selectedGames){
                    if(info!=null && info.gameid == savedGame.gameid){
                        saveData = info;
                        break;
                    }
                }
            }else{
                saveData = firstData;
            }
        }else{
            // 没有关注的游戏也要保存上一次的结果
            saveData = savedGame;
            if (savedGame != null) {
                followGames.add(savedGame);
            }
        }
        if(saveSelectedGame) {
            followGameManager.saveSelectedGame(saveData);
        }
        // switchToGame runs before selectedGame is reassigned, so listeners get the previous
        // game's id as fromGameId.
        slidingTab.setData(followGames,saveData);
        switchToGame(saveData==null?0:saveData.gameid);
        selectedGame = saveData;
        onSelectedGameChanged(selectedGame);
    }

    private void onSelectedGameChanged(final FollowGameInfo info) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(info!=null && info.gameid>0){
                }
            }
        });
    }

    private void refreshAvatar() {
        UserInfo info = LoginManager.getInstance().getCurrentUserInfo();
        if (info != null) {
            avatarView.loadAvatar(info.getUserIcon());
        } else {
            avatarView.loadAvatar(null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (detached) {
            EventCenter.getInstance().addObserver(this, "login_manager", 1, 3);
            EventCenter.getInstance().addObserver(this, "modify_persion_info", 3, 1);
        }
        detached = false;
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        unregisterPush();
        EventCenter.getInstance().removeObserver(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean isFinishing() {
        return detached;
    }

    /**
     * Guests never see the badge. A null count response is treated as 0, which hides the badge.
     */
    void refreshMsgCount() {
        if (!LoginManager.getInstance().isLogined()) {
            mineRedTextView.setVisibility(GONE);
            return;
        }
        msgCenterManager.requestNewMsgCount(new UIManagerCallback<MsgCenterManager.NewMsgCount>(this) {
            @Override
            protected void onResult(int i, RequestType requestType, MsgCenterManager.NewMsgCount newMsgCount, Object... objects) {
                int count = newMsgCount == null ? 0 : newMsgCount.total();
                mineRedTextView.setVisibility(count > 0 ? VISIBLE : GONE);
                mineRedTextView.setText(String.valueOf(count));
            }
        });

    }

    /**
     * After a login event has cleared the manager, this triggers a fresh server request. The cache
     * read never runs here, because getData always sets the manager, so the inner check fails.
     */
    public void refresh(){
        if(followGameManager==null){
            getData();
            if(followGameManager==null) {
                getCacheData();
            }
        }
        refreshMsgCount();
        // Subscribes to push 1002 on every attach; onDetachedFromWindow unsubscribes.
        FalconPushManager.getInstance().subscribe(pushCallback, new int[]{1002});
        updateRedDot();
        // Reads the new-game flag again after 300 ms in case it changed shortly after attach.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                updateRedDot();
            }
        },300);
    }

    public void unregisterPush() {
        FalconPushManager.getInstance().unsubscribe(pushCallback);
    }

    @Override
    public void onNotify(Event event) {
        // Events that arrive after detach are ignored, because isFinishing reports the detached
        // flag.
        if (isFinishing()) {
            return;
        }
        if ("login_manager".equals(event.source.name)) {
            switch (event.what) {
                case 1:
                    refreshAvatar();
                    // Clearing the manager makes the next refresh() request the follow list again
                    // for the new account.
                    followGameManager = null;
                    break;
                case 3:
                    refreshAvatar();
                    followGameManager = null;
                    break;
            }
        } else if ("modify_persion_info".equals(event.source.name)) {
            switch (event.what) {
                case 1:
                    String modifiedName = "";
                    if (event.params != null && event.params.length > 0) {
                        modifiedName = (String) event.params[0];
                    }
                    // A name change only returns early on an empty name; this header has no name
                    // view to update.
                    if (TextUtils.isEmpty(modifiedName)) {
                        return;
                    }
                    break;
                case 3:
                    String iconUrl = "";
                    if (event.params != null && event.params.length > 0) {
                        iconUrl = (String) event.params[0];
                    }
                    if (!TextUtils.isEmpty(iconUrl)) {
                        avatarView.loadAvatar(iconUrl);
                    }
                    break;
            }
        }
    }

    @Override
    public void onTabReselected(final int position, final SwitchGameSlidingTab.SwitchGameInfo data) {
        // Handles the reselect after a 120 ms delay instead of inline in the tab callback.
        ThreadPool.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                handleSwitchGame(data);
            }
        },120);
    }

    private void handleSwitchGame(SwitchGameSlidingTab.SwitchGameInfo data){
        if (data != null) {
            // Game Switch
            switchToGame(data.gameId);
            // The selection is saved on a background thread. The runnable reads the field when it
            // runs, so a quick second switch may store the later game.
            selectedGame = FollowGameInfo.create(data);
            onSelectedGameChanged(selectedGame);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (followGameManager != null) {
                        followGameManager.saveSelectedGame(selectedGame);
                    }
                }
            });

            HomeGameReport.reportSwitchIconClick(getGameIndex(data.gameId), data.gameId);
        }
    }

    /**
     * Returns the 1-based position of gameId, counting null entries as positions. If the id is not
     * found, it returns size + 1. For an empty list it returns 1.
     */
    private int getGameIndex(long gameId){
        if(followGames!=null && followGames.size()>0){
            int index = 1;
            for(FollowGameInfo info: followGames){
                if(info==null){
                    ++index;
                    continue;
                }
                if(info.gameid==gameId){
                    return index;
                }else{
                    ++index;
                }
            }
            return index;
        }else{
            return 1;
        }
    }

    /**
     * 通知切换
     * @param gameId
     */
    private void switchToGame(long gameId){
        dispatchGameSwitch(gameId,true);
    }

    /**
     * 分发事件
     * @param gameId
     * @param needRequest
     */
    private void dispatchGameSwitch(long gameId,boolean needRequest){
        DLog.debug(TAG, "HomeGameHeadCView gameswitch gameid=" + gameId);
        if(switchListener!=null){
            long fromGameId = selectedGame!=null ? selectedGame.gameid : 0;
            switchListener.onGameSwitch(fromGameId, gameId, needRequest);
        }
    }

    @Override
    public void onSlideEnd() {
        HomeGameReport.reportHeadGameSlide();
    }

    public void setSwitchListener(GameSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    public interface GameSwitchListener {
        void onGameSwitch(long fromGameId, long toGameId, boolean fromClick);
    }
}
