package com.tencent.bible.utils.compact;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * use this tool in your Activity or Fragment as shown below
 * <p/>
 * if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
 * if (PermissionComp.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
 * save();
 * } else {
 * PermissionComp.requestWriteExternalStorage(this, new Runnable() {
 * public void run() {
 * save();
 * }
 * });
 * }
 * } else {
 * save();
 * }
 */
public class PermissionComp {

    /**
     * Receives one call per permission: result is true when granted, and showRationale is only
     * meaningful when result is false.
     */
    public static interface OnPermissionRequestCallBack {
        public void onPermissionResult(String permission, boolean result, boolean showRationale);
    }

    /**
     * Holds at most one callback per permission name; a later request for the same permission
     * replaces the earlier callback before the first result arrives.
     */
    private static PermissionCallbackRegistry registry = new PermissionCallbackRegistry();

    /**
     * Operates asynchronously.
     *
     * @return if already has permission, return true, else return false and
     * will run `runnable` after request permission result comes back.
     */
    public static boolean requestWriteExternalStorage(Context context, final Runnable runnable) {
        // The request code is passed on but not used further; the proxy activity always requests
        // with code 1.
        return requestPermission(context, runnable, Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);
    }

    /**
     * Operates asynchronously.
     *
     * @return if already has permission, return true, else return false and
     * will run `runnable` after request permission result comes back.
     */
    public static boolean requestReadExternalStorage(Context context, final Runnable runnable) {
        return requestPermission(context, runnable, Manifest.permission.READ_EXTERNAL_STORAGE, 3);
    }

    /**
     * Operates asynchronously.
     *
     * @return if already has permission, return true, else return false and
     * will run `runnable` after request permission result comes back.
     */
    public static boolean requestPermission(Context context, final Runnable runnable, final String pemission, final int request) {
        // When already granted, the runnable runs synchronously on the caller's thread before
        // returning true.
        if (hasPermission(context, pemission)) {
            if (runnable != null) {
                runnable.run();
            }
            return true;
        }

        // The anonymous callback is held by the registry until its result comes back.
        requestPermissions(context, new OnPermissionRequestCallBack() {
            @Override
            public void onPermissionResult(String permission, boolean result, boolean showRationale) {

                // A denial is silently dropped; the runnable runs only on a grant.
                if (result) {
                    if (runnable != null) {
                        runnable.run();
                    }
                }

            }
        }, pemission);
        return false;
    }

    /**
     * Granted permissions are reported immediately; only the rest go to the proxy activity, in one
     * launch.
     */
    public static void requestPermissions(Context context, OnPermissionRequestCallBack callBack, String... permissions) {
        ArrayList<String> notGrantedPermisions = new ArrayList<String>();
        for (String pemission : permissions) {

            if (hasPermission(context, pemission)) {
                if (callBack != null) {
                    callBack.onPermissionResult(pemission, true, false);
                }
            } else {
                // Registration must happen before the proxy starts so the result can find its
                // callback.
                registry.register(pemission, callBack);
                notGrantedPermisions.add(pemission);
            }
        }

        // Nothing is launched when every permission was already granted.
        if (!notGrantedPermisions.isEmpty()) {
            PermissionProxyActivity.startProxy(context, notGrantedPermisions);
        }
    }

    public static boolean hasPermission(Context context, String pemission) {
        // A null context, an empty name or a pre-M platform all count as granted, since runtime
        // permissions only exist from M onward.
        if (context == null
                || TextUtils.isEmpty(pemission)
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(pemission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    public static void openAppSettings(Context context) {
        // Opens this app's detail settings page; falls back to the general application settings
        // list if that fails.
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getApplicationInfo().packageName, null);
            intent.setData(uri);
            context.startActivity(intent);

        } catch (Exception e) {
            // This fallback call is not guarded, so a failure here propagates to the caller.
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));

        }
    }

    /**
     * Called by the proxy activity for each permission in the system result.
     */
    static void dispatchPermissionResult(String permission, boolean result, boolean showRationale) {

        // Removing the entry means each registered callback fires at most once.
        OnPermissionRequestCallBack callback = registry.take(permission);
        if (callback != null) {
            callback.onPermissionResult(permission, result, showRationale);
        }
    }

    /**
     * This static map holds each callback, and whatever it captures, until its result is taken
     * or a later request for the same permission replaces it.
     */
    private static class PermissionCallbackRegistry {

        HashMap<String, OnPermissionRequestCallBack> callbacks;

        {
            callbacks = new HashMap<String, OnPermissionRequestCallBack>();
        }

        public void register(String permission, OnPermissionRequestCallBack callback) {
            this.callbacks.put(permission, callback);
        }

        public OnPermissionRequestCallBack take(String permission) {
            // Returns null when nothing was registered.
            return callbacks.remove(permission);
        }
    }
}
