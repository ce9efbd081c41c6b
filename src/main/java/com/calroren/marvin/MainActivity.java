/*
 * Tells the React activity to start the JavaScript component named Marvin.
 */
package com.calroren.marvin;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {

    protected String getMainComponentName() {
        return "Marvin";
    }
}
