/*
 * Runs HTTP requests through OkHttp. The constructor builds one base client with timeouts, a
 * persistent cookie jar and logging interceptors. Each create call derives a client for the
 * request's proxy strategy and stores it in a weak map, keyed by the built request object. execute
 * later sends that request through the same client. A logging network interceptor also turns plain
 * IOExceptions into InterruptedIOException so OkHttp does not retry them.
 */
package com.tencent.bible.net.http.okhttp;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.tencent.bible.net.http.ClientOptions;
import com.tencent.bible.net.http.HttpResponseWrapper;
import com.tencent.bible.net.http.HttpUtil;
import com.tencent.bible.net.http.IHttpAgent;
import com.tencent.bible.net.http.RequestBody;
import com.tencent.bible.net.http.okhttp.cookie.PersistentCookieStore;
import com.tencent.bible.net.http.request.RequestWrapper;
import com.tencent.bible.utils.DebugUtil;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.bible.utils.log.LogUtil;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.Socket;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpAgent implements IHttpAgent {
    private String userAgent;
    private OkHttpClient baseClient;

    /**
     * Client chosen by the latest updateClient call; it is shared, so it must be read inside the
     * same synchronized block that sets it.
     */
    private OkHttpClient requestClient;

    /**
     * Weak keys let an entry vanish once its request object is no longer referenced elsewhere; the
     * synchronized wrapper lets create and execute run on different threads.
     */
    private final Map<Object, OkHttpClient> requestClients = Collections
            .synchronizedMap(new WeakHashMap<Object, OkHttpClient>());

    /**
     * Copied into every request's options by the create methods, overriding whatever the caller
     * set.
     */
    private boolean debugEnabled;

    public OkHttpAgent(Context context, ClientOptions options) {
        userAgent = options.userAgent;
        debugEnabled = options.debugEnabled;

        // The connect timeout is always 10000 ms; the write and read timeouts take the option
        // value unless it is -1, which means 10000 ms.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(
                        10000L,
                        TimeUnit.MILLISECONDS)
                .writeTimeout(
                        options.writeTimeout == -1L ? 10000L
                                : options.writeTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(
                        options.readTimeout != -1L ? options.readTimeout
                                : 10000L,
                        TimeUnit.MILLISECONDS).retryOnConnectionFailure(true)
                .cookieJar(new PersistentCookieJar(context.getApplicationContext()))
                .addInterceptor(new LoggingInterceptor())
                .addNetworkInterceptor(new ConnectionLoggingInterceptor());

        // Stetho is added only for a debuggable app with Stetho enabled; any Throwable, such as a
        // missing class, is logged and the client is built without it.
        if (DebugUtil.isDebuggable(context)) {

            // Initialised so that request can be intercept by Stetho
            if (HttpUtil.isStethoEnabled()) {
                try {
                    builder.addNetworkInterceptor(new StethoInterceptor());
                } catch (Throwable e) {
                    LogUtil.errorWithThrowable("OkHttpAgent", e.getMessage(), e);
                }
            }
        }

        baseClient = builder.build();
    }

    @Override
    public void start() {

    }

    @Override
    public HttpResponseWrapper execute(RequestWrapper request)
            throws IOException {

        // Each request runs on the client chosen when it was created; requests not created here
        // fall back to the shared requestClient or baseClient.
        OkHttpClient client = requestClients.get(request.getRequest());
        if (client == null)
            client = this.requestClient != null ? this.requestClient : this.baseClient;
        // execute blocks the calling thread until the response headers arrive or an IOException is
        // thrown.
        Response response = client.newCall((Request) request.getRequest()).execute();

        if (response != null) {
            return new OkHttpResponseWrapper(response);
        }

        return null;
    }

    @Override
    public void stop() {

    }

    @Override
    public RequestWrapper createGetRequest(Context context, String url,
            HttpUtil.RequestOptions options) throws MalformedURLException {
        options.debugEnabled = debugEnabled;
        OkHttpClient client;
        // updateClient and the read of requestClient happen under one lock, so a concurrent create
        // call cannot swap the client between them.
        synchronized (this) {
            updateClient(context, options);
            client = requestClient;
        }
        RequestWrapper wrapper = OkHttpUtil.createRequest(context, userAgent, url, options);
        if (wrapper != null && wrapper.getRequest() != null)
            requestClients.put(wrapper.getRequest(), client);
        return wrapper;
    }

    // 根据请求项的代理模式，确定本次请求使用的client
    private void updateClient(Context context,
            HttpUtil.RequestOptions options) {

        // A null proxyStrategy uses baseClient as is; each other mode derives a new client that shares
        // baseClient's settings.
        if (options.proxyStrategy != null)
            switch (options.proxyStrategy) {
            // Each branch builds from baseClient.newBuilder(), so derived clients keep its
            // timeouts, cookie jar and interceptors and share its connection pool and dispatcher.
            case FORCE_PROXY:
                NetworkUtil.NetworkProxy proxy = HttpUtil.getProxy(context,
                        options);
                // A usable proxy needs a non-empty host and a port of at least 0; otherwise a null
                // proxy lets OkHttp fall back to the system ProxySelector.
                if (proxy != null && !TextUtils.isEmpty(proxy.host)
                        && proxy.port >= 0)
                    requestClient = baseClient
                            .newBuilder()
                            .proxy(new Proxy(Proxy.Type.HTTP,
                                    new InetSocketAddress(
                                            proxy.host,
                                            proxy.port)))
                            .build();
                else // 没有可用的代理时，使用系统默认的proxy
                    requestClient = baseClient
                            .newBuilder()
                            .proxy((Proxy) null).build();
                break;
            // Proxy.NO_PROXY forces a direct connection even when the system has a proxy
            // configured.
            case NO_PROXY:
                requestClient = baseClient
                        .newBuilder().proxy(Proxy.NO_PROXY).build();
                break;
            // Any other strategy uses the system proxy settings, the same as FORCE_PROXY without a
            // usable proxy.
            default:
                requestClient = baseClient
                        .newBuilder().proxy((Proxy) null).build();
                break;
            }
        else
            // okhttp默认使用系统proxy
            requestClient = baseClient;
    }

    @Override
    public RequestWrapper createPostRequest(Context context, String url,
            RequestBody body, HttpUtil.RequestOptions options)
            throws MalformedURLException {
        // Same flow as createGetRequest, with the body passed on to OkHttpUtil.
        options.debugEnabled = debugEnabled;
        OkHttpClient client;
        synchronized (this) {
            updateClient(context, options);
            client = requestClient;
        }
        RequestWrapper wrapper = OkHttpUtil.createRequest(context, userAgent, url, body,
                options);
        if (wrapper != null && wrapper.getRequest() != null)
            requestClients.put(wrapper.getRequest(), client);
        return wrapper;
    }

    /**
     * Registered as an application interceptor, it logs each call once with its headers and
     * elapsed time, covering any retries and redirects inside it.
     */
    private static class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            long t1 = System.nanoTime();
            LogUtil.info(
                    "OkHttpAgent",
                    String.format(
                            "Sending request %s on %s%n%s",
                            request.url(),
                            chain.connection(),
                            request.headers()));

            Response response = chain.proceed(request);

            // The nanoTime difference divided by 1e6 gives milliseconds, so 2,500,000 ns prints as
            // 2.5ms.
            long t2 = System.nanoTime();
            LogUtil.info(
                    "OkHttpAgent",
                    String.format(
                            "Received response for %s in %.1fms%n%s",
                            response.request().url(),
                            (t2 - t1) / 1e6d,
                            response.headers()));

            return response;
        }
    }

    /**
     * 打印Request与Connection的关系
     */
    private static class ConnectionLoggingInterceptor implements Interceptor {

        /**
         * As a network interceptor it runs once per network attempt and can see the connection in
         * use.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            /**
             * Connection
             * 包含到达目标网络服务器的物理套接字。这可能会被多个网络服务器使用，并且可能会在其生命周期内用于多个HTTP请求
             */
            Connection connection = chain.connection();

            try {
                Response response = chain.proceed(request);
                return response;
            } catch (IOException ioExp) {
                // 在okhttp中会通过此类型的异常是否继承赖判断IO异常是否需要重试：是RouteException还是IOException
                // 所以这里需要重新抛出新的异常，避免被重试
                if (ioExp.getClass().equals(IOException.class)) {
                    throw new InterruptedIOException(
                            "Http request failed ,try to throw InterruptedIOException to prevent RetryAndFollowUpInterceptor to retry.");
                }
                // Subclasses of IOException, such as SocketTimeoutException, are rethrown
                // unchanged, so OkHttp keeps its own retry decision for them.
                throw ioExp;
            } finally {
                // Logs the connection and the socket's local address after both success and
                // failure; an exception while logging is caught so it cannot replace the response
                // or the original exception.
                try {
                    if (connection != null) {
                        StringBuilder sb = new StringBuilder();
                        Socket socket = connection.socket();
                        sb.append(connection).append(" \n ").append(socket);
                        if (socket != null) {
                            sb.append(" \n local adress:")
                                    .append(socket
                                            .getLocalAddress());
                        }
                        LogUtil.info("OkHttpAgent", String.format(
                                "Processed request %s with info %s",
                                request.url(),
                                sb.toString()));

                    } else {
                        LogUtil.info(
                                "OkHttpAgent",
                                String.format(
                                        "Processed request %s without connection",
                                        request.url()));
                    }
                } catch (Exception e) {
                    LogUtil.errorWithThrowable("OkHttpAgent",
                            e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Passes OkHttp's cookie calls to a PersistentCookieStore built on the application context.
     */
    private static class PersistentCookieJar implements CookieJar {

        private final PersistentCookieStore cookieStore;

        public PersistentCookieJar(Context context) {
            cookieStore = new PersistentCookieStore(
                    context);
        }

        @Override
        public void saveFromResponse(HttpUrl url,
                List<Cookie> cookies) {
            // Each cookie is stored with the URL of the response that set it; a null or empty list
            // stores nothing.
            if (cookies != null && cookies.size() > 0) {

                for (Cookie c : cookies) {
                    cookieStore.add(url, c);
                }
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {

            // Whatever the store returns for this URL is sent as the request's cookies.
            return cookieStore.get(url);
        }
    }

}
