/*
 * Robolectric tests that drive the app's entry points and check their effects through shadows: the
 * main activity and its module's saved settings, the quick-add field, the share activity and the
 * launcher shortcut. Started services are only recorded, never run. Each test reads the intent
 * from getNextStartedService, which hands back each start once and then null. Timing is checked by
 * advancing the main looper's clock.
 */
package com.calroren.marvin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.jstasks.HeadlessJsTaskConfig;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

  /**
   * The application Robolectric builds from the manifest; the casts to MainApplication depend on
   * it.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void mainActivityStartsTheHostWhoseModuleKeepsTheAppData() {
    Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // setup() runs the activity up to resume; the first child of the content frame must show the
    // component name.
    assertEquals("Marvin", ((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText());

    ReactApplicationContext reactContext = ((MainApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    MarvinAppData appData = reactContext.getNativeModule(MarvinAppData.class);
    assertEquals("YYYY-MM-DD", MarvinAppData.dateFormat);
    assertEquals("HH:mm", MarvinAppData.timeFormat);
    appData.setAPIToken("token");
    appData.setDateFormat("DD.MM.YYYY");
    appData.setTimeFormat("h:mm a");
    // Blanks the static fields so the asserts below pass only if a new module restores the values
    // the setters stored.
    MarvinAppData.apiToken = MarvinAppData.dateFormat = MarvinAppData.timeFormat = "";

    new MarvinAppData(reactContext);
    assertEquals("token", MarvinAppData.apiToken);
    assertEquals("DD.MM.YYYY", MarvinAppData.dateFormat);
    assertEquals("h:mm a", MarvinAppData.timeFormat);
  }

  @Test
  public void quickAddHandsANonEmptyTitleToTheHeadlessTask() {
    EditText input = Robolectric.buildActivity(QuickAddActivity.class).setup().get().findViewById(R.id.quick_add_input);
    input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    // Done on an empty field must start nothing.
    assertNull(shadowOf(app).getNextStartedService());

    input.setText("Buy milk");
    input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    assertEquals("", input.getText().toString());
    Intent started = shadowOf(app).getNextStartedService();
    assertEquals("Buy milk", started.getStringExtra("title"));
    // The lock stays held because the recorded service never runs, so nothing releases it.
    assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

    // create() runs only onCreate, so the config is read by calling getTaskConfig directly with
    // the recorded intent.
    HeadlessJsTaskConfig task = Robolectric.buildService(QuickAddService.class, started).create().get().getTaskConfig(started);
    assertEquals("QuickAdd", task.getTaskKey());
    assertEquals("Buy milk", task.getData().get("title"));
  }

  @Test
  public void quickAddTakesOneTaskForOneEnterPress() {
    EditText input = Robolectric.buildActivity(QuickAddActivity.class).setup().get().findViewById(R.id.quick_add_input);
    input.setText("Call mom");
    // An IME Next action and a full Enter press are both sent; together they must add the task
    // exactly once, which the null second poll proves.
    input.onEditorAction(EditorInfo.IME_ACTION_NEXT);
    input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    assertEquals("Call mom", shadowOf(app).getNextStartedService().getStringExtra("title"));
    assertNull(shadowOf(app).getNextStartedService());
  }

  @Test
  public void shareAddsTheSharedTextAndClosesASecondLater() {
    // A plain-text share as another app would send it; its text should prefill the title field.
    Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Read the book");
    Activity activity = Robolectric.buildActivity(ShareAddActivity.class, share).setup().get();
    assertEquals("Read the book", ((EditText) activity.findViewById(R.id.txt_task_title)).getText().toString());

    activity.findViewById(R.id.btn_create).performClick();
    assertEquals("Read the book", shadowOf(app).getNextStartedService().getStringExtra("title"));
    assertEquals("Added! 👍", ShadowToast.getTextOfLatestToast());
    // 999 ms after the click the activity is still open; one more millisecond reaches 1000 ms, and
    // then it finishes.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
    assertFalse(activity.isFinishing());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void shortcutOpensQuickAdd() {
    Activity activity = Robolectric.buildActivity(QuickAddShortcutActivity.class).setup().get();
    // The activity answers the shortcut request with a result holding the name, the icon resource
    // and an intent for QuickAddActivity.
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    Intent result = shadowOf(activity).getResultIntent();
    assertEquals("Add task", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    Intent.ShortcutIconResource icon = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
    assertEquals("com.calroren.marvin:mipmap/quick_add", icon.resourceName);
    Intent shortcut = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
    assertEquals(QuickAddActivity.class.getName(), shortcut.getComponent().getClassName());
  }
}
