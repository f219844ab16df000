/*
 * Defines the credential source that the web layer reads when building request parameters.
 * AppWebViewActivity implements it from the current login state, and MtgpWebViewContext reads it.
 */
package com.tencent.mtgp.webview;

public interface TicketCookieHelper {

    public String getWebTicket();

    public byte[] getAccessTokenData();

    public String getAccessToken();

    public long getUserId();

    public String getOpenId();

    public int getLoginType();
}
