package com.tencent.mtgp.schema;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.bible.router.ui.RouterCallback;
import com.tencent.bible.router.ui.Routers;

/**
 * Static helpers that turn a host and path into a tgpmobile URI and hand it to Routers for page
 * navigation.
 */
public class Jumper {

    /**
     * 生成类似tgpmobile://xxx格式的scheme
     *
     * @param host 参照{@link ModuleConst}.
     * @param path 子模块会有多个页面,路径参照{@link Schemas}中定义.
     * @return 生成后的scheme
     */
    private static String buildSchema(String host, String path) {
        // A path that already contains "://" is treated as a full URI and returned unchanged.
        String schema = path;
        if (!TextUtils.isEmpty(schema) && !schema.contains("://")) {
            if (!TextUtils.isEmpty(host)) {
                schema = String.format("%s://%s/%s", "tgpmobile", host, path);
            } else {
                schema = String.format("%s://%s", "tgpmobile", path);
            }
        }
        // An empty or null path is returned as is, so Uri.parse receives it unchanged.
        return schema;
    }

    /**
     * 注册全局监听 回调事件
     */
    public static void registerGlobalCallback(RouterCallback notifyCallback) {
        Routers.registeGlobalRouterCallback(notifyCallback);
    }

    /**
     * 打开一个scheme路径的界面.
     *
     * @param context Activity/Fragment context.
     * @param path    参照{@link Schemas}中定义.
     * @return 返回scheme路径 是否打开成功
     */
    public static boolean openSchema(Context context, String path) {
        // Passes a null host, so the path alone forms the URI.
        return openSchema(context, null, path);
    }

    /**
     * 参照 Schemas
     * 打开一个子模块的界面.
     *
     * @param context Activity/Fragment context
     * @param host    参照{@link ModuleConst}
     * @param path    参照{@link Schemas}中定义.
     * @return 返回scheme路径 是否打开成功
     */
    public static boolean openSchema(Context context, String host, String path) {
        // Building and parsing happen on every call; nothing is cached.
        Uri uri = Uri.parse(buildSchema(host, path)
        );
        return open(context, uri);
    }

    /**
     * 打开一个子模块的界面.
     *
     * @param context Activity/Fragment context
     * @param uri     Uri
     * @return 返回scheme路径 是否打开成功
     */
    public static boolean open(Context context, Uri uri) {
        return open(context, uri, null);
    }

    /**
     * 打开一个子模块的界面.
     *
     * @param context Activity/Fragment context
     * @param uri     Uri
     * @return 返回scheme路径 是否打开成功
     */
    public static boolean open(Context context, Uri uri, Bundle extra) {
        return open(context, uri, extra, null);
    }

    /**
     * 打开一个子模块的界面.
     *
     * @param context Activity/Fragment context
     * @param uri     Uri
     * @return 返回scheme路径 是否打开成功
     */
    public static boolean open(Context context, Uri uri, Bundle extra, RouterCallback routerCallback) {
        // Every open overload ends here; the result is whatever Routers.open reports.
        return Routers.open(context, uri, extra, routerCallback);
    }

    /**
     * 打开一个子模块的界面.
     *
     * @param fromActivity   来源Activity.
     * @param path           参照{@link Schemas}中定义.
     * @param extra          额外参数,如果不需要可以为null
     * @param requestCode    请求参数.
     * @return 是否打开成功
     */
    @SuppressWarnings("unused")
    public static boolean openForResult(Activity fromActivity, String path, Bundle extra, int requestCode) {
        // Passes a null host, as in openSchema(Context, String).
        return openForResult(fromActivity, null, path, extra, requestCode);
    }

    /**
     * 打开一个子模块的界面.
     *
     * @param fromActivity   来源Activity.
     * @param host           参照{@link ModuleConst}.
     * @param path           参照{@link Schemas}中定义.
     * @param extra          额外参数,如果不需要可以为null
     * @param requestCode    请求参数.
     * @return 是否打开成功
     */
    public static boolean openForResult(Activity fromActivity, String host, String path, Bundle extra, int requestCode) {
        Uri uri = Uri.parse(buildSchema(host, path)
        );
        return openForResult(fromActivity, uri, extra, requestCode);
    }

    /**
     * 打开一个子模块的界面.
     *
     * @param fromActivity   来源Activity.
     * @param uri            Uri
     * @param requestCode    请求参数.
     * @return 是否打开成功
     */
    @SuppressWarnings("unused")
    public static boolean openForResult(Activity fromActivity, Uri uri, int requestCode) {
        // Passes no extra bundle and no callback.
        return openForResult(fromActivity, uri, null, requestCode, null);
    }


    /**
     * 打开一个子模块的界面.
     *
     * @param fromActivity   来源Activity.
     * @param uri            Uri
     * @param extra          额外参数,如果不需要可以为null
     * @param requestCode    请求参数.
     * @return 是否打开成功
     */
    public static boolean openForResult(Activity fromActivity, Uri uri, Bundle extra, int requestCode) {
        return openForResult(fromActivity, uri, extra, requestCode, null);
    }

    /**
     * 打开一个子模块的界面.
     *
     * @param fromActivity   来源Activity.
     * @param uri            Uri
     * @param extra          额外参数,如果不需要可以为null
     * @param requestCode    请求参数.
     * @return 是否打开成功
     */
    public static boolean openForResult(Activity fromActivity, Uri uri, Bundle extra, int requestCode,
                                        RouterCallback routerCallback) {
        // The second argument to Routers.openForResult is always null from this class.
        return Routers.openForResult(fromActivity, null, uri, extra, requestCode, routerCallback);
    }


}
