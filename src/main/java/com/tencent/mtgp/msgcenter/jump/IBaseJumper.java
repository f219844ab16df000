package com.tencent.mtgp.msgcenter.jump;

import android.content.Context;

import java.util.HashMap;

/**
 * Contract for handlers that act on a parsed jump link; callers go by the boolean result to know
 * whether the jump ran.
 */
public interface IBaseJumper {
    /**
     *
     * @param context 上下文
     * @param scheme 跳转链接的协议
     * @param host 跳转链接的 HOST
     * @param param 跳转链接中的参数 key value 对
     * @param jumpHandle 跳转行为的执行者
     * @return 跳转是否成功执行
     */
    boolean jump(Context context, String scheme,
                 String host, HashMap<String, String> param, Object jumpHandle);
}
