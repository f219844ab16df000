/*
 * Shows a game's description, developer and type in a view that the controller inflates itself.
 * onCreate builds and binds the view, and onGameInfoLoaded stores the data. Both call updateViews,
 * which fills the text only once the data is present and bound is true, so the order in which they
 * arrive does not matter. Request errors are ignored.
 */
package com.tencent.game.gameinfo.controller;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pro.appmodulegame.R;
import com.tencent.bible.utils.UITools;
import com.tencent.game.gameinfo.IReqGameInfoListener;
import com.tencent.game.gameinfo.data.GameInfoData;
import com.tencent.mtgp.app.base.BaseRefreshableViewController;

public class GameInfoDescCtrl extends BaseRefreshableViewController
        implements IReqGameInfoListener {
    private GameInfoData gameInfo;


    @BindView(R.id.game_desc)
    TextView mGameDesc;

    @BindView(R.id.product_from)
    TextView mGameCp;

    @BindView(R.id.game_type)
    TextView mGameType;

    /**
     * Set after binding so updateViews never touches the view fields while they are still null.
     */
    private boolean bound = false;

    @Override
    protected void onCreate() {
        super.onCreate();

        View ctrlView = View.inflate(getActivity(), R.layout.view_game_info_desc, null);
        ButterKnife.bind(this, ctrlView);
        bound = true;
        // Adds 6 dp of extra space between description lines with a multiplier of 1.0, set before
        // any text is applied.
        mGameDesc.setLineSpacing(UITools.dpToPxDefault(6.0F),1.0f);
        updateViews();
        // The row uses RecyclerView layout params at full width, with a height that follows its
        // content.
        ctrlView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        setView(ctrlView);
    }

    @Override
    public void onGameInfoLoaded(GameInfoData gameInfo) {
        this.gameInfo = gameInfo;
        // Before onCreate this only stores the data; updateViews skips the views until bound is
        // true.
        updateViews();
    }

    private void updateViews(){
        if (gameInfo != null && bound) {
            // The developer and type values get a fixed label prefix, and desc is shown as it is.
            mGameCp.setText(String.format("开发商：%s", gameInfo.gameCp));
            mGameType.setText(String.format("类型：%s", gameInfo.gameType));
            mGameDesc.setText(gameInfo.desc);
        }
    }

    @Override
    public void onRequestError(int errorResultCode, String errorMsg) {

    }
}
