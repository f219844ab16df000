/*
 * Process-wide lazily created singleton that loads the heartbeat alarm backend by reflection from
 * the client's configured class. It forwards start and listener registration to that backend.
 */
package com.tencent.bible.falcon.alive.alarm;

import com.tencent.bible.falcon.service.FalconGlobal;
import com.tencent.bible.falcon.util.log.FLog;

public class FalconAlarmManager {
  private static volatile FalconAlarmManager instance;

  private IAlaramManager alarmManager;

  // == Interface ==
  public interface AlarmListener {
    void onAlarm();
  }

  private FalconAlarmManager() {

    // Any failure is logged and falls back to SimpleAlarmManager below: a null client or class, no
    // usable no-arg constructor, or a class that is not an IAlaramManager.
    try {
      // 通过反射实例化配置的闹钟管理器
      Class<?> aclass = FalconGlobal.getClient().getAlarmManagerClass();
      alarmManager = (IAlaramManager) aclass.newInstance();
    } catch (Exception e) {
      FLog.errorWithError("FalconAlarm", e.getMessage(), e);
    }

    if (alarmManager == null) {
      alarmManager = new SimpleAlarmManager();
    }
  }

  public static FalconAlarmManager getInstance() {
    if (instance == null) {
      synchronized (FalconAlarmManager.class) {
        if (instance == null) {
          instance = new FalconAlarmManager();
        }
      }
    }
    return instance;
  }

  public void start() {
    alarmManager.start();
  }

  public void addListener(AlarmListener l) {
    alarmManager.addListener(l);
  }

}
