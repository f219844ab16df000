/*
 * Fills the header card for a game: icon, name, developer, type, and an optional status image.
 * onCreate inflates and binds the layout, sets bound and calls updateViews. onGameInfoLoaded
 * stores the data and also calls updateViews, so the card fills once both have happened, in either
 * order. Request errors are ignored.
 */
package com.tencent.game.gameinfo.controller;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pro.appmodulegame.R;
import com.tencent.bible.utils.DensityUtil;
import com.tencent.game.gameinfo.IReqGameInfoListener;
import com.tencent.game.gameinfo.data.GameInfoData;
import com.tencent.mtgp.app.base.BaseRefreshableViewController;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.app.base.widget.image.MTGPGameImageView;

public class GameInfoHeadCtrl extends  BaseRefreshableViewController implements IReqGameInfoListener{
    private GameInfoData gameInfo;

    @BindView(R.id.game_icon)
    MTGPGameImageView mGameIcon;

    @BindView(R.id.game_name)
    TextView mGameName;

    @BindView(R.id.product_from)
    TextView productFrom;

    @BindView(R.id.game_type)
    TextView mGameType;

    @BindView(R.id.game_statue)
    MTGPAsyncImageView mGameStatue;

    /**
     * False until ButterKnife has filled the view fields; updateViews checks it so that it never
     * touches null views.
     */
    private boolean bound = false;

    @Override
    protected void onCreate() {
        super.onCreate();
        View ctrlView = View.inflate(getActivity(), R.layout.view_game_info_head, null);
        ButterKnife.bind(this, ctrlView);

        bound = true;

        updateViews();
        setView(ctrlView);
    }

    @Override
    public void onGameInfoLoaded(GameInfoData gameInfo) {
        this.gameInfo = gameInfo;
        updateViews();
    }

    public boolean handleBackPressed() {
        return false;
    }

    private void updateViews(){
        if (gameInfo != null && bound) {
            mGameIcon.setAsyncImageUrl(gameInfo.picIcon);

            productFrom.setText(String.format("开发商：%s", gameInfo.gameCp));
            mGameType.setText(String.format("类型：%s", gameInfo.gameType));

            // Example: with a status icon the name is capped at 100 dp wide, and without one at
            // 180 dp. The width cap is skipped when no activity is attached.
            if (!TextUtils.isEmpty(gameInfo.statusIcon)) {
                // leave room for the status icon next to the name
                if (getActivity() != null) {
                    mGameName.setMaxWidth(DensityUtil.dip2px(getActivity(), 100.0f));
                }
                // Clears any foreground before showing the status image and loading it from
                // statusIcon.
                mGameStatue.setForeground(null);
                mGameStatue.setVisibility(View.VISIBLE);
                mGameStatue.setAsyncImageUrl(gameInfo.statusIcon);
            } else {
                if (getActivity() != null) {
                    mGameName.setMaxWidth(DensityUtil.dip2px(getActivity(), 180.0f));
                }
                // INVISIBLE keeps the status image's space in the layout.
                mGameStatue.setVisibility(View.INVISIBLE);
            }

            mGameName.setText(gameInfo.name);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestError(int errorResultCode, String errorMsg) {
    }
}
