/*
 * Debug-only logging front. Each method forwards to the LogUtil method of the same name, but only
 * while DebugUtil reports the app context as debuggable; otherwise the message is dropped.
 */
package com.tencent.bible.utils.log;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.DebugUtil;

public class DLog {
    /**
     * The check is not cached, so it runs on every call. This means a single build can log or stay
     * silent depending on what DebugUtil returns at that moment.
     */
    private static boolean isEnabled(){
        return DebugUtil.isDebuggable(ComponentContext.getAppContext());
    }

    public static void verbose(String tag, String msg){
        if(isEnabled()){
            LogUtil.verbose(tag, msg);
        }
    }

    public static void debug(String tag, String msg){
        if(isEnabled()){
            LogUtil.debug(tag, msg);
        }
    }

    public static void debugWithThrowable(String tag, String msg, Throwable throwable){
        if(isEnabled()){
            LogUtil.debugWithThrowable(tag, msg, throwable);
        }
    }

    public static void info(String tag, String msg){
        if(isEnabled()){
            LogUtil.info(tag, msg);
        }
    }

    public static void warn(String tag, String msg){
        if(isEnabled()){
            LogUtil.warn(tag, msg);
        }
    }

    public static void error(String tag, String msg){
        if(isEnabled()){
            LogUtil.error(tag, msg);
        }
    }
    public static void errorWithThrowable(String tag, String msg, Throwable throwable){
        if(isEnabled()){
            LogUtil.errorWithThrowable(tag, msg, throwable);
        }
    }
}
