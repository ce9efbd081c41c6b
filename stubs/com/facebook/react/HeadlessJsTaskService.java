// Stand-in for React Native's HeadlessJsTaskService. No JavaScript runs here, so the task is
// handed on to the log, and the service stops.
package com.facebook.react;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.facebook.react.jstasks.HeadlessJsTaskConfig;

public abstract class HeadlessJsTaskService extends Service {
  private static PowerManager.WakeLock sWakeLock;

  protected HeadlessJsTaskConfig getTaskConfig(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    HeadlessJsTaskConfig taskConfig = getTaskConfig(intent);
    if (taskConfig != null) {
      Log.i("ReactNativeJS", "Headless task " + taskConfig.getTaskKey() + " " + taskConfig.getData());
    }
    // Stops at once even when there is a task; React Native's returns START_REDELIVER_INTENT and
    // stops only when its tasks finish.
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (sWakeLock != null && sWakeLock.isHeld()) {
      sWakeLock.release();
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  public static void acquireWakeLockNow(Context context) {
    if (sWakeLock == null || !sWakeLock.isHeld()) {
      PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
      sWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, HeadlessJsTaskService.class.getCanonicalName());
      sWakeLock.acquire();
    }
  }
}
