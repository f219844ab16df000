package com.tencent.qqlive.mediaplayer.uicontroller.assets;

/**
 * Stand-in for the video player SDK's AssetPathManager: where the images of the SDK's own player
 * controls are. The stand-in player shows no controls of its own.
 */
public class AssetPathManager {

    private static String assetPath;

    private AssetPathManager() {
    }

    public static void setAssetPath(String path) {
        assetPath = path;
    }
}
