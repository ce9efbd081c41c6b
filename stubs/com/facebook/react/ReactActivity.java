// Stand-in for React Native's ReactActivity (no JavaScript runs on a JVM): it starts the app's
// React host once and shows a plain view naming the main component.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public abstract class ReactActivity extends Activity {

  protected String getMainComponentName() {
    return null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
    TextView view = new TextView(this);
    view.setText(getMainComponentName());
    setContentView(view);
  }
}
