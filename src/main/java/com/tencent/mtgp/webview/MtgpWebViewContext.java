/*
 * Implements the web view library's WebViewContext. Activity launches are forwarded to the
 * container, URL trust is decided by a host allowlist, and request parameters are built from the
 * TicketCookieHelper's login data. Every URL may load and none is rewritten. The allowlist is
 * static, so entries added through addHostWhitelist affect every instance in the process.
 */
package com.tencent.mtgp.webview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.qq.taf.jce.HexUtil;
import com.tencent.bible.ui.widget.pulltorefresh.EmptyView;
import com.tencent.bible.utils.PackageUtil;
import com.tencent.bible.webview.WebViewContext;
import com.tencent.bible.webview.ui.WebViewContainer;
import com.tencent.mtgp.app.Global;
import com.tencent.mtgp.login.Ticket;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class MtgpWebViewContext implements WebViewContext {

    /**
     * Starts with two dot-prefixed suffix entries. addHostWhitelist only appends, so duplicates
     * accumulate and nothing is ever removed.
     */
    private static final ArrayList<String> hostWhitelist = new ArrayList<String>();

    static {
        hostWhitelist.add(".qq.com");
        hostWhitelist.add(".tencent.com");
    }

    private Context context;

    private WebViewContainer container;

    private TicketCookieHelper ticketHelper;

    public MtgpWebViewContext(WebViewContainer container, TicketCookieHelper ticketHelper) {
        this.container = container;
        this.ticketHelper = ticketHelper;
    }

    @Override
    public void startActivity(Intent intent) {
        if (container != null) {
            container.launchActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (container != null) {
            container.launchActivityForResult(intent, requestCode);
        }
    }

    @Override
    public boolean canLoadUrl(String url) {
        return true;
    }

    /**
     * Trust depends only on the URL's host matching an allowlist entry.
     */
    @Override
    public boolean isTrustedUrl(String url) {
        return isTrustedHost(url);
    }

    @Override
    public View createEmptyView(Context context, String tips) {
        EmptyView emptyView = new EmptyView(context);
        emptyView.setMessage(tips);

        return emptyView;
    }

    @Override
    public String filterUrl(String url) {
        return url;
    }

    @Override
    public String getVersionTag() {
        return Global.Const.getV1Tag();
    }

    @Override
    public HashMap<String, String> getRequestParams(String url) {
        // The URL is ignored, so every request gets the same parameter map.
        return buildRequestParams();
    }

    public HashMap<String, String> buildRequestParams() {
        String loginType = "";
        String access_token = "";
        String openId = "";

        String qq_access_token = "";
        String qq_openId = "";
        // The token bytes are sent hex-encoded under user_token.
        String accessTokenData = HexUtil.bytes2HexStr(getAccessTokenData());
        String webTicket = getWebTicket();
        String userId = String.valueOf(getUserId());
        // Only one credential pair is filled. Weixin logins fill the wechat_ values, QQ logins
        // fill the qq_ values, and any other type leaves both pairs as "". Every key is still
        // always present in the map.
        if (getLoginType() == Ticket.ACCOUNT_TYPE_WEIXIN) {
            access_token = getAccessToken();
            openId = getOpenId();
        } else if (getLoginType() == Ticket.ACCOUNT_TYPE_QQ) {
            qq_access_token = getAccessToken();
            qq_openId = getOpenId();
        }
        String appVersion = getPlatformVersion();

        // The capacity of 1 is only a sizing hint; the map grows to hold all nine entries.
        final HashMap<String, String> map = new HashMap<String, String>(1);
        map.put("login_type", String.valueOf(getLoginType()));
        map.put("user_token", accessTokenData);
        map.put("user_id", userId);
        map.put("wechat_token", access_token);
        map.put("wechat_openid", openId);
        map.put("qq_token", qq_access_token);
        map.put("qq_openid", qq_openId);
        map.put("platform_ver", appVersion);
        map.put("web_ticket", webTicket);

        return map;
    }

    public int getLoginType() {
        // -1 means no helper was supplied. It is also sent as login_type in that case.
        int type = -1;
        if (ticketHelper != null) {
            type = ticketHelper.getLoginType();
        }
        return type;
    }

    public String getOpenId() {
        String openId = "";
        if (ticketHelper != null) {
            openId = ticketHelper.getOpenId();
        }
        return openId;
    }

    public String getAccessToken() {
        String token = "";
        if (ticketHelper != null) {
            token = ticketHelper.getAccessToken();
        }
        return token;
    }

    public String getUserId() {
        String userId = "";
        if (ticketHelper != null) {
            userId = Long.toString(ticketHelper.getUserId());
        }
        return userId;
    }

    public String getPlatformVersion() {
        return String.valueOf(PackageUtil.getVersionCode(context));
    }

    public byte[] getAccessTokenData() {
        byte[] accessTokenData = new byte[0];
        if (ticketHelper != null) {
            accessTokenData = ticketHelper.getAccessTokenData();
        }
        return accessTokenData;
    }

    public String getWebTicket() {
        String webTicket = "";
        if (ticketHelper != null) {
            webTicket = ticketHelper.getWebTicket();
        }
        return webTicket;
    }

    public static void addHostWhitelist(String[] hosts) {
        int cnt = hosts == null ? 0 : hosts.length;
        // A null or empty array is a no-op, and null or empty entries are skipped.
        if (cnt > 0) {
            for (String host : hosts) {
                if (!TextUtils.isEmpty(host)) {
                    hostWhitelist.add(host);
                }
            }
        }
    }

    /**
     * Returns false when the URL cannot be parsed, including null, when it has no host (such as a
     * relative path), or when no entry matches.
     */
    public static boolean isTrustedHost(String url) {
        try {
            URI uri = URI.create(url);
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host)) {
                Iterator<String> iterator = hostWhitelist.iterator();
                while (iterator.hasNext()) {
                    if (matchesHost(host, iterator.next())) {
                        return true;
                    }
                }
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Matching is case-insensitive, using Locale.US for stable lowercasing. A dot-prefixed entry
     * ".qq.com" matches "qq.com" and "game.qq.com" but not "otherqq.com". A bare entry
     * "example.org" matches "example.org" and "a.example.org".
     */
    private static boolean matchesHost(String host, String entry) {
        if (TextUtils.isEmpty(entry)) {
            return false;
        }
        String h = host.toLowerCase(Locale.US);
        String e = entry.toLowerCase(Locale.US);
        if (e.startsWith(".")) {
            return h.endsWith(e) || h.equals(e.substring(1));
        }
        return h.equals(e) || h.endsWith("." + e);
    }
}
