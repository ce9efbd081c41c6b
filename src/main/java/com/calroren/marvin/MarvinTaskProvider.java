package com.calroren.marvin;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.calroren.marvin.model.Task;
import com.calroren.marvin.network.MarvinAPI;
import com.calroren.marvin.network.RetrofitBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Home screen widget that fetches today's items, sorts them by rank and redraws every widget
 * instance. taskArray is static and is shared by all instances and all updates.
 */
public class MarvinTaskProvider extends AppWidgetProvider {

  public static final String ACTION_WIDGET_UPDATE = "android.appwidget.action.APPWIDGET_UPDATE";
  private static final String LIST_ITEM_CLICKED_ACTION = "LIST_ITEM_CLICKED_ACTION";
  private static final String ADD_TASK_ACTION = "ADD_TASK_ACTION";
  public static ArrayList<Task> taskArray = new ArrayList<Task>();

  /**
   * Called en el momento que debe realizarse la actualización del widget
   * en la pantalla principal. El evento se lanza cada vez que se añade el widget
   * y cada vez que realizamos una actualización
   *
   * @param context
   * @param appWidgetManager
   * @param appWidgetIds     Array con los widgets a actualizar, si tenemos más de uno
   */
  @Override
  public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
    // The list is cleared first and stays empty until a response arrives. Each response clears it
    // again, so two updates in flight don't add their tasks twice.
    taskArray.clear();
    // This is the same file and key that MarvinAppData.setAPIToken writes. If no token was ever
    // saved it is an empty string, and the request is still sent.
    String apiToken = context.getSharedPreferences("MAD",Context.MODE_PRIVATE).getString("apiToken", "");

    final Map<String, String> headers = new HashMap<>();
    headers.put("Content-Type", "application/json");
    headers.put("X-Zapier-Token", apiToken);

    Date date = Calendar.getInstance().getTime();
    // The server gets the device's local date as a four-digit year, then a two-digit month and a
    // two-digit day.
    headers.put("X-Date", new SimpleDateFormat("yyyy-MM-dd").format(date));

    // The request runs on a new thread. Results arrive on the main thread, so taskArray and the
    // widget views are changed there.
    RetrofitBuilder.createRetrofitService(MarvinAPI.class).getTodayItems(headers)
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<Task>>(){
          @Override
          public void onNext(List<Task> tasks) {
            taskArray.clear();
            taskArray.addAll(tasks);
            Comparator<Task> taskRankComparator = new Comparator<Task>() {
              @Override
              public int compare(Task t1, Task t2) {
                return t1.getRank() - t2.getRank(); //ascending order
              }
            };
            Collections.sort(taskArray, taskRankComparator);


            // Widgets are redrawn only from onNext. If the request fails, no widget is redrawn.
            for (int appWidgetId : appWidgetIds) {
              updateAppWidget(context, appWidgetManager, appWidgetId);
            }

          }

          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {

          }
        });
  }

  @Override
  public void onEnabled(Context context) {
    // Enter relevant functionality for when the first widget is created
  }

  @Override
  public void onDisabled(Context context) {
    // Enter relevant functionality for when the last widget is disabled
  }


  @Override
  public void onDeleted(Context context, int[] appWidgetIds) {
    // Enter relevant functionality for when the widget is destroyed
  }


  /**
   * Builds the views for one widget: a task list backed by MarvinWidgetService, an empty-state
   * text, a click template for list items and the add button.
   */
  static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

    // Construct the RemoteViews object
    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_tasklist);

    Intent intent_lst = new Intent(context, MarvinWidgetService.class);
    intent_lst.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
    // The intent is turned into its own data URI so that each widget id gives a distinct intent.
    // Intents that differ only in extras compare equal.
    intent_lst.setData(Uri.parse(intent_lst.toUri(Intent.URI_INTENT_SCHEME)));

    views.setRemoteAdapter(R.id.lst_task, intent_lst);
    views.setEmptyView(R.id.lst_task, R.id.txt_no_tasks);

    Intent intent = new Intent(context, MarvinTaskProvider.class);
    intent.setAction(LIST_ITEM_CLICKED_ACTION);
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
    intent_lst.setData(Uri.parse(intent_lst.toUri(Intent.URI_INTENT_SCHEME)));
    // Request code 0 with FLAG_UPDATE_CURRENT makes all widgets share one PendingIntent, and the
    // newest extras replace the old ones.
    PendingIntent listClickIntentTemplate = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    // List items fill in this template. The click comes back to onReceive as
    // LIST_ITEM_CLICKED_ACTION.
    views.setPendingIntentTemplate(R.id.lst_task, listClickIntentTemplate);

    Intent intentAdd = new Intent(context, QuickAddActivity.class);
    PendingIntent pendingIntentAdd = PendingIntent.getActivity(context, 0, intentAdd, 0);
    views.setOnClickPendingIntent(R.id.btn_addtask, pendingIntentAdd);

    // Makes the list adapter reload its data.
    appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.lst_task);

    // Instruct the widget manager to update the widget
    appWidgetManager.updateAppWidget(appWidgetId, views);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // For the update action, super dispatches to onUpdate. The switch then also tells every
    // instance's list to reload.
    super.onReceive(context, intent);
    switch (intent.getAction()) {
        case ACTION_WIDGET_UPDATE:
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(new ComponentName(context, MarvinTaskProvider.class)), R.id.lst_task);
            break;
        case LIST_ITEM_CLICKED_ACTION:
            Intent mainIntent = new Intent(context, MainActivity.class);
            // A receiver context has no task of its own to start the activity in
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
            break;
    }
  }
}
