/*
 * Maps numeric error codes to user-facing text by looking up string resources whose names are
 * built from the code, then formats that text with the code and, in some cases, its source.
 * getFormattedError chains the lookup and the formatting.
 */
package com.tencent.mtgp.network;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.DebugUtil;
import com.tencent.bible.utils.log.RLog;

/**
 * 网络错误码映射
 */
public class ClientCode {

    private static final String logTag = ClientCode.class.getSimpleName();
    
    private ClientCode() {
    }

    /**
     * 根据值获取错误码并获取对应的文案
     */
    public static String getErrorString(int error) {
        Context ctx = ComponentContext.getAppContext();
        
        if (ctx != null) {
            Resources res = ctx.getResources();
            if (res != null) {
                StringBuilder name = new StringBuilder();
                name.append("error_");
                // Resource names follow the sign: error 404 looks up error_404, and error -5 looks
                // up error_minor_5.
                if (error < 0) {
                    name.append("minor_");
                }
                name.append(Math.abs(error));
                String id = name.toString();
                try {
                    int resId = res.getIdentifier(id, "string", ctx.getPackageName());
                    // An unknown name gives id 0 and falls back to the generic busy text, so an
                    // empty string comes back only when the context or resources are missing or
                    // the lookup throws.
                    if (resId != 0) {
                        return res.getString(resId);
                    } else {
                        return "网络繁忙，请稍后重试";
                    }
                } catch (Resources.NotFoundException e) {
                    RLog.errorWithThrowable(logTag, e.getMessage(), e);
                }
            }
        }
        
        return "";
    }
    
    /**
     * 获取格式化处理的错误码（给错误码做些调整，以及给没有错误文案的错误码增加格式化）
     */
    public static String getFormattedError(int source, int error) {
        String msg = getErrorString(error);
        return formatErrorMessage(msg, source, error);
    }

    /**
     * 加上错误码的格式化
     * @param msg
     *                  需要格式化的错误提示
     * @param source
     *                  错误发送方
     * @param error
     *                  错误码
     */
    public static String formatErrorMessage(String msg, int source, int error) {
        boolean needAddError = false;
        // An empty message, such as the one from a failed lookup, is replaced with the generic
        // text and flagged so that the source is shown.
        if (TextUtils.isEmpty(msg)) {
            msg = "网络繁忙，请稍后重试";
            needAddError = true;
        }
        
        // 显示详细的来源与错误码 (调试模式，或者没有错误文案)
        if (source != 0 && (DebugUtil.isDebuggable(ComponentContext.getAppContext()) || needAddError)) {
            return String.format("%s(%d:%d)", msg, source, error);
        } else {
            return String.format("%s(%d)", msg, error);
        }
    }
}
