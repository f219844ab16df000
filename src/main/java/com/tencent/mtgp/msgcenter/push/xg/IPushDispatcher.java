/*
 * Callback contract that handles one decoded push payload for a given action type.
 */
package com.tencent.mtgp.msgcenter.push.xg;

import android.content.Context;

import org.json.JSONObject;

/**
 * 信鸽消息派遣器
 */
public interface IPushDispatcher {
    public void dispatch(int actionType, Context context, JSONObject json, boolean flag);
}
