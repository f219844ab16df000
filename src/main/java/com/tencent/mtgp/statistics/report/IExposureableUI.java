package com.tencent.mtgp.statistics.report;

/**
 * 接口 需要做曝光打点统计的UI实现该接口
 */
public interface IExposureableUI {


    /**
     * 获取页面id
     *
     * @return 页面id
     */
    String getPageId();

    /**
     * 获取曝光位id
     *
     * @return 曝光位id
     */
    String getExposureId();

}
