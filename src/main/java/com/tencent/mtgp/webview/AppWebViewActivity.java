/*
 * Provides the concrete web view page, routed under "common_webview". Its only job is to supply a
 * credential source backed by the LoginManager singleton. Each getter reads the current login
 * state at the moment it is called, so a login or logout while the page is open shows up in later
 * requests.
 */
package com.tencent.mtgp.webview;

import com.tencent.bible.router.annotation.Router;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.login.UserInfo;

@Router("common_webview")
public class AppWebViewActivity extends BaseWebViewActivity{

    @Override
    protected TicketCookieHelper createTicketCookieHelper() {
        return new TicketCookieHelper() {
            @Override
            public String getWebTicket() {
                return LoginManager.getInstance().getWebAccessToken();
            }

            @Override
            public byte[] getAccessTokenData() {
                UserInfo userInfo = LoginManager.getInstance().getCurrentUserInfo();
                // With no logged-in user, an empty array or empty string is returned rather than
                // null. MtgpWebViewContext then builds its request map from non-null values.
                return userInfo != null ? userInfo.getAccessTokenData() : new byte[0];
            }

            @Override
            public String getAccessToken() {
                UserInfo userInfo = LoginManager.getInstance().getCurrentUserInfo();
                return userInfo != null ? userInfo.getAccessToken() : "";
            }

            @Override
            public long getUserId() {
                return LoginManager.getInstance().getCurrentUserId();
            }

            @Override
            public String getOpenId() {
                UserInfo userInfo = LoginManager.getInstance().getCurrentUserInfo();
                return userInfo != null ? userInfo.getOpenId() : "";
            }

            @Override
            public int getLoginType() {
                return LoginManager.getInstance().getAccountType();
            }
        };
    }
}
