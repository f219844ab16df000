/*
 * Sends one HTTP request for statistics reporting and reduces the reply to its status code.
 * execute builds the URL, putting the entity in the query string for GET or in the body for POST.
 * It then opens a direct or proxied connection, drains the response body and always disconnects;
 * any exception turns into a null result. isSuccess accepts only status 200, so a null response or
 * any other code counts as failure.
 */
package com.tencent.mtgp.statistics.report.agent.wns.access;

import android.text.TextUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * 统计上报用的简单HTTP请求
 */
public class Http {

    /**
     * 上报走直连还是代理：NeverTry表示还没有成功过，两种都试
     */
    public enum HttpProxyMode {
        NeverTry, Direct, ViaProxy
    }

    public static class HttpProxy {
        /**
         * 系统设置的代理
         */
        public static final HttpProxy DEFAULT = new HttpProxy();

        Proxy toProxy() {
            // Proxy settings come from the standard http.proxyHost and http.proxyPort system
            // properties; an empty host means there is no proxy.
            String host = System.getProperty("http.proxyHost");
            if (TextUtils.isEmpty(host)) {
                return null;
            }
            int port = 80;
            try {
                // A missing port defaults to 80, and an unparsable one leaves port at 80 as well.
                port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
            } catch (NumberFormatException ignored) {
            }
            return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
        }
    }

    public static class HttpResponse {
        public final int statusCode;

        HttpResponse(int statusCode) {
            this.statusCode = statusCode;
        }
    }

    /**
     * @param url            地址
     * @param method         GET时参数拼到地址后面，POST时作为请求体
     * @param entity         表单格式的参数
     * @param form           POST时是否以表单类型发送
     * @param proxy          null为直连；要求代理而系统没有代理时不发送
     * @param connectTimeout 连接超时（毫秒）
     * @param readTimeout    读超时（毫秒）
     * @param host           不为null时作为Host头
     * @return 回包，请求没能发出时为null
     */
    public static HttpResponse execute(String url, String method, String entity, boolean form, HttpProxy proxy,
                                       int connectTimeout, int readTimeout, String host) {
        HttpURLConnection connection = null;
        try {
            boolean post = "POST".equals(method);
            // Joins the entity onto the url for non-POST requests. For example, a?x=1 with entity
            // y=2 becomes a?x=1&y=2, while a url without '?' gets '?'. POST or an empty entity
            // leaves the url unchanged.
            URL target = new URL(post || TextUtils.isEmpty(entity) ? url : url + (url.indexOf('?') >= 0 ? "&" : "?") + entity);
            if (proxy != null) {
                Proxy javaProxy = proxy.toProxy();
                if (javaProxy == null) {
                    // A proxy was requested but none is configured, so nothing is sent and the
                    // caller receives null, the same as a failure.
                    return null;
                }
                connection = (HttpURLConnection) target.openConnection(javaProxy);
            } else {
                connection = (HttpURLConnection) target.openConnection();
            }
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod(post ? "POST" : "GET");
            if (host != null) {
                connection.setRequestProperty("Host", host);
            }
            if (post && entity != null) {
                // The length is taken from the UTF-8 bytes rather than the characters, so the
                // fixed-length streaming size matches what is written.
                byte[] data = entity.getBytes("UTF-8");
                connection.setDoOutput(true);
                if (form) {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                }
                connection.setFixedLengthStreamingMode(data.length);
                OutputStream out = connection.getOutputStream();
                out.write(data);
                out.close();
            }
            int code = connection.getResponseCode();
            // For codes of 400 and above the body is in the error stream; getInputStream throws
            // for such codes.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                byte[] buffer = new byte[1024];
                while (in.read(buffer) > 0) {
                    // 读完回包以便复用连接
                }
                in.close();
            }
            return new HttpResponse(code);
        } catch (Exception e) {
            // Any failure, such as a bad url, a timeout or an I/O error, yields null, so callers
            // cannot tell it apart from a request that was never sent.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static boolean isSuccess(HttpResponse response) {
        return response != null && response.statusCode == HttpURLConnection.HTTP_OK;
    }
}
