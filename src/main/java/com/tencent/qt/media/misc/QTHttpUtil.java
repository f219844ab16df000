/*
 * Looks up the playback streams for a room over HTTP and reports them through a QTHttpCallback.
 * requestLiveInfo builds an instance and hands it to ThreadPoolUtil, and the callback fires on
 * whichever thread executes run. run formats the query URL, using the test host in debug mode, and
 * fetches the body through getJSON and doGet. It then turns each channellist entry into a
 * StreamInfo with a remapped definition and sorts them highest first before calling onParsed.
 * Local failures go to onError as EN_HTTP_RESULT_NETWORK_ERR, and a negative server result is
 * passed on unchanged.
 */
package com.tencent.qt.media.misc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class QTHttpUtil implements Runnable {
    private static final String TAG = "HttpUtil";

    public static final String STREAM_FLV = "flv";
    public static final String STREAM_HLS = "m3u8";

    /**
     * Both timeouts are in milliseconds, as HttpURLConnection expects, and are applied in doGet.
     */
    public static final int CONN_TIMEOUT = 15000;
    public static final int READ_TIMEOUT = 15000;
    public static final int QTHTTP_GET_URL_OK = 1000;
    public static final int QTHTTP_GET_URL_ERR = 1001;

    /**
     * run forwards any negative "result" field to onError unchanged, so callers compare it against
     * these values; only NETWORK_ERR is produced locally.
     */
    public static final int EN_HTTP_RESULT_OK = 0;
    public static final int EN_HTTP_RESULT_NO_VIDEO = -1;
    public static final int EN_HTTP_RESULT_MAX_USER = -2;
    public static final int EN_HTTP_RESULT_TIME_OUT = -3;
    public static final int EN_HTTP_RESULT_NO_SESSION = -4;
    public static final int EN_HTTP_RESULT_DATASVR_ERR = -5;
    public static final int EN_HTTP_RESULT_CDN_ERR = -6;
    public static final int EN_HTTP_RESULT_URL_FORMAT_ERR = -7;
    public static final int EN_HTTP_RESULT_FRAME_ERR = -8;
    public static final int EN_HTTP_RESULT_PROTO_ERR = -9;
    public static final int EN_HTTP_RESULT_DATASVRIP_ERR = -10;
    public static final int EN_HTTP_RESULT_NETWORK_ERR = -100;
    /**
     * The first %s takes the room id, the second takes the stream type (for example STREAM_FLV or
     * STREAM_HLS), and %d takes the appid.
     */
    private static final String QTURL = "http://liveaccess.example/get_video_url_v2?module=%s&videotype=%s&appid=%d";
    private static final String QTURL_TEST = "http://203.0.113.34/get_video_url_v2?module=%s&videotype=%s&appid=%d";
    private boolean bIsDebug;
    /**
     * Must be non-null, because run calls it on every path without a check.
     */
    QTHttpCallback pCallback;
    private String mRoomId = null;
    private String mSteamType = null;
    private int mAppid = 0;

    public QTHttpUtil(String roomid, String streamtype, boolean isDebug, QTHttpCallback pCallback) {
        mRoomId = roomid;
        mSteamType = streamtype;
        // This variant sends appid=0 in the query.
        mAppid = 0;
        bIsDebug = isDebug;
        this.pCallback = pCallback;
    }

    public QTHttpUtil(String roomid, String streamtype, int appid, boolean isDebug, QTHttpCallback pCallback) {
        mRoomId = roomid;
        mSteamType = streamtype;
        mAppid = appid;
        bIsDebug = isDebug;
        this.pCallback = pCallback;
    }

    /**
     * Returns the body, or null on any IOException; the connection uses CONN_TIMEOUT and READ_TIMEOUT.
     */
    private String doGet(String urlStr) {
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            conn = (HttpURLConnection) new URL(urlStr).openConnection();
            conn.setConnectTimeout(CONN_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            is = conn.getInputStream();
            StringBuffer sb = new StringBuffer();
            // Uses the platform default charset, and readLine strips line breaks, so a multi-line
            // body is joined without separators, which JSON tolerates.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null for a null or empty body, or for one with no '{'; otherwise it returns the text
     * from the first '{', keeping any trailing characters.
     */
    private String getJSON(String url) {
        String res = doGet(url);
        if (res != null && res.length() != 0) {
            // skip anything before the JSON object
            int pos = res.indexOf('{');
            if (pos >= 0) {
                res = res.substring(pos);
            } else {
                res = null;
            }
        } else {
            res = null;
        }
        return res;
    }

    @Override
    public void run() {
        String url;
        // The debug flag picks the test host; the query parameters are the same for both hosts.
        if (!bIsDebug) {
            // Locale.US keeps %d in ASCII digits whatever the device locale is.
            url = String.format(Locale.US, QTURL, mRoomId, mSteamType, Integer.valueOf(mAppid));
        } else {
            url = String.format(Locale.US, QTURL_TEST, mRoomId, mSteamType, Integer.valueOf(mAppid));
        }
        String rspJson = getJSON(url);
        // A null here covers an IO failure, an empty body and a body without '{'.
        if (rspJson == null) {
            this.pCallback.onError(EN_HTTP_RESULT_NETWORK_ERR);
            return;
        }
        VideoInfo result = new VideoInfo();
        try {
            JSONObject jsonobj = new JSONObject(rspJson);
            int res = jsonobj.getInt("result");
            // A result of zero or above counts as success; for example, -1 reaches the caller as
            // EN_HTTP_RESULT_NO_VIDEO.
            if (res < 0) {
                this.pCallback.onError(res);
            } else {
                JSONArray plist = jsonobj.getJSONArray("channellist");
                int i = 0;
                while (i < plist.length()) {
                    JSONObject item = plist.getJSONObject(i);
                    // uiDefinition arrives as a string; a non-numeric value throws
                    // NumberFormatException, which the catch below reports as NETWORK_ERR.
                    int uiDefinition = Integer.parseInt(item.getString("uiDefinition"));
                    // Only the first URL of the semicolon-separated list is kept, so "a;b" gives
                    // "a"; an empty string still yields one element.
                    String[] urllist = item.getString("urllist").split(";");
                    // the server's definition 0 is mapped to the highest local definition
                    int definition = uiDefinition == 0 ? 3 : uiDefinition == 2 ? 2 : uiDefinition == 1 ? 1 : uiDefinition;
                    result.addStream(new StreamInfo(definition, urllist[0]));
                    i++;
                }
                // getSteamList returns the backing list, so this sorts the VideoInfo in place;
                // definitions [1,3,2] become [3,2,1].
                Collections.sort(result.getSteamList(), new DefinitionComparator());
                this.pCallback.onParsed(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.pCallback.onError(EN_HTTP_RESULT_NETWORK_ERR);
        }
    }

    /** Orders streams from the highest definition to the lowest. */
    class DefinitionComparator implements Comparator {
        DefinitionComparator() {
        }

        @Override
        public int compare(Object first, Object second) {
            return compareDefinitions((StreamInfo) first, (StreamInfo) second);
        }

        public int compareDefinitions(StreamInfo first, StreamInfo second) {
            // Subtraction cannot overflow for small definition levels; with first=1 and second=3
            // it returns 2, which places 3 ahead.
            return second.getDefinition() - first.getDefinition();
        }
    }

    /**
     * Returns at once; the outcome arrives only through the callback.
     */
    public static void requestLiveInfo(String roomid, String streamtype, int appid, boolean isTest, QTHttpCallback callback) {
        ThreadPoolUtil.execute(new QTHttpUtil(roomid, streamtype, appid, isTest, callback));
    }

    public static void requestLiveInfo(String roomid, String streamtype, boolean isTest, QTHttpCallback callback) {
        ThreadPoolUtil.execute(new QTHttpUtil(roomid, streamtype, isTest, callback));
    }
}
