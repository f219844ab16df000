/*
 * A frame layout that shows a game's icon, name, rating and download button, and opens the game's
 * detail page when tapped. Every constructor inflates the layout into the panel through initView.
 * setGameId binds cached head info at once if the manager returns some, then always requests fresh
 * details. A successful result rebinds the views, while a coded failure hides the whole panel.
 */
package com.tencent.game.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pro.appmodulegame.R;
import com.tencent.bible.ui.widget.image.RoundingConfig;
import com.tencent.bible.utils.DensityUtil;
import com.tencent.game.detail.gamehead.GameHeadDetailInfo;
import com.tencent.game.detail.gamehead.GameHeadInfoManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.app.base.widget.image.MTGPGameImageView;
import com.tencent.mtgp.downloadbtn.DownloadBtn;
import com.tencent.mtgp.downloadbtn.GameDownLoadInfo;
import com.tencent.mtgp.schema.Schemas;

/**
 * 游戏下载面板
 */
public class GameDownloadPanel extends FrameLayout implements UIRequester {

    private MTGPGameImageView iconView;
    private TextView nameView;
    private TextView ratingCountView;
    private RatingBar ratingBar;
    private DownloadBtn downloadBtn;

    /**
     * Read by the click handler at click time; it is 0 until setGameId is called.
     */
    private long gameId;

    public GameDownloadPanel(Context context) {
        super(context);
        initView(null, 0);
    }

    public GameDownloadPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public GameDownloadPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs, defStyleAttr);
    }

    private void initView(AttributeSet attrs, int defStyleAttr) {
        // Inflating with this panel as root attaches the layout as a child and returns the panel
        // itself, so the click listener below covers the whole panel.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.game_download_layout, this);

        iconView = (MTGPGameImageView) view.findViewById(R.id.game_icon);
        // An 8dp corner radius is converted to pixels for the current screen density.
        iconView.setRoundingConfig(RoundingConfig.fromCornersRadius(DensityUtil.dip2px(getContext(), 8.0F)));
        nameView = (TextView) view.findViewById(R.id.game_name);
        ratingBar = (RatingBar) view.findViewById(R.id.game_rating);
        ratingCountView = (TextView) view.findViewById(R.id.rating_count);
        downloadBtn = (DownloadBtn) view.findViewById(R.id.download_btn);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Schemas.Game.openGameDetail(getContext(), gameId);
            }
        });

    }

    public void setGameId(long gameId) {
        this.gameId = gameId;

        // A new manager is created on each call; cached data is shown first so the panel is filled
        // before the request returns.
        GameHeadInfoManager manager = new GameHeadInfoManager();
        GameHeadDetailInfo gameHeadDetailInfo = manager.getDetail(gameId);
        if (gameHeadDetailInfo != null) {
            bindGameHead(gameHeadDetailInfo);
        }

        // The request runs even when cached data was bound, so the fresher result overwrites it.
        manager.requestDetail(gameId, headCallback);
    }

    /**
     * Created at construction with this panel as requester; isFinishing always returns false for
     * it.
     */
    private  UIManagerCallback<GameHeadDetailInfo> headCallback = new UIManagerCallback<GameHeadDetailInfo>(this) {
        @Override
        protected void onResult(int requestId, RequestType type, GameHeadDetailInfo detailInfo, Object... results) {
            GameDownloadPanel.this.bindGameHead(detailInfo);
        }

        @Override
        protected void onCodedResult(int requestId, RequestType type, int resultCode, String resultMsg, Object... results) {
            // Any coded failure hides the panel, even if cached data was already shown, and
            // nothing here makes it visible again.
            GameDownloadPanel.this.setVisibility(GONE);
        }
    };

    private void bindGameHead(GameHeadDetailInfo detailInfo) {
        iconView.loadImage(detailInfo.gameIcon);
        nameView.setText(detailInfo.gameName);
        ratingBar.setNumStars(5);
        // The rate is halved to fit five stars; for example, a rate of 7 shows 3.5 stars.
        ratingBar.setRating(detailInfo.rate / 2f);
        // The rating count is shown in parentheses; for example, 128 becomes "(128)".
        ratingCountView.setText("(" + detailInfo.rateNum + ")");
        GameDownLoadInfo downLoadInfo = new GameDownLoadInfo(detailInfo.gameDownUrl, detailInfo.gamePkg,
                detailInfo.gameId, detailInfo.size);
        downloadBtn.setDownloadInfo(downLoadInfo);
    }

    @Override
    public boolean isFinishing() {
        return false;
    }
}
