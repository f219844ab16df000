/*
 * Finds the page registered for a URI and opens it, either by starting its Activity or by calling
 * its MethodInvoker. Routes are kept in a list that RouterInit fills once through map, and lookup
 * matches the URI's host and path segments against each format. doOpen runs beforeOpen hooks,
 * lookup, launch and afterOpen in that order, with notFound or error taking the place of the later
 * steps on failure. Each hook goes to the per-call callback first and then to the global one.
 */
package com.tencent.bible.router.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tencent.bible.router.Path;
import com.tencent.bible.router.ExtraTypes;
import com.tencent.bible.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面路由：按URI(如 tgpmobile://article/article_detail?article_id=1)找到登记的页面并打开。
 * 路由表由RouterInit登记，URI中的参数按ExtraTypes转换后放入Intent，原始URI放在KEY_RAW_URL中。
 */
public class Routers {

    private static final String TAG = "Routers";

    /**
     * 打开页面的Intent中保存原始URI的参数名
     */
    public static final String KEY_RAW_URL = "com.tencent.bible.router.KeyRawUrl";

    /**
     * Kept in registration order and read only under the class lock. The first matching format
     * wins, so a later duplicate is never reached.
     */
    private static final List<Mapping> mappings = new ArrayList<Mapping>();

    private static volatile RouterCallback sGlobalCallback;

    /**
     * Guarded by the class lock. It is set before RouterInit.init runs, so init is attempted only
     * once even if it throws.
     */
    private static boolean initialized;

    /**
     * 登记全部路由表，只执行一次
     */
    public static synchronized void initIfNeed() {
        if (!initialized) {
            initialized = true;
            RouterInit.init();
        }
    }

    static synchronized void map(String format, Class<? extends Activity> activity, MethodInvoker method, ExtraTypes extraTypes) {
        mappings.add(new Mapping(format, activity, method, extraTypes));
    }

    public static void registeGlobalRouterCallback(RouterCallback callback) {
        sGlobalCallback = callback;
    }

    private static synchronized Mapping findMapping(Uri uri) {
        // Lookup initializes on demand, so opening works even if init was never called.
        initIfNeed();
        Path path = Path.create(uri);
        for (Mapping mapping : mappings) {
            if (mapping.match(path)) {
                return mapping;
            }
        }
        return null;
    }

    private static Intent buildIntent(Context context, Mapping mapping, Uri uri) {
        Intent intent = new Intent(context, mapping.getActivity());
        // URI parameters go in first and then the raw URI, so extras the caller adds later
        // override any of them that share a key.
        intent.putExtras(mapping.parseExtras(uri));
        intent.putExtra(KEY_RAW_URL, uri.toString());
        return intent;
    }

    public static boolean open(Context context, Uri uri, RouterCallback callback) {
        return open(context, uri, null, callback);
    }

    /**
     * 打开uri对应的页面
     *
     * @param extra    额外放入Intent的参数，与URI中同名的参数以extra为准
     * @param callback 本次打开的回调，全局回调也会收到通知
     * @return 是否打开
     */
    public static boolean open(Context context, Uri uri, Bundle extra, RouterCallback callback) {
        // A requestCode of -1 selects a plain startActivity.
        return doOpen(context, null, uri, extra, -1, callback);
    }

    /**
     * 以startActivityForResult打开uri对应的页面；fragment不为null时由fragment发起
     */
    public static boolean openForResult(Activity activity, Fragment fragment, Uri uri, Bundle extra, int requestCode, RouterCallback callback) {
        return doOpen(activity, fragment, uri, extra, requestCode, callback);
    }

    private static boolean doOpen(Context context, Fragment fragment, Uri uri, Bundle extra, int requestCode, RouterCallback callback) {
        // A null URI returns false without notifying any callback.
        if (uri == null) {
            return false;
        }
        // If any beforeOpen returns true, opening stops before lookup and no further callbacks
        // run.
        if (beforeOpen(context, uri, callback)) {
            return false;
        }
        Mapping mapping = findMapping(uri);
        if (mapping == null) {
            LogUtil.warnFormat(TAG, "route not found:%s", uri.toString());
            notFound(context, uri, callback);
            return false;
        }
        try {
            if (mapping.getActivity() != null) {
                Intent intent = buildIntent(context, mapping, uri);
                if (extra != null) {
                    intent.putExtras(extra);
                }
                // Any requestCode of 0 or more starts the Activity for a result. With a null
                // fragment the context must be an Activity; otherwise the cast throws and the
                // failure is reported through error.
                if (requestCode >= 0) {
                    if (fragment != null) {
                        fragment.startActivityForResult(intent, requestCode);
                    } else {
                        ((Activity) context).startActivityForResult(intent, requestCode);
                    }
                } else {
                    // Starting an Activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK, or the framework rejects the start.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            } else {
                // For a MethodInvoker route the same merge is done by hand: URI parameters, then
                // the raw URI, then the caller's extras on top.
                Bundle bundle = mapping.parseExtras(uri);
                bundle.putString(KEY_RAW_URL, uri.toString());
                if (extra != null) {
                    bundle.putAll(extra);
                }
                mapping.getMethod().invoke(context, bundle);
            }
        } catch (Throwable e) {
            // Any Throwable from building the intent, launching, or the invoker ends up here. It
            // is reported through error, afterOpen is skipped and the call returns false.
            LogUtil.errorWithThrowable(TAG, "open " + uri + " failed", e);
            error(context, uri, e, callback);
            return false;
        }
        afterOpen(context, uri, callback);
        return true;
    }

    private static boolean beforeOpen(Context context, Uri uri, RouterCallback callback) {
        if (callback != null && callback.beforeOpen(context, uri)) {
            return true;
        }
        RouterCallback global = sGlobalCallback;
        // The global callback is skipped when it is the same object as the per-call one, so it is
        // never asked twice; the other hooks follow the same rule.
        return global != null && global != callback && global.beforeOpen(context, uri);
    }

    private static void notFound(Context context, Uri uri, RouterCallback callback) {
        if (callback != null) {
            callback.notFound(context, uri);
        }
        RouterCallback global = sGlobalCallback;
        if (global != null && global != callback) {
            global.notFound(context, uri);
        }
    }

    private static void afterOpen(Context context, Uri uri, RouterCallback callback) {
        if (callback != null) {
            callback.afterOpen(context, uri);
        }
        RouterCallback global = sGlobalCallback;
        if (global != null && global != callback) {
            global.afterOpen(context, uri);
        }
    }

    private static void error(Context context, Uri uri, Throwable e, RouterCallback callback) {
        if (callback != null) {
            callback.error(context, uri, e);
        }
        RouterCallback global = sGlobalCallback;
        if (global != null && global != callback) {
            global.error(context, uri, e);
        }
    }
}
