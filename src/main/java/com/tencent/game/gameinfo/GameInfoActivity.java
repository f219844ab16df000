/*
 * Activity reached through the game_info route with a long gameid parameter. It reads the game id
 * from its intent and hosts a GameInfoFragment in the container, passing the id in the fragment's
 * arguments. It sets its title from loaded game info and relays results and errors to the
 * listeners in its list. It lets the head controller take a back press before the default handling
 * runs.
 */
package com.tencent.game.gameinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import butterknife.BindView;

import com.pro.appmodulegame.R;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.ui.widget.BExpandableTextView;
import com.tencent.bible.utils.log.DLog;
import com.tencent.game.gameinfo.controller.GameInfoHeadCtrl;
import com.tencent.game.gameinfo.data.GameInfoData;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;

import java.util.ArrayList;

@Router(value = "game_info", longParams = {"gameid"})
public class GameInfoActivity extends RefreshableRecyclerViewActivity implements BExpandableTextView.OnExpandStateChangeListener{
    public static final String TAG = GameInfoActivity.class.getSimpleName();

    @BindView(R.id.title)
    TextView mTitleTxt;
    @BindView(R.id.titlebar_back)
    TextView mBackBtn;
    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView mRefreshRecyclerView;

    private long gameId;
    private int expandedState = 0;
    private ArrayList<IReqGameInfoListener> listeners;
    private GameInfoHeadCtrl headCtrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_info_fragment);
        // parseIntent must run before the fragment is built, because it is what reads
        // gameId from the intent; otherwise the fragment would receive 0.
        setContentMode(1);

        parseIntent();

        Fragment fragment = new GameInfoFragment();
        Bundle bundle = new Bundle();
        // This key must match the one GameInfoFragment.onCreate reads with getLong.
        bundle.putLong("_game_id_", gameId);
        fragment.setArguments(bundle);

        // A restored activity already holds its restored fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    private void parseIntent() {
        Intent paramsIntent = getIntent();
        if (paramsIntent != null) {
            // A missing extra yields -1; a null intent leaves gameId at its default of 0.
            gameId = paramsIntent.getLongExtra("gameid",-1);
        }
    }

    private void dispatchError(int errorCode, String errorMessage){
        if(listeners == null) return;

        for(IReqGameInfoListener listener:listeners){
            listener.onRequestError(errorCode, errorMessage);
        }

    }

    private void dispatchGameInfo(GameInfoData data){
        if(data != null){
            // The title is set before the listener check, so it updates even when there are no
            // listeners; null data is still forwarded to the listeners.
            mTitleTxt.setText(data.name);
        }

        if(listeners == null) return;

        for(IReqGameInfoListener listener:listeners){
            listener.onGameInfoLoaded(data);
        }
    }

    private UIManagerCallback callback = new UIManagerCallback<GameInfoData>(this) {
        @Override
        protected void onResult(int cmd, RequestType requestType, GameInfoData gameInfoData, Object... extras) {
            dispatchGameInfo(gameInfoData);
            dismissLoading();
        }

        @Override
        protected void onCodedResult(int cmd, RequestType requestType, int errorCode, String errorMessage, Object... extras) {
            DLog.debug(TAG,"onRequestGameInfoError:"+cmd+", requestType:"+requestType+", errorCode:"+errorCode+", errorMessage:"+errorMessage);
            // On an error the toast comes first, then the listeners are notified, and loading is
            // dismissed just as on the success path.
            showToastShort(errorMessage);
            dispatchError(errorCode, errorMessage);
            dismissLoading();
        }
    };

    @Override
    public String getPageName() {
        return "GAME_INFO_PAGE";
    }

    @Override
    public void onExpandStateChanged(TextView textView, boolean isExpanded) {
        // Only collapsing is handled: the title becomes fully transparent and the back icon
        // switches to ic_back_w. Expanding changes nothing here.
        if(!isExpanded){
            mTitleTxt.setAlpha(0);
            expandedState = 0;
            mBackBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_back_w),null,null,null);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back action runs only when there is no head controller or when the head
        // controller does not consume the press.
        if(headCtrl == null || !headCtrl.handleBackPressed()){
            super.onBackPressed();
        }
    }
}
