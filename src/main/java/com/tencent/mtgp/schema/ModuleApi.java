/*
 * Invokes module methods through MethodRouters by turning a host and path into a tgpmobile URI.
 * Each shorter invoke overload fills the missing arguments with null and delegates to the
 * five-argument form, which parses the URI and passes the extras, class loader and callback on.
 */
package com.tencent.mtgp.schema;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.bible.router.method.AsyncInvokeMethodCallback;
import com.tencent.bible.router.method.MethodRouters;

/**
 * 获取模块事件API
 */
public class ModuleApi {

    private static String buildSchema(String host, String path){
        String schema = path;
        if(!TextUtils.isEmpty(schema)
                &&!schema.contains("://")){
            if(!TextUtils.isEmpty(host)){
                schema = String.format("%s://%s/%s", "tgpmobile", host, path);
            }else{
                schema = String.format("%s://%s", "tgpmobile",path);
            }
        }
        return schema;
    }

    public static <T> T invoke(String host, String path) {
        // The Bundle cast picks the Bundle overload over the ClassLoader one for a bare null.
        return invoke(host, path,(Bundle)null);
    }

    public static <T> T invoke(String host, String path, Bundle extra) {
        return invoke(host, path, extra, null);
    }

    public static <T> T invoke(String host, String path, ClassLoader classLoader) {
        return invoke(host,path,null,classLoader);
    }

    public static <T> T invoke(String host, String path, Bundle extra, ClassLoader callBackImplClassLoader) {
        return invoke(host, path, extra, callBackImplClassLoader,null);
    }

    public static <T> T invoke(String host, String path, Bundle extra, ClassLoader callBackImplClassLoader,
                               AsyncInvokeMethodCallback<T> callback) {
        return MethodRouters.invoke(Uri.parse(buildSchema(host,path)),extra,callBackImplClassLoader,callback);
    }
}
