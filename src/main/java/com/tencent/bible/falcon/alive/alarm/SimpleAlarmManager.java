/*
 * Heartbeat alarm backend driven only by SimpleClock. start cancels any running clock and arms a
 * new one. Each tick notifies FalconGlobal and every registered listener, then arms a fresh clock
 * with the heartbeat interval read again at that moment. The listener list is shared between
 * threads and guarded by its own monitor.
 */
package com.tencent.bible.falcon.alive.alarm;

import com.tencent.bible.falcon.service.FalconGlobal;
import com.tencent.bible.falcon.session.SessionAliveKeeper;
import com.tencent.bible.falcon.util.log.FLog;
import com.tencent.bible.utils.clock.Clock;
import com.tencent.bible.utils.clock.OnClockListener;
import com.tencent.bible.utils.clock.SimpleClock;

import java.util.ArrayList;
import java.util.List;

public class SimpleAlarmManager implements IAlaramManager {

  private SimpleClock clock;

  private OnClockListener clockListener = new OnClockListener() {
    @Override
    public boolean onClockTick(Clock clock) {
      onAlarmNotify("SimpleClock");
      // Rescheduling on every tick means a changed heartbeat interval takes effect from the next
      // alarm.
      scheduleNext();
      return false;
    }
  };

  private List<FalconAlarmManager.AlarmListener> listeners = new ArrayList<>();

  private void onAlarmNotify(String from) {
    FLog.infoWithError("SimpleAlarmManager", "Receive alarm notify from " + from, null);
    FalconGlobal.onAlarm();
    notifyListeners();
  }

  @Override
  public void start() {
    cancel();
    scheduleNext();
    FLog.infoWithError("SimpleAlarmManager", "Heartbeat Alarm Enabled :)", null);
  }

  private void scheduleNext() {
    long delay = SessionAliveKeeper.getHeartbeatInterval();
    FLog.info("SimpleAlarmManager", String.format("Start next alarm delay %d ms by SimpleClock.", delay));
    clock = SimpleClock.start(delay, delay, clockListener);
  }

  public void cancel() {
    if (clock != null) {
      SimpleClock.stop(clock);
    }
  }

  /**
   * 通知所有闹钟监听器
   */
  private void notifyListeners() {
    Object[] ls;

    synchronized (listeners) {
      // Listeners run on a copy taken outside the lock. A listener added during notification
      // therefore neither disturbs the loop nor is called until the next alarm.
      ls = listeners.toArray();
    }

    for (Object l : ls) {
      ((FalconAlarmManager.AlarmListener)l).onAlarm();
    }

  }

  /**
   * 增加闹钟监听器
   *
   * @param listener 闹钟监听器
   */
  @Override
  public void addListener(FalconAlarmManager.AlarmListener listener) {
    synchronized (listeners) {
      listeners.add(listener);
    }
  }

}
