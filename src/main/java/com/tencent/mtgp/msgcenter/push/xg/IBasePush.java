/*
 * Declares one push call taking a jump type, context, JSON content and manual flag.
 */
package com.tencent.mtgp.msgcenter.push.xg;

import android.content.Context;

import org.json.JSONObject;

public interface IBasePush {
    public void push(final int jumpType, Context context, JSONObject content, boolean isManual);
}
