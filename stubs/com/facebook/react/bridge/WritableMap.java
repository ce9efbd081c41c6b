// Stand-in for React Native's WritableMap: the values handed to JavaScript, by key.
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * A HashMap class here; React Native's WritableMap is an interface.
 */
public class WritableMap extends HashMap<String, Object> {
}
