package com.tencent.qqlive.mediaplayer.config;

/**
 * Stand-in for the video player SDK's MediaPlayerConfig: the player settings. The SDK fetches
 * them from its server; this build has none, so the defaults below stay.
 */
public class MediaPlayerConfig {

    public static class PlayerConfig {
        /** whether one player draws on several views; the legacy view is used then */
        public static boolean render_multi_view = false;
        /** whether to use the render-surface views (render.VideoView) instead of the renderview ones */
        public static boolean use_new_view_logic = false;
        /** whether resetView removes the old view at once rather than at the next reset or choice */
        public static boolean reset_del_view = true;
        /** whether the video's pixel aspect ratio is applied */
        public static boolean use_ratio = true;
        public static boolean is_shouq = false;
        public static boolean is_ad_on = false;
        public static int cache_default_service_type = 1;
        public static String preload_download_folder = "tvk_preload";
        /** seconds of a video to preload */
        public static int preload_default_time = 10;
    }

    private MediaPlayerConfig() {
    }

    /**
     * Settings from the SDK's server: none in this build.
     */
    public static void loadConfig() {
    }

    public static void loadAdConfig() {
    }
}
