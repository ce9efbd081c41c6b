// Stand-in for React Native's ReactInstanceManager: one context holding the packages' native
// modules.
package com.facebook.react;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public class ReactInstanceManager {
  private final ReactApplicationContext mContext;

  ReactInstanceManager(Context context, List<ReactPackage> packages) {
    mContext = new ReactApplicationContext(context);
    for (ReactPackage reactPackage : packages) {
      mContext.registerNativeModules(reactPackage.createNativeModules(mContext));
    }
  }

  /**
   * Never null here; React Native's is null until setup finishes.
   */
  public ReactApplicationContext getCurrentReactContext() {
    return mContext;
  }
}
