/*
 * Alarm service from the job library, extended only to log each time an instance is created.
 */
package com.tencent.bible.falcon.alive.alarm;

import com.evernote.android.job.v14.PlatformAlarmService;
import com.tencent.bible.falcon.util.log.FLog;

public class FalconKeepAliveAlarmService  extends PlatformAlarmService {

  @Override
  public void onCreate() {
    super.onCreate();

    FLog.info("FalconAlarm", "FalconKeepAliveAlarmService onCreate");
  }

}
