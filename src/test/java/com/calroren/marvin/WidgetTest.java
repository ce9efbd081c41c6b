/*
 * Robolectric tests of the task widget against a local MockWebServer. setUp points RetrofitBuilder
 * at that server, makes RxJava's new-thread work run inline and saves an API token. createWidget
 * queues one answer and adds a widget, which sends its request at once; it then idles the main
 * looper so the answer is drawn. The tests then read the recorded request, the rows from
 * MarvinWidgetService and the widget's rendered views.
 */
package com.calroren.marvin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.calroren.marvin.network.RetrofitBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

  private final Application app = RuntimeEnvironment.getApplication();
  private final MockWebServer server = new MockWebServer();
  private ShadowAppWidgetManager widgets;

  @Before
  public void setUp() throws Exception {
    server.start();
    // Must come before createWidget, since each Retrofit service reads baseUrl when it is built;
    // url("/") ends in the slash Retrofit requires.
    RetrofitBuilder.baseUrl = server.url("/").toString();
    // The request runs on the test's thread; the answer still comes through the main looper.
    RxJavaHooks.setOnNewThreadScheduler(scheduler -> Schedulers.immediate());
    ((MainApplication) app).getReactNativeHost().getReactInstanceManager().getCurrentReactContext()
        .getNativeModule(MarvinAppData.class).setAPIToken("token");
    widgets = shadowOf(AppWidgetManager.getInstance(app));
  }

  @After
  public void tearDown() throws Exception {
    // Restores RxJava's schedulers so the inline hook does not leak into other tests.
    RxJavaHooks.reset();
    server.shutdown();
  }

  private int createWidget(MockResponse answer) {
    // Queued first because the request runs inline on this thread, and MockWebServer would
    // otherwise wait for an answer that never comes.
    server.enqueue(answer);
    int id = widgets.createWidget(MarvinTaskProvider.class, R.layout.widget_tasklist);
    shadowOf(Looper.getMainLooper()).idle();
    return id;
  }

  private RemoteViewsService.RemoteViewsFactory rows() {
    return Robolectric.buildService(MarvinWidgetService.class).create().get().onGetViewFactory(new Intent());
  }

  @Test
  public void widgetShowsTodaysTasksInRankOrderAndOpensQuickAdd() throws Exception {
    // Sent in reverse rank order, so First showing before Second proves the widget sorts by rank.
    int id = createWidget(new MockResponse().setBody("[{\"title\":\"Second\",\"rank\":2},{\"title\":\"First\",\"rank\":1}]"));

    RecordedRequest request = server.takeRequest();
    assertEquals("POST /api/todayItems HTTP/1.1", request.getRequestLine());
    assertEquals("token", request.getHeader("X-Zapier-Token"));
    // X-Date is today's date in the device's local time zone, formatted as yyyy-MM-dd.
    assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), request.getHeader("X-Date"));
    RemoteViewsService.RemoteViewsFactory rows = rows();
    assertEquals(2, rows.getCount());
    // apply inflates the row; its root is the title TextView.
    assertEquals("First", ((TextView) rows.getViewAt(0).apply(app, null)).getText());
    assertEquals("Second", ((TextView) rows.getViewAt(1).apply(app, null)).getText());

    widgets.getViewFor(id).findViewById(R.id.btn_addtask).performClick();
    assertEquals(QuickAddActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void failedRequestRedrawsNothing() {
    int id = createWidget(new MockResponse().setResponseCode(401));

    assertEquals(0, rows().getCount());
    // The list's tag holds the click template once the widget is filled. Null shows that a 401
    // leaves the list without one, while the no-tasks text stays visible.
    assertNull(widgets.getViewFor(id).findViewById(R.id.lst_task).getTag());
    assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.txt_no_tasks).getVisibility());
  }

  @Test
  public void rowClickOpensTheAppInANewTask() throws Exception {
    int id = createWidget(new MockResponse().setBody("[{\"title\":\"Only\",\"rank\":1}]"));
    PendingIntent template = (PendingIntent) widgets.getViewFor(id).findViewById(R.id.lst_task).getTag();
    RemoteViews row = rows().getViewAt(0);
    // Without this flag, apply would not store the fill-in intent, which only collection rows may
    // carry.
    row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
    Object fillIn = row.apply(app, null).getTag(com.android.internal.R.id.fillInIntent);

    // Sends the template merged with the row's fill-in intent, as a tapped list row would.
    template.send(app, 0, ReflectionHelpers.getField(fillIn, "mFillIntent"));
    shadowOf(Looper.getMainLooper()).idle();
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    // The fill-in intent is empty, so the component and the new-task flag both come from the
    // provider's template.
    assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
  }
}
