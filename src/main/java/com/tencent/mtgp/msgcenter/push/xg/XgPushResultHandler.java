/*
 * Receives push text messages, parses them as JSON and routes the object under the "GBPUSH" key to
 * a dispatcher chosen by its action_type field. Only action type 100 has a dispatcher, the
 * schema-jump one; other types are logged and dropped.
 */
package com.tencent.mtgp.msgcenter.push.xg;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.android.tpush.XGPushTextMessage;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.RLog;
import com.tencent.gamebible.xg.pushhelper.XGPushHelper;

import org.json.JSONObject;

/**
 * 推送信息处理
 */
public class XgPushResultHandler implements XGPushHelper.IPushResultHandle {
    // 日志
    final static String logTag = XgPushResultHandler.class.getSimpleName();
    // 推送分发列表
    private SparseArray<IPushDispatcher> dispatchers;

    /**
     * 构造函数，添加列表
     */
    public XgPushResultHandler() {
        dispatchers = new SparseArray<IPushDispatcher>();
        // Action type 100 maps to the schema-jump dispatcher; any type with no entry here is
        // ignored by dispatchAction.
        this.dispatchers.put(100, new XgSchemaJumpActionPushDispatcher());
    }

    @Override
    public void onTextMessage(final Context context, final XGPushTextMessage message) {
        DLog.debug(logTag, "handleTextMessage:" + message);
        // Custom content wins when non-empty, otherwise the plain content is parsed; messages
        // arriving by this path are always marked as not coming from WNS.
        dispatchPushText(context, TextUtils.isEmpty(message.getCustomContent()) ? message.getContent() : message.getCustomContent(), false);
    }

    /**
     * 解析推送信息
     *
     */
    private void dispatchPushText(final Context context, final String content, final boolean isWnsPush) {
        // Null or empty content is skipped without logging.
        if (!TextUtils.isEmpty(content)) {
            RLog.debug(logTag, String.format("isWnsPush=%b, decodeXGPushTextMessage=%s", isWnsPush, content));

            try {
                final JSONObject json = new JSONObject(content);
                JSONObject jsonExtra = json.optJSONObject("GBPUSH");
                if (jsonExtra != null) {
                    // A missing action_type becomes -1, which has no dispatcher and so is only
                    // logged.
                    dispatchAction(context, jsonExtra, jsonExtra.optInt("action_type", -1), isWnsPush);
                }
            } catch (Exception e) {
                e.printStackTrace();
                RLog.debug(logTag, "morgan--e=" + e.getMessage());
            }
        }
    }


    /**
     * 根据推送分发处理
     *
     */
    private void dispatchAction(Context context, JSONObject json, int actionType, boolean isWnsPush) {
        IPushDispatcher dispatcher = this.dispatchers.get(actionType);
        if (dispatcher != null) {
            dispatcher.dispatch(actionType, context, json, isWnsPush);
        } else {
            RLog.debug(logTag, "push valid action type");
        }
    }
}
