/*
 * Heartbeat alarm backend that decides before each alarm whether to use an exact one-off job from
 * the job library or an in-process SimpleClock. The constructor registers a creator so that
 * scheduled heartbeat.job requests run HeartbeatJob. Both that job and the clock tick notify
 * FalconGlobal and the listeners, then call scheduleNext, so each alarm arms the next one. start
 * clears both mechanisms through cancel before arming.
 */
package com.tencent.bible.falcon.alive.alarm;

import android.os.Build;
import android.support.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.tencent.bible.falcon.Global;
import com.tencent.bible.falcon.ipc.Client;
import com.tencent.bible.falcon.service.FalconGlobal;
import com.tencent.bible.falcon.session.SessionAliveKeeper;
import com.tencent.bible.falcon.ultimate.UltimateClient;
import com.tencent.bible.falcon.util.log.FLog;
import com.tencent.bible.utils.clock.Clock;
import com.tencent.bible.utils.clock.OnClockListener;
import com.tencent.bible.utils.clock.SimpleClock;

import java.util.ArrayList;
import java.util.List;

public class UltimateAlarmManager implements IAlaramManager {

  private SimpleClock clock;

  private OnClockListener clockListener = new OnClockListener() {
    @Override
    public boolean onClockTick(Clock clock) {
      onAlarmNotify("SimpleClock");
      scheduleNext();
      return false;
    }
  };

  private JobCreator jobCreator = new JobCreator() {
    @Override
    public Job create(@NonNull String tag) {
      Job job = null;
      // Any tag other than heartbeat.job yields null.
      switch (tag) {
        case "heartbeat.job":
          job = new HeartbeatJob();
          break;
      }
      return job;
    }
  };

  private List<FalconAlarmManager.AlarmListener> listeners = new ArrayList<>();

  public UltimateAlarmManager(){
    JobManager.create(Global.getContext()).addJobCreator(jobCreator);
  }

  private void onAlarmNotify(String from) {
    FLog.infoWithError("UltimateAlarmManager", "Receive alarm notify from " + from, null);
    FalconGlobal.onAlarm();
    notifyListeners();
  }

  private void scheduleNext() {
    long delay = SessionAliveKeeper.getHeartbeatInterval();

    Client client = FalconGlobal.getClient();
    // A connected client sets status to true, which on its own steers scheduling to the in-process
    // clock.
    boolean status = client != null && client.isConnected();
    // 仅在允许使用JobManager且以上条件都不满足时用JobManager，否则用SimpleClock
    boolean useJobScheduler = true;

    // Only an UltimateClient can turn the job path off; any other client, or none, leaves it
    // allowed.
    if (client instanceof UltimateClient) {
      useJobScheduler = ((UltimateClient) client).getJobSchedulerEnabled();
    }

    // Example: job scheduling enabled, a null or disconnected client and no forced clock give a
    // JobManager request. A connected client, a disabled flag or a forced clock each pick
    // SimpleClock.
    if (useJobScheduler && !status && !FalconGlobal.isClockAlarmForced()) {
      FLog.info("UltimateAlarmManager", String.format("Start next alarm delay %d ms by JobManager.", delay));

      // Clearing the field records that no clock is armed for this alarm, so cancel then only
      // removes tagged jobs.
      clock = null;

      JobRequest.Builder builder = new JobRequest.Builder("heartbeat.job")
          .setExact(delay);

      builder.build().schedule();
    } else {
      FLog.info("UltimateAlarmManager", String.format("Start next alarm delay %d ms by SimpleClock.", delay));
      clock = SimpleClock.start(delay, delay, clockListener);
    }
  }

  @Override
  public void start() {
    cancel();
    scheduleNext();
    FLog.infoWithError("UltimateAlarmManager", "Heartbeat Alarm Enabled :)", null);
  }

  public void cancel() {
    if (clock != null) {
      SimpleClock.stop(clock);
    }

    // Cancelling by tag removes any pending heartbeat job, whichever path the last scheduleNext
    // took.
    JobManager.create(Global.getContext()).cancelAllForTag("heartbeat.job");
  }

  /**
   * 通知所有闹钟监听器
   */
  private void notifyListeners() {
    Object[] ls;

    synchronized (listeners) {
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

  private class HeartbeatJob extends Job {
    @NonNull
    @Override
    protected Result onRunJob(Params params) {
      onAlarmNotify("HeartbeatJob");
      // Each job request is a single exact run, so the next alarm must be requested here.
      scheduleNext();
      return Result.SUCCESS;
    }
  }
}
