package com.tencent.mtgp.statistics.report.agent;

import android.content.Context;

import com.tencent.mtgp.statistics.report.IExposureableUI;

import java.util.Properties;

/**
 * 用户行为打点的代理接口
 */
public interface UserBehaviorReportAgent {

    /**
     * 打开单纯的事件打点的区域
     *
     * @param context  上下文
     * @param eventKey 需要打点的事件
     */
    void startEvent(Context context, String eventKey);

    /**
     * Closes the region opened by startEvent for the same eventKey.
     */
    void endEvent(Context context, String eventKey);

    /**
     * 打开单纯的事件打点的区域
     * <p/>
     *
     * @param context  上下文
     * @param eventKey 需要打点的事件
     * @param props    事件参数
     */
    void startEventWithProperties(Context context, String eventKey, Properties props);

    /**
     * Closes the region opened by startEventWithProperties for the same eventKey.
     */
    void endEventWithProperties(Context context, String eventKey, Properties props);

    /**
     * 打开曝光事件的打点区域
     *
     * @param context         上下文
     * @param exposureableUI  页面对象
     * @param eventKey        需要打点的事件
     * @param action          对应item的id
     * @param props           事件参数
     */
    void startExposureEvent(Context context, IExposureableUI exposureableUI, String eventKey, String action, Properties props);

    /**
     * Closes the region opened by startExposureEvent with the same page, event and action.
     */
    void endExposureEvent(Context context, IExposureableUI exposureableUI, String eventKey, String action, Properties props);

    /**
     * 打开roi打点区域
     *
     * @param exposureableUI  页面对象
     * @param item_id         对应item的id
     */
    void startExposure(IExposureableUI exposureableUI, String item_id);

    /**
     * 打开roi打点区域
     *
     * @param exposureableUI  页面对象
     * @param action          附加事件
     * @param props           事件参数
     */
    void startExposureWithProperties(IExposureableUI exposureableUI, String action, Properties props);

    /**
     * 打开roi打点区域
     *
     * @param exposureableUI  页面对象
     * @param item_id         对应item的id
     * @param action          附加事件  可以用于区分位置
     * @param props           事件参数
     */
    void startExposureWithParam(IExposureableUI exposureableUI, String item_id, String action, Properties props);

    /**
     * 打开单纯的事件打点的区域
     *
     * @param pageId  页面id
     * @param eventKey 需要打点的事件
     */
    void startNamedEvent(String pageId, String eventKey);

    /**
     * 打开单纯的事件打点的区域
     *
     * @param pageId   页面id
     * @param eventKey 需要打点的事件
     * @param param  事件参数
     */
    void startNamedEventWithProperties(String pageId, String eventKey, Properties param);





}
