/*
 * Shows a short text box at the bottom of the screen, hosting the React component "QuickAdd". When
 * the user presses Done or Enter, a non-empty title goes to QuickAddService and the box is
 * cleared. The title travels as an intent extra to a headless JS service, and a wake lock is taken
 * so the device stays awake while the task runs.
 */
package com.calroren.marvin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.react.HeadlessJsTaskService;
import com.facebook.react.ReactActivity;

public class QuickAddActivity extends ReactActivity {

    protected String getMainComponentName() {
        return "QuickAdd";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of the saved state means nothing is restored, so the activity
        // always starts fresh.
        super.onCreate(null);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setupView();
        setupTextInput();
    }

    private void setupView() {
        setContentView(R.layout.quick_add);

        WindowManager.LayoutParams params = getWindow().getAttributes();

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        params.x = 0;
        params.width = size.x;
        // Converts 100 dp to pixels for the screen's density; at a density of 2.0 this gives 200
        // px.
        params.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
        // Together with the full display width set above, this docks the window as a strip along
        // the bottom edge.
        params.gravity = Gravity.BOTTOM;

        getWindow().setAttributes(params);
    }

    private void setupTextInput() {
        final EditText quick_add_input = findViewById(R.id.quick_add_input);
        quick_add_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The null check is needed because an IME action such as Done can arrive with no
                // key event.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
                     event.getAction() == KeyEvent.ACTION_DOWN)) {

                    String title = quick_add_input.getText().toString();
                    // An empty title is ignored, but the action is still consumed, because true is
                    // returned below.
                    if (!title.equals("")) {
                        quick_add_input.setText("");
                        addTask(title);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void addTask(String title) {
        Context context = getApplicationContext();

        Intent headlessService = new Intent(context, QuickAddService.class);
        headlessService.putExtra("title", title);
        // The title is read from the "title" extra, so the key must match on the service side.
        context.startService(headlessService);

        HeadlessJsTaskService.acquireWakeLockNow(context);

    }

    private void alert(String title) {
        EditText quick_add_input = findViewById(R.id.quick_add_input);
        quick_add_input.setText("");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
