/*
 * Shows the home page game block: one game header with background and icon, an optional banner
 * text line and up to four entrance tiles, each opening its item's jump URL. onCreate builds the
 * views, binds the cached cards from GameCardManager at once and then requests fresh ones; refresh
 * repeats the request, and each successful result goes through bindCards. bindCards shows only the
 * first card, hides the whole block when there is none, and stores the card in currentCard, which
 * the shared click listener reads to pick the banner item or the tile's item by position.
 */
package com.tencent.mtgp.home.gamecard;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bible.controller.RefreshableViewController;
import com.tencent.bible.ui.widget.image.RoundingConfig;
import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.home.gamecard.GameCardManager.GameCard;
import com.tencent.mtgp.schema.Jumper;
import com.tencent.tgpmobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页游戏板块
 */
public class GameCardViewController extends RefreshableViewController {

    static final String TAG = GameCardViewController.class.getSimpleName();

    private View rootView;

    private MTGPAsyncImageView backgroundImage;
    private MTGPAsyncImageView gameIcon;
    private TextView gameNameText;

    private TextView bannerAdText;

    private ViewGroup fixAdContainer;
    private View[] entranceViews;
    private MTGPAsyncImageView[] entranceIcons;
    private TextView[] entranceTexts;

    private GameCardManager manager;

    /**
     * Set by bindCards only when there is at least one card; clicks do nothing while it is null.
     */
    private GameCard currentCard;

    /**
     * A banner click opens the first banner item; a tile click finds the tile's index with
     * indexOfEntrance and opens cardList at that index only when the index is within the list.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (currentCard != null) {
                if (v == bannerAdText) {
                    ArrayList<GameCard.AdItem> banners = currentCard.banner;
                    if (banners != null && banners.size() != 0) {
                        GameCard.AdItem item = banners.get(0);
                        if (item != null) {
                            Jumper.openSchema(getActivity(), item.jumpUrl);
                        }
                    }
                } else {
                    int index = indexOfEntrance(v);
                    if (index != -1) {
                        ArrayList<GameCard.AdItem> entrances = currentCard.cardList;
                        if (entrances != null && entrances.size() != 0
                                && index < entrances.size()) {
                            GameCard.AdItem item = entrances.get(index);
                            if (item != null) {
                                Jumper.openSchema(getActivity(), item.jumpUrl);
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        inflateView(R.layout.view_controller_game_card);

        initViews();

        manager = new GameCardManager();

        // load first
        loadCards();

        requestData();
    }

    private void initViews() {
        rootView = findView(R.id.root);
        backgroundImage = (MTGPAsyncImageView) findView(R.id.game_bg);
        backgroundImage.setForeground(new ColorDrawable(0x33000000));
        gameIcon = (MTGPAsyncImageView) findView(R.id.iv_game_icon);
        // The 6 dp corner radius is converted to pixels for the current screen density.
        gameIcon.setRoundingConfig(RoundingConfig.fromRadius(DensityUtil.dip2px(getActivity(), 6f)));

        gameNameText = (TextView) findView(R.id.tv_game_name);
        bannerAdText = (TextView) findView(R.id.tv_banner_ad);
        bannerAdText.setOnClickListener(itemClickListener);
        fixAdContainer = (ViewGroup) findView(R.id.fix_ad_container);

        // Four slots, matching the four-tile cap in bindCards; the loop below fills one slot per
        // child of fixAdContainer.
        entranceViews = new View[4];
        entranceIcons = new MTGPAsyncImageView[4];
        entranceTexts = new TextView[4];

        for (int i = 0; i < fixAdContainer.getChildCount(); i++) {
            entranceViews[i] = fixAdContainer.getChildAt(i);
            entranceIcons[i] = (MTGPAsyncImageView) entranceViews[i].findViewById(R.id.iv_entrance_icon);
            entranceIcons[i].setAsyncDefaultImage(R.drawable.ic_zj);
            entranceIcons[i].setAsyncFailImage(R.drawable.ic_zj);
            entranceIcons[i].setForeground(new ColorDrawable(0));

            entranceTexts[i] = (TextView) entranceViews[i].findViewById(R.id.tv_entrance_text);
            entranceViews[i].setOnClickListener(itemClickListener);
        }
    }

    /**
     * Compares by identity, so only the tile views themselves match; the banner or any other view
     * gives -1.
     */
    private int indexOfEntrance(View v) {
        for (int i = 0; i < entranceViews.length; i++) {
            if (v == entranceViews[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Binds whatever the cache holds so the block has content before the network reply arrives.
     */
    private void loadCards() {
        List<GameCard> data = manager.getGameCards();
        bindCards(data);
    }

    @Override
    public void refresh() {
        super.refresh();

        requestData();
    }

    private void bindCards(List<GameCard> data){
        DLog.debug(TAG, "data:" + data);
        // A failed request never reaches bindCards, so the earlier content stays; only a
        // successful empty response hides the block.
        if (data == null || data.size() == 0) {
            ViewUtils.hide(rootView);
        } else {
            ViewUtils.show(rootView);
            GameCard card = data.get(0);
            GameCard.Game gameInfo = card.gameInfo;
            if (gameInfo != null){
                gameNameText.setText(gameInfo.name);
                gameIcon.setAsyncImageUrl(gameInfo.iconUrl);
                backgroundImage.setAsyncImageUrl(gameInfo.backgroundUrl);
            }

            ArrayList<GameCard.AdItem> banners = card.banner;
            if (banners != null && banners.size() > 0) {
                ViewUtils.show(bannerAdText);
                GameCard.AdItem bannerAdItem = banners.get(0);
                bannerAdText.setText(bannerAdItem.title);
            } else {
                ViewUtils.hide(bannerAdText);
            }


            ArrayList<GameCard.AdItem> adItems = card.cardList;
            if (adItems != null && adItems.size() > 0) {
                int i = 0;
                // With two items, tiles 0 and 1 are shown and filled and tiles 2 and 3 are hidden
                // by the loop below; with six items only the first four are used. A null item
                // still shows its tile with the previous icon and text.
                for (; i < adItems.size()&& i < 4; i++) {
                    GameCard.AdItem item = adItems.get(i);
                    ViewUtils.show(entranceViews[i]);
                    if (item != null){
                        entranceIcons[i].setAsyncImageUrl(item.imageUrl);
                        entranceTexts[i].setText(item.title);
                    }
                }

                for (; i < 4; i++) {
                    ViewUtils.hide(entranceViews[i]);
                }
            }

            currentCard = card;
        }
    }

    private void requestData() {
        // Successes rebind the view; failures only log, leaving the current content in place.
        manager.refreshGameCards(new UIManagerCallback<List<GameCard>>(null) {
            @Override
            protected void onResult(int requestId, RequestType requestType, List<GameCard> data, Object... others) {
                bindCards(data);
            }

            @Override
            protected void onCodedResult(int requestId, RequestType requestType, int code, String errorMsg, Object... others) {
                super.onCodedResult(requestId, requestType, code, errorMsg, others);
                DLog.debug(TAG, "onRequestDataFailed:" + errorMsg + ", code:" + code);
            }
        });
    }
}
