// Stand-in for React Native's Arguments: turns a Bundle into a map for JavaScript.
package com.facebook.react.bridge;

import android.os.Bundle;

public class Arguments {
  public static WritableMap fromBundle(Bundle bundle) {
    WritableMap map = new WritableMap();
    for (String key : bundle.keySet()) {
      // Copies values raw; React Native's converts them.
      map.put(key, bundle.get(key));
    }
    return map;
  }
}
