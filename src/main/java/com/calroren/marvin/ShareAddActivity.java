/*
 * Accepts text shared from other apps, hosting the React component "ShareAdd", and puts the text
 * into an editable title field. Pressing create sends a non-empty title to QuickAddService, the
 * same way QuickAddActivity does. It then shows a toast and closes after a second.
 */
package com.calroren.marvin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.react.HeadlessJsTaskService;
import com.facebook.react.ReactActivity;

public class ShareAddActivity extends ReactActivity {

    private EditText m_txtTitle;

    protected String getMainComponentName() {
        return "ShareAdd";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setupView();

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Only a plain-text ACTION_SEND fills the field; any other launch leaves it empty for
        // typing.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (sharedText != null) {
                    m_txtTitle.setText(sharedText);
                }
            }
        }

    }

    private void setupView() {
        setContentView(R.layout.share_add);
        m_txtTitle = findViewById(R.id.txt_task_title);
        findViewById(R.id.btn_create).setOnClickListener(
                v -> {
                    String title = m_txtTitle.getText().toString();
                    // An empty title does nothing, and the activity stays open.
                    if (!title.equals("")) {
                        addTask(title);
                    }
                }
        );
    }

    private void addTask(String title) {
        Context context = getApplicationContext();

        Intent headlessService = new Intent(context, QuickAddService.class);
        headlessService.putExtra("title", title);
        context.startService(headlessService);

        HeadlessJsTaskService.acquireWakeLockNow(context);
        Toast.makeText(this, "Added! 👍", Toast.LENGTH_SHORT).show();
        // The one-second delay lets the toast show before the activity closes.
        finishSoon(1000);
    }

    private void finishSoon(int ms) {
        Handler handler = new Handler();
        handler.postDelayed(() -> {finish();}, ms);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
