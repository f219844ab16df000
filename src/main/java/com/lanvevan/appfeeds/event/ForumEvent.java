/*
 * Provides static helpers for the JSON that topic events exchange with script callbacks: an enum
 * of event codes, readers for the feed_id, game_id and js_callback fields, and builders for small
 * payloads. parseJson returns null when parsing fails. The opt readers accept that null and fall
 * back to an empty string or 0, so getFeedId(parseJson("bad")) yields 0 instead of throwing.
 */
package com.lanvevan.appfeeds.event;

import com.tencent.bible.utils.log.DLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态体系js交互过程中的动态删除、取消置顶、取消点赞,取消精华等操作进行处理的类
 *
 */
public class ForumEvent {
    private static final String TAG = ForumEvent.class.getSimpleName();


    /**
     * Each constant keeps an explicit int code in value, separate from ordinal(). Today each code
     * from 0 to 17 equals the constant's position, and the codes stay fixed even if constants are
     * reordered.
     */
    public enum EventType {
        DELETE(0),                                   //动态删除
        REPLY(1),                                    //回复
        PRAISE(2),                                   //点赞
        SET_TOP(3),                                  //置顶
        CANCEL_SET_TOP(4),                           //取消置顶
        SET_AS_CHOSEN(5),                            //置为精华
        CANCEL_SET_AS_CHOSEN(6),                     //取消置为精华
        SET_AS_ACCEPT(7),                            //设置为最佳贴
        CANCEL_SET_AS_ACCEPT(8),                     //取消设置为最佳贴
        CANCEL_PRAISE(9),                            //取消点赞
        REPOST_TOPIC(10),                            //转发动态
        REPOST_TOPIC_RESULT(11),                     //转发动态结果
        TOP_FEEDS_UPDATE(12),                        //小头条更新
        EDIT_TOPIC(13),                               //编辑动态
        FAVORITE(14),                                  //加入收藏
        FAVORITE_CANCEL(15),                            //取消收藏
        LOCK(16),                                       //动态锁定
        UNLOCK(17);                                     //动态已解除锁定

        public final int value;

        EventType(int value) {
            this.value = value;
        }
    }

    /**
     * 获得动态id
     * @param jsonData, json数据
     * @return feedId, 动态id
     */
    public static long getFeedId(JSONObject jsonData) {
        return optLong(jsonData, "feed_id");
    }

    /**
     * 获得游戏id
     * @param jsonData, json数据
     * @return gameId, 游戏id
     */
    public static long getGameId(JSONObject jsonData) {
        return optLong(jsonData, "game_id");
    }

    /**
     * 获得回调函数名
     * @param jsonData, json数据
     * @return callback, 回调函数名
     */
    public static String getJsCallback(JSONObject jsonData) {
        return optString(jsonData, "js_callback");
    }

    /**
     * 解析事件数据
     * @param strData，字符串json数据
     * @return jsonData, json对象
     */
    public static JSONObject parseJson(String strData) {
        // The result stays null when strData is not valid JSON, and the exception is only logged,
        // so callers must handle a null return.
        JSONObject jsonData = null;
        try {
            jsonData = new JSONObject(strData);
        } catch (JSONException e) {
            DLog.debugWithThrowable(TAG, "json exception", e);
        }
        return jsonData;
    }

    public static JSONObject createFeedIdJson(long feedId) {
        JSONObject jsonData = new JSONObject();
        // The key is a non-null literal and the value a long, so put is not expected to fail, and
        // the returned object carries feed_id.
        try {
            jsonData.put("feed_id", feedId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonData;
    }

    public static JSONObject createRepostResultJson(int repostResult) {
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("repost_result", repostResult);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonData;
    }

    public static String optString(JSONObject json, String name) {
        // A missing key and a null object both give "", so a caller cannot tell an absent field
        // from an empty one.
        return (json != null) ? json.optString(name, "") : "";
    }

    public static long optLong(JSONObject json, String name) {
        // optLong also converts numeric strings and returns 0 for a missing key, a null object or
        // an unparsable value, so a real id of 0 looks the same as absence.
        return (json != null) ? json.optLong(name, 0) : 0;
    }

}
