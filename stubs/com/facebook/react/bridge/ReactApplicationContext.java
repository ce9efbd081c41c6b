// Stand-in for React Native's ReactApplicationContext: the application's context with the
// native modules that the packages made.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactApplicationContext extends ContextWrapper {
  private final Map<Class<?>, NativeModule> mNativeModules = new HashMap<>();

  public ReactApplicationContext(Context context) {
    super(context.getApplicationContext());
  }

  public void registerNativeModules(List<NativeModule> modules) {
    for (NativeModule module : modules) {
      mNativeModules.put(module.getClass(), module);
    }
  }

  public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
    return moduleInterface.cast(mNativeModules.get(moduleInterface));
  }
}
