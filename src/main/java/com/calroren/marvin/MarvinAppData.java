/*
 * A React Native module named "MarvinAppData" that holds the API token and the date and time
 * formats in static fields and saves them in the private "MAD" shared preferences file. The
 * constructor loads the saved values, and each setter updates its field and then writes the same
 * key back. The widget provider reads the token from that same file, not from these fields.
 */
package com.calroren.marvin;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

public class MarvinAppData extends ReactContextBaseJavaModule {

  /**
   * These fields are static, so each new module instance overwrites them with the stored values,
   * and every "this." assignment below writes to the shared field.
   */
  public static String apiToken = "";
  public static String dateFormat = "";
  public static String timeFormat = "";
  public static Map<String, String> labels = new HashMap<>();
  public static Map<String, String> categories = new HashMap<>();  
  private static ReactApplicationContext reactContext;

  MarvinAppData(ReactApplicationContext context) {
    super(context);
    reactContext = context;
    SharedPreferences sharedPref = context.getSharedPreferences("MAD",Context.MODE_PRIVATE);
    this.apiToken = sharedPref.getString("apiToken", "");
    // The defaults apply only when the key has never been saved.
    this.dateFormat = sharedPref.getString("dateFormat", "YYYY-MM-DD");
    this.timeFormat = sharedPref.getString("timeFormat", "HH:mm");
  }

  @ReactMethod
  public void setAPIToken (String token) {
    this.apiToken = token;
    SharedPreferences sharedPref = reactContext.getSharedPreferences("MAD",Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putString("apiToken", token);
    // commit writes to disk on the calling thread and returns a success flag that is ignored here.
    editor.commit();
  }

  @ReactMethod
  public void setDateFormat (String format) {
    this.dateFormat = format;
    SharedPreferences sharedPref = reactContext.getSharedPreferences("MAD",Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putString("dateFormat", format);
    editor.commit();
  }

  @ReactMethod
  public void setTimeFormat (String format) {
    this.timeFormat = format;
    SharedPreferences sharedPref = reactContext.getSharedPreferences("MAD",Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putString("timeFormat", format);
    editor.commit();
  }

  @Override
  public String getName() {
    return "MarvinAppData";
  }
}
