/*
 * Lets the user pick a game, either by typing a name and pressing done or by tapping a suggestion,
 * and returns it to the caller as "gameId" and "gameName" extras with RESULT_OK. On create it
 * shows locally saved history from SearchGameManager. It then asks for the user's followed games,
 * and suggestCallback shows the merged list. A chosen game is recorded back into history once the
 * result is set, while back and the left button return RESULT_CANCELED.
 */
package com.tencent.game.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.utils.Tools;
import com.tencent.mtgp.app.base.ActionBar;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.publish.BaseSuggestActivity;
import com.tencent.mtgp.app.base.widget.publish.SuggestItemData;
import com.tencent.mtgp.app.base.widget.publish.SuggestManager;
import com.tencent.mtgp.statistics.report.ReportManager;

import java.util.List;

/**
 * 选择游戏页面
 */
@Router(value = "chooseGame")
public class SearchGameActivity extends BaseSuggestActivity {

    /**
     * Set by createSuggestManager; onCreate and returnGameResult use it, so it must be assigned
     * before either runs.
     */
    private SearchGameManager gameManager;

    @Override
    protected void onDoneClick() {
        String inputText = searchInput.getText().toString();
        // Empty input shows a toast and keeps the page open.
        if(TextUtils.isEmpty(inputText))
        {
        	showToastShort("请输入游戏名称");
        }
        else
        {
            // Typed text is returned with id 0, since free text carries no known game id.
            returnGameResult(0, inputText);
            // 成功上报
            ReportManager.getUserBehaviorReportAgent().startExposure(this, "SEARCH_GAME_FINISH");
        }
    }

    @Override
    protected SuggestManager createSuggestManager() {

        // The 6 here is the maxCount handed to SuggestManager; stored history is trimmed to five
        // separately in SearchGameManager.
        gameManager = new SearchGameManager(6);
        return gameManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("输入游戏名称");
        searchInput.setLimiteTextCount(30);
        searchInput.setLimitTips("最多可输入15字");
        // Saved history is shown at once; the network reply later replaces it through
        // suggestCallback with history merged with followed games.
        List<SuggestItemData> suggestItems = gameManager.getHistorySuggestions();
        if(suggestItems!=null)
            adapter.setData(suggestItems);
        gameManager.requestFollowGames(suggestCallback);
    }

    private UIManagerCallback<List<SuggestItemData>> suggestCallback = new UIManagerCallback<List<SuggestItemData>>(this) {
        @Override
        protected void onResult(int result, RequestType requestType, List<SuggestItemData> datas, Object... extra) {
            if (adapter != null) {
                String inputString = searchInput.getText().toString();
                // The list is only replaced while the input is empty, so a late reply does not
                // overwrite what the adapter shows once the user has started typing.
                if(TextUtils.isEmpty(inputString)) {
                    adapter.setData(datas);
                }
            }
        }
    };

    @Override
    protected void onSuggestItemClick(SuggestItemData item) {
        // A null item is ignored; otherwise the suggestion's uin is returned as the game id, which
        // for history and followed-game entries holds their gameId.
        if(item!=null)
            returnGameResult(item.uin, item.name);
    }

    @Override
    protected void onLeftButtonClick(ActionBar bar, View actionView) {
        super.onLeftButtonClick(bar, actionView);
        Tools.hideSoftInputFromFocus(this);
        // Set after the base handler and without extras, so the caller receives no game data.
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    /**
     * Hides the keyboard, hands the id and name back with RESULT_OK, closes the page, then records
     * the choice; saveSelection does its database work on a thread pool, so finishing is not held
     * up. Example: typing "abc" returns gameId 0 and stores a history row with id 0.
     */
    private void returnGameResult(long gameId, String name){
        Tools.hideSoftInputFromFocus(this);
        Intent data = new Intent();
        data.putExtra("gameId",gameId);
        data.putExtra("gameName",name);
        setResult(RESULT_OK,data);
        finish();
        gameManager.saveSelection(gameId,name);
    }
}
