/*
 * Decides which proxy strategy each upload attempt uses and whether to try again. The first
 * attempt loads the best strategy from ProxyStatistics, and later attempts take the next one in a
 * NO_PROXY, DEFAULT, FORCE_PROXY cycle. strategy and nextStrategy are fields of one instance,
 * which isShared reports as shared across requests.
 */
package com.tencent.bible.net.http.upload;

import android.content.Context;
import android.os.SystemClock;

import com.tencent.bible.net.http.AsyncHttpResult;
import com.tencent.bible.net.http.strategy.AsyncRetryHandler;
import com.tencent.bible.net.http.strategy.ProxyStatistics;
import com.tencent.bible.net.http.strategy.ProxyStrategy;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.bible.utils.log.LogUtil;

public class UploadRetryHandler implements AsyncRetryHandler {

    /**
     * 当前策略
     */
    protected ProxyStrategy strategy;

    /**
     * 下一个尝试的策略
     */
    protected ProxyStrategy nextStrategy;

    private Context appContext;

    public UploadRetryHandler(Context context) {
        // Only the application context is kept, so a short-lived context passed in is not held.
        this.appContext = context.getApplicationContext();
    }

    /**
     * 同一个实例被多个请求共用, 永远返回true
     */
    @Override
    public boolean isShared() {
        return true;
    }

    /**
     * 循环切换的策略, 直相邻的
     *
     * @param context
     */
    private void switchStrategy(Context context) {
        if (strategy == null) {
            loadStrategy(context);
        }
        // strategy itself stays as loaded, so every call with n above 0 returns the neighbour of
        // the strategy loaded at n 0: after DEFAULT is loaded, attempts 1 and 2 both get
        // FORCE_PROXY.
        switch (strategy) {
            case NO_PROXY:
                nextStrategy = ProxyStrategy.DEFAULT;
                break;
            case DEFAULT:
                nextStrategy = ProxyStrategy.FORCE_PROXY;
                break;
            case FORCE_PROXY:
                nextStrategy = ProxyStrategy.NO_PROXY;
                break;
            default:
                break;
        }
    }

    /**
     * 加载优策略
     *
     * @param context
     */
    protected void loadStrategy(Context context) {
        strategy = ProxyStatistics.getInstance().getBestStrategy(context);
    }

    @Override
    public ProxyStrategy getProxyStrategy(Context context, int n) {
        // Attempt 0 reloads the best strategy and uses it directly, which also resets the base
        // that later attempts switch from.
        if (n == 0) {
            // 返回最优
            loadStrategy(context);
            nextStrategy = strategy;
        } else {
            // 返回相邻之一
            switchStrategy(context);
        }
        return nextStrategy;
    }

    /**
     * 无网络时也重试（见shouldRetry）
     */
    @Override
    public boolean retryWhenNetworkUnavailable() {
        return true;
    }

    @Override
    public boolean shouldRetry(AsyncHttpResult.Status status, int i) {
        // status is not consulted; only the attempt number and the network state decide.
        boolean result = true;
        // 先检查网络.
        if (NetworkUtil.isNetworkAvailable(appContext)) {
            // 有网络时, 次数达到3次后不再重试
            if (i >= 3) {
                // Reached once i is 3 or more: attempts 0, 1 and 2 may retry, and the next one
                // does not.
                result = false;
            }
        } else {
            // 无网络时, 次数未达5次则等待500ms后继续重试
            if (i >= 5) {
                result = false;
            } else {
                LogUtil.info("UploadRetryHandler", "Network not available ,sleep 500 ms.");
                // Sleeps on the calling thread, so with no network, attempts 0 to 4 add about 2.5
                // s of waiting in total before i reaches 5 and retrying stops.
                SystemClock.sleep(500L);
            }
        }

        return result;
    }


}
