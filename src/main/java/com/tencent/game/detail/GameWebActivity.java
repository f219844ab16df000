/*
 * Web-view screen that adds a download panel for one game below the page when a game id is
 * present, and that supplies the web view with login data. The game id is read in onCreate from
 * the saved state first and then from the launch intent. Every credential getter asks LoginManager
 * at call time, so later calls see a changed login.
 */
package com.tencent.game.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.bible.router.annotation.Router;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.login.UserInfo;
import com.tencent.mtgp.webview.BaseWebViewActivity;
import com.tencent.mtgp.webview.TicketCookieHelper;

@Router(value = "game_webview", longParams = {"gameid"})
public class GameWebActivity extends BaseWebViewActivity {

    private GameDownloadPanel downloadPanel;
    // -1 means no game; with it no panel is built and downloadPanel stays null.
    private long gameId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupDownloadPanel(savedInstanceState);
    }

    private void setupDownloadPanel(Bundle savedInstanceState) {
        // A restored state's gameid wins over the intent; if neither holds the key, -1 is kept.
        if (savedInstanceState != null && savedInstanceState.containsKey("gameid")) {
            gameId = savedInstanceState.getLong("gameid", -1);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                gameId = intent.getLongExtra("gameid", -1);
            }
        }

        // Only a real id gets a panel, which is made visible and attached through the base class's
        // bottom-view slot.
        if (gameId != -1) {
            downloadPanel = new GameDownloadPanel(this);
            downloadPanel.setGameId(gameId);
            downloadPanel.setVisibility(View.VISIBLE);
            addBottomView(downloadPanel);
        }
    }

    @Override
    protected TicketCookieHelper createTicketCookieHelper() {
        // Nothing is captured when the helper is created; each method queries LoginManager when
        // the web view calls it.
        return new TicketCookieHelper() {
            @Override
            public String getWebTicket() {
                return LoginManager.getInstance().getWebAccessToken();
            }

            @Override
            public byte[] getAccessTokenData() {
                UserInfo userInfo = LoginManager.getInstance().getCurrentUserInfo();
                if (userInfo != null) {
                    return userInfo.getAccessTokenData();
                }

                // With no signed-in user the token getters return an empty array or empty string
                // instead of null.
                return new byte[0];
            }

            @Override
            public String getAccessToken() {
                UserInfo userInfo = LoginManager.getInstance().getCurrentUserInfo();
                if (userInfo != null) {
                    return userInfo.getAccessToken();
                }
                return "";
            }

            @Override
            public long getUserId() {
                return LoginManager.getInstance().getCurrentUserId();
            }

            @Override
            public String getOpenId() {
                UserInfo userInfo = LoginManager.getInstance().getCurrentUserInfo();
                if (userInfo != null) {
                    return userInfo.getOpenId();
                }
                return "";
            }

            @Override
            public int getLoginType() {
                return LoginManager.getInstance().getAccountType();
            }
        };
    }
}
