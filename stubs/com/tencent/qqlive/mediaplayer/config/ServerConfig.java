package com.tencent.qqlive.mediaplayer.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the video player SDK's ServerConfig: which hosts the SDK's services are on, from the
 * configuration that came with authorisation ({"host_config": ...}) or that the app set.
 */
public class ServerConfig {

    public static String hostConfig = "";

    private ServerConfig() {
    }

    public static void parse(String config) {
        try {
            hostConfig = new JSONObject(config).optString("host_config", hostConfig);
        } catch (JSONException e) {
            // not JSON: the hosts stay as they were
        }
    }

    public static void setHostConfig(String config) {
        hostConfig = config != null ? config : "";
    }
}
