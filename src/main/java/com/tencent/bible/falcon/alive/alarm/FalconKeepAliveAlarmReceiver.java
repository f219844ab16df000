/*
 * Alarm broadcast receiver that keeps the job library's delivery handling from its parent and only
 * adds a log line after each broadcast.
 */
package com.tencent.bible.falcon.alive.alarm;

import android.content.Context;
import android.content.Intent;

import com.evernote.android.job.v14.PlatformAlarmReceiver;
import com.tencent.bible.falcon.util.log.FLog;

public class FalconKeepAliveAlarmReceiver extends PlatformAlarmReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    super.onReceive(context, intent);

    FLog.info("FalconAlarm", "FalconKeepAliveAlarmReceiver onReceive");
  }

}
