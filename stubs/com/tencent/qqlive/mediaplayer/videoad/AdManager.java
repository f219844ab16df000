package com.tencent.qqlive.mediaplayer.videoad;

/**
 * Stand-in for the video player SDK's AdManager: adverts before and during videos. This build
 * shows none; only the folder of the advert assets is kept.
 */
public class AdManager {

    private static String assetPath;

    private AdManager() {
    }

    public static void init() {
    }

    public static void setAssetPath(String path) {
        assetPath = path;
    }
}
