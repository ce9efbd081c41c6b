// Stand-in for React Native's HeadlessJsTaskConfig: the task's key and the data handed to it.
package com.facebook.react.jstasks;

import com.facebook.react.bridge.WritableMap;

public class HeadlessJsTaskConfig {
  private final String mTaskKey;
  private final WritableMap mData;

  public HeadlessJsTaskConfig(String taskKey, WritableMap data) {
    mTaskKey = taskKey;
    mData = data;
  }

  public String getTaskKey() {
    return mTaskKey;
  }

  public WritableMap getData() {
    return mData;
  }
}
