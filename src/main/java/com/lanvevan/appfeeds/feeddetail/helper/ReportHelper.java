/*
 * Static helpers that send user-behavior exposure events through ReportManager's agent, each with
 * its own set of properties. Every method does nothing unless the context is a
 * CommonControlActivity. In that case it logs the values with DLog, builds the properties and
 * starts the exposure. The private constructor keeps the class purely static.
 */
package com.lanvevan.appfeeds.feeddetail.helper;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.statistics.report.ReportManager;

public class ReportHelper {

    private ReportHelper(){

    }

    /**
     * Same as reportEventWithSource with no lastPage, so only gameId and feedId are sent.
     */
    public static void reportEvent(Context context,String eventId,long gameId,long feedId){
        reportEventWithSource(context,eventId,gameId,feedId,null);
    }

    /**
     * Adds an "action" property, "praise" when action is true and "cancel" otherwise, to the game
     * and feed ids.
     */
    public static void reportPraiseAction(Context context,String eventId,long gameId,long feedId,boolean action){

        if(context instanceof CommonControlActivity){
            DLog.debug("ReportHelper","eventId = "+eventId+" gameId = "+gameId+" feedId = "+feedId+"action = "+(action?"praise":"cancel"));
            ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((CommonControlActivity)context, eventId,
                    new ReportManager.PropertiesBuilder()
                    .putLong("gameId", gameId)
                    .putLong("feedId", feedId)
                    .put("action", (action ? "praise" : "cancel"))
                    .build());
        }
    }

    public static void reportEventWithSource(Context context,String eventId,long gameId,long feedId,String lastPage){
        if (context instanceof CommonControlActivity) {
            DLog.debug("ReportHelper", "eventId = " + eventId + " gameId = " + gameId + " feedId = " + feedId + " lastPage = " + lastPage);
            ReportManager.PropertiesBuilder builder = new ReportManager.PropertiesBuilder()
                    .putLong("gameId", gameId)
                    .putLong("feedId", feedId);
            // Only a null lastPage omits "source". An empty string is still sent.
            if(lastPage!=null){
                builder.put("source",lastPage);
            }
            ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((CommonControlActivity) context, eventId,builder.build());
        }
    }

    public static void reportEventWithUid(Context context,String eventId,long gameId,long feedId,long uid){
        if(context instanceof CommonControlActivity) {
            DLog.debug("ReportHelper", "eventId = " + eventId + " gameId = " + gameId + " feedId = " + feedId+" uid = "+uid);
            ReportManager.PropertiesBuilder builder = new ReportManager.PropertiesBuilder()
                    .putLong("gameId", gameId)
                    .putLong("feedId", feedId);
            // uid is always added, including when it is 0.
            builder.putLong("uid", uid);
            ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((CommonControlActivity) context, eventId, builder.build());
        }
    }

    public static void reportEventWithReason(Context context,String eventId,String reason){
        if(context instanceof CommonControlActivity){
            DLog.debug("ReportHelper","eventId = " +eventId+" reason = "+ reason);
            // With a null or empty reason, the event is sent bare through startExposure with no
            // properties.
            if(!TextUtils.isEmpty(reason)){
                ReportManager.PropertiesBuilder builder = new ReportManager.PropertiesBuilder()
                        .put("reason",reason);
                ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((CommonControlActivity)context,eventId,builder.build());
            }else {
                ReportManager.getUserBehaviorReportAgent().startExposure((CommonControlActivity)context,eventId);
            }
        }
    }
}
