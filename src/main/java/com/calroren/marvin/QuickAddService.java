/*
 * Turns the starting intent into a headless JavaScript task named QuickAdd, passing every extra as
 * task data; an intent without extras yields null, so no task is started.
 */
package com.calroren.marvin;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.HeadlessJsTaskService;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.jstasks.HeadlessJsTaskConfig;

/**
 * Hands the intent's extras (the "title") to the app's JavaScript task "QuickAdd".
 */
public class QuickAddService extends HeadlessJsTaskService {

  @Override
  protected HeadlessJsTaskConfig getTaskConfig(Intent intent) {
    Bundle extras = intent.getExtras();
    return extras == null ? null : new HeadlessJsTaskConfig("QuickAdd", Arguments.fromBundle(extras));
  }
}
