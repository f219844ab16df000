/*
 * Contract for the heartbeat alarm backends that FalconAlarmManager instantiates.
 */
package com.tencent.bible.falcon.alive.alarm;

public interface IAlaramManager {
  void start();
  void addListener(FalconAlarmManager.AlarmListener l);
}
