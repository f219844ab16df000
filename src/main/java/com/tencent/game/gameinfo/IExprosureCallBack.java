package com.tencent.game.gameinfo;

/**
 * Report Exprosure Start and End.
 */
public interface IExprosureCallBack {
    /**
     * Called when this content becomes visible to the user.
     */
    void reportExposureStart();

    /**
     * Called when this content stops being visible.
     */
    void reportExposureEnd();
}
